/*
 * Base activity on afinal's FinalActivity. It adds helpers for a single progress dialog and login
 * accessors that delegate to the MyApplication instance. Subclasses pair showProgress with
 * dismissProgress or dimissProgress on the same activity.
 */
package com.valvanix.fr.base;

import android.content.DialogInterface;
import android.os.Bundle;

import com.lj.afinal.FinalActivity;
import com.valvanix.fr.application.MyApplication;
import com.valvanix.fr.bean.Login;
import com.valvanix.fr.view.ProgressDialog;

public class BaseActivity extends FinalActivity {
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setContentView(int id) {
		super.setContentView(id);
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each call builds a new dialog and overwrites the field, so the dismiss helpers act only on
	 * the most recent one.
	 */
	protected void showProgress(String message) {
		mProgressDialog = new ProgressDialog(this).setMessage(message);
		mProgressDialog.show();
	}

	protected void dismissProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The listener is attached before dismissing so that it fires for this dismissal. Nothing
	 * happens if showProgress was never called.
	 */
	protected void dimissProgress(DialogInterface.OnDismissListener listener) {
		if (mProgressDialog != null) {
			mProgressDialog.setOnDismissListener(listener);
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The application object must be a MyApplication, or the cast throws ClassCastException.
	 */
	public Login getLogin() {
		return ((MyApplication) getApplication()).getLogin();
	}

	public boolean isLogin() {
		return ((MyApplication) getApplication()).isLogin();
	}

	public void logout() {
		((MyApplication) getApplication()).logout();
	}
}
