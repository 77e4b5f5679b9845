/*
 * Shows a centered waiting dialog with a text line, using the dialog_progress layout and style.
 * The caller sets the text through setMessage before showing the dialog, and onCreate copies it
 * into the text view once. The dialog never closes itself, so the caller must dismiss it.
 */
package com.valvanix.fr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvanix.fr.R;

/**
 * @description:  自定义请求等待弹出框
 */

public class ProgressDialog extends Dialog {

	/**
	 * Ready-made waiting texts for setMessage.
	 */
	public static final String PAYING = "正在购买，请稍后...";
	public static final String REQUEST = "正在加载，请稍后...";
	public static final String SAVING = "正在保存，请稍后...";
    public static final String SENDING = "正在发送数据，请稍后...";
    public static final String SENDSMS = "正在发送，请稍后...";
    public static final String PUBLISH = "正在发帖，请稍后...";
    public static final String LOGIN = "正在登录，请稍后...";
    public static final String CHECK_CODE = "正在请求验证码...";
    public static final String REGISTER = "注册中，请稍后...";
	public static final String ALTER_NICKNAME = "正在修改用户昵称，请稍后...";
	public static final String UPDATE = "正在检查更新，请稍后...";
	
	private android.content.Context context;
	/**
	 * Stays null until setMessage is called. TextView.setText(null) shows empty text.
	 */
	private String message;
	private TextView tv_message;
	
	public ProgressDialog(Context context) {
		super(context,R.style.ProgressDialogStyle);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
        // Only touches outside the dialog are blocked. The cancelable setting is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
		tv_message= (TextView) findViewById(R.id.tv_message);
		tv_message.setText(message);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		// 获取弹出框窗体的布局参数
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setAttributes(p);
		
	}
	/**
	 * Returns this so the call can be chained before show(). A value set after onCreate has run is
	 * not displayed.
	 */
	public ProgressDialog setMessage(String message) {
		this.message = message;
		return this;
	}
}
