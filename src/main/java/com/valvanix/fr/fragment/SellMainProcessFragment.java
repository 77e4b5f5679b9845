/*
 * Shows a static selling-process page whose one button opens the selling screen when a user is
 * logged in, and the login screen when not.
 */
package com.valvanix.fr.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.valvanix.fr.R;
import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.SellFrActivity;
import com.valvanix.fr.base.BaseFragment;

public class SellMainProcessFragment extends BaseFragment {
	private View rootView;
	Context context;

	public SellMainProcessFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sellmain_process, null);
		initView();
		context = getActivity();
		Log.v("onCreateView", "onCreateView");
		return rootView;
	}

	private void initView() {
		Button btnSell = (Button) rootView.findViewById(R.id.btn_processfragment_sell);
		btnSell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The login check runs at each click rather than at creation, so logging in and
				// returning changes where the button leads. context, assigned after initView, is
				// already set by then.
				if (isLogin()) {
					startActivity(new Intent(context, SellFrActivity.class));
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
			}
		});
	}
}
