/*
 * Reply envelope for paged lists: the item list plus success, total and totalpage as strings.
 * fromJson passes BaseListBean and clazz to BaseBean.type and hands the resulting Type to Gson, so
 * list elements are built as the given class. BaseListFragment reads a null totalpage as the end
 * of the data.
 */
package com.valvanix.fr.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class BaseListBean<T> implements Serializable {

	public static <T> BaseListBean<T> fromJson(String json, Class clazz) {
		Type type = BaseBean.type(BaseListBean.class, clazz);
		return new Gson().fromJson(json, type);
	}

	private List<T> list;
	private String success;
	private String total;
	private String totalpage;

	public List<T> getList() {
		return list;
	}

	public String getSuccess() {
		return success;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotalpage() {
		return totalpage;
	}
}
