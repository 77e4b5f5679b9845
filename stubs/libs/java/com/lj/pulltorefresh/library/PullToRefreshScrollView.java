// Small stand-in for Android-PullToRefresh's PullToRefreshScrollView: its XML children go inside a ScrollView.
package com.lj.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		ScrollView scrollView = getRefreshableView();
		if (child == header || child == scrollView) {
			super.addView(child, index, params);
		} else {
			// The index is dropped here, while the library passes it on to the scroll view.
			scrollView.addView(child, params);
		}
	}
}
