/*
 * Tapping a dot selects it and pages the guide to the same index; each dot gets its own listener
 * holding its position.
 */
package com.solriren.yimeiyun.module.guide;

import android.view.View;

class PointClickListener implements View.OnClickListener {

	final int position;
	final GuideActivity activity;

	PointClickListener(GuideActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.selectPoint(position);
		activity.goToPage(position);
	}

}
