/*
 * Builds and drives the left slide-out menu of an activity. initSlidingMenu attaches a SlidingMenu
 * to the activity, binds the header, the menu items and the sell button to this click listener,
 * and then fills the header from the login state. A click starts a target activity with a
 * slide-in-from-right transition, and account pages send guests to the login screen instead. After
 * a click, a delayed message makes the handler close the menu without animation. slidingMenu is
 * set only in initSlidingMenu, so upDateSlidingMenu and onClick must not run before it.
 */
package com.valvanix.fr.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lj.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.AboutFrActivity;
import com.valvanix.fr.activity.ContactUsActivity;
import com.valvanix.fr.activity.CouponsActivity;
import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.MyBuyActivity;
import com.valvanix.fr.activity.MyCollectionActivity;
import com.valvanix.fr.activity.MyNewsActivity;
import com.valvanix.fr.activity.MySellActivity;
import com.valvanix.fr.activity.PersonActivity;
import com.valvanix.fr.activity.SellMainActivity;
import com.valvanix.fr.application.MyApplication;

public class DrawerView implements View.OnClickListener {
	/**
	 * This activity supplies the login state through its Application, starts every target page and
	 * hosts the menu.
	 */
	private final Activity activity;

	private PercentRelativeLayout prlayout;
	private LinearLayout LlAboutFr,LlHome,LlPerson,LlContactus,LlBuy,LlCollection,LlCouPons,LlMyNews,LlSell;
	private CircleImageView uPhoto;
	private TextView  tvUname;
	private RelativeLayout btnSell;

