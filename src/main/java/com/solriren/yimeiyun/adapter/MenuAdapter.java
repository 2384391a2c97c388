/*
 * Drives a single-choice text list. The adapter keeps the chosen row in selectedPosition and
 * getView paints each row's background from it. A row tap updates the selection, redraws the list
 * and then calls the optional listener. setTextSize and setSelectedPosition only store their
 * values, so they take effect on the next redraw.
 */
package com.solriren.yimeiyun.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solriren.yimeiyun.bean.ProjecCategoryBean.ContentValue;

import java.util.List;

/**
 * 二级菜单一侧的列表：每行一个文字，选中行用选中背景。点击一行即选中它并通知监听器.
 */
public class MenuAdapter extends BaseAdapter {
	private final Context context;
	private final List<ContentValue> data;
	private final int selectedBackground;
	private final int normalBackground;
	/**
	 * Read as sp in getView.
	 */
	private float textSize = 14.0F;
	/**
	 * -1 matches no row, so at first nothing is highlighted.
	 */
	private int selectedPosition = -1;
	private OnItemClickListener onItemClickListener;

	public MenuAdapter(Context context, List<ContentValue> data, int selectedBackground, int normalBackground) {
		this.context = context;
		this.data = data;
		this.selectedBackground = selectedBackground;
		this.normalBackground = normalBackground;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// Adds 12dp of padding; at density 3.0 that is 36px.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// Size and background are applied on every bind, not only when the row is created, because
		// a recycled row may still carry another row's state.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		textView.setText(data.get(position).getName());
		textView.setBackgroundResource(position == selectedPosition ? selectedBackground : normalBackground);
		// A new listener on each bind captures this row's position.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPosition = position;
				// Redraws every row so the old highlight is cleared before the listener runs.
				notifyDataSetChanged();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(view, position);
				}
			}
		});
		return textView;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
