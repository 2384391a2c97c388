/*
 * Keeps the guide's dot row in step with paging: on the last page the dots are hidden, and on any
 * other page they are shown and the selected dot moves.
 */
package com.solriren.yimeiyun.module.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int index) {

	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Page 6 is the enter page; currentPoint is set without changing dot states, so returning
		// to page 5 re-enables dot 6 through selectPoint.
		if (position == 6) {
			activity.pointLayout.setVisibility(View.GONE);
			activity.currentPoint = position;
		} else {
			activity.pointLayout.setVisibility(View.VISIBLE);
			activity.selectPoint(position);
		}
	}
}
