/*
 * Parses one reply holding a page count, a list of activities and a list of products. The element
 * types are fixed in the field declarations, so Gson needs only the class itself.
 */
package com.valvanix.fr.bean;

import com.google.gson.Gson;

import java.util.List;

public class BaseProductBean {

	public static BaseProductBean fromJson(String json) {
		return new Gson().fromJson(json, BaseProductBean.class);
	}

	private String totalpage;
	private List<ActivitiesBean> newslist;
	private List<ProductBean> list;

	public String getTotalpage() {
		return totalpage;
	}

	public List<ActivitiesBean> getNewslist() {
		return newslist;
	}

	public List<ProductBean> getList() {
		return list;
	}
}
