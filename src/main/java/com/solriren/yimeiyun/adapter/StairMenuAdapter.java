/*
 * Backs a plain list of strings held by the caller; each row is a centred TextView built in code
 * and reused through convertView.
 */
package com.solriren.yimeiyun.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 一级菜单：每行一个文字.
 */
public class StairMenuAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Read live, so the caller must call notifyDataSetChanged after changing it.
	 */
	private final List<String> menu;

	public StairMenuAdapter(Context context, List<String> menu) {
		this.context = context;
		this.menu = menu;
	}

	@Override
	public int getCount() {
		return menu.size();
	}

	@Override
	public Object getItem(int position) {
		return menu.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// Adds 12dp of padding; at density 1.5 that is 18px.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(0xFFFFFFFF);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// Only the text is set on rebind; padding, gravity and background stay as they were set at
		// creation.
		textView.setText(menu.get(position));
		return textView;
	}
}
