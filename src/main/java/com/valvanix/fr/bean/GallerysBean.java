/*
 * Holds one image set entry with three image sizes and a remark, all Strings, each with a getter
 * and a setter.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

public class GallerysBean implements Serializable {
	/**
	 * The fixed serialVersionUID keeps stored instances readable after field changes. Fields
	 * missing from the old data come back null.
	 */
	private static final long serialVersionUID = 3721060122495642986L;
	private String ID;// 图集ID
	private String ModelID;// 图集类型
	private String BigImg;// 大图地址
	private String MiddleImg;// 中图地址
	private String SmallImg;// 小图地址
	private String Remark;// 图集说明

	public String getID() {
		return ID;
	}

	/**
	 * Each setter stores whatever reference it is given, null included, without checks.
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

	public String getBigImg() {
		return BigImg;
	}

	public void setBigImg(String bigImg) {
		this.BigImg = bigImg;
	}

	public String getMiddleImg() {
		return MiddleImg;
	}

	public void setMiddleImg(String middleImg) {
		this.MiddleImg = middleImg;
	}

	public String getSmallImg() {
		return SmallImg;
	}

	public void setSmallImg(String smallImg) {
		this.SmallImg = smallImg;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		this.Remark = remark;
	}

}
