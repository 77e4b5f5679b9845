/*
 * Splash screen that opens MainActivity one second after creation unless it is destroyed first.
 * When the cache holds "isRemember" equal to "true", it sends a login request with the cached
 * phone and password. It then registers a JSONFactory handler that, on a successful response,
 * fetches the user and stores a Login in MyApplication. The one-second timer does not wait for the
 * login, so MainActivity may open before the Login is set.
 */
package com.valvanix.fr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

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

public class WelcomeActivity extends BaseActivity {

	@ViewInject(id = R.id.loadpage)
	private ImageView ivLoad;
	/**
	 * Any message reaching this handler opens MainActivity with a fade and closes the splash. Only
	 * the delayed message 0 from onCreate is sent to it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		};
	};
	private ACache mAcache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPageImage();
		setContentView(R.layout.activity_welcome);
		mAcache = ACache.get(this);
		// TextUtils.equals accepts null, so a missing "isRemember" entry simply skips auto-login.
		if (TextUtils.equals(mAcache.getAsString("isRemember"), "true")) {
			String phone = mAcache.getAsString("phone");
			String password = mAcache.getAsString("password");
			HttpGetPost.Login(phone, password, "3", "推送sdk用户通道标识", "推送sdk用户标识");
			setHttpData();
		}
		// The delay is 1000 ms and is posted whether or not a login was started.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onDestroy() {
		// 闪屏关闭（如按返回键）后不再进入主界面
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initPageImage() {
	}

	private void setHttpData() {
		JSONFactory jf = new JSONFactory();
		jf.http(new HttpImplement() {

			@Override
			public void onSuccess(String t, String jsonMethod) {
				// The response is read as a BaseBean of User. success is compared as the string
				// "true", and msg_code serves both as the guid for UserGet and as the stored Login
				// guid.
				final BaseBean<User> bb = BaseBean.fromJson(t, User.class);
				if (bb.getSuccess().equals("true")) {
					HttpGetPost.UserGet(bb.getMsg_code(), new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							Login l = new Login();
							l.setGuid(bb.getMsg_code());
							// The UserGet body is parsed straight into User with Gson, not through
							// the BaseBean wrapper.
							l.setUser(new Gson().fromJson(t, User.class));
							((MyApplication) getApplication()).setLogin(l);
						}
					});
				}
			}

			// Failures are ignored, so the app carries on without a stored login.
			@Override
			public void onFailure(String t) {
			}
		});
	}
}
