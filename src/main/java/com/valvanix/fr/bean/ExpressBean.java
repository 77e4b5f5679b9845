/*
 * Holds one express record of plain String fields, each with one getter and one setter. OrderBean
 * keeps a list of these records in ExpressList.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the derived id changes whenever a field is added, removed
 * or retyped.
 */
public class ExpressBean implements Serializable {
	private String ID;
	private String ModelID;
	private String ExpressTitle;
	private String ExpressId;
	private String ExpressNumber;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		// Setters assign without this because each parameter differs in case from its field, as iD
		// does from ID. A parameter with the field's exact name would make the assignment hit the
		// parameter instead.
		ID = iD;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		ModelID = modelID;
	}

	public String getExpressTitle() {
		return ExpressTitle;
	}

	public void setExpressTitle(String expressTitle) {
		ExpressTitle = expressTitle;
	}

	public String getExpressId() {
		return ExpressId;
	}

	public void setExpressId(String expressId) {
		ExpressId = expressId;
	}

	public String getExpressNumber() {
		return ExpressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		ExpressNumber = expressNumber;
	}

	/**
	 * ExpressMoney is text, so any fee arithmetic needs the caller to parse it first.
	 */
	public String getExpressMoney() {
		return ExpressMoney;
	}

	public void setExpressMoney(String expressMoney) {
		ExpressMoney = expressMoney;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public String getForwhat() {
		return Forwhat;
	}

	public void setForwhat(String forwhat) {
		Forwhat = forwhat;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getArriveDate() {
		return ArriveDate;
	}

	public void setArriveDate(String arriveDate) {
		ArriveDate = arriveDate;
	}

	public String getNowStatusStr() {
		return NowStatusStr;
	}

	public void setNowStatusStr(String nowStatusStr) {
		NowStatusStr = nowStatusStr;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	/**
	 * IsArrive and IsCall are strings, so tests compare exact text, and an unset value is null.
	 */
	public String getIsArrive() {
		return IsArrive;
	}

	public void setIsArrive(String isArrive) {
		IsArrive = isArrive;
	}

	public String getIsCall() {
		return IsCall;
	}

	public void setIsCall(String isCall) {
		IsCall = isCall;
	}

	public String getCallNumber() {
		return CallNumber;
	}

	public void setCallNumber(String callNumber) {
		CallNumber = callNumber;
	}

	/**
	 * These fields are declared after the accessors. Java resolves fields regardless of where they
	 * are declared, so the accessors above compile against them.
	 */
	private String ExpressMoney;
	private String OrderNumber;
	private String Forwhat;

	private String AddDate;
	private String ArriveDate;
	private String NowStatusStr;
	private String UpdateDate;
	private String IsArrive;
	private String IsCall;
	private String CallNumber;

}
