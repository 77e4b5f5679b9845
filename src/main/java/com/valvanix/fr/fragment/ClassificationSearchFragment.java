/*
 * Shows two lists, product categories and brands. Tapping a row opens the matching details
 * activity with the row's bean as an extra. The category reply is cached in ACache for a week as a
 * flag plus the raw JSON, and the cached copy is used while the flag reads "true". Brands are
 * fetched on every view creation, with the session guid when logged in. Both loads start in
 * onViewCreated, after onCreateView has built the adapters they fill.
 */
package com.valvanix.fr.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.activity.BrandDetialsActivity;
import com.valvanix.fr.activity.ClassificationDetialsAcitvity;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseFragment;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.CategoryBean;
import com.valvanix.fr.bean.ModelidBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ACache;
import com.valvanix.fr.util.ConstUtils;

/**
 * 分类进入：商品分类和品牌
 */
public class ClassificationSearchFragment extends BaseFragment {
	private View rootView;
	private ListView lvCate;
	private ListView lvBrand;
	private QuickAdapter<CategoryBean> cAdapter;
	private QuickAdapter<ModelidBean> bAdapter;
	private ACache mAcache;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_classification, null);
		context = getActivity();
		mAcache = ACache.get(context);
		initView();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so both adapters exist before any reply arrives.
		setCateData();
		setBrandData();
	}

	private void initView() {
		lvCate = (ListView) rootView.findViewById(R.id.lv_classification_cate);
		lvBrand = (ListView) rootView.findViewById(R.id.lv_classification_brand);
		cAdapter = new QuickAdapter<CategoryBean>(context, R.layout.item_reserve_cate) {
			@Override
			protected void convert(BaseAdapterHelper helper, CategoryBean item) {
				helper.setText(R.id.tv_reservecate_name, item.getTitle())
						.setImageUrl(R.id.iv_reservecate_image, item.getImg());
			}
		};
		bAdapter = new QuickAdapter<ModelidBean>(context, R.layout.item_color) {
			@Override
			protected void convert(BaseAdapterHelper helper, ModelidBean item) {
				helper.setText(R.id.item_color_name, item.getTitle());
			}
		};
		lvCate.setAdapter(cAdapter);
		lvBrand.setAdapter(bAdapter);
		lvCate.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ClassificationDetialsAcitvity.class);
				// CategoryBean is Serializable, so it travels under "mcateBean" and the next
				// screen gets a copy.
				intent.putExtra("mcateBean", cAdapter.getItem(position));
				startActivity(intent);
			}
		});
		lvBrand.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, BrandDetialsActivity.class);
				intent.putExtra("mbrandBean", bAdapter.getItem(position));
				startActivity(intent);
			}
		});
	}

	/**
	 * 商品分类，缓存一周
	 */
	private void setCateData() {
		// TextUtils.equals accepts null, so a flag that is missing or expired falls through to the
		// network request.
		if (TextUtils.equals(mAcache.getAsString("classificationexp"), "true")) {
			String t = mAcache.getAsString("classificationexpt");
			// The cached raw reply is parsed exactly as a fresh one would be.
			BaseListBean<CategoryBean> cb = BaseListBean.fromJson(t, CategoryBean.class);
			cAdapter.addAll(cb.getList());
		} else {
			// Only onSuccess is overridden here, and nothing is cached unless a reply is parsed.
			HttpGetPost.Category(String.valueOf(ConstUtils.CATEGORY_ModelID_PRODUCT), new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					BaseListBean<CategoryBean> cb = BaseListBean.fromJson(t, CategoryBean.class);
					cAdapter.addAll(cb.getList());
					// 7 * 24 * 60 * 60 = 604800 seconds, one week. Both entries get the same
					// lifetime so they expire together.
					mAcache.put("classificationexp", "true", 7 * 24 * 60 * 60);
					// Stores the raw reply text rather than the parsed list, so the cache path can
					// reuse fromJson.
					mAcache.put("classificationexpt", t, 7 * 24 * 60 * 60);
				}
			});
		}
	}

	/**
	 * 品牌
	 */
	private void setBrandData() {
		String guid;
		if (isLogin()) {
			guid = getLogin().getGuid();
		} else {
			// When not logged in, the request is sent with an empty guid.
			guid = "";
		}
		HttpGetPost.ParamGetList(String.valueOf(ConstUtils.PARAMGETLIST_BRAND), guid, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BaseListBean<ModelidBean> blb = BaseListBean.fromJson(t, ModelidBean.class);
				// Appends to the adapter. It is new for each created view, so entries do not pile
				// up when the view is recreated.
				bAdapter.addAll(blb.getList());
			}
		});
	}
}
