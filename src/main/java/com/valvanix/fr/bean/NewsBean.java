/*
 * Carries one content record as String fields, each with a plain getter and setter. Its field list
 * matches ActivitiesBean name for name, so values can be moved between the two field by field. No
 * field is converted: numbers, flags and dates stay text, and unset fields stay null.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

public class NewsBean implements Serializable {

	/**
	 * The declared serialVersionUID fixes the serialized form's identity. Instances written
	 * earlier still read back after fields change, with any new fields left null.
	 */
	private static final long serialVersionUID = -5985654137729126181L;
	/**
	 * Field names are capitalised and used as written. Gson-style reflection mapping needs JSON
	 * keys such as ID and ModelID to be spelled exactly like this.
	 */
	private String ID;
	private String ModelID;
	private String CateID;
	private String CateID2;
	private String Title;
	private String Content;
	private String Summary;
	/**
	 * SortID and Click hold numbers as text. Compared as strings, "100" ranks below "20", so
	 * convert them before sorting or adding.
	 */
	private String SortID;
	private String Click;
	private String Img;
	private String Url;
	private String Url2;
	private String File;
	/**
	 * Dates arrive and leave as unparsed text.
	 */
	private String AddDate;
	private String EditDate;
	private String SeoTitle;
	private String SeoKeyword;
	private String SeoDescription;
	/**
	 * Tag is a single string; nothing here splits it into separate tags.
	 */
	private String Tag;
	/**
	 * Each Is* flag is a string, so checks compare exact text and must allow for null.
	 */
	private String IsMsg;
	private String IsTop;
	private String IsRed;
	private String IsHot;
	private String Dt1;
	private String Dt2;
	private String UserGroupIds;
	private String IsDel;
	/**
	 * ViewPoint, UserType and VoiceType are likewise unconverted strings.
	 */
	private String ViewPoint;
	private String UserType;
	private String VoiceType;
	private String Key1;
	private String Key2;

	public String getID() {
		return ID;
	}

	/**
	 * Each setter stores the reference it is given, null included, with no checks.
	 */
	public void setID(String iD) {
		this.ID = iD;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		this.ModelID = modelID;
	}

	public String getCateID() {
		return CateID;
	}

	public void setCateID(String cateID) {
		this.CateID = cateID;
	}

	public String getCateID2() {
		return CateID2;
	}

	public void setCateID2(String cateID2) {
		this.CateID2 = cateID2;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		this.Summary = summary;
	}

	public String getSortID() {
		return SortID;
	}

	public void setSortID(String sortID) {
		this.SortID = sortID;
	}

	public String getClick() {
		return Click;
	}

	public void setClick(String click) {
		this.Click = click;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		this.Img = img;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		this.Url = url;
	}

	public String getUrl2() {
		return Url2;
	}

	public void setUrl2(String url2) {
		this.Url2 = url2;
	}

	public String getFile() {
		return File;
	}

	public void setFile(String file) {
		this.File = file;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		this.AddDate = addDate;
	}

	public String getEditDate() {
		return EditDate;
	}

	public void setEditDate(String editDate) {
		this.EditDate = editDate;
	}

	public String getSeoTitle() {
		return SeoTitle;
	}

	public void setSeoTitle(String seoTitle) {
		this.SeoTitle = seoTitle;
	}

	public String getSeoKeyword() {
		return SeoKeyword;
	}

	public void setSeoKeyword(String seoKeyword) {
		this.SeoKeyword = seoKeyword;
	}

	public String getSeoDescription() {
		return SeoDescription;
	}

	public void setSeoDescription(String seoDescription) {
		this.SeoDescription = seoDescription;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		this.Tag = tag;
	}

	public String getIsMsg() {
		return IsMsg;
	}

	public void setIsMsg(String isMsg) {
		this.IsMsg = isMsg;
	}

	public String getIsTop() {
		return IsTop;
	}

	public void setIsTop(String isTop) {
		this.IsTop = isTop;
	}

	public String getIsRed() {
		return IsRed;
	}

	public void setIsRed(String isRed) {
		this.IsRed = isRed;
	}

	public String getIsHot() {
		return IsHot;
	}

	public void setIsHot(String isHot) {
		this.IsHot = isHot;
	}

	public String getDt1() {
		return Dt1;
	}

	public void setDt1(String dt1) {
		this.Dt1 = dt1;
	}

	public String getDt2() {
		return Dt2;
	}

	public void setDt2(String dt2) {
		this.Dt2 = dt2;
	}

	public String getUserGroupIds() {
		return UserGroupIds;
	}

	public void setUserGroupIds(String userGroupIds) {
		this.UserGroupIds = userGroupIds;
	}

	public String getIsDel() {
		return IsDel;
	}

	public void setIsDel(String isDel) {
		this.IsDel = isDel;
	}

	public String getViewPoint() {
		return ViewPoint;
	}

	public void setViewPoint(String viewPoint) {
		this.ViewPoint = viewPoint;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		this.UserType = userType;
	}

	public String getVoiceType() {
		return VoiceType;
	}

	public void setVoiceType(String voiceType) {
		this.VoiceType = voiceType;
	}

	public String getKey1() {
		return Key1;
	}

	public void setKey1(String key1) {
		this.Key1 = key1;
	}

	public String getKey2() {
		return Key2;
	}

	/**
	 * setKey2 ends the accessor list. A field added to the class needs its own getter and setter
	 * here before other code can reach it.
	 */
	public void setKey2(String key2) {
		this.Key2 = key2;
	}

}
