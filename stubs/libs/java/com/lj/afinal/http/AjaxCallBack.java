// Small stand-in for afinal's AjaxCallBack: result callbacks of FinalHttp, no-ops by default.
package com.lj.afinal.http;

/**
 * Only onSuccess and onFailure exist here, unlike afinal's class, which also has onStart and
 * onLoading.
 */
public class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
