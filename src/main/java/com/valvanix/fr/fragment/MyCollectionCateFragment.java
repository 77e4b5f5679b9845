package com.valvanix.fr.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.GoodDetails;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseFragment;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.ProductBean;
import com.valvanix.fr.factory.HttpGetPost;

/**
 * 我的收藏：商品
 */
public class MyCollectionCateFragment extends BaseFragment {
	private View rootView;
	private ListView mListView;
	private QuickAdapter<ProductBean> mAdapter;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mycollection, null);
		context = getActivity();
		initView();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 商品收藏的modelid为20
		HttpGetPost.UserFavGetPageList(getLogin().getGuid(), "20", "", "1", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BaseListBean<ProductBean> blb = BaseListBean.fromJson(t, ProductBean.class);
				if (blb.getList() != null) {
					mAdapter.addAll(blb.getList());
				}
			}
		});
	}

	private void initView() {
		mListView = (ListView) rootView.findViewById(R.id.lv_mycollection);
		mAdapter = new QuickAdapter<ProductBean>(context, R.layout.item_product) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProductBean item) {
				TextView text = helper.getView(R.id.tv_product_discountprice);
				text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				helper.setText(R.id.tv_product_title, item.getTitle()).setText(R.id.tv_product_size, "尺寸" + item.getSize())
						.setText(R.id.tv_product_price, "￥" + item.getPrice()).setText(R.id.tv_product_discountprice, "￥" + item.getOldPrice())
						.setImageUrl(R.id.iv_product, item.getImg());
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, GoodDetails.class);
				intent.putExtra("gooddetails", mAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}
}
