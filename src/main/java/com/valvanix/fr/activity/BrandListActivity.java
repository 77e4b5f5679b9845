/*
 * Lets the user pick a brand from a list loaded from the server, and returns the chosen brand's ID
 * and title to the calling screen. The request starts in initView; its success callback copies
 * each entry into a new ModelidBean with a sort letter, sorts the copies with pinyinComparator and
 * hands them to the adapter. Each edit in the search box runs filterData, which rebuilds listShow
 * and pushes it to the adapter. onItemClick reads from listShow, so listShow must always be the
 * list the adapter is showing.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BrandAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.ModelidBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.CharacterParser;
import com.valvanix.fr.util.ConstUtils;
import com.valvanix.fr.util.PinyinComparator;
import com.valvanix.fr.util.Utils;
import com.valvanix.fr.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 品牌列表
 */
public class BrandListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.menu_loginname)
	private TextView tvTitleName;
	// 菜单标题
	@ViewInject(id = R.id.btn_menulogin_back)
	private ImageButton btnBack;
	// 返回

	@ViewInject(id = R.id.listView)
	private ListView listView;
	// 品牌列表
	@ViewInject(id = R.id.edt_brandlist_clear)
	private ClearEditText edtSerch;
	// 品牌搜索栏


	private Context context;
	/**
	 * Shared by filledData and filterData; both pass titles to getSelling.
	 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	
	private BrandAdapter bAdapter;
	/**
	 * Full sorted brand list, null until the load succeeds; filterData treats null as nothing to
	 * filter.
	 */
	private List<ModelidBean> listBrand;
	// 当前显示的品牌（过滤后）
	private List<ModelidBean> listShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandlist);
		context = this;
		initView();
		addListener();
	}

	private void addListener() {
		edtSerch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initView() {
		tvTitleName.setText("选择品牌");

		btnBack.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		showProgress("正在加载，请稍后...");
		// Brand list request. Until onSuccess runs, listBrand and bAdapter are both null.
		HttpGetPost.ParamGetList(String.valueOf(ConstUtils.PARAMGETLIST_BRAND), "", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BaseListBean<ModelidBean> blb = BaseListBean.fromJson(t, ModelidBean.class);
				// filledData returns fresh beans that keep only title, ID and sort letter.
				listBrand = filledData(blb.getList());

				Collections.sort(listBrand, pinyinComparator);
				// Unfiltered at first, so listShow and listBrand are the same list object.
				listShow = listBrand;
				bAdapter = new BrandAdapter(context, listBrand, "");
				listView.setAdapter(bAdapter);

				dismissProgress();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissProgress();
			}
		});
	}

	/**
	 * Keeps brands whose title contains filterStr, or whose getSelling result starts with it.
	 * Filtering always starts from the full listBrand, so a shorter query widens the results
	 * again.
	 */
	private void filterData(String filterStr) {
		// 品牌列表没有加载成功时无可过滤
		if (listBrand == null) {
			return;
		}
		List<ModelidBean> filterDateList = new ArrayList<ModelidBean>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty query shows the whole list again. This reuses listBrand itself, so the sort
			// below reorders listBrand in place.
			filterDateList = listBrand;
		} else {
			filterDateList.clear();
			for (ModelidBean sortModel : listBrand) {
				String name = sortModel.getTitle();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// Sorted again so the filtered list keeps the same order as the full list.
		Collections.sort(filterDateList, pinyinComparator);
		// Must be updated together with the adapter so that onItemClick's position matches the
		// visible row.
		listShow = filterDateList;
		bAdapter.updateListView(filterDateList);
	}
	
	/**
	 * Sort letter is the upper-cased first character of getSelling(title). If getSelling returns
	 * "apple", the letter is "A"; if it returns a string starting with "3", the letter is "#".
	 */
	private List<ModelidBean> filledData(List<ModelidBean> list) {
		List<ModelidBean> mSortList = new ArrayList<ModelidBean>();

		for (int i = 0; i < list.size(); i++) {
			ModelidBean sortModel = new ModelidBean();
			sortModel.setTitle(list.get(i).getTitle());
			sortModel.setID(list.get(i).getID());
			
			String sortString = characterParser.getSelling(list.get(i).getTitle())
					.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			
			mSortList.add(sortModel);
		}
		return mSortList;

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
		Utils.hideKeyboard(context, edtSerch);
		Intent intent = new Intent();
		// Reads from listShow, not listBrand, because position indexes the filtered list.
		intent.putExtra("brandid", String.valueOf(listShow.get(position).getID()));
		intent.putExtra("brandtitle", listShow.get(position).getTitle());
		// Result code 4 carries the "brandid" and "brandtitle" extras back to the caller.
		setResult(4, intent);
		finish();
	}

}
