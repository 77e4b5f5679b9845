/*
 * Holds the current Login for the whole process. isLogin is true exactly while a Login is set, and
 * logout clears it. At startup it initializes the image loader with its default configuration,
 * which the displayImage calls in screens and adapters rely on.
 */
package com.valvanix.fr.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvanix.fr.bean.Login;

/**
 * 应用程序：保存登录信息，初始化图片加载
 */
public class MyApplication extends Application {
	/**
	 * Kept only in memory; a new process starts logged out.
	 */
	private Login login;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Login getLogin() {
		return login;
	}

	public void setLogin(Login login) {
		this.login = login;
	}

	public boolean isLogin() {
		return login != null;
	}

	public void logout() {
		login = null;
	}
}
