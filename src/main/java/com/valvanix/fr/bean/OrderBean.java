/*
 * Holds one order as String fields: buyer contact and address, amounts, status and payment
 * details. It also holds three nested lists, of products, log entries and express records. Every
 * member has a plain getter and setter and no logic, values are neither parsed nor checked, and
 * unset members stay null. The list getters return the stored list itself, so a caller that
 * changes it changes this order's data.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived id changes with any field change. Serializing an
 * order also needs every element in the three lists to be serializable.
 */
public class OrderBean implements Serializable {
	private String ID;
	private String OrderNumber;
	private String ModelID;
	private String TradeNo;
	private String UserID;
	private String AcceptName;
	/**
	 * Telphone and Mobile are kept separately as text, and neither is validated.
	 */
	private String Telphone;
	private String Mobile;
	private String Province;
	private String City;
	private String Zip;
	private String Address;
	private String Message;
	private String Remark;
	/**
	 * OrderAmount, CutAmount, ExpressFee and PayAmount are strings, so a total such as "99.00"
	 * minus "10.00" must be parsed by the caller before any arithmetic.
	 */
	private String OrderAmount;
	private String CutAmount;
	private String CouponID;
	/**
	 * Status and PayStatus are strings, and an absent value is null.
	 */
	private String Status;
	/**
	 * AddTime, ExpressTime, CompleteTime and PaymentTime stay unparsed text.
	 */
	private String AddTime;
	private String ExpressTime;
	private String Express;
	private String ExpressFee;
	private String CompleteTime;
	private String PayAmount;
	private String PayAction;
	private String PayStatus;
	private String PaymentTime;
	/**
	 * ProList holds ProductBean elements. If the source omits it, the list is null rather than
	 * empty, so loops must check for null first.
	 */
	private List<ProductBean> ProList;
	/**
	 * LogList collects the OrderLogBean entries for this order.
	 */
	private List<OrderLogBean> LogList;
	private List<ExpressBean> ExpressList;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.OrderNumber = orderNumber;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		this.ModelID = modelID;
	}

	public String getTradeNo() {
		return TradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.TradeNo = tradeNo;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	public String getAcceptName() {
		return AcceptName;
	}

	public void setAcceptName(String acceptName) {
		this.AcceptName = acceptName;
	}

	public String getTelphone() {
		return Telphone;
	}

	public void setTelphone(String telphone) {
		this.Telphone = telphone;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		this.Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getZip() {
		return Zip;
	}

	public void setZip(String zip) {
		this.Zip = zip;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}

	public String getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.OrderAmount = orderAmount;
	}

	public String getCutAmount() {
		return CutAmount;
	}

	public void setCutAmount(String cutAmount) {
		this.CutAmount = cutAmount;
	}

	public String getCouponID() {
		return CouponID;
	}

	public void setCouponID(String couponID) {
		this.CouponID = couponID;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		this.AddTime = addTime;
	}

	public String getExpressTime() {
		return ExpressTime;
	}

	public void setExpressTime(String expressTime) {
		this.ExpressTime = expressTime;
	}

	public String getExpress() {
		return Express;
	}

	public void setExpress(String express) {
		this.Express = express;
	}

	public String getExpressFee() {
		return ExpressFee;
	}

	public void setExpressFee(String expressFee) {
		this.ExpressFee = expressFee;
	}

	public String getCompleteTime() {
		return CompleteTime;
	}

	public void setCompleteTime(String completeTime) {
		this.CompleteTime = completeTime;
	}

	public String getPayAmount() {
		return PayAmount;
	}

	public void setPayAmount(String payAmount) {
		this.PayAmount = payAmount;
	}

	public String getPayAction() {
		return PayAction;
	}

	public void setPayAction(String payAction) {
		this.PayAction = payAction;
	}

	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		this.PayStatus = payStatus;
	}

	public String getPaymentTime() {
		return PaymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		this.PaymentTime = paymentTime;
	}

	public List<ProductBean> getProList() {
		return ProList;
	}

	/**
	 * Setters keep the passed list reference without copying it, so later changes to that list
	 * show through this order.
	 */
	public void setProList(List<ProductBean> proList) {
		this.ProList = proList;
	}

	public List<OrderLogBean> getLogList() {
		return LogList;
	}

	public void setLogList(List<OrderLogBean> logList) {
		this.LogList = logList;
	}

	/**
	 * Returns the stored list of ExpressBean records, which may be null.
	 */
	public List<ExpressBean> getExpressList() {
		return ExpressList;
	}

	public void setExpressList(List<ExpressBean> expressList) {
		this.ExpressList = expressList;
	}

}
