/*
 * Shows the signed-in user's messages in a pull-to-refresh list that loads one page at a time.
 * onCreate shows a progress indicator and requests page 1, then sets up the list, the adapter and
 * the refresh listeners. The shared currentPage field decides which page each request asks for.
 * Pulling down resets it to 1 and empties the adapter, pulling up advances it, and a failed
 * request steps it back. The inner callback adds the returned rows, or shows a toast when the
 * reply has no total page count, and on every reply it ends the refresh and hides the progress
 * indicator.
 */
package com.valvanix.fr.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lj.afinal.annotation.view.ViewInject;
import com.lj.afinal.http.AjaxCallBack;
import com.lj.pulltorefresh.library.PullToRefreshBase;
import com.lj.pulltorefresh.library.PullToRefreshListView;
import com.valvanix.fr.R;
import com.valvanix.fr.adapter.BaseAdapterHelper;
import com.valvanix.fr.adapter.QuickAdapter;
import com.valvanix.fr.base.BaseActivity;
import com.valvanix.fr.bean.BaseListBean;
import com.valvanix.fr.bean.NewsBean;
import com.valvanix.fr.factory.HttpGetPost;
import com.valvanix.fr.util.ToastUtils;
import com.valvanix.fr.util.Utils;

/**
 * 我的消息
 * 
 * @ClassName: MyNewsActivity
 */
public class MyNewsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
	/**
	 * 返回
	 */
	@ViewInject(id = R.id.btn_menu_close)
	private ImageButton btnClose;
	/**
	 * 标题
	 */
	@ViewInject(id = R.id.menu_titlename)
	private TextView tvTitleName;
	/**
	 * 列表
	 */
	@ViewInject(id = R.id.mynew_pulltorefreshlistview)
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Row adapter created in initData; the callback appends to it and a pull-down clears it.
	 */
	private QuickAdapter<NewsBean> qAdapter;
	private Context context;
	/**
	 * Page number sent with each request, starting at 1; pull-up raises it, pull-down resets it
	 * and a failed request lowers it.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynews);
		tvTitleName.setText("我的消息");
		btnClose.setOnClickListener(this);
		// Kept for the adapter, the refresh label and the toast in the callback, all of which need
		// a Context.
		context = this;
		showProgress("正在加载，请稍后...");
		// The first page is requested before the list is set up; rows reach the list only through
		// the callback's addAll.
		setData();
		initData();
	}

	private void setData() {
		// Requests one page of messages for the logged-in user's guid, with an empty second
		// argument and the page as text, so page 3 is sent as "3".
		HttpGetPost.ArticleGetMessageList(getLogin().getGuid(), "", String.valueOf(currentPage), new HttpCallBack());
	}

	private void initData() {
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which asks for the next
		// page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.refreshLabel(context));
		qAdapter = new QuickAdapter<NewsBean>(context, R.layout.item_news) {
			@Override
			protected void convert(BaseAdapterHelper helper, NewsBean item) {
				// Binds each row's image, title, summary and date from its NewsBean.
				helper.setImageUrl(R.id.iv_itemnew_img, item.getImg())
						.setText(R.id.tv_itemnews_title, item.getTitle())
						.setText(R.id.tv_itemnews_summary, item.getSummary())
						.setText(R.id.tv_itemnews_time, item.getAddDate());
			}
		};
		mPullRefreshListView.setAdapter(qAdapter);
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu_close:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	private class HttpCallBack extends AjaxCallBack<String> {
		@Override
		public void onSuccess(String t) {
			// A null total page count is read as no data for this page, so nothing is added.
			BaseListBean<NewsBean> blb = BaseListBean.fromJson(t, NewsBean.class);
			if (blb.getTotalpage() == null) {
				ToastUtils.show(context, "没有更多");
			} else {
				// Appends rather than replaces, so pages build up until a pull-down clears the
				// adapter.
				qAdapter.addAll(blb.getList());
			}
			// Both branches end the refresh animation and hide the progress indicator.
			mPullRefreshListView.onRefreshComplete();
			dismissProgress();
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// 加载失败的页下次重新请求
			if (currentPage > 1) {
				// Example: a pull-up moves the page from 2 to 3; if that request fails the page
				// goes back to 2, so the next pull-up asks for 3 again, and page 1 never drops to
				// 0.
				currentPage--;
			}
			mPullRefreshListView.onRefreshComplete();
			dismissProgress();
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage=1;
		// Clears the old rows first so the reloaded page 1 is not appended after them.
		qAdapter.clear();
		setData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before the request is sent; onFailure undoes the step if the request fails.
		currentPage++;
		setData();
	}
}
