/*
 * Shows the user's saved items under two switchable views, brands and categories, inside one
 * frame. initFragment adds both fragments to the frame once and shows the brand view first; later
 * taps swap visibility with show and hide transactions instead of replacing fragments. The tapped
 * label gets the grayf7 background and the other turns white, marking the active view.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.base.BaseFragmentActivity;
import com.valvanix.fr.fragment.MyCollectionBrandFragment;
import com.valvanix.fr.fragment.MyCollectionCateFragment;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseFragmentActivity implements View.OnClickListener {
	@ViewInject(id=R.id.menu_titlename)
	private TextView tvTitleName;
	@ViewInject(id=R.id.tv_mycollection_brand)
	private TextView tvBrand;
	@ViewInject(id=R.id.tv_mycollection_cate)
	private TextView tvCate;
	@ViewInject(id=R.id.btn_menu_close)
	private ImageButton btnClose;
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection);
		tvTitleName.setText("我的收藏");
		context = this;
		initView();
		initFragment();
	}
	private void initView() {
		btnClose.setOnClickListener(this);
		tvCate.setOnClickListener(this);
		tvBrand.setOnClickListener(this);
	}
	MyCollectionBrandFragment mMyCollectionBrandFragment;
	MyCollectionCateFragment mMyCollectionCateFragment;
	/**
	 * Must run after setContentView, since it looks up the frame by id in the layout set there.
	 */
	private void initFragment() {
		mMyCollectionBrandFragment = new MyCollectionBrandFragment();
		mMyCollectionCateFragment = new MyCollectionCateFragment();
		FrameLayout frame = (FrameLayout) findViewById(R.id.mycollection_frame);
		// Both fragments share one frame; the show and hide in the same commit leave only the
		// brand view visible at start.
		ft.add(frame.getId(), mMyCollectionBrandFragment);
		ft.add(frame.getId(), mMyCollectionCateFragment);
		ft.show(mMyCollectionBrandFragment).hide(mMyCollectionCateFragment).commit();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mycollection_brand:
			tvBrand.setBackgroundResource(R.color.grayf7);
			tvCate.setBackgroundColor(Color.WHITE);
			// Each tap builds a new transaction; hide keeps the other fragment attached, so its
			// view and state survive the switch.
			getSupportFragmentManager().beginTransaction().show(mMyCollectionBrandFragment)
				.hide(mMyCollectionCateFragment).commit();
			break;
		case R.id.tv_mycollection_cate:
			tvCate.setBackgroundResource(R.color.grayf7);
			tvBrand.setBackgroundColor(Color.WHITE);
			getSupportFragmentManager().beginTransaction().show(mMyCollectionCateFragment)
				.hide(mMyCollectionBrandFragment).commit();
			break;
		case R.id.btn_menu_close:
			finish();
			break;
		default:
			break;
		}
	}
}
