/*
 * Shared constants for list paging modes, page types, product tags, order statuses, parameter ids
 * and share texts. It also has two helpers that give the image save folder and a new image file
 * name. The folder path is fixed when the class loads, and it is created on disk only when
 * getPictureDir is called.
 */
package com.valvanix.fr.util;

import android.os.Environment;

import java.io.File;

public class ConstUtils {
	public static final String REFRESH="Refresh";
	public static final String LOADMORE="LoadMore";
	public static final String INTENT_PAGETYPE_ADDRESSCENTER="addresscenter";
	public static final String INTENT_PAGETYPE_ADDRESSCENTEREDIT="edit";
	/**
	 * APP_NAME is declared further down, but it is a compile-time constant and is inlined here.
	 * The path is the external storage root, then "/FR/", and it ends with a separator.
	 */
	public static final String DEFAULT_SAVE_IMAGE_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ ConstUtils.APP_NAME + File.separator;
	
	/**
	 * This is a string flag value that is compared as text, not as a number.
	 */
	public static final String SUCCESS_ON="1";
	
	//获取今日新品、特惠和推荐商品的参数
	public static final String PRODUCT_GETINDEX_NEW="带标签";
	public static final String PRODUCT_GETINDEX_NEWAL="新品";
	public static final String PRODUCT_GETINDEX_SPECIAL="特惠";
	public static final String PRODUCT_GETINDEX_RECOMMEND="推荐";
	
	
	/*
	 * 普通用户的登录和忘记密码、注册
	 */
	public static final String LOGINFORGETPWD="forget";
	public static final String LOGINREIRIST="register";
	
	public static final String APP_NAME = "FR";
	private static final String TIPS="请移步官方网站 ";
	private static final String END_TIPS=", 查看相关说明.";
	/**
	 * Each tip is built as the lead-in text, then the page address, then the closing text.
	 */
	public static final String PERMISSION_URL=TIPS+"http://wiki.connect.qq.com/openapi权限申请"+END_TIPS;
	public static final String TENCENT_OPEN_URL=TIPS+"http://wiki.connect.qq.com/android_sdk使用说明"+END_TIPS;
	public static final String DESCRIPTOR="com.umeng.share";
	
	
	public static final String SOCIAL_TITLE="友盟社会化组件帮助应用快速整合分享功能";
	public static final String SOCIAL_LINK="http://www.umeng.com/social";
	public static final String SOCIAL_IMAGE="http://www.umeng.com/images/pic/banner_module_social.png";
	public static final String SOCIAL_CONTENT="友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";

	
	/*
	 * 交易状态
	 */
	public static final int ORDER_STATUS_WAITPAY=1;
	public static final String ORDER_STATUS_TEXT1="待付款";
	public static final int ORDER_STATUS_WAITSEND=2;
	public static final String ORDER_STATUS_TEXT2="待发货";
	public static final int ORDER_STATUS_WAITTAKE=3;
	public static final String ORDER_STATUS_TEXT3="待收货";
	public static final int ORDER_STATUS_ALREADYTAKE=4;
	public static final String ORDER_STATUS_TEXT4="已收货";
	public static final int ORDER_STATUS_CANCEL=5;
	public static final String ORDER_STATUS_TEXT5="已取消";
	
	
	//获取商品属性颜色的id或品牌id
	public static final int PARAMGETLIST_BRAND=4;
	public static final int PARAMGETLIST_COLOR=22;
	
	public static final int CATEGORY_ModelID_PRODUCT=3;
	/**
	 * 存图片文件夹
	 */
	public static String getPictureDir() {
		// mkdirs also creates any missing parent folders. Its result is not checked, and the path
		// string is returned either way.
		File destDir = new File(DEFAULT_SAVE_IMAGE_PATH);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		// The returned path ends with a separator, so a file name from getPictureName can be
		// appended to it directly.
		return DEFAULT_SAVE_IMAGE_PATH;
	}

	/**
	 * 图片名称
	 */
	public static String getPictureName() {
		// The name is a 15-character stamp, then six random digits, then ".jpg", which gives 25
		// characters in all.
		return Utils.getPictureName(".jpg");
	}
}
