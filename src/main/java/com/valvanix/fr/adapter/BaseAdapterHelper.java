/*
 * Wraps one list row and caches its child views by id, so each findViewById runs once per row
 * instead of on every bind. QuickAdapter creates one helper per inflated row, keeps it as the row
 * tag, and updates position before each bind. Every setter returns the helper, so calls can be
 * chained.
 */
package com.valvanix.fr.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表条目的视图助手：按 id 缓存条目中的视图
 */
public class BaseAdapterHelper {
	/**
	 * Maps a view id to its child view. A null result from findViewById is stored too, but it
	 * still reads back as null, so it is looked up again on the next call.
	 */
	private SparseArray<View> views = new SparseArray<View>();
	private View convertView;
	/**
	 * Package-private so QuickAdapter can overwrite it each time a recycled row is rebound.
	 */
	int position;

	BaseAdapterHelper(View convertView) {
		this.convertView = convertView;
	}

	public int getPosition() {
		return position;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: if the view at this id is not the type the caller assigns to, a
		// ClassCastException is raised at the call site.
		return (T) view;
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	public BaseAdapterHelper setVisible(int viewId, boolean visible) {
		View view = getView(viewId);
		// Hiding uses GONE, so the view also gives up its layout space.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage(imageUrl, view);
		return this;
	}

	public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
		ImageView view = getView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public BaseAdapterHelper setRadioButtonCheck(int viewId, boolean checked) {
		CompoundButton view = getView(viewId);
		// Works for any CompoundButton, not only radio buttons.
		view.setChecked(checked);
		return this;
	}

	public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = getView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	public BaseAdapterHelper setOnCheckedChangeListener(int viewId,
			CompoundButton.OnCheckedChangeListener listener) {
		CompoundButton view = getView(viewId);
		view.setOnCheckedChangeListener(listener);
		return this;
	}
}
