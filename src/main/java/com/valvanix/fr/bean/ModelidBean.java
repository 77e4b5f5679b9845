/*
 * Holds one entry with int ids and sort order, text title, content and image, a sortLetters string
 * and two boolean flags, each with a getter and a setter.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

public class ModelidBean implements Serializable {
	/**
	 * Unlike the String-based beans, the ids and SortID are ints. A value that is never set reads
	 * as 0, and IsLock and IsFav read as false.
	 */
	private int ID;
	private int ModelID;
	private String Title;
	private String Content;
	private int SortID;// 排序顺序
	private String Img;

	private String sortLetters; // 显示数据拼音的首字母
	private boolean IsLock;
	private boolean IsFav;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public int getModelID() {
		return ModelID;
	}

	public void setModelID(int modelID) {
		this.ModelID = modelID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public int getSortID() {
		return SortID;
	}

	public void setSortID(int sortID) {
		this.SortID = sortID;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	/**
	 * The boolean getters are named isIsLock and isIsFav, with the is prefix added in front of the
	 * field name.
	 */
	public boolean isIsLock() {
		return IsLock;
	}

	public void setIsLock(boolean isLock) {
		IsLock = isLock;
	}

	public boolean isIsFav() {
		return IsFav;
	}

	public void setIsFav(boolean isFav) {
		IsFav = isFav;
	}

}
