/*
 * A dialog with one text field that reports the typed text to an OnClickListener. Title and hint
 * come from the constructors or the chained setters, but onCreate applies them to the views only
 * once, when the dialog is first shown. Either button closes the dialog first and then calls the
 * listener, if one is set.
 */
package com.valvanix.fr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvanix.fr.R;

public class InputDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	private Button btn_cancel, btn_ok;
	private TextView tv_title;
	private EditText et_content;
	/**
	 * The listener may be null. Then the buttons only close the dialog.
	 */
	private OnClickListener mListener;
	private String mHint;
	private String mTitle;

	public InputDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		this.context=context;
		mHint="";
		// Empty defaults mean the title view is hidden and the field shows no hint.
		mTitle="";
	}

	public InputDialog(Context context, String title,
					   String message) {
		// The second argument becomes the input hint, not a message.
		this(context, title, message, null);
	}


	public InputDialog(Context context, String title,
					   String hint, OnClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		this.context=context;
		mTitle = title;
		mHint = hint;
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener runs. The field can still be read afterwards
		// because its views remain in place.
		dismiss();
		switch (v.getId()) {
		case R.id.btn_cancel:
			if(mListener!=null){
				mListener.onCancel();
			}
			break;
		case R.id.btn_ok:
			if (mListener != null) {
				// The text is passed as typed, without trimming, and it may be empty.
				String content = et_content.getText().toString();
					mListener.onConfirm(content);			

			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input);
		// Only the two buttons can close the dialog. A tap outside does nothing, although the back
		// key is not blocked here.
		setCanceledOnTouchOutside(false);

		tv_title = (TextView) findViewById(R.id.tv_title);
		et_content = (EditText) findViewById(R.id.et_content);
		
		// The title is hidden when it is null or empty. setTitle or setHint calls made after the
		// first show do not reach the views.
		if (TextUtils.isEmpty(mTitle)) {
			tv_title.setVisibility(View.GONE);
		}

		tv_title.setText(mTitle);
		et_content.setHint(mHint);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		dialogWindow.setAttributes(params);
	}

	/**
	 * This String overload hides Dialog's setTitle for String arguments. It only stores the value,
	 * which onCreate applies.
	 */
	public InputDialog setTitle(String title) {
		this.mTitle = title;
		return this;
	}

	public InputDialog setHint(String hint) {
		mHint = hint;
		return this;
	}


	public InputDialog setOnClickListener(OnClickListener listener) {
		this.mListener = listener;
		return this;
	}

	/**
	 * This nested interface shadows DialogInterface.OnClickListener inside this class.
	 */
	public interface OnClickListener {
		abstract void onConfirm(String content);
		abstract void onCancel();
	}
}
