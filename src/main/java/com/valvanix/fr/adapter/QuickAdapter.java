/*
 * Generic list adapter that keeps items in its own list and inflates the given row layout once per
 * new row. It attaches a BaseAdapterHelper to each row and delegates binding to the subclass's
 * convert. Every mutator redraws the list except clearNotNotify.
 */
package com.valvanix.fr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：一个条目布局，子类在 convert 中填充条目
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
	private Context context;
	private int layoutResId;
	/**
	 * Owned by the adapter: addAll copies the elements into this list instead of keeping the
	 * caller's list.
	 */
	private List<T> data = new ArrayList<T>();

	public QuickAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
			// The helper is attached only on first inflation; recycled rows keep their helper and
			// its cached child views.
			convertView.setTag(new BaseAdapterHelper(convertView));
		}
		BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
		// Updated before convert, so getPosition inside convert gives the row being bound.
		helper.position = position;
		convert(helper, getItem(position));
		return convertView;
	}

	protected abstract void convert(BaseAdapterHelper helper, T item);

	public void addAll(List<T> elem) {
		data.addAll(elem);
		notifyDataSetChanged();
	}

	public void remove(int index) {
		data.remove(index);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * Empties the data without notifying, so the list view is not told until a later notify.
	 */
	public void clearNotNotify() {
		data.clear();
	}
}
