/*
 * Base activity that injects annotated view fields whenever a layout is set. It also gives
 * subclasses a fragment transaction begun in onCreate, and reads login state from MyApplication.
 */
package com.valvanix.fr.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.lj.afinal.FinalActivity;
import com.valvanix.fr.application.MyApplication;
import com.valvanix.fr.bean.Login;

public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Begun once per onCreate; adding fragments and committing are left to subclasses.
	 */
	protected FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ft = getSupportFragmentManager().beginTransaction();
	}

	public void setContentView(int id) {
		super.setContentView(id);
		// Injection runs right after the layout is inflated, so the annotated fields stay null
		// until setContentView is called.
		FinalActivity.initInjectedView(this, getWindow().getDecorView());
	}

	public Login getLogin() {
		// Assumes the application class is MyApplication; the cast fails otherwise.
		return ((MyApplication) getApplication()).getLogin();
	}

	public boolean isLogin() {
		return ((MyApplication) getApplication()).isLogin();
	}
}
