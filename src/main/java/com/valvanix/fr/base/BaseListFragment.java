/*
 * Paged pull-to-refresh list. A subclass supplies the request for a page number, the row binding
 * and the intent opened for a tapped item. Each time the view is created, currentPage resets to 1
 * and page 1 is fetched. Pulling up increments the page and appends its items, and pulling down
 * resets to 1, clears the adapter and fetches again. A failed load rolls the increment back.
 * Replies are parsed into BaseListBean using the clazz given to the constructor.
 */
package com.valvanix.fr.base;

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
import com.lj.pulltorefresh.library.PullToRefreshBase;
import com.lj.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lj.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lj.pulltorefresh.library.PullToRefreshListView;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

/**
 * 分页列表页：按页加载，上拉下一页，下拉刷新；子类给出请求、条目和点击打开的页面
 */
public abstract class BaseListFragment<T> extends BaseFragment implements OnRefreshListener2<ListView> {
	private int layoutId;
	private int listId;
	private int itemLayoutId;
	private Class<T> clazz;
	private PullToRefreshListView mPullToRefreshListView;
	protected QuickAdapter<T> qAdapter;
	/**
	 * One-based page number, sent to the subclass as a string.
	 */
	private int currentPage = 1;
	protected Context context;

	protected BaseListFragment(int layoutId, int listId, int itemLayoutId, Class<T> clazz) {
		this.layoutId = layoutId;
		this.listId = listId;
		this.itemLayoutId = itemLayoutId;
		this.clazz = clazz;
	}

	/**
	 * 请求第page页
	 */
	protected abstract void request(String page, AjaxCallBack<String> callBack);

	protected abstract void convert(BaseAdapterHelper helper, T item);

	protected abstract Intent open(T item);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(layoutId, null);
		context = getActivity();
		mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(listId);
		// The anonymous adapter forwards binding to this fragment's convert, so subclasses never
		// subclass QuickAdapter themselves.
		qAdapter = new QuickAdapter<T>(context, itemLayoutId) {
			@Override
			protected void convert(BaseAdapterHelper helper, T item) {
				BaseListFragment.this.convert(helper, item);
			}
		};
		mPullToRefreshListView.setAdapter(qAdapter);
		// BOTH enables pull-down refresh and pull-up paging.
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.refreshLabel(context));
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getItemAtPosition maps through any header views the list adds, so the raw
				// position need not equal the adapter index.
				startActivity(open((T) parent.getItemAtPosition(position)));
			}
		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reset here because a recreated view starts with a new, empty adapter.
		currentPage = 1;
		setData();
	}

	private void setData() {
		request(String.valueOf(currentPage), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				BaseListBean<T> blb = BaseListBean.fromJson(t, clazz);
				// A missing totalpage is treated as the end of the data: a "没有更多" toast is shown
				// and nothing is appended.
				if (blb.getTotalpage() == null) {
					ToastUtils.show(context, "没有更多");
				} else {
					qAdapter.addAll(blb.getList());
				}
				// Both paths stop the refresh indicator and hide any progress dialog, whichever
				// gesture or call started the load.
				mPullToRefreshListView.onRefreshComplete();
				dismissProgress();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// 加载失败的页下次重新请求
				if (currentPage > 1) {
					currentPage--;
				}
				mPullToRefreshListView.onRefreshComplete();
				dismissProgress();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		// Cleared before the request, so the refreshed page 1 does not sit after the old items.
		qAdapter.clear();
		setData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage++;
		setData();
	}
}
