/*
 * Serializable category node whose Children field holds nested categories of the same type,
 * forming a tree. Being serializable, it can travel as an Intent extra.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {
	private String ID;
	private String Title;
	private String Img;
	private List<CategoryBean> Children;

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public String getImg() {
		return Img;
	}

	public List<CategoryBean> getChildren() {
		return Children;
	}
}
