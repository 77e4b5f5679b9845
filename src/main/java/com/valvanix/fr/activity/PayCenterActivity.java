/*
 * Shows the checkout summary for the products passed in the starting intent: the product rows, a
 * default delivery address, a fixed freight charge and the amount to pay. onCreate sends the
 * default-address request and registers a JSONFactory listener that fills in the recipient, phone
 * and address when a reply of type "UserAddress/GetDefault" arrives. initView then reads the
 * product list from the intent, fills the rows and works out the totals. Tapping the address row
 * opens the address center for a result, and a RESULT_OK reply carrying an AddressBean under
 * "detials" replaces the shown address.
 */
package com.valvanix.fr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.AddressBean;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.factory.JSONFactory;
import com.valvanix.fr.implement.HttpImplement;
import com.valvanix.fr.util.Arith;
import com.valvanix.fr.util.Utils;

/**
 * 结算中心
 * 
 * @ClassName: PayCenterActivity
 */
public class PayCenterActivity extends BaseActivity implements View.OnClickListener {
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
	@ViewInject(id = R.id.nolistView_paycenter)
	private ListView mlistview;
	/**
	 * 优惠券
	 */
	@ViewInject(id = R.id.tv_paycenter_coupons)
	private TextView tvCoupons;
	/**
	 * 收货人
	 */
	@ViewInject(id = R.id.tv_paycenter_goodsreceiptperson)
	private TextView tvGoodsreceiptperson;
	/**
	 * 手机号
	 */
	@ViewInject(id = R.id.tv_paycenter_mobile)
	private TextView tvMobile;
	/**
	 * 收货地址
	 */
	@ViewInject(id = R.id.tv_paycenter_goodsreceiptaddress)
	private TextView tvGoodsreceiptaddress;
	/**
	 * 实提价格
	 */
	@ViewInject(id = R.id.tv_paycenter_alprice)
	private TextView tvAlprice;
	/**
	 * 运费
	 */
	@ViewInject(id = R.id.tv_paycenter_freight)
	private TextView tvFreight;
	/**
	 * 选择地址
	 */
	@ViewInject(id = R.id.btn_paycenter_chooseaddress)
	private PercentLinearLayout btnChooseAdd;
	/**
	 * 应付款
	 */
	@ViewInject(id = R.id.tv_paycenter_toprice)
	private TextView tvToprice;

	/**
	 * Request code for the address picker; onActivityResult checks it before reading the reply.
	 */
	private int INTENT_RESULT_PAYCENTER = 6;

	private Intent intent;

	private QuickAdapter<ProductBean> mAdapter;
	private BaseListBean<ProductBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paycenter);
		intent = getIntent();
		initDate();
		initView();
	}

	private void initDate() {
		// No callback is passed here; the address is shown by the listener that setHttpData
		// registers, which matches the reply by its type.
		HttpGetPost.UserAddressGetDefault(getLogin().getGuid());
		setHttpData();
	}

	private void setHttpData() {
		JSONFactory jf = new JSONFactory();
		jf.http(new HttpImplement() {

			@Override
			public void onSuccess(String t, String type) {
				// The listener filters by request type, so replies of any other type are ignored.
				if (type.equals("UserAddress/GetDefault")) {
					// A null parse result leaves the recipient, phone and address fields
					// untouched.
					AddressBean ab = new Gson().fromJson(t, AddressBean.class);
					if (ab != null) {
						tvGoodsreceiptperson.setText(ab.getNickName());
						tvMobile.setText(ab.getMobile());
						tvGoodsreceiptaddress.setText(ab.getAddress());
					}
				}
			}

			@Override
			public void onFailure(String t) {

			}
		});
	}

	private void initView() {
		tvTitleName.setText("结算中心");
		btnBack.setOnClickListener(this);
		btnChooseAdd.setOnClickListener(this);
		if (intent != null) {
			// Unchecked cast of the "list" extra; the caller must pass a BaseListBean of products,
			// because its list and total are read below.
			list = (BaseListBean<ProductBean>) intent
					.getSerializableExtra("list");
		}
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
		// Shows every passed product, then expands the ListView once the adapter is attached.
		mAdapter.addAll(list.getList());
		mlistview.setAdapter(mAdapter);
		Utils.showListViewAllItem(mlistview);

		// The coupon is shown as zero and the freight as a fixed 10.00, and both are shown as text
		// only.
		tvCoupons.setText("0.00");
		tvFreight.setText("10.00");
		Double d = 10.00;
		// Example: a total of "120.5" plus the freight of 10.0 sums to 130.5 through Arith.add,
		// and that sum is shown as both the paid and the payable amount; a non-numeric total makes
		// parseDouble throw.
		Double total = Double.parseDouble(list.getTotal());
		tvAlprice.setText(Arith.add(total, d) + "");
		tvToprice.setText(Arith.add(total, d) + "");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menulogin_back:
			finish();
			break;
		case R.id.btn_paycenter_chooseaddress:
			Intent intent = new Intent(this, AddressCenterActivity.class);
			// Tells the address center it was opened from the pay center.
			intent.putExtra("addresscenter", "paycenter");
			startActivityForResult(intent, INTENT_RESULT_PAYCENTER);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AddressBean result;
		// Only this request code with RESULT_OK changes the fields; any other result leaves the
		// current address in place.
		if (requestCode == INTENT_RESULT_PAYCENTER) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The address center must return an AddressBean under the "detials" key, or the
				// setters below will not find the data they read.
				result = (AddressBean) data.getSerializableExtra("detials");
				tvGoodsreceiptperson.setText(result.getNickName());
				tvMobile.setText(result.getMobile());
				tvGoodsreceiptaddress.setText(result.getAddress());
				break;
			}
		}
	}
}
