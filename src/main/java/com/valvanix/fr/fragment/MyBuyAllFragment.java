/*
 * Lists the buyer's orders page by page through BaseListFragment, filtered by the status string,
 * where an empty string means all. Subclasses only set status in their constructor. Each row shows
 * a status text, the order number, the first product's title and image, the amount, and a cancel
 * button shown only for orders awaiting payment. Cancel calls OrderCancel, and on success marks
 * the item canceled locally and redraws without refetching.
 */
package com.valvanix.fr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.OrderDetailsActivity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.base.BaseListFragment;
import com.valvanix.fr.bean.BaseBean;
import com.valvanix.fr.bean.OrderBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ConstUtils;
import com.valvanix.fr.util.ToastUtils;

/**
 * 我买到的：全部订单；其他状态的页面继承本类，只设置status
 */
public class MyBuyAllFragment extends BaseListFragment<OrderBean> {
	/**
	 * 订单状态，""为全部
	 */
	protected String status = "";

	/**
	 * Supplies the layout, list, row ids and OrderBean as the class each page's reply is parsed
	 * into.
	 */
	public MyBuyAllFragment() {
		super(R.layout.fragment_mybuy, R.id.pulltorefreshlistview, R.layout.item_mybuy, OrderBean.class);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Shown before super starts the first load, so that load's dismissProgress closes it.
		showProgress("正在加载，请稍后...");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void request(String page, AjaxCallBack<String> callBack) {
		// Requires a logged-in user for the guid; the second argument is an empty string and
		// status filters the list.
		HttpGetPost.OrderGetList(getLogin().getGuid(), "", page, status, callBack);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, final OrderBean item) {
		// Status must be numeric text; parseInt throws otherwise.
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
		case ConstUtils.ORDER_STATUS_CANCEL:
			helper.setText(R.id.tv_mybuy_status, ConstUtils.ORDER_STATUS_TEXT5);
			break;
		default:
			// Unknown codes clear the text so a recycled row does not keep the previous order's
			// status.
			helper.setText(R.id.tv_mybuy_status, "");
			break;
		}
		// Only the first product is shown, so ProList must have at least one element.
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

	@Override
	protected Intent open(OrderBean item) {
		Intent intent = new Intent(context, OrderDetailsActivity.class);
		// The whole order travels under the "info" key.
		intent.putExtra("info", item);
		return intent;
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder(final OrderBean item) {
		showProgress("正在加载，请稍后...");
		HttpGetPost.OrderCancel(getLogin().getGuid(), item.getOrderNumber(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BaseBean<String> bb = BaseBean.fromJson(t, String.class);
				// Only a "true" reply changes the item; the server message is toasted either way.
				if (bb.getSuccess().equals("true")) {
					// Updated in place: the redraw shows the canceled text and hides the button.
					// In a status-filtered list the order stays listed until the next refresh.
					item.setStatus(String.valueOf(ConstUtils.ORDER_STATUS_CANCEL));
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
}
