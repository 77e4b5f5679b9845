/*
 * Shows a pickable list of product attribute values, such as colours, sizes, styles or materials,
 * and returns the chosen one to the caller. The caller's "resulttype" extra, plus "sizetype" for
 * sizes, picks the title, the list id sent to HttpGetPost.ParamGetList and the cache key. A list
 * fetched from the server is cached for a week in ACache and reused on later openings; otherwise
 * it is fetched and loaded into the QuickAdapter. Tapping a row finishes with result code 3,
 * carrying that row's id and title.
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
import com.valvanix.fr.bean.ModelidBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ACache;
import com.valvanix.fr.util.ConstUtils;

/**
 * 选择颜色、尺寸等参数列表
 */
public class ModelParamListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	@ViewInject(id = R.id.listView)
	private ListView mlistView;
	private QuickAdapter<ModelidBean> qAdapter;
	private Context context;
	private Intent intent;
	/**
	 * List id sent with the request; it stays 0 when resulttype matches none of the known types.
	 */
	private int PARAMGETLIST = 0;
	private ACache mAcache;
	/**
	 * Cache key for this list; for sizes it is rewritten to a per-category key, so each size table
	 * is cached separately.
	 */
	private String mChooseType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modelparam);
		 intent = getIntent();
		context = this;
		mAcache = ACache.get(context);
		// initView must run first, because initData can fill qAdapter straight away from the
		// cache.
		initView();
		initData();
	}

	private void initData() {
		if (intent != null) {
			mChooseType = intent.getStringExtra("resulttype");
		}
		if (mChooseType.equals("color")) {
			tvTitleName.setText("选择颜色");
			PARAMGETLIST = ConstUtils.PARAMGETLIST_COLOR;
		} else if (mChooseType.equals("size")) {
			tvTitleName.setText("选择尺寸");
			// Each size category gets its own key and list id; an absent or unrecognised sizetype
			// falls back to the key "order".
			if (intent.getStringExtra("sizetype") != null && intent.getStringExtra("sizetype").equals("包包")) {
				mChooseType = "sizebaobao";
				PARAMGETLIST = 31;
			} else if (intent.getStringExtra("sizetype") != null && intent.getStringExtra("sizetype").equals("服饰")) {
				mChooseType = "sizefushi";
				PARAMGETLIST = 15;
			} else if (intent.getStringExtra("sizetype") != null && intent.getStringExtra("sizetype").equals("鞋靴")) {
				mChooseType = "sizexiezi";
				PARAMGETLIST = 16;
			} else {
				mChooseType = "order";
				PARAMGETLIST = 31;
			}
		} else if (mChooseType.equals("style")) {
			tvTitleName.setText("风格");
			PARAMGETLIST = 26;
		} else if (mChooseType.equals("material")) {
			tvTitleName.setText("材质");
			PARAMGETLIST = 17;
		} else if (mChooseType.equals("buyadd")) {
			tvTitleName.setText("购买地点");
			PARAMGETLIST = 18;
		} else if (mChooseType.equals("useinfo")) {
			tvTitleName.setText("使用情况");
			PARAMGETLIST = 19;
		}
		// Two entries per key: the flag stored under mChooseType as "true" marks a cached list,
		// and "m" + mChooseType holds the raw JSON, for example "color" and "mcolor".
		if (TextUtils.equals(mAcache.getAsString(mChooseType), "true")) {
			String t = mAcache.getAsString("m" + mChooseType);
			BaseListBean<ModelidBean> cb = BaseListBean.fromJson(t, ModelidBean.class);
			qAdapter.addAll(cb.getList());
		} else {
			showProgress("注册中，请稍后...");
			HttpGetPost.ParamGetList(String.valueOf(PARAMGETLIST), "", new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					BaseListBean<ModelidBean> blb = BaseListBean.fromJson(t, ModelidBean.class);
					qAdapter.addAll(blb.getList());
					// 缓存一周
					mAcache.put(mChooseType, "true", 7 * 24 * 60 * 60);
					mAcache.put("m" + mChooseType, t, 7 * 24 * 60 * 60);
					dismissProgress();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// On failure the dialog closes and the list stays empty; nothing is cached, so
					// the next opening tries the request again.
					dismissProgress();
				}
			});
		}
	}

	private void initView() {
		btnBack.setOnClickListener(this);
		mlistView.setOnItemClickListener(this);
		qAdapter = new QuickAdapter<ModelidBean>(context, R.layout.item_color) {
			@Override
			protected void convert(BaseAdapterHelper helper, ModelidBean item) {
				helper.setText(R.id.item_color_name, item.getTitle());
			}
		};
		mlistView.setAdapter(qAdapter);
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		// The id is sent as a string; the caller reads "modelid" and "modeltitle" from the result
		// delivered with code 3.
		intent.putExtra("modelid", String.valueOf(qAdapter.getItem(position).getID()));
		intent.putExtra("modeltitle", qAdapter.getItem(position).getTitle());
		setResult(3, intent);
		finish();
	}
}
