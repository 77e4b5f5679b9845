/*
 * Shows a pull-to-refresh scroll view holding a list of activity banners and a one-column grid of
 * products. Both are filled page by page from HttpGetPost.ProductRecommend with the
 * PRODUCT_GETINDEX_NEWAL constant. The first time the fragment becomes visible it loads the
 * current page; pulling down restarts at page 1 and pulling up asks for the next page. Each
 * product row has a favourite toggle and an add-to-cart button; these send requests for a
 * logged-in user and otherwise open LoginActivity. One HttpCallBack class serves every request,
 * choosing its handling from the type string it was built with, and shares currentPage and
 * position with the fragment.
 */
package com.valvanix.fr.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateUtils;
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
import com.valvanix.fr.activity.LoginActivity;
import com.valvanix.fr.activity.SpecialDetailsActivity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseFragment;
import com.valvanix.fr.bean.ActivitiesBean;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.BaseProductBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.AnimUtils;
import com.valvanix.fr.util.ConstUtils;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

public class NewAlProductFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private PullToRefreshScrollView pl;
	private View rootview;
	private GridView gd;
	private ListView ls;
	private QuickAdapter<ProductBean> mAdapter;
	private QuickAdapter<ActivitiesBean> qAdapter;
	/**
	 * Page number sent with the next request; pull-down sets it to 1, pull-up adds 1, and a failed
	 * list load steps it back.
	 */
	private int currentPage = 1;
	/**
	 * Stays "" until the first visible hint and is then set to "false", so only that first visible
	 * hint triggers a load.
	 */
	String VisibleToUser = "";
	private View viewFailed;
	private View viewLoading;
	private BaseProductBean bpb;
	String guid;
	/**
	 * Row index of the most recently clicked favourite button, read by the UserFav callbacks to
	 * update that row once the response arrives.
	 */
	int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.pulltorefreshscrollview, null);
		initView();

		addListener();
		return rootview;
	}

	/**
	 * Both handlers look up the clicked bean by the position the view reports and pass it as an
	 * extra to the detail screen.
	 */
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
			// True only on the first visible hint, because the field is set to "false" right after
			// this block.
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
		// One column makes the grid show products as a single vertical list.
		gd.setNumColumns(1);
		ls = (ListView) rootview.findViewById(R.id.scrollListView);
		pl = (PullToRefreshScrollView) rootview
				.findViewById(R.id.pulltorefreshscroll);
		// BOTH enables pull-down and pull-up, which call onPullDownToRefresh and onPullUpToRefresh
		// below.
		pl.setMode(PullToRefreshBase.Mode.BOTH);
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		pl.getLoadingLayoutProxy().setLastUpdatedLabel(label);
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
				R.layout.item_newalproduct) {
			@Override
			protected void convert(final BaseAdapterHelper helper,
					final ProductBean item) {

				// isFav is a string flag, so only the exact text "true" shows the red cart icon;
				// any other value shows the plain one.
				if (item.getIsFav().equals("true")) {
					helper.setImageResource(R.id.btn_alproduct_favin,
							R.drawable.bg_shoppingcart_red);
				} else {

					helper.setImageResource(R.id.btn_alproduct_favin,
							R.drawable.bg_shoppingcart_in);
				}
				TextView tv_discountprice = helper
						.getView(R.id.tv_alproduct_discountprice);
				// setFlags replaces the paint flags, so anti-alias is set again along with
				// strike-through.
				tv_discountprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				helper.setText(R.id.tv_alproduct_title, item.getTitle())
						.setText(R.id.tv_alproduct_size,
								"尺寸" + item.getSize())
						.setText(R.id.tv_alproduct_price,
								"￥" + item.getPrice())
						.setText(R.id.tv_alproduct_discountprice,
								"￥" + item.getDiscountPrice())
						.setImageUrl(R.id.iv_alproduct, item.getImg())
						.setOnClickListener(R.id.btn_alproduct_favin,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Captured before the request because the callback has no
										// reference to the row that was clicked.
										position = helper.getPosition();
										if (isLogin()) {
											showProgress("正在加载，请稍后...");
											// The current flag picks the request: a favourited
											// item is removed, any other is added.
											if (item.getIsFav().equals("true")) {
												HttpGetPost.UserFavDel(getLogin().getGuid(), "20", item.getID(),new HttpCallBack(
																"UserFav/Del"));
											} else {
												HttpGetPost.UserFavAdd(getLogin().getGuid(), "20", item.getID(),new HttpCallBack(
																"UserFav/Add"));
											}

										} else {
											Intent intent = new Intent(getActivity(),
													LoginActivity.class);
											startActivity(intent);

										}
									}
								
						})
						.setOnClickListener(R.id.btn_alproduct_cartin,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (isLogin()) {
											showProgress("正在加载，请稍后...");
											HttpGetPost.CartAdd(
													getLogin().getGuid(),
													item.getID(), "",
													new HttpCallBack(
															"Cart/Add"));

										} else {
											Intent intent = new Intent(getActivity(),LoginActivity.class);
											startActivity(intent);
										}
									}
								});

			}
		};

		ls.setAdapter(qAdapter);
		Utils.showListViewAllItem(ls);
		gd.setAdapter(mAdapter);
	}

	// 网络访问
	private class HttpCallBack extends AjaxCallBack<String> {
		
		/**
		 * Request name used by onSuccess and onFailure to choose how the response is handled.
		 */
		public String type;

		public HttpCallBack(String type){
			this.type=type;
		}

		@Override
		public void onSuccess(String t) {
			if (type.equals("Product/GetIndex")) {
				BaseProductBean bpb = BaseProductBean.fromJson(t);
				dismissProgress();
				// Example: with totalpage "3" and currentPage 4, a toast is shown and nothing is
				// added; with currentPage 3, the page's items are appended to both adapters.
				if (currentPage>Integer.parseInt(bpb.getTotalpage())) {
					ToastUtils.show(getActivity(), "没有更多");
				} else {
					qAdapter.addAll(bpb.getNewslist());
					mAdapter.addAll(bpb.getList());
				}
				pl.onRefreshComplete();
			}else if (type.equals("UserFav/Add")) {
				BaseBean<String> bb = BaseBean.fromJson(t,String.class);
				if (bb.getSuccess().equals("true")) {
					// Updates the bean at the saved position so the next convert call draws the
					// red icon; the adapter is notified to redraw.
					mAdapter.getItem(position).setIsFav("true");
					mAdapter.notifyDataSetChanged();
					ToastUtils.show(getActivity(), bb.getMsg());
				} else {
					ToastUtils.show(getActivity(), bb.getMsg());
				}
			}else if (type.equals("Cart/Add")) {
				BaseBean<String> bb = BaseBean.fromJson(t,String.class);
				if (bb.getSuccess().equals("true")) {
					ToastUtils.show(getActivity(), bb.getMsg());
				} else {
					ToastUtils.show(getActivity(), bb.getMsg());
				}

			}else if (type.equals("UserFav/Del")) {
				BaseBean<String> bb = BaseBean.fromJson(t,String.class);
				if (bb.getSuccess().equals("true")) {
					// Mirror of the add case: the flag goes back to "false" so the plain icon
					// returns.
					mAdapter.getItem(position).setIsFav("false");
					mAdapter.notifyDataSetChanged();
					ToastUtils.show(getActivity(), bb.getMsg());
				} else {
					ToastUtils.show(getActivity(), bb.getMsg());
				}

			}
			// Runs for every request type, so the dialog shown on each button press closes
			// whatever the outcome.
			dismissProgress();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {

			super.onFailure(t, errorNo, strMsg);

			// 只有商品列表加载失败才换成失败页，收藏、加购物车失败不影响列表
			if (type.equals("Product/GetIndex")) {
				// 加载失败的页下次重新请求
				if (currentPage > 1) {
					currentPage--;
				}
				AnimUtils.showContentOrLoadingIndicator(viewFailed, pl);
			}
			// Called for every type, which also ends any pull animation that is in progress.
			pl.onRefreshComplete();
			dismissProgress();

		}

	}

	/**
	 * A logged-out user is sent with an empty guid instead of none, so a request is always made.
	 */
	private void setData() {
		if (isLogin()) {
			guid = getLogin().getGuid();
		} else {
			guid = "";
		}
		HttpGetPost.ProductRecommend(String.valueOf(currentPage), guid, ConstUtils.PRODUCT_GETINDEX_NEWAL,
				new HttpCallBack("Product/GetIndex"));
	}

	/**
	 * The adapters are cleared without notifying; the views refresh when addAll brings in page 1.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		currentPage = 1;
		qAdapter.clearNotNotify();
		mAdapter.clearNotNotify();
		setData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The next page is requested; if it is past the last, onSuccess shows a toast and adds
		// nothing.
		currentPage++;
		setData();
	}
}
