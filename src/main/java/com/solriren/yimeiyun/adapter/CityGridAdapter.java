/*
 * Backs a grid of city names in which each cell is a plain TextView built in code; convertView
 * reuse means only the text changes on rebind.
 */
package com.solriren.yimeiyun.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solriren.yimeiyun.bean.CitysBean;

import java.util.List;

/**
 * 热门城市网格：每格一个城市名。列表由调用者持有，改动后调用notifyDataSetChanged.
 */
public class CityGridAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Shared with the caller rather than copied, so getCount and getView always read the current
	 * contents.
	 */
	private final List<CitysBean> cities;

	public CityGridAdapter(Context context, List<CitysBean> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// Converts 8dp to pixels; at density 2.0 that is 16px on every side.
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(0xFFFFFFFF);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// Set on every bind so that a recycled cell never shows a previous city.
		textView.setText(cities.get(position).getName());
		return textView;
	}
}
