/*
 * Holds one log entry as String fields (ids, user, action type, remark, Ip, date, role, object id
 * and user agent), each with a getter and a setter. OrderBean keeps these entries in LogList.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any field change alters the derived id and stops older
 * serialized entries from loading.
 */
public class OrderLogBean implements Serializable {

	private String ID;
	private String ModelID;
	private String Uid;
	private String Username;
	private String ActionType;
	private String Remark;
	/**
	 * Ip and UserAgent are stored exactly as given, with no format check.
	 */
	private String Ip;
	private String AddDate;
	private String URole;
	/**
	 * ObjID and Uid are text ids, and nothing here resolves them to other records.
	 */
	private String ObjID;
	private String UserAgent;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		this.ModelID = modelID;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		this.Uid = uid;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		this.Username = username;
	}

	public String getActionType() {
		return ActionType;
	}

	public void setActionType(String actionType) {
		this.ActionType = actionType;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}

	public String getIp() {
		return Ip;
	}

	public void setIp(String ip) {
		this.Ip = ip;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		this.AddDate = addDate;
	}

	public String getURole() {
		return URole;
	}

	public void setURole(String uRole) {
		this.URole = uRole;
	}

	public String getObjID() {
		return ObjID;
	}

	public void setObjID(String objID) {
		this.ObjID = objID;
	}

	public String getUserAgent() {
		return UserAgent;
	}

	public void setUserAgent(String userAgent) {
		this.UserAgent = userAgent;
	}

}
