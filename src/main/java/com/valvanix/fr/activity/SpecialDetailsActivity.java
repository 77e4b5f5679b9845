/*
 * Shows the products of one activity, passed in the launching intent, as a two-column grid inside
 * a pull-to-refresh scroll view, with the activity's title and image above it. Pulling down resets
 * to page 1 and empties the adapter. Pulling up moves to the next page. Both then call setData,
 * which requests the page held in currentPage. HttpCallBack appends the results or shows an empty
 * or "no more" message. currentPage is shared state: the pull handlers change it before each
 * request and the callback rolls it back on failure.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.lj.pulltorefresh.library.PullToRefreshBase;
import com.lj.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.ActivitiesBean;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.AnimUtils;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

public class SpecialDetailsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

	@ViewInject(id = R.id.pullrefreshscroll)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	@ViewInject(id = R.id.scrollGridView)
	private GridView mGridview;
	@ViewInject(id = R.id.iv_pullrefreshscroll_image)
	private ImageView ivUrl;
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.view_remind)
	private LinearLayout viewRemind;
	@ViewInject(id = R.id.viewremind_content)
	private TextView tvRemindText;

	private QuickAdapter<ProductBean> mAdapter;
	private ActivitiesBean mActivitiesBean;
	/**
	 * The 1-based page of the latest request. It is reset to 1 by pull-down, raised before the
	 * request by pull-up, and lowered again by onFailure when above 1.
	 */
	private int currentPage = 1;
	private Intent intent;
	/**
	 * The login guid, or an empty string when not logged in. It is fixed once in initView and sent
	 * with every page request.
	 */
	private String guid;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initGridView and initView because both use the injected view
		// fields. initGridView runs first so that mAdapter exists before initView's first request
		// can deliver into it.
		setContentView(R.layout.activity_specialdetails);
		intent = getIntent();
		context = this;
		initGridView();
		initView();
	}

	private void initGridView() {
		mAdapter = new QuickAdapter<ProductBean>(context, R.layout.item_product) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProductBean item) {
				TextView textView = helper.getView(R.id.tv_product_discountprice);
				// This sets strike-through on the original-price view each time an item is bound.
				// It replaces the paint's other flags with just strike-through and anti-aliasing.
				textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				helper.setText(R.id.tv_product_title, item.getTitle())
						.setText(R.id.tv_product_size, "尺寸" + item.getSize())
						.setText(R.id.tv_product_price, "￥" + item.getPrice())
						.setText(R.id.tv_product_discountprice, "￥" + item.getDiscountPrice())
						.setImageUrl(R.id.iv_product, item.getImg());
			}
		};
		mGridview.setAdapter(mAdapter);
		mGridview.setOnItemClickListener(this);
		// BOTH enables pulling in both directions, routed to onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.refreshLabel(context));
		mPullToRefreshScrollView.setOnRefreshListener(this);

	}

	private void initView() {
		btnBack.setOnClickListener(this);
		mGridview.setNumColumns(2);
		if (intent != null) {
			// Expects a serializable ActivitiesBean under "mActivitiesBean". Its ID later filters
			// the product query in setData.
			mActivitiesBean = (ActivitiesBean) intent.getSerializableExtra("mActivitiesBean");
			tvTitleName.setText(mActivitiesBean.getTitle());
			ivUrl.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(mActivitiesBean.getImg(), ivUrl);
		}
		// The dialog opened here is closed by dismissProgress in every branch of HttpCallBack, on
		// success and on failure.
		showProgress("正在加载，请稍后...");
		if (isLogin())
			guid = getLogin().getGuid();
		else
			guid = "";
		// With currentPage still at its initial 1, this loads the first page.
		setData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menulogin_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
		Intent intent = new Intent(context, GoodDetails.class);
		// The grid position indexes the adapter directly, and the chosen product goes to
		// GoodDetails under "gooddetails".
		ProductBean bb = mAdapter.getItem(postion);
		intent.putExtra("gooddetails", bb);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		currentPage = 1;
		// The old items are removed before page 1 is requested again, so the fresh results are not
		// appended after stale ones.
		mAdapter.clearNotNotify();
		setData();
	}

	private void setData() {
		// Every argument is sent as a string: the guid, "6", the activity ID and the current page,
		// with the other filters left empty.
		HttpGetPost.ProductGetListPage(guid, String.valueOf(6), "", "", String.valueOf(mActivitiesBean.getID()),
				"", "", "", "", "", "", String.valueOf(currentPage), new HttpCallBack());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page is raised before the request. If the request fails, onFailure steps it back so
		// the same page is asked for again.
		currentPage++;
		setData();
	}

	private class HttpCallBack extends AjaxCallBack<String> {

		@Override
		public void onSuccess(String t) {
			BaseListBean<ProductBean> blb = BaseListBean.fromJson(t, ProductBean.class);
			// A null list means nothing came back. On page 1 the grid is swapped for the reminder
			// view with a "not found" text. On later pages only a toast is shown, so loaded
			// products stay visible.
			if (blb.getList() == null) {
				// 第一页就没有商品才显示提示，翻页时不遮住已加载的商品
				if (currentPage == 1) {
					AnimUtils.showContentOrLoadingIndicator(viewRemind, mGridview);
					tvRemindText.setText("抱歉，未搜到您要的商品");
				} else {
					ToastUtils.show(context, "没有更多");
				}
				mPullToRefreshScrollView.onRefreshComplete();
				dismissProgress();
			} else {
				// totalpage arrives as a string and is parsed here. For example, with totalpage
				// "3", a pull-up from page 3 sets currentPage to 4, which exceeds 3, so a toast is
				// shown and nothing is added.
				if (currentPage > Integer.parseInt(blb.getTotalpage())) {
					ToastUtils.show(context, "没有更多");
				} else {
					mAdapter.addAll(blb.getList());
				}
				// The refresh indicator and the dialog are both closed on every success path,
				// whatever the outcome.
				mPullToRefreshScrollView.onRefreshComplete();
				dismissProgress();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// 加载失败的页下次重新请求
			if (currentPage > 1) {
				currentPage--;
			}
			mPullToRefreshScrollView.onRefreshComplete();
			dismissProgress();
		}
	}
}
