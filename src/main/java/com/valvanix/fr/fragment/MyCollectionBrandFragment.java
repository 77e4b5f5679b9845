package com.valvanix.fr.fragment;

import android.content.Intent;

import com.valvanix.fr.R;
import com.valvanix.fr.activity.BrandDetialsActivity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.bean.ModelidBean;
import com.valvanix.fr.util.ConstUtils;

/**
 * 我的收藏：品牌
 */
public class MyCollectionBrandFragment extends MyCollectionFragment<ModelidBean> {

	public MyCollectionBrandFragment() {
		super(String.valueOf(ConstUtils.PARAMGETLIST_BRAND), ModelidBean.class, R.layout.item_reserve_cate);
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
