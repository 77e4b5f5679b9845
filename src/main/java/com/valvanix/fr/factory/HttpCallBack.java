/*
 * Hands a request's result to JSONFactory's static handlers, tagged with the name given at
 * construction. This lets one listener tell replies apart, as LoginActivity does with
 * "User/Login". On failure only errorNo and strMsg are forwarded; the Throwable is dropped.
 */
package com.valvanix.fr.factory;

import com.lj.afinal.http.AjaxCallBack;

/**
 * 以请求名称把结果交给 JSONFactory
 */
public class HttpCallBack extends AjaxCallBack<String> {
	private String name;

	public HttpCallBack(String name) {
		this.name = name;
	}

	@Override
	public void onSuccess(String t) {
		JSONFactory.onSuccess(t, name);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		JSONFactory.onFailure(errorNo, strMsg, name);
	}
}
