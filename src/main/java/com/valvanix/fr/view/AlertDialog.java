/*
 * Modal dialog with a message and OK/Cancel buttons. The message and listeners are kept from the
 * constructor and applied in onCreate, where a button whose listener is null is hidden. A click
 * first dismisses the dialog, then calls the listener of the button that was clicked.
 */
package com.valvanix.fr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvanix.fr.R;

/**
 * 提示框：确定/取消，监听为 null 的按钮不显示
 */
public class AlertDialog extends Dialog implements View.OnClickListener {
	private TextView tv_message;
	private Button btn_ok, btn_cancel;
	private String mMessage;
	private OnClickListener mOkListener;
	private OnClickListener mCancelListener;

	public AlertDialog(Context context, String message, OnClickListener ok,
			OnClickListener cancel) {
		super(context, R.style.AlertDialogStyle);
		mMessage = message;
		mOkListener = ok;
		mCancelListener = cancel;
	}

	@Override
	public void onClick(View v) {
		// Dismiss runs before the listener, so the dialog is already closing when the listener
		// runs. A hidden button can't be tapped, so its null listener isn't reached.
		dismiss();
		switch (v.getId()) {
		case R.id.btn_ok:
			mOkListener.onClick();
			break;
		case R.id.btn_cancel:
			mCancelListener.onClick();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		// Taps outside the dialog don't close it; the buttons do.
		setCanceledOnTouchOutside(false);

		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_message.setText(mMessage);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		if (mOkListener == null) {
			btn_ok.setVisibility(View.GONE);
		}
		if (mCancelListener == null) {
			btn_cancel.setVisibility(View.GONE);
		}
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		getWindow().setGravity(Gravity.CENTER);
	}

	public interface OnClickListener {
		void onClick();
	}
}
