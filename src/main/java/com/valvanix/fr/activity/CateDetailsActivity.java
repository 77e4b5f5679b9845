/*
 * Shows the child categories of the CategoryBean passed in the "mCategory" extra, in a
 * three-column grid, with the parent's title as the heading. Tapping a child returns its ID and
 * title with result code 5 and closes the screen. CateActivity reads that result.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.CategoryBean;

/**
 * 分类详情
 */
public class CateDetailsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;

	@ViewInject(id = R.id.gridView1)
	private GridView mGridView;

	Context context;
	Intent intent;
	CategoryBean mCategoryBean;
	
	private QuickAdapter<CategoryBean> qAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catedetails);
		context = this;
		intent = getIntent();
		initView();
	}

	private void initView() {
		btnBack.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		
		qAdapter = new QuickAdapter<CategoryBean>(context, R.layout.item_catedetails) {
			@Override
			protected void convert(BaseAdapterHelper helper, CategoryBean item) {
				helper.setText(R.id.tv_catedetials_name, item.getTitle())
					  .setImageUrl(R.id.iv_catedetials_image, item.getImg());
			}
		};
		mGridView.setAdapter(qAdapter);
		
		mGridView.setNumColumns(3);
		mGridView.setBackgroundResource(R.color.grayf7);

		// The "mCategory" extra must hold a CategoryBean. Its children fill the grid, and its
		// title becomes the heading.
		if (intent != null) {

			mCategoryBean = (CategoryBean) intent.getSerializableExtra("mCategory");
			qAdapter.addAll(mCategoryBean.getChildren());

			tvTitleName.setText(mCategoryBean.getTitle());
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
		Intent intent = new Intent();
		intent.putExtra("cateid", qAdapter.getItem(position).getID());
		intent.putExtra("catetitle", qAdapter.getItem(position).getTitle());
		// Result code 5 with "cateid" and "catetitle". Here "cateid" is the child's ID as returned
		// by getID().
		setResult(5, intent);

		finish();
	}
}
