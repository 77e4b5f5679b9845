/*
 * Sends every result through one static HttpImplement set by http(), which must be called first;
 * for example, 404 with "x" for "User/Login" becomes "404:x:User/Login".
 */
package com.valvanix.fr.factory;

import com.valvanix.fr.implement.HttpImplement;

public class JSONFactory {

	static HttpImplement httpImplement;
	
	public void http(HttpImplement httpImplement){
		JSONFactory.httpImplement = httpImplement;
	}
	
	public static void onSuccess(String t,String type) {
		httpImplement.onSuccess(t, type);
	}

	public static void onFailure(int errorNo, String strMsg,String type) {
		httpImplement.onFailure(errorNo+":"+strMsg+":"+type);
	}
	
}
