/*
 * On a left-column click, fills the right-column data of SecondLevelMenuView with the list that
 * rightDataMap holds for that position and moves the right adapter's selection back to its first
 * row.
 */
package com.solriren.yimeiyun.customview;

import android.view.View;

import com.solriren.yimeiyun.adapter.MenuAdapter;

/**
 * 左侧列表点击：右侧列表换成该项的二级数据，选中回到第一项（全部）.
 */
class LeftItemClickListener implements MenuAdapter.OnItemClickListener {
	final SecondLevelMenuView menuView;

	LeftItemClickListener(SecondLevelMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void onItemClick(View view, int position) {
		// A position at or beyond rightDataMap.size() leaves the right list unchanged.
		if (position < menuView.rightDataMap.size()) {
			menuView.rightData.clear();
			menuView.rightData.addAll(menuView.rightDataMap.get(position));
			menuView.rightAdapter.setSelectedPosition(0);
			menuView.rightAdapter.notifyDataSetChanged();
		}
	}
}
