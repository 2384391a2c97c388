/*
 * Passes every scroll of this ScrollView to one optional listener as the new vertical offset t,
 * for restyling a title bar; setScrollView replaces any earlier listener.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的ScrollView：每次滚动都把新的纵向位置交给监听器，用来刷新标题栏.
 */
public class IndexScollView extends ScrollView {
	private ScrollListener scrollListener;

	public IndexScollView(Context context) {
		super(context);
	}

	public IndexScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling still works and only the callback is skipped.
		if (scrollListener != null) {
			scrollListener.updateTitleBar(t);
		}
	}

	public interface ScrollListener {
		void updateTitleBar(int scrollY);
	}
}
