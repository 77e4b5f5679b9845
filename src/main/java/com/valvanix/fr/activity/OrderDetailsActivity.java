/*
 * Shows one order's details from the OrderBean the caller passes in the starting intent under
 * "info". It fills the coupon amount, recipient, phone, address, the amounts, order number and
 * payment time, and shows the order's products in a fully expanded list. onCreate reads the
 * intent, initDate fills the views and the list, and initView wires the back button. No network
 * request is made here; everything comes from the passed bean.
 */
package com.valvanix.fr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.OrderBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.util.Utils;

/**
 * 订单详情
 * 
 * @ClassName: OrderDetailsActivity
 */
public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 返回
	 */
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	/**
	 * 标题
	 */
	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	/**
	 * 列表
	 */
	@ViewInject(id = R.id.nolistView_orderdetails)
	private ListView mlistview;
	/**
	 * 优惠券
	 */
	@ViewInject(id = R.id.tv_orderdetails_coupons)
	private TextView tvCoupons;
	/**
	 * 收货人
	 */
	@ViewInject(id = R.id.tv_orderdetails_goodsreceiptperson)
	private TextView tvGoodsreceiptperson;
	/**
	 * 手机号
	 */
	@ViewInject(id = R.id.tv_orderdetails_mobile)
	private TextView tvMobile;
	/**
	 * 收货地址
	 */
	@ViewInject(id = R.id.tv_orderdetails_goodsreceiptaddress)
	private TextView tvGoodsreceiptaddress;
	/**
	 * 实提价格
	 */
	@ViewInject(id = R.id.tv_orderdetails_alprice)
	private TextView tvAlprice;
	/**
	 * 运费
	 */
	@ViewInject(id = R.id.tv_orderdetails_freight)
	private TextView tvFreight;
	/**
	 * 订单编号
	 */
	@ViewInject(id = R.id.tv_orderdetails_ordernum)
	private TextView tvOrderNum;
	/**
	 * 下单时间
	 */
	@ViewInject(id = R.id.tv_orderdetails_paytime)
	private TextView tvPaytime;
	/**
	 * 应付款
	 */
	@ViewInject(id = R.id.tv_orderdetails_toprice)
	private TextView tvToprice;

	/**
	 * Starting intent, read once in onCreate before initDate uses it.
	 */
	private Intent intent;

	private QuickAdapter<ProductBean> mAdapter;
	private BaseListBean<ProductBean> list;
	/**
	 * Order passed in by the caller; its product list feeds the adapter.
	 */
	private OrderBean morderbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		intent = getIntent();
		initDate();
		initView();
	}

	private void initDate() {
		tvTitleName.setText("订单详情");
		if (intent != null) {
			// The caller must put an OrderBean under "info"; the setText calls below read its
			// fields directly.
			morderbean = (OrderBean) intent.getSerializableExtra("info");
			tvCoupons.setText(morderbean.getCutAmount());
			tvGoodsreceiptperson.setText(morderbean.getAcceptName());
			tvMobile.setText(morderbean.getMobile());
			tvGoodsreceiptaddress.setText(morderbean.getAddress());
			tvAlprice.setText(morderbean.getOrderAmount());
			tvFreight.setText(morderbean.getExpressFee());
			tvOrderNum.setText(morderbean.getOrderNumber());
			tvPaytime.setText(morderbean.getPaymentTime());
			tvToprice.setText(morderbean.getPayAmount());
		}
		// Rows use the same layout and bindings as the pay center list, with prefixes for size,
		// price and count, so a price of 99 shows as "￥99" and a count of 2 as "×2".
		mAdapter = new QuickAdapter<ProductBean>(this, R.layout.item_paycenter) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProductBean item) {
				helper.setText(R.id.tv_paycenteritem_brand, item.getCateName2())
						.setText(R.id.tv_paycenteritem_name, item.getTitle())
						.setText(R.id.tv_paycenteritem_size,
								"尺寸" + item.getSize())
						.setText(R.id.tv_paycenteritem_price,
								"￥" + item.getPrice())
						.setText(R.id.tv_paycenteritem_num,
								"×" + item.getSellNum())
						.setImageUrl(R.id.iv_paycenteritem_image,
								item.getImg());
			}
		};
		// Fills the adapter with every product of the order before it is attached to the list.
		mAdapter.addAll(morderbean.getProList());
		mlistview.setAdapter(mAdapter);
		// Called after setAdapter so that every row it is meant to show is already in the adapter.
		Utils.showListViewAllItem(mlistview);
	}

	private void initView() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so its id is the only one handled.
		switch (v.getId()) {
		case R.id.btn_menulogin_back:
			finish();
			break;
		}
	}
}
