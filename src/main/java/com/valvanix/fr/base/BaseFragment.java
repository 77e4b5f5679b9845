/*
 * Fragment counterpart of BaseActivity, with the same progress-dialog and login helpers. It also
 * logs each lifecycle step at verbose level under "tag". In onViewCreated it fills @ViewInject
 * fields from the created view. In onActivityCreated it begins a FragmentTransaction and keeps it
 * in ft for subclasses.
 */
package com.valvanix.fr.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lj.afinal.FinalActivity;
import com.valvanix.fr.application.MyApplication;
import com.valvanix.fr.bean.Login;
import com.valvanix.fr.view.ProgressDialog;

public class BaseFragment extends Fragment {
	protected FragmentTransaction ft;
	ProgressDialog mProgressDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("tag", "onActivityCreated");
		// The transaction is begun only once the host activity exists, so ft is null before
		// onActivityCreated.
		ft = this.getFragmentManager().beginTransaction();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v("tag", "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.v("tag", "onViewCreated");
		// Annotated fields are injected from the fragment's view here. Subclasses can use them
		// only after this super call, not in onCreateView.
		FinalActivity.initInjectedView(this, view);
	}

	protected void showProgress(String message) {
		// getActivity() supplies the dialog's context, so the fragment must be attached.
		mProgressDialog = new ProgressDialog(getActivity()).setMessage(message);
		mProgressDialog.show();
	}

	protected void dismissProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Same contract as BaseActivity.dimissProgress: the listener is set first, and the call does
	 * nothing without a prior showProgress.
	 */
	protected void dimissProgress(DialogInterface.OnDismissListener listener) {
		if (mProgressDialog != null) {
			mProgressDialog.setOnDismissListener(listener);
			mProgressDialog.dismiss();
		}
	}

	public Login getLogin() {

		// getActivity() is null while the fragment is detached, so these login helpers work only
		// when it is attached.
		return ((MyApplication) getActivity().getApplication()).getLogin();

	}

	public boolean isLogin() {

		return ((MyApplication) getActivity().getApplication()).isLogin();

	}

	public void logout() {

		((MyApplication) getActivity().getApplication()).logout();

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("tag", "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("tag", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("tag", "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("tag", "onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.v("tag", "onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("tag", "onPause");
	}
}
