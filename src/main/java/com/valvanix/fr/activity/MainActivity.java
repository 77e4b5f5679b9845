/*
 * Runs the app's home screen: a five-page ViewPager of product fragments, a row of tab labels that
 * jump to pages, a sliding side menu and a cart button. onCreate sets the layout, builds the pager
 * and its fragment list, creates the drawer, then sizes the tab indicator, and onResume refreshes
 * the drawer each time the screen returns. The page listener and initTabLineWidth share
 * screenWidth and currentIndex to move the indicator line as pages scroll. A first back press is
 * consumed with a toast, and a second within two seconds ends the process.
 */
package com.valvanix.fr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.slidingmenu.lib.SlidingMenu;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.FragmentPagerAdapter;
import com.valvanix.fr.base.BaseFragmentActivity;
import com.valvanix.fr.fragment.ClassificationSearchFragment;
import com.valvanix.fr.fragment.NewAlProductFragment;
import com.valvanix.fr.fragment.NewProductFragment;
import com.valvanix.fr.fragment.RecommendFragment;
import com.valvanix.fr.fragment.SpecialOfferProductFragment;
import com.valvanix.fr.util.ACache;
import com.valvanix.fr.util.AnimUtils;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;
import com.valvanix.fr.view.DrawerView;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	@ViewInject(id=R.id.btn_menu_close)
	private ImageButton btnClose;
	@ViewInject(id=R.id.btn_menu_more)
	private ImageButton btnMore;
	@ViewInject(id=R.id.btn_menu_cart)
	private ImageButton btnCart;
	@ViewInject(id=R.id.menu_titlename)
	private TextView tvTitleName;
	
	@ViewInject(id=R.id.tv_main_recomend)
	private TextView tvRecomend;
	@ViewInject(id=R.id.tv_main_news)
	private TextView tvNews;
	@ViewInject(id=R.id.tv_main_spod)
	private TextView tvSpod;
	@ViewInject(id=R.id.tv_main_alnew)
	private TextView tvAlnew;
	@ViewInject(id=R.id.tv_main_classification)
	private TextView tvClassification;
	
	@ViewInject(id=R.id.id_tab_line_iv)
	private ImageView mTabLineIv;
	@ViewInject(id=R.id.viewpager)
	private ViewPager mViewPager;
	
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentPagerAdapter vAdapter;
	private FragmentManager fm;
	private Fragment mContent;
	/**
	 * Index of the last settled page, written by onPageSelected and passed to Utils.showChooseLine
	 * as the starting tab while scrolling; it starts at 0, the recommend page.
	 */
	private int currentIndex;
	/**
	 * Display width in pixels, set once by initTabLineWidth and reused by every scroll callback;
	 * it is 0 until then.
	 */
	private int screenWidth;
	private DrawerView dv;
	private ACache mAcache;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_layout_main);
		 mAcache = ACache.get(this);
		fm = getSupportFragmentManager();
		initView();
		// dv is created here in onCreate, which always runs before onResume uses it.
		initSlidingMenu();
		initTabLineWidth();
	}
	/**
	 * Menu returned by DrawerView.initSlidingMenu; the more button toggles it between open and
	 * shut.
	 */
	protected SlidingMenu side_drawer;
	/**
	 * 初始化滑动菜单
	 */
	protected void initSlidingMenu() {
		dv = new DrawerView(this);
		side_drawer = dv.initSlidingMenu();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the drawer each time the activity resumes, including the first start right
		// after onCreate.
		dv.upDateSlidingMenu();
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
		// One fifth of the width per tab, by integer division: a 1080-pixel screen gives 216, and
		// 1082 also gives 216 because the remainder is dropped.
		lp.width = screenWidth / 5;
		mTabLineIv.setLayoutParams(lp);
	}
	private void initView() {
		btnCart.setVisibility(View.VISIBLE);
		AnimUtils.showContentOrLoadingIndicator(btnMore,btnClose);
		tvTitleName.setText("FR");
		btnCart.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		tvRecomend.setOnClickListener(this);
		tvNews.setOnClickListener(this);
		tvSpod.setOnClickListener(this);
		tvAlnew.setOnClickListener(this);
		tvClassification.setOnClickListener(this);
		fragments.clear();
		fragments.clear();
		vAdapter = new FragmentPagerAdapter(fm, fragments);
        // The add order below fixes each page index from 0 to 4, and onClick's setCurrentItem
        // values rely on it, so the two must change together.
        RecommendFragment rf = new RecommendFragment();  //推荐 0
        NewAlProductFragment naf = new NewAlProductFragment();  //新品上架 1
        SpecialOfferProductFragment sopf = new SpecialOfferProductFragment();  //特价 2
        NewProductFragment nf = new NewProductFragment();  //新品推荐 ３
        ClassificationSearchFragment csf = new ClassificationSearchFragment(); // 分类进入 4
        fragments.add(rf);
        fragments.add(naf);
        fragments.add(sopf);
        fragments.add(nf);
        fragments.add(csf);
		mViewPager.setAdapter(vAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
		// With five pages, a limit of 4 keeps every other page alive, so no fragment is torn down
		// and rebuilt when switching tabs.
		mViewPager.setOffscreenPageLimit(4);
	}
	@Override
	public void onClick(View v) {
		// Tab labels only change the current page; the indicator line then follows through
		// pageListener rather than being moved here.
		switch (v.getId()) {
		case R.id.tv_main_recomend:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_main_news:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.tv_main_spod:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.tv_main_alnew:
			mViewPager.setCurrentItem(3);
			break;
		case R.id.tv_main_classification:
			mViewPager.setCurrentItem(4);
			break;
		case R.id.btn_menu_more:
			if (side_drawer.isMenuShowing()) {
				side_drawer.showContent();
			} else {
				side_drawer.showMenu();
			}
			break;
		case R.id.btn_menu_cart:
			// When isLogin() is false, tapping the cart opens LoginActivity instead of
			// CartActivity.
			if(isLogin()){
				Intent intent = new Intent(MainActivity.this, CartActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Time of the last back press that only showed the toast; starting at 0 means the first press
	 * always shows the toast, since the current time is far more than 2000 ms past 0.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at time t sets exitTime to t; a second press at t + 1500 gives 1500
			// < 2000 and exits, while one at t + 2500 shows the toast again and restarts the
			// window.
			if (System.currentTimeMillis() - exitTime < 2000) {
				finish();
				System.exit(0);
			} else {
				ToastUtils.show(this, "再按一次退出FR时尚再售");
				exitTime = System.currentTimeMillis();
			}
			// Returning true consumes the back key in both branches, so the default finish-on-back
			// never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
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
			// Recomputed on every scroll frame: Utils.showChooseLine receives the settled tab
			// currentIndex, the page being scrolled, the screen width, 5 tabs and the fractional
			// offset, and writes the result into lp, which the next line applies.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams(); //获取父容器控件的布局参数信息
			/** 
			 * offset:偏移量 
			 * offsetPixels：偏移像素
			 **/
			Utils.showChooseLine(MainActivity.this, currentIndex, position, screenWidth, 5, offset, lp);
			mTabLineIv.setLayoutParams(lp);
		}
		@Override
		public void onPageSelected(int position) {
			// Updated only when a page settles as selected, so during a drag currentIndex still
			// names the previous tab.
			currentIndex = position;
		}
	};
	
}
