/*
 * Callback pair for an HTTP request: response text with a type tag, or an error text.
 */
package com.valvanix.fr.implement;

/**
 * HTTP 请求接口
 */
public interface HttpImplement {

	public abstract void onSuccess(String result, String type);
	public abstract void onFailure(String error);
}
