/*
 * Shows one text message in a centered dialog that closes itself after a delay or when the user
 * taps it. The constructors store the message and layout and set a default delay of 3500 ms.
 * setMessage and setDuration only update fields, so they must be called before the dialog is first
 * shown, because onCreate reads those fields once. onCreate builds the layout, makes the root view
 * dismiss the dialog on tap, fills the text view, and posts a delayed message to mHandler that
 * dismisses the dialog when it arrives.
 */
package com.valvanix.fr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvanix.fr.R;

/**
 * @description:  自定义消息弹出框
 */

public class MessageDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Fixed message texts that callers can pass to a constructor or to setMessage.
	 */
	public static final String LOGIN_FORGET = "密码修改成功";
	public static final String PAY_SUCCESS = "支付成功";
	public static final String EXIST_CLOUD_PAY = "未设置云币支付密码";
	public static final String PORTRAIN_SUCCESS = "头像已更新";
	public static final String PORTRAIN_FAILED = "头像更新失败";//修改用户头像
	public static final String COMMENT_LENGTH_MAX = "请输入少于200字";//评论时内容最多输入200字
	public static final String COMMENT_LENGTH_MIN = "请输入不少于个字符内容";
	public static final String COMMENT_EMPTY = "请输入评论内容";//评论发表时必填字段没有填写
	public static final String ERR_CHECK_CODE = "校验码错误";
	public static final String NICKNAME_SUCCESS = "昵称修改成功";
	public static final String NICKNAME_FAILED = "昵称修改失败";
	public static final String ERROR_ID = "错误:无法获取文章Id";
	public static final String UNRESOLVE_IMAGW = "图片无法解析";
	public static final String UNCHANGED = "资料未更改";
	public static final String ALERT_SUCCESS = "修改成功";
	public static final String LASTED_VERSION = "已经是最新版本";
	public static final String UNLOGIN = "用户未登录，请登录后使用。";

	private int mLayoutResId;
	private Context context;
	private TextView tv_message;
	private String mMsg;
	/**
	 * Milliseconds from onCreate until the automatic dismiss.
	 */
	private long mDelay;

	public MessageDialog(Context context) {
		this(context, "", R.layout.dialog_message);
	}

	public MessageDialog(Context context, String msg) {
		this(context, msg, R.layout.dialog_message);
	}

	/**
	 * The layout must contain views with the ids layout_dialog_message and tv_message, because
	 * onCreate calls methods on both without a null check.
	 */
	public MessageDialog(Context context, String message, int layoutResId) {
		super(context, R.style.MessageDialogStyle);
		this.context = context;
		this.mMsg = message;
		this.mDelay = 3500;
		this.mLayoutResId = layoutResId;
	}

	public MessageDialog(Context context, int layoutResId) {
		this(context, "", layoutResId);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutResId);
		findViewById(R.id.layout_dialog_message).setOnClickListener(this);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_message.setText(mMsg);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		// 获取弹出框窗体的布局参数
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setAttributes(p);
		// The what value 0 is never checked, so any message reaching mHandler dismisses the
		// dialog. With the default delay, the dialog closes about 3.5 seconds after onCreate.
		mHandler.sendEmptyMessageDelayed(0, mDelay);
	}

	/**
	 * Returns this so calls can be chained, as in new
	 * MessageDialog(ctx).setMessage(m).setDuration(2000).show(). A value set after onCreate has
	 * run has no effect.
	 */
	public MessageDialog setDuration(long delay) {
		mDelay = delay;
		return this;
	}

	public MessageDialog setMessage(String message) {
		mMsg = message;
		return this;
	}

	// 延时消息到达后自动关闭弹出框
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismiss();
		}
	};
}
