/*
 * Lists the user's sell orders in a pull-to-refresh list, one row per order, and opens the sell
 * screen from a button. onCreate builds the adapter, shows a progress indicator and requests page
 * 1, then wires the title, the close and sell buttons and the refresh gestures. A currentPage
 * field drives each request: pull-down resets it and clears the rows, pull-up advances it, and a
 * failed request steps it back. Coming back from a started activity reloads from page 1.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.lj.pulltorefresh.library.PullToRefreshBase;
import com.lj.pulltorefresh.library.PullToRefreshListView;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.SaleOrderBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

/**
 * 我的卖
 * 
 * @ClassName: MySellActivity
 */
public class MySellActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * 返回
	 */
	@ViewInject(id = R.id.btn_menu_close)
	private ImageButton btnClose;
	/**
	 * 标题
	 */
	@ViewInject(id = R.id.menu_titlename)
	private TextView tvTitleName;
	/**
	 * 卖衣服
	 */
	@ViewInject(id = R.id.btn_mysell_sale)
	private Button btnSale;
	/**
	 * 列表
	 */
	@ViewInject(id = R.id.pulltorefreshlistview)
	private PullToRefreshListView mPullToRefreshListView;

	private QuickAdapter<SaleOrderBean> qAdapter;
	private Context context;
	private int currentPage = 1;
	/**
	 * Fixed value sent as the second argument of every list request, as the text "12".
	 */
	int MODEL_SALEUS = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysell);
		context = this;
		initListView();
		initView();
	}

	/**
	 * Creates the adapter and sends the first request. It runs before initView, so the refresh
	 * listener is attached after that request has gone out.
	 */
	private void initListView() {
		qAdapter = new QuickAdapter<SaleOrderBean>(context,
				R.layout.item_mysell_us) {
			@Override
			protected void convert(BaseAdapterHelper helper, SaleOrderBean item) {
				// Maps the numeric status string to a label, for example "14" shows 已付款.
				// Integer.parseInt throws NumberFormatException on a null or non-numeric status,
				// and a code with no case, such as 6, leaves the label text unchanged.
				switch (Integer.parseInt(item.getStatus())) {
				case 0:
					helper.setText(R.id.iv_mysell_orderstate, "初始化审核中");
					break;
				case 1:
					helper.setText(R.id.iv_mysell_orderstate, "审核通过上架中");
					break;
				case 2:
					helper.setText(R.id.iv_mysell_orderstate, "审核拒绝");
					break;
				case 3:
					helper.setText(R.id.iv_mysell_orderstate, "已上架");
					break;
				case 4:
					helper.setText(R.id.iv_mysell_orderstate, "已修订");
					break;
				case 5:
					helper.setText(R.id.iv_mysell_orderstate, "已下架");
					break;
				case 7:
					helper.setText(R.id.iv_mysell_orderstate, "待发货");
					break;
				case 8:
					helper.setText(R.id.iv_mysell_orderstate, "待收货");
					break;
				case 9:
					helper.setText(R.id.iv_mysell_orderstate, "已到货复核中");
					break;
				case 10:
					helper.setText(R.id.iv_mysell_orderstate, "清洁中");
					break;
				case 11:
					helper.setText(R.id.iv_mysell_orderstate, "发货至买家");
					break;
				case 12:
					helper.setText(R.id.iv_mysell_orderstate, "卖家已收货");
					break;
				case 13:
					helper.setText(R.id.iv_mysell_orderstate, "付款处理中");
					break;
				case 14:
					helper.setText(R.id.iv_mysell_orderstate, "已付款");
					break;
				case 15:
					helper.setText(R.id.iv_mysell_orderstate, " 已完成");
					break;
				case 16:
					helper.setText(R.id.iv_mysell_orderstate, "已取消");
					break;
				}
				// Each row shows only the order's first product, so the product list must hold at
				// least one entry or get(0) throws.
				helper.setText(R.id.item_mysell_brand,
						item.getProList().get(0).getCateName2())
						.setText(R.id.item_mysell_newold,
								item.getProList().get(0).getNewOld())
						.setText(R.id.item_mysell_cate,
								item.getProList().get(0).getCateName())
						.setText(R.id.item_mysell_color,
								item.getProList().get(0).getColor())
						.setText(R.id.item_mysell_price,
								item.getProList().get(0).getWillPrice())
						.setImageUrl(R.id.iv_mysell_image,
								item.getProList().get(0).getImg());
			}
		};
		mPullToRefreshListView.setAdapter(qAdapter);
		// The indicator stays up until the callback's success or failure path dismisses it.
		showProgress("正在加载，请稍后...");
		setData();
	}

	private void setData() {
		// Asks for one page of sell orders for the user's guid, with the fixed mode value, empty
		// strings in the third and fifth slots and currentPage as text.
		HttpGetPost.SaleOrderGetList(getLogin().getGuid(),
				String.valueOf(MODEL_SALEUS), "", String.valueOf(currentPage),
				"", new HttpCallBack());
	}

	private void initView() {
		tvTitleName.setText("我的卖");
		btnClose.setOnClickListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				Utils.refreshLabel(context));
		mPullToRefreshListView.setOnRefreshListener(this);
		// The sell and close buttons both go to this activity's onClick, which switches on the
		// view id.
		btnSale.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mysell_sale:
			// Request code 15. onActivityResult ignores both the code and the result, so coming
			// back reloads the list either way.
			startActivityForResult(
					new Intent(context,  SellFrActivity.class), 15);
			break;
		case R.id.btn_menu_close:
			finish();
			break;
		default:
			break;
		}
	}

	private class HttpCallBack extends AjaxCallBack<String> {
		@Override
		public void onSuccess(String t) {
			BaseListBean<SaleOrderBean> blb = BaseListBean.fromJson(t,
					SaleOrderBean.class);
			// A null total page count means there is nothing to add, and a toast reports that
			// there are no more items.
			if (blb.getTotalpage() == null) {
				ToastUtils.show(context, "没有更多");
			} else {
				// Appends to the rows already shown; only a pull-down or a return from another
				// screen clears them.
				qAdapter.addAll(blb.getList());
			}
			mPullToRefreshListView.onRefreshComplete();
			dismissProgress();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// 加载失败的页下次重新请求
			if (currentPage > 1) {
				// Example: a pull-up moves page 4 to 5; if that request fails it goes back to 4
				// and the next pull-up retries 5.
				currentPage--;
			}
			mPullToRefreshListView.onRefreshComplete();
			dismissProgress();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		// Clearing before the request keeps page 1 from being shown twice.
		qAdapter.clear();
		setData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Step is undone in onFailure if this request fails.
		currentPage++;
		setData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 after any returning activity, whatever its request or result code,
		// and clears the old rows first so they are not repeated.
		currentPage = 1;
		qAdapter.clear();
		setData();
	}
}
