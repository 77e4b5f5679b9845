/*
 * Shows the logged-in user's favourite products as a paged list, with the same request, convert
 * and open hooks as the brand favourites but with modelid 20, the product row layout and the goods
 * detail screen.
 */
package com.valvanix.fr.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.GoodDetails;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.base.BaseListFragment;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;

/**
 * 我的收藏：商品
 */
public class MyCollectionCateFragment extends BaseListFragment<ProductBean> {

	public MyCollectionCateFragment() {
		super(R.layout.fragment_mycollection, R.id.lv_mycollection, R.layout.item_product, ProductBean.class);
	}

	@Override
	protected void request(String page, AjaxCallBack<String> callBack) {
		// 商品收藏的modelid为20
		HttpGetPost.UserFavGetPageList(getLogin().getGuid(), "20", "", page, callBack);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ProductBean item) {
		TextView text = helper.getView(R.id.tv_product_discountprice);
		// setFlags replaces every paint flag at once, so anti-aliasing is set again next to the
		// strike-through that marks the old price.
		text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The size gets a 尺寸 prefix and both prices a ￥ prefix; the old price goes into the
		// struck-through view prepared above.
		helper.setText(R.id.tv_product_title, item.getTitle()).setText(R.id.tv_product_size, "尺寸" + item.getSize())
				.setText(R.id.tv_product_price, "￥" + item.getPrice()).setText(R.id.tv_product_discountprice, "￥" + item.getOldPrice())
				.setImageUrl(R.id.iv_product, item.getImg());
	}

	@Override
	protected Intent open(ProductBean item) {
		Intent intent = new Intent(context, GoodDetails.class);
		intent.putExtra("gooddetails", item);
		return intent;
	}
}
