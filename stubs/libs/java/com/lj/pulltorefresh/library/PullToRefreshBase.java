// Small stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical drag past the top or bottom calls the listener.
package com.lj.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The library's Mode also has DISABLED, PULL_FROM_START and PULL_FROM_END and defaults to
	 * pull-down only, while this stub reacts at both ends from the start.
	 */
	public enum Mode {
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	/** The "last updated" label, shown from a pull until onRefreshComplete(). */
	protected final TextView header;
	private final T refreshableView;
	private final int touchSlop;
	private OnRefreshListener2<T> listener;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setTextSize(12);
		header.setVisibility(View.GONE);
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	/** Only BOTH exists: pulls from both ends are always on. */
	public void setMode(Mode mode) {
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				header.setText(label);
			}
		};
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return pullDirection(ev.getY() - downY) != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any pull beyond the touch slop counts here, whereas the library fires only after the
			// pull passes the header's full height.
			int direction = pullDirection(ev.getY() - downY);
			if (direction != 0 && listener != null) {
				header.setVisibility(View.VISIBLE);
				if (direction > 0) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** 1 for a pull down past the top, -1 for a pull up past the bottom, 0 otherwise. */
	private int pullDirection(float dy) {
		if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
			return 1;
		}
		if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
			return -1;
		}
		return 0;
	}
}
