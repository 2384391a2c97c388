/*
 * ViewPager whose swipe paging can be turned off: while scanScroll is false, both touch hooks
 * return false, so swipes are neither intercepted nor turned into page moves and children still
 * get their touches, while setCurrentItem still changes pages.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的ViewPager：setScanScroll(false)后只能用setCurrentItem翻页.
 */
public class NoScrollViewPager extends ViewPager {
	private boolean scanScroll = true;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scanScroll && super.onTouchEvent(ev);
	}
}
