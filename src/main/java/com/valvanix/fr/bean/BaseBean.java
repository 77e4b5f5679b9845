/*
 * Wraps a JSON message whose data and user parts share one payload type T, beside the text fields
 * msg, success, time and msg_code, and converts in both directions with Gson.
 */
package com.valvanix.fr.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseBean<T> implements Serializable {

	/**
	 * Passes Gson the built type BaseBean<clazz> so that data and user become clazz objects rather
	 * than generic maps. The return is unchecked, so T must match clazz.
	 */
	public static <T> BaseBean<T> fromJson(String json, Class clazz) {
		// 老衲用了个hack Token来获取到type
		Type type = type(BaseBean.class, clazz);
		return new Gson().fromJson(json, type);
	}

	public String toJson(Class<T> clazz) {
		Type type = type(BaseBean.class, clazz);
		return new Gson().toJson(this, type);
	}

	/**
	 * Returns a ParameterizedType for raw with args. The owner is null because BaseBean is a
	 * top-level class.
	 */
	static ParameterizedType type(final Class raw, final Type... args) {
		return new ParameterizedType() {
			@Override
			public Type getRawType() {
				return raw;
			}

			@Override
			public Type[] getActualTypeArguments() {
				return args;
			}

			@Override
			public Type getOwnerType() {
				return null;
			}
		};
	}

	private T data;
	private String msg;
	private String success;
	private String time;
	private String msg_code;
	private T user;

	public T getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
	}

	public String getSuccess() {
		return success;
	}

	public String getTime() {
		return time;
	}

	public String getMsg_code() {
		return msg_code;
	}

	public T getUser() {
		return user;
	}

	@Override
	public String toString() {
		return "BaseBean [data=" + data + ", msg=" + msg + ", success="
				+ success + ", time=" + time + ", msg_code=" + msg_code + "]";
	}

}
