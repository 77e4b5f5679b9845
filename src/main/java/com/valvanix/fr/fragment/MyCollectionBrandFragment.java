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
import com.valvanix.fr.R;
import com.valvanix.fr.activity.BrandDetialsActivity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseFragment;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.ModelidBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ConstUtils;

/**
 * 我的收藏：品牌
 */
public class MyCollectionBrandFragment extends BaseFragment {
	private View rootView;
	private ListView mListView;
	private QuickAdapter<ModelidBean> qAdapter;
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
		HttpGetPost.UserFavGetPageList(getLogin().getGuid(), String.valueOf(ConstUtils.PARAMGETLIST_BRAND), "", "1",
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						BaseListBean<ModelidBean> blb = BaseListBean.fromJson(t, ModelidBean.class);
						if (blb.getList() != null) {
							qAdapter.addAll(blb.getList());
						}
					}
				});
	}

	private void initView() {
		mListView = (ListView) rootView.findViewById(R.id.lv_mycollection);
		qAdapter = new QuickAdapter<ModelidBean>(context, R.layout.item_reserve_cate) {
			@Override
			protected void convert(BaseAdapterHelper helper, ModelidBean item) {
				helper.setText(R.id.tv_reservecate_name, item.getTitle())
						.setImageUrl(R.id.iv_reservecate_image, item.getImg());
			}
		};
		mListView.setAdapter(qAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, BrandDetialsActivity.class);
				intent.putExtra("mbrandBean", qAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}
}
