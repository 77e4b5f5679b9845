/*
 * Logs the user in through a chain of asynchronous calls. The typed password goes to the Des
 * service, and the encrypted form is cut out of its reply text. Login is then called with the
 * phone and that form, and its result reaches the HttpImplement handler registered in setHttpData
 * through JSONFactory under the name "User/Login". On success, UserGet fetches the profile using
 * the returned code, and the combined Login is stored on MyApplication. The phone and password
 * fields carry values between these callbacks. The remember checkbox decides whether those values
 * are cached in ACache or removed from it.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.application.MyApplication;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.Login;
import com.valvanix.fr.bean.User;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.JSONFactory;
import com.valvanix.fr.implement.HttpImplement;
import com.valvanix.fr.util.ACache;
import com.valvanix.fr.util.ConstUtils;
import com.valvanix.fr.util.ToastUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.edt_login_phone)
	private EditText edtPhone;
	@ViewInject(id = R.id.edt_login_pwd)
	private EditText edtPwd;
	@ViewInject(id = R.id.cb_login_remember)
	private CheckBox cbRemember;
	@ViewInject(id = R.id.btn_login_login)
	private Button btnLogin;
	@ViewInject(id = R.id.tv_login_regist)
	private TextView tvRegist;
	@ViewInject(id = R.id.tv_login_forgetpwd)
	private TextView tvForgetPwd;

	private Context context;
	private ACache mAcache;
	private String phone;
	/**
	 * Holds the encrypted form taken from the Des reply, not the typed text; it is what gets sent
	 * to Login and cached when remember is checked.
	 */
	private String password;// 加密后的密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		mAcache = ACache.get(context);
		initView();
	}

	private void initView() {
		tvTitleName.setText("登录");
		btnBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvRegist.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);
	}

	/**
	 * Registers the handler for the reply to the Login request just issued in onClick.
	 */
	private void setHttpData() {
		JSONFactory jf = new JSONFactory();
		jf.http(new HttpImplement() {

			@Override
			public void onSuccess(String t, String type) {
				// Only the "User/Login" result is handled; any other name passed to this handler
				// is ignored.
				if (type.equals("User/Login")) {
					final BaseBean<User> bb = BaseBean.fromJson(t, User.class);
					// Success is the string "true"; msg_code then serves both as the session guid
					// and as the key for fetching the profile.
					if (bb.getSuccess().equals("true")) {
						HttpGetPost.UserGet(bb.getMsg_code(), new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								Login l = new Login();
								l.setGuid(bb.getMsg_code());
								// The UserGet reply is parsed straight into User, with no BaseBean
								// envelope.
								l.setUser(new Gson().fromJson(t, User.class));
								((MyApplication) getApplication()).setLogin(l);
								// When checked, a flag, the phone and the encrypted password are
								// cached; when unchecked, all three entries are removed, so an
								// earlier remembered login is forgotten.
								if (cbRemember.isChecked()) {
									mAcache.put("isRemember", "true");
									mAcache.put("phone", phone);
									mAcache.put("password", password);
								} else {
									mAcache.remove("isRemember");
									mAcache.remove("phone");
									mAcache.remove("password");
								}
								dismissProgress();
								// The screen closes only after the session is stored and the
								// progress dialog is hidden.
								finish();
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								dismissProgress();
								ToastUtils.show(context, "登录失败，请稍后再试");
							}
						});
					} else {
						dismissProgress();
						ToastUtils.show(context, bb.getMsg());
					}
				}
			}

			@Override
			public void onFailure(String t) {
				dismissProgress();
				ToastUtils.show(context, "登录失败，请稍后再试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menulogin_back:
			finish();
			break;
		case R.id.btn_login_login:
			phone = edtPhone.getText().toString().trim();
			// The phone is trimmed before the empty check, but the password is checked as typed
			// and trimmed only when it is sent.
			if (phone.equals("") || edtPwd.getText().toString().equals("")) {
				ToastUtils.show(context, "请输入手机号和密码");
			} else {
				showProgress("正在登录，请稍后...");
				HttpGetPost.Des(edtPwd.getText().toString().trim(), null, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// 截取需要的字符串
						password = t.substring(t.lastIndexOf("：") + 1, t.lastIndexOf("<"));
						HttpGetPost.Login(phone, password, "3", "推送sdk用户通道标识", "推送sdk用户标识");
						setHttpData();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dismissProgress();
						ToastUtils.show(context, "登录失败，请稍后再试");
					}
				});
			}
			break;
		case R.id.tv_login_regist:
			Intent regist = new Intent(context, RegistForgetPwdActivity.class);
			// The extra "logintpye" selects whether the shared screen runs registration or
			// password recovery.
			regist.putExtra("logintpye", ConstUtils.LOGINREIRIST);
			startActivity(regist);
			break;
		case R.id.tv_login_forgetpwd:
			Intent forget = new Intent(context, RegistForgetPwdActivity.class);
			forget.putExtra("logintpye", ConstUtils.LOGINFORGETPWD);
			startActivity(forget);
			break;
		default:
			break;
		}
	}
}
