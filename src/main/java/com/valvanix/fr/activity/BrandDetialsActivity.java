/*
 * Shows one brand, received as a serialized ModelidBean, with its image, name, scrollable
 * description and favourite flag. Below that is a two-column grid of the brand's products.
 * onCreate builds the grid adapter before initView starts the product request, because
 * HttpCallBack fills that adapter when the response arrives. An empty result replaces the grid
 * with a "not found" notice. Tapping a product opens its detail screen and closes this one.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.ModelidBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.AnimUtils;

public class BrandDetialsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	@ViewInject(id = R.id.iv_branddetials_img)
	private ImageView ivUrl;
	@ViewInject(id = R.id.tv_branddetials_brandname)
	private TextView tvBrandName;
	@ViewInject(id = R.id.tv_branddetials_info)
	private TextView tvInfo;
	@ViewInject(id = R.id.tv_branddetials_num)
	private TextView tvIsFav;
	@ViewInject(id = R.id.gridView1)
	private GridView mGridview;
	@ViewInject(id = R.id.viewremind_content)
	private TextView tvRemindText;
	@ViewInject(id = R.id.view_remind)
	private LinearLayout viewRemind;
	private Intent intent;
	private QuickAdapter<ProductBean> mAdapter;
	private ModelidBean mbrandBean;
	private Context context;
	/**
	 * The logged-in user's guid, or an empty string for a guest, so product requests work either
	 * way.
	 */
	String guid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branddetials);
		intent = getIntent();
		context = this;
		initGridView();
		initView();
	}

	private void initGridView() {
		mAdapter = new QuickAdapter<ProductBean>(context,
				R.layout.item_product) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProductBean item) {
				TextView text = helper
						.getView(R.id.tv_product_discountprice);
				// setFlags replaces the paint's flags, leaving only strike-through and
				// anti-aliasing, so the original price is shown crossed out.
				text.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				helper.setText(R.id.tv_product_title, item.getTitle())
						.setText(R.id.tv_product_size,
								"尺寸" + item.getSize())
						.setText(R.id.tv_product_price,
								"￥" + item.getPrice())
						.setText(R.id.tv_product_discountprice,
								"￥" + item.getDiscountPrice())
						.setImageUrl(R.id.iv_product, item.getImg());
			}
		};
		mGridview.setAdapter(mAdapter);
		mGridview.setOnItemClickListener(this);

		mGridview.setNumColumns(2);
	}

	private void initView() {
		btnBack.setOnClickListener(this);
		tvInfo.setMovementMethod(new ScrollingMovementMethod());
		if (intent != null) {
			mbrandBean = (ModelidBean) intent
					.getSerializableExtra("mbrandBean");
			tvTitleName.setText(mbrandBean.getTitle());
			ImageLoader.getInstance().displayImage(mbrandBean.getImg(), ivUrl);
			tvBrandName.setText(mbrandBean.getTitle());
			tvInfo.setText(mbrandBean.getContent());
			// The favourite label shows "1" when the brand is a favourite and "0" when it is not.
			if (mbrandBean.isIsFav()) {
				tvIsFav.setText("1");
			} else {
				tvIsFav.setText("0");
			}
		}
		showProgress("正在加载，请稍后...");

		if (isLogin()) {
			guid = getLogin().getGuid();
		} else {
			guid = "";
		}
		// Requests products by brand ID with a fixed "6" argument and every other filter empty.
		// The reply comes back to HttpCallBack.
		HttpGetPost.ProductGetList(guid, String.valueOf(6), "",
				String.valueOf(mbrandBean.getID()), "", "", "", "", "", "",
				new HttpCallBack());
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
		ProductBean bb = mAdapter.getItem(postion);
		intent.putExtra("gooddetails", bb);
		startActivity(intent);
		// This screen finishes after starting the product screen, so back from there skips past
		// it.
		finish();
	}

	private class HttpCallBack extends AjaxCallBack<String> {
		@Override
		public void onSuccess(String t) {

			BaseListBean<ProductBean> blb = BaseListBean.fromJson(t, ProductBean.class);
			// A null list counts as no results: AnimUtils swaps in the reminder view, which shows
			// a "not found" message.
			if (blb.getList() != null) {
				mAdapter.addAll(blb.getList());

			} else {
				AnimUtils.showContentOrLoadingIndicator(viewRemind,
						mGridview);
				tvRemindText.setText("抱歉，未搜到您要的商品");
			}
			dismissProgress();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// After a failure the progress dialog closes and the grid stays empty, with no
			// reminder shown.
			super.onFailure(t, errorNo, strMsg);
			dismissProgress();
		}
	}
}
