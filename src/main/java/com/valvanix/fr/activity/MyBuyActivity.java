/*
 * Shows the user's purchases split across five pager tabs by order state (all, awaiting payment,
 * awaiting shipment, awaiting receipt, received), with a sliding indicator line under the tabs.
 * onCreate builds the pager, then sizes the indicator to one fifth of the screen, and the page
 * listener moves it using screenWidth and currentIndex. The close button finishes the screen and
 * the reserve button opens ReserveActivity.
 */
package com.valvanix.fr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.FragmentPagerAdapter;
import com.valvanix.fr.base.BaseFragmentActivity;
import com.valvanix.fr.fragment.MyBuyAllFragment;
import com.valvanix.fr.fragment.MyBuyAlreadyTakeFragment;
import com.valvanix.fr.fragment.MyBuyWaitPayFragment;
import com.valvanix.fr.fragment.MyBuyWaitSendFragment;
import com.valvanix.fr.fragment.MyBuyWaitTakeFragment;
import com.valvanix.fr.util.Utils;

import java.util.ArrayList;

/**
 * 我买到的
 */
public class MyBuyActivity extends BaseFragmentActivity implements View.OnClickListener {
	@ViewInject(id=R.id.btn_menu_close)
	private ImageButton btnClose;
	@ViewInject(id=R.id.menu_titlename)
	private TextView tvTitleName;
	@ViewInject(id=R.id.id_tab_line)
	private ImageView mTabLineIv;
	@ViewInject(id=R.id.viewpager)
	private ViewPager mViewPager;
	@ViewInject(id=R.id.btn_mybuy_reserve)
	private Button btnReserve;
	
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentPagerAdapter vAdapter;
	private FragmentManager fm;
	private Fragment mContent;
	/**
	 * Last settled page, set by onPageSelected; onPageScrolled passes it as the starting tab.
	 */
	private int currentIndex;
	private int screenWidth;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybuy);
		fm = getSupportFragmentManager();
		initView();
		initTabLineWidth();
	}
	/**
	 * 设置滚动条的宽度 为屏幕宽度的1/5
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// One fifth of the width per tab, by integer division: a 720-pixel screen gives 144.
		lp.width = screenWidth / 5;
		mTabLineIv.setLayoutParams(lp);
	}
	private void initView() {
		tvTitleName.setText("我买到的");
		btnClose.setOnClickListener(this);
		btnReserve.setOnClickListener(this);
		fragments.clear();
		vAdapter = new FragmentPagerAdapter(fm, fragments);
        MyBuyAllFragment rf = new MyBuyAllFragment();  //全部
        MyBuyWaitPayFragment naf = new MyBuyWaitPayFragment();  //待付款
        MyBuyWaitSendFragment sopf = new MyBuyWaitSendFragment();  //待发货
        MyBuyWaitTakeFragment nf = new MyBuyWaitTakeFragment();  //待收货
        MyBuyAlreadyTakeFragment csf = new MyBuyAlreadyTakeFragment(); // 已收货
        // The add order sets page indices 0 to 4 as all, awaiting payment, awaiting shipment,
        // awaiting receipt, received.
        fragments.add(rf);
        fragments.add(naf);
        fragments.add(sopf);
        fragments.add(nf);
        fragments.add(csf);
		mViewPager.setAdapter(vAdapter);
		// No offscreen limit is set here, so ViewPager's default of one page on each side applies
		// and farther tabs may be destroyed and recreated.
		mViewPager.setOnPageChangeListener(pageListener);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mybuy_reserve:
			startActivity(new Intent(MyBuyActivity.this, ReserveActivity.class));
			break;
		case R.id.btn_menu_close:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置ViewPager动画
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			// On each scroll frame Utils.showChooseLine writes the indicator's new position into
			// lp from currentIndex, the page being scrolled, screenWidth, 5 tabs and the offset;
			// the next line applies it.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams(); //获取父容器控件的布局参数信息
			/** 
			 * offset:偏移量 
			 * offsetPixels：偏移像素
			 **/
			Utils.showChooseLine(MyBuyActivity.this, currentIndex, position, screenWidth, 5, offset, lp);
			mTabLineIv.setLayoutParams(lp);
		}
		@Override
		public void onPageSelected(int position) {
			// Only a settled selection updates this, so a drag in progress still starts from the
			// previous tab.
			currentIndex = position;
		}
	};
}
