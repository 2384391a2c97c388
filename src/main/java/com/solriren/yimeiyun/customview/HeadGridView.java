/*
 * Wraps the caller's adapter so the grid's first row holds the header and blank fillers, shifting
 * every real item by the column count. The wrapper forwards observers, counts, ids, view types and
 * views to the inner adapter with that offset. The header cell measures at the grid's width, and
 * each filler copies the header's height.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可加一个头部的GridView。头部占满第一行，所以条目的位置从列数开始：3列时第一个条目是位置3.
 * addHeaderView须在setAdapter之前调用.
 */
public class HeadGridView extends GridView {
	private View headerView;

	public HeadGridView(Context context) {
		super(context);
	}

	public HeadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View headerView) {
		this.headerView = headerView;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The wrap happens only here, so a header added after setAdapter is not shown until
		// setAdapter is called again.
		super.setAdapter(headerView == null ? adapter : new HeaderAdapter(adapter));
	}

	int columns() {
		// Clamped to at least 1 so the offset stays positive even when the grid reports a
		// non-positive column count.
		return Math.max(1, getNumColumns());
	}

	/**
	 * 头部占第一行的第一格，但测量为整个控件宽；同一行其余格为等高的空白.
	 */
	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		private final FrameLayout headerCell;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			headerCell = new FrameLayout(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					int width = HeadGridView.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
					// EXACTLY forces the cell to the grid's measured width less this cell's own
					// padding, wider than one column.
					super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
				}
			};
			headerCell.addView(headerView);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the inner adapter, so its notifyDataSetChanged refreshes the wrapped
			// grid.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			// Example: 3 columns and 10 items give 13; position 5 maps to inner item 2.
			return adapter.getCount() + columns();
		}

		@Override
		public Object getItem(int position) {
			return position < columns() ? null : adapter.getItem(position - columns());
		}

		@Override
		public long getItemId(int position) {
			return position < columns() ? -1 : adapter.getItemId(position - columns());
		}

		@Override
		public int getViewTypeCount() {
			// Two extra types, one for the header and one for fillers, keep recycled header or
			// filler views from reaching the inner adapter's getView.
			return adapter.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return adapter.getViewTypeCount();
			}
			if (position < columns()) {
				return adapter.getViewTypeCount() + 1;
			}
			return adapter.getItemViewType(position - columns());
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= columns() && adapter.isEnabled(position - columns());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				return headerCell;
			}
			if (position < columns()) {
				View filler = convertView != null ? convertView : new View(getContext()) {
					@Override
					protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
						// Width comes from the column spec and height from the header, so the
						// first row is uniform.
						setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerCell.getMeasuredHeight());
					}
				};
				filler.setVisibility(View.INVISIBLE);
				return filler;
			}
			return adapter.getView(position - columns(), convertView, parent);
		}
	}
}
