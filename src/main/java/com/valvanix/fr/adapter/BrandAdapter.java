/*
 * Lists brands and shows a letter header on a row only when its sort letter differs from the
 * previous row's. Headers therefore come out right only if the list is already grouped by sort
 * letter. Rows are recycled with a ViewHolder kept in the view tag. updateListView swaps in a new
 * list and redraws.
 */
package com.valvanix.fr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvanix.fr.R;
import com.valvanix.fr.bean.ModelidBean;

import java.util.List;

/**
 * 品牌列表适配器：每个首字母的第一行显示字母标题
 */
public class BrandAdapter extends BaseAdapter {
	private Context context;
	private List<ModelidBean> list;

	public BrandAdapter(Context context, List<ModelidBean> list, String type) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the caller's list reference and redraws from it.
	 */
	public void updateListView(List<ModelidBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brand, parent, false);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_brand_letter);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_brand_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ModelidBean item = list.get(position);
		String letter = item.getSortLetters();
		// Row 0 always gets a header. For the letters A, A, B, rows 0 and 2 show a header and row
		// 1 does not.
		if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(letter);
		} else {
			// Hidden explicitly because a recycled row may still show the header from its previous
			// item.
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(item.getTitle());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}
}
