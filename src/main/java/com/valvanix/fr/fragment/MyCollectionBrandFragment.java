/*
 * Shows the logged-in user's favourite brands as a paged list. The base list fragment calls
 * request for each page, convert to fill each row from a ModelidBean, and open to build the intent
 * started when a row is tapped.
 */
package com.valvanix.fr.fragment;

import android.content.Intent;

import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.BrandDetialsActivity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.base.BaseListFragment;
import com.valvanix.fr.bean.ModelidBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ConstUtils;

/**
 * 我的收藏：品牌
 */
public class MyCollectionBrandFragment extends BaseListFragment<ModelidBean> {

	public MyCollectionBrandFragment() {
		super(R.layout.fragment_mycollection, R.id.lv_mycollection, R.layout.item_reserve_cate, ModelidBean.class);
	}

	@Override
	protected void request(String page, AjaxCallBack<String> callBack) {
		// The guid from getLogin() and the brand modelid constant select the favourites, the
		// fourth argument is left empty, and page is passed through as given.
		HttpGetPost.UserFavGetPageList(getLogin().getGuid(), String.valueOf(ConstUtils.PARAMGETLIST_BRAND), "", page, callBack);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ModelidBean item) {
		helper.setText(R.id.tv_reservecate_name, item.getTitle())
				.setImageUrl(R.id.iv_reservecate_image, item.getImg());
	}

	@Override
	protected Intent open(ModelidBean item) {
		Intent intent = new Intent(context, BrandDetialsActivity.class);
		intent.putExtra("mbrandBean", item);
		return intent;
	}
}
