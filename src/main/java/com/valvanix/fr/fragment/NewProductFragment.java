/*
 * Shows a pull-to-refresh scroll view with a list of activity banners above a two-column product
 * grid. Both are filled from HttpGetPost.ProductRecommend with the PRODUCT_GETINDEX_NEW constant.
 * The first time the fragment becomes visible it loads the current page; pulling down restarts at
 * page 1 with cleared adapters, and pulling up requests the next page. Tapping a row opens its
 * detail screen. The single HttpCallBack handles only list responses and adjusts currentPage on
 * failure.
 */
package com.valvanix.fr.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lj.afinal.http.AjaxCallBack;
import com.lj.pulltorefresh.library.PullToRefreshBase;
import com.lj.pulltorefresh.library.PullToRefreshScrollView;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.GoodDetails;
import com.valvanix.fr.activity.SpecialDetailsActivity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseFragment;
import com.valvanix.fr.bean.ActivitiesBean;
import com.valvanix.fr.bean.BaseProductBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.AnimUtils;
import com.valvanix.fr.util.ConstUtils;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

public class NewProductFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private PullToRefreshScrollView pl;
	private View rootview;
	private GridView gd;
	private ListView ls;
	private QuickAdapter<ProductBean> mAdapter;
	private QuickAdapter<ActivitiesBean> qAdapter;
	/**
	 * Page number sent with the next request; reset to 1 by pull-down, raised by pull-up, lowered
	 * after a failed load.
	 */
	private int currentPage = 1;
	String guid;
	/**
	 * Changes from "" to "false" on the first visible hint, so later hints do not reload.
	 */
	String VisibleToUser = "";
	private View viewFailed;
	private View viewLoading;
	private BaseProductBean bpb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.pulltorefreshscrollview, null);
		initView();

		addListener();
		return rootview;
	}

	private void addListener() {
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), GoodDetails.class);
				ProductBean bb = mAdapter.getItem(position);
				intent.putExtra("gooddetails", bb);
				startActivity(intent);
			}

		});
		ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(getActivity(),
						SpecialDetailsActivity.class);
				ActivitiesBean bb = qAdapter.getItem(position);
				intent.putExtra("mActivitiesBean", bb);
				startActivity(intent);
			}

		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {

			Log.v("VisibleToUser", VisibleToUser);
		} else {
			// Only the first visible hint passes this check, since the field is set to "false"
			// just after.
			if (!VisibleToUser.equals("false")) {

				showProgress("正在加载，请稍后...");
				setData();

			}
			Log.v("", "可见");

			Log.v("VisibleToUser", VisibleToUser);
			VisibleToUser = "false";

		}
	}

	private void initView() {
		viewFailed = rootview.findViewById(R.id.view_failed);
		viewLoading = rootview.findViewById(R.id.view_loading);
		gd = (GridView) rootview.findViewById(R.id.scrollGridView);
		// Two columns lay the products out side by side, unlike the single-column grid variant.
		gd.setNumColumns(2);
		ls = (ListView) rootview.findViewById(R.id.scrollListView);
		pl = (PullToRefreshScrollView) rootview
				.findViewById(R.id.pulltorefreshscroll);
		pl.setMode(PullToRefreshBase.Mode.BOTH);
		// The last-updated label is set once here, when the view is built.
		pl.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.refreshLabel(getActivity()));
		pl.setOnRefreshListener(this);

		qAdapter = new QuickAdapter<ActivitiesBean>(getActivity(),
				R.layout.item_specialproduct) {
			@Override
			protected void convert(BaseAdapterHelper helper, ActivitiesBean item) {
				ImageView imageView = helper
						.getView(R.id.iv_spproduct);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				helper.setText(R.id.tv_spproduct_title, item.getTitle())
						.setText(R.id.tv_spproduct_summary, item.getSummary())
						.setImageUrl(R.id.iv_spproduct, item.getImg());

			}
		};
		mAdapter = new QuickAdapter<ProductBean>(getActivity(),
				R.layout.item_product) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					ProductBean item) {

				TextView tv_discountprice = helper
						.getView(R.id.tv_product_discountprice);
				// Strike-through marks the old price; setFlags replaces every flag, so anti-alias
				// is added back here.
				tv_discountprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				helper.setText(R.id.tv_product_title, item.getTitle())
						.setText(R.id.tv_product_size, "尺寸" + item.getSize())
						.setText(R.id.tv_product_price, "￥" + item.getPrice())
						.setText(R.id.tv_product_discountprice, "￥" + item.getOldPrice())
						.setImageUrl(R.id.iv_product, item.getImg());

			}
		};

		ls.setAdapter(qAdapter);
		Utils.showListViewAllItem(ls);

		gd.setAdapter(mAdapter);
	}

	// 网络访问
	private class HttpCallBack extends AjaxCallBack<String> {
		
		/**
		 * Every response is parsed as a product page, because setData is the only caller creating
		 * this callback.
		 */
		@Override
		public void onSuccess(String t) {
			BaseProductBean bpb = BaseProductBean.fromJson(t);
			dismissProgress();
			// Example: totalpage "2" and currentPage 3 gives a toast with no new items;
			// currentPage 2 appends the page to both adapters.
			if (currentPage>Integer.parseInt(bpb.getTotalpage())) {
				ToastUtils.show(getActivity(), "没有更多");
			} else {
				qAdapter.addAll(bpb.getNewslist());
				mAdapter.addAll(bpb.getList());
			}
			pl.onRefreshComplete();
			dismissProgress();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {

			super.onFailure(t, errorNo, strMsg);
			// 加载失败的页下次重新请求
			if (currentPage > 1) {
				currentPage--;
			}

			// Switches to the failure view after any failed load.
			AnimUtils.showContentOrLoadingIndicator(viewFailed, pl);
			pl.onRefreshComplete();
			dismissProgress();

		}

	}

	/**
	 * A logged-out user sends an empty guid, so the request is still made.
	 */
	private void setData() {
		if (isLogin()) {
			guid = getLogin().getGuid();
		} else {
			guid = "";
		}
		HttpGetPost.ProductRecommend(String.valueOf(currentPage), guid, ConstUtils.PRODUCT_GETINDEX_NEW,
				new HttpCallBack());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Clearing without notifying keeps the old rows on screen until page 1 arrives and addAll
		// refreshes them.
		currentPage = 1;
		qAdapter.clearNotNotify();
		mAdapter.clearNotNotify();
		setData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The next page is requested; one past totalpage only produces the toast in onSuccess.
		currentPage++;
		setData();
	}
}
