/*
 * Shows top-level product categories and returns the sub-category the user picks on the next
 * screen. The category JSON is cached in ACache for a week. A cached copy is shown without a
 * network request; otherwise the server reply is shown and then cached. Tapping a row opens
 * CateDetailsActivity with that category. Its result is forwarded with the parent's title added.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.CategoryBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ACache;
import com.valvanix.fr.util.ConstUtils;

/**
 * 商品分类
 */
public class CateActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	// 菜单标题
	@ViewInject(id = R.id.listView)
	private ListView mlistView;
	// 分类列表
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	// 返回

	// 上下文
	Context context;
	/**
	 * Index of the tapped top-level row, kept so onActivityResult can add that category's title.
	 */
	private int postion;
	private ACache mAcache;
	
	private QuickAdapter<CategoryBean> qAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cate);
		context = this;
		mAcache = ACache.get(context);
		initView();
	}

	private void initView() {
		tvTitleName.setText("选择商品分类");
		btnBack.setOnClickListener(this);
		mlistView.setOnItemClickListener(this);
		
		qAdapter = new QuickAdapter<CategoryBean>(context, R.layout.item_reserve_cate) {

			@Override
			protected void convert(BaseAdapterHelper helper, CategoryBean item) {
				helper.setText(R.id.tv_reservecate_name, item.getTitle())
					.setImageUrl(R.id.iv_reservecate_image, item.getImg());
			}

		};
		mlistView.setAdapter(qAdapter);
		
		// The flag and the raw JSON are stored under two keys with the same lifetime. The cached
		// JSON is parsed only while the flag still reads "true".
		if (TextUtils.equals(mAcache.getAsString("classificationexp"), "true")) {
			String t = mAcache.getAsString("classificationexpt");
			BaseListBean<CategoryBean> cb = BaseListBean.fromJson(t, CategoryBean.class);
			
			qAdapter.addAll(cb.getList());
		}	else{
			HttpGetPost.Category(String.valueOf(ConstUtils.CATEGORY_ModelID_PRODUCT), new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					BaseListBean<CategoryBean> cb = BaseListBean.fromJson(t, CategoryBean.class);
					
					qAdapter.addAll(cb.getList());
					
					// 7 * 24 * 60 * 60 = 604800, the number of seconds in a week. Both entries are
					// written only after a successful reply.
					mAcache.put("classificationexp", "true", 7 * 24 * 60 * 60);
					mAcache.put("classificationexpt", t, 7 * 24 * 60 * 60);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		postion = position;
		
		Intent intent = new Intent(context, CateDetailsActivity.class);
		intent.putExtra("mCategory", qAdapter.getItem(position));
		// Request code 2. onActivityResult does not check it.
		startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the presence of data is checked, not the codes. Leaving the details screen with
		// back sets no result, so data is null and this screen stays open.
		if (data != null) {
			Intent intent = new Intent();
			intent.putExtra("cateid", data.getStringExtra("cateid"));
			intent.putExtra("catetitle", data.getStringExtra("catetitle"));
			// catetype is the title of the parent category tapped here; cateid and catetitle come
			// from the child that was picked.
			intent.putExtra("catetype", qAdapter.getItem(postion).getTitle());
			setResult(5, intent);
			
			finish();
		}
	}

}