	/**
	 * This field is null until initSlidingMenu runs.
	 */
	SlidingMenu slidingMenu;
	public DrawerView(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The handler is bound to the looper of the thread that builds this object, so DrawerView must
	 * be created on a looper thread such as the UI thread.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Any message closes the menu without animation, and the message code is ignored.
			// Because onClick posts the message 400 ms after starting a page, the menu shuts
			// behind the page that was opened.
			slidingMenu.showContent(false);
			
		}
		
	};
	
	public SlidingMenu initSlidingMenu() {
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);

		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35F);
		// The menu attaches to the activity's window before its layout is set.
		slidingMenu.attachToActivity(activity,
				SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set before initView, because every findViewById call there
		// searches this inflated layout.
		slidingMenu.setMenu(R.layout.fragment_left_menu);
		// initView has to run before upDateSlidingMenu, which writes to uPhoto and tvUname.
		initView();
		
		upDateSlidingMenu();
		return slidingMenu;
	}

	/**
	 * This can be called again after a login or logout to refresh the header. It reads the state
	 * from the Application each time.
	 */
	public void upDateSlidingMenu() {
		if(((MyApplication)activity.getApplication()).isLogin()){
			tvUname.setText(((MyApplication)activity.getApplication()).getLogin().getUser().getUserName());;
			// The image loads asynchronously into the avatar view, so the photo may appear a
			// moment after the name.
			ImageLoader.getInstance().displayImage(((MyApplication)activity.getApplication()).getLogin().getUser().getImg(), uPhoto);
		}else {
			uPhoto.setBackgroundResource(R.drawable.unlogin_icon);
			// Clearing the image drawable makes sure a photo loaded earlier no longer covers the
			// placeholder background.
			uPhoto.setImageDrawable(null);
			tvUname.setText("未登录");
		}

	}

	private void initView() {
		uPhoto=(CircleImageView) slidingMenu.findViewById(R.id.civ_leftmenu_hphoto);
		tvUname=(TextView) slidingMenu.findViewById(R.id.tv_leftmenu_usname);
		btnSell=(RelativeLayout) slidingMenu.findViewById(R.id.rl_leftmenu_bottom);
		// Every clickable view uses this same listener, and onClick tells them apart by view id.
		btnSell.setOnClickListener(this);

		// The whole header area is clickable, so a tap on the avatar or the name goes through the
		// header case in onClick.
		prlayout= (PercentRelativeLayout) slidingMenu.findViewById(R.id.rl_leftmenu_top);
		prlayout.setOnClickListener(this);
		LlMyNews=(LinearLayout) slidingMenu.findViewById(R.id.ll_menu_mynews);
		LlMyNews.setOnClickListener(this);
		LlHome= (LinearLayout) slidingMenu.findViewById(R.id.ll_menu_home);
		LlHome.setOnClickListener(this);
		LlContactus= (LinearLayout) slidingMenu.findViewById(R.id.ll_menu_contactus);
		LlContactus.setOnClickListener(this);
		LlAboutFr= (LinearLayout) slidingMenu.findViewById(R.id.ll_menu_aboutfr);
		LlAboutFr.setOnClickListener(this);
		LlPerson= (LinearLayout) slidingMenu.findViewById(R.id.ll_menu_person);
		LlPerson.setOnClickListener(this);
		LlCouPons=(LinearLayout) slidingMenu.findViewById(R.id.ll_menu_coupons);
		LlCouPons.setOnClickListener(this);
		LlBuy= (LinearLayout) slidingMenu.findViewById(R.id.ll_menu_mybuy);
		LlBuy.setOnClickListener(this);
		LlSell=(LinearLayout) slidingMenu.findViewById(R.id.ll_menu_sell);
		LlSell.setOnClickListener(this);
		LlCollection=(LinearLayout) slidingMenu.findViewById(R.id.ll_menu_collection);
		LlCollection.setOnClickListener(this);
		
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// For the header, a logged-in user goes to the personal page and a guest goes to the login
		// screen.
		case R.id.rl_leftmenu_top:	//头像
			if(((MyApplication)activity.getApplication()).isLogin()){
					Intent intent=new Intent(activity, PersonActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {
					Intent loginIntent=new Intent(activity, LoginActivity.class);
					activity.startActivity(loginIntent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			// The menu is closed with a delay, so it does not visibly snap shut before the new
			// page transition begins.
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			
			break;
		// Selling needs no login check here and always opens the sell page.
		case R.id.rl_leftmenu_bottom://点击出售
				Intent intent=new Intent(activity, SellMainActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
				mHandler.sendEmptyMessageDelayed(0, 400);
			
			break;
		case R.id.ll_menu_home:
			
			// Home starts no page and closes the menu at once with its normal animation, so no
			// delayed message is sent.
			slidingMenu.showContent();
			
			break;
		// Each account page below follows the same pattern. A logged-in user opens the page, a
		// guest opens the login screen, and both paths then close the menu with a delay.
		case R.id.ll_menu_mynews://我的消息
			if(((MyApplication)activity.getApplication()).isLogin()){
				Intent intent2=new Intent(activity, MyNewsActivity.class);
				activity.startActivity(intent2);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				Intent loginIntent=new Intent(activity, LoginActivity.class);
				activity.startActivity(loginIntent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			
			break;
		case R.id.ll_menu_coupons://优惠券
			
			if(((MyApplication)activity.getApplication()).isLogin()){
				Intent intent2=new Intent(activity, CouponsActivity.class);
				activity.startActivity(intent2);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {	
				Intent loginIntent=new Intent(activity, LoginActivity.class);
				activity.startActivity(loginIntent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			break;
		case R.id.ll_menu_mybuy://我买入的
			if(((MyApplication)activity.getApplication()).isLogin()){
				Intent intent2=new Intent(activity, MyBuyActivity.class);
				activity.startActivity(intent2);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {
				
				Intent loginIntent=new Intent(activity, LoginActivity.class);
				activity.startActivity(loginIntent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			break;
		case R.id.ll_menu_sell://我卖出的
			if(((MyApplication)activity.getApplication()).isLogin()){
				Intent intent2=new Intent(activity, MySellActivity.class);
				activity.startActivity(intent2);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {
				
				Intent loginIntent=new Intent(activity, LoginActivity.class);
				activity.startActivity(loginIntent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			break;
		case R.id.ll_menu_collection://收藏
			if(((MyApplication)activity.getApplication()).isLogin()){
				Intent intent2=new Intent(activity, MyCollectionActivity.class);
				activity.startActivity(intent2);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {
				
				Intent loginIntent=new Intent(activity, LoginActivity.class);
				activity.startActivity(loginIntent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			
			mHandler.sendEmptyMessageDelayed(0, 400);
			break;
		case R.id.ll_menu_person://点击我的设置
			//需要判定是否登陆成功，以决定跳转到登录界面还是个人详细信息界面
			if(((MyApplication)activity.getApplication()).isLogin()){
				Intent intent2=new Intent(activity, PersonActivity.class);
				activity.startActivity(intent2);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {
				
				Intent loginIntent=new Intent(activity, LoginActivity.class);
				activity.startActivity(loginIntent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			
			break;
		// Contact and About need no login and always open their pages.
		case R.id.ll_menu_contactus://联系我们
			Intent intent3=new Intent(activity, ContactUsActivity.class);
			activity.startActivity(intent3);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			
			break;
		case R.id.ll_menu_aboutfr://关于
			Intent intent4=new Intent(activity, AboutFrActivity.class);
			activity.startActivity(intent4);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			mHandler.sendEmptyMessageDelayed(0, 400);
			
			break;

		default:
			break;
		}
	}



}
