/*
 * Shows two swipeable pages, selling conditions and selling process, in a ViewPager, with a tab
 * label for each above it. Tapping a label jumps to its page, and the page listener recolors the
 * labels to mark the visible one. The close button finishes the activity.
 */
package com.valvanix.fr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.FragmentPagerAdapter;
import com.valvanix.fr.base.BaseFragmentActivity;
import com.valvanix.fr.fragment.SellMainConditionFragment;
import com.valvanix.fr.fragment.SellMainProcessFragment;

import java.util.ArrayList;

/**
 * 一键卖货主界面(包括：卖货条件/卖货流程)
 */
public class SellMainActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.menu_titlename)
	private TextView tvTitleName;

	@ViewInject(id = R.id.btn_menu_close)
	private ImageButton btnClose;

	@ViewInject(id = R.id.iv_sellmain_condition)
	private TextView tvCondition;

	@ViewInject(id = R.id.iv_sellmain_process)
	private TextView tvProcess;

	@ViewInject(id = R.id.viewpager)
	private ViewPager mViewPager;

	private FragmentManager fm;
	private int screenWidth;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentPagerAdapter vAdapter;
	private int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sellmain);
		fm = getSupportFragmentManager();
		initView();
		initFragment();

	}

	/**
	 * ViewPager+Fragment初始化
	 */
	private void initFragment() {
		// Order in the list fixes the page indexes: 0 is conditions and 1 is process, matching the
		// indexes that onClick and the page listener use.
		fragments.clear();
		SellMainConditionFragment sellcondition = new SellMainConditionFragment();
		SellMainProcessFragment sellprocess = new SellMainProcessFragment();
		fragments.add(sellcondition);
		fragments.add(sellprocess);
		vAdapter = new FragmentPagerAdapter(fm, fragments);
		mViewPager.setAdapter(vAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * View初始化
	 */
	private void initView() {
		tvTitleName.setText("一键卖货");
		tvProcess.setOnClickListener(this);
		tvCondition.setOnClickListener(this);
		btnClose.setOnClickListener(this);

	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sellmain_condition:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.iv_sellmain_process:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.btn_menu_close:
			finish();
			break;
		}
	}

	/**
	 * 页面监听
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			// During a swipe, position is the leftmost visible page. The highlight therefore moves
			// to process only once page 1 is fully shown, and moves back as soon as a swipe toward
			// page 0 begins.
			if (position == 0) {
				tvCondition.setBackgroundResource(R.color.red381);
				tvProcess.setBackgroundResource(R.color.red18c);
			} else if (position == 1) {
				tvProcess.setBackgroundResource(R.color.red381);
				tvCondition.setBackgroundResource(R.color.red18c);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
		}
	};

}
