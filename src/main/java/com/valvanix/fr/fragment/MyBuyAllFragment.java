package com.valvanix.fr.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lj.afinal.http.AjaxCallBack;
import com.lj.pulltorefresh.library.PullToRefreshBase;
import com.lj.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lj.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lj.pulltorefresh.library.PullToRefreshListView;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.OrderDetailsActivity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseFragment;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.OrderBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ConstUtils;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

/**
 * 我买到的：全部订单；其他状态的页面继承本类，只设置status
 */
public class MyBuyAllFragment extends BaseFragment implements OnRefreshListener2<ListView> {
	/**
	 * 订单状态，""为全部
	 */
	protected String status = "";
	private View rootView;
	private PullToRefreshListView mPullToRefreshListView;
	private QuickAdapter<OrderBean> qAdapter;
	private int currentPage = 1;
	Context context;

	public MyBuyAllFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mybuy, null);
		context = getActivity();
		initListView();
		initView();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		currentPage = 1;
		showProgress("正在加载，请稍后...");
		setData();
	}

	private void initListView() {
		mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefreshlistview);
		qAdapter = new QuickAdapter<OrderBean>(context, R.layout.item_mybuy) {
			@Override
			protected void convert(BaseAdapterHelper helper, final OrderBean item) {
				switch (Integer.parseInt(item.getStatus())) {
				case ConstUtils.ORDER_STATUS_WAITPAY:
					helper.setText(R.id.tv_mybuy_status, ConstUtils.ORDER_STATUS_TEXT1);
					break;
				case ConstUtils.ORDER_STATUS_WAITSEND:
					helper.setText(R.id.tv_mybuy_status, ConstUtils.ORDER_STATUS_TEXT2);
					break;
				case ConstUtils.ORDER_STATUS_WAITTAKE:
					helper.setText(R.id.tv_mybuy_status, ConstUtils.ORDER_STATUS_TEXT3);
					break;
				case ConstUtils.ORDER_STATUS_ALREADYTAKE:
					helper.setText(R.id.tv_mybuy_status, ConstUtils.ORDER_STATUS_TEXT4);
					break;
				case ConstUtils.ORDER_STATUS_CENCEL:
					helper.setText(R.id.tv_mybuy_status, ConstUtils.ORDER_STATUS_TEXT5);
					break;
				default:
					helper.setText(R.id.tv_mybuy_status, "");
					break;
				}
				helper.setText(R.id.tv_mybuy_ordernum, "订单号：" + item.getOrderNumber())
						.setText(R.id.tv_mybuy_title, item.getProList().get(0).getTitle())
						.setImageUrl(R.id.iv_mybuy_image, item.getProList().get(0).getImg())
						.setText(R.id.tv_mybuy_amount, "￥" + item.getPayAmount())
						.setVisible(R.id.btn_mybuy_cancel,
								item.getStatus().equals(String.valueOf(ConstUtils.ORDER_STATUS_WAITPAY)))
						.setOnClickListener(R.id.btn_mybuy_cancel, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelOrder(item);
							}
						});
			}
		};
		mPullToRefreshListView.setAdapter(qAdapter);
		mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, OrderDetailsActivity.class);
				intent.putExtra("info", (OrderBean) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
	}

	private void initView() {
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.refreshLabel(context));
		mPullToRefreshListView.setOnRefreshListener(this);
	}

	private void setData() {
		HttpGetPost.OrderGetList(getLogin().getGuid(), "", String.valueOf(currentPage), status, new HttpCallBack());
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder(final OrderBean item) {
		showProgress("正在加载，请稍后...");
		HttpGetPost.OrderCencel(getLogin().getGuid(), item.getOrderNumber(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BaseBean<String> bb = BaseBean.fromJson(t, String.class);
				if (bb.getSuccess().equals("true")) {
					item.setStatus(String.valueOf(ConstUtils.ORDER_STATUS_CENCEL));
					qAdapter.notifyDataSetChanged();
				}
				ToastUtils.show(context, bb.getMsg());
				dismissProgress();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissProgress();
			}
		});
	}

	private class HttpCallBack extends AjaxCallBack<String> {
		@Override
		public void onSuccess(String t) {
			BaseListBean<OrderBean> blb = BaseListBean.fromJson(t, OrderBean.class);
			if (blb.getTotalpage() == null) {
				ToastUtils.show(context, "没有更多");
			} else {
				qAdapter.addAll(blb.getList());
			}
			mPullToRefreshListView.onRefreshComplete();
			dismissProgress();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mPullToRefreshListView.onRefreshComplete();
			dismissProgress();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		qAdapter.clear();
		setData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage++;
		setData();
	}
}
