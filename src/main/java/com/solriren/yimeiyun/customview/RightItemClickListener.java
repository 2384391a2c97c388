/*
 * On a right-column click, stores the clicked string in the menu view's showText and hands it to
 * selectListener when one is set.
 */
package com.solriren.yimeiyun.customview;

import android.view.View;

import com.solriren.yimeiyun.adapter.MenuAdapter;

/**
 * 右侧列表点击：记下选中项并通知选择监听器.
 */
class RightItemClickListener implements MenuAdapter.OnItemClickListener {
	final SecondLevelMenuView menuView;

	RightItemClickListener(SecondLevelMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void onItemClick(View view, int position) {
		menuView.showText = menuView.rightData.get(position);
		if (menuView.selectListener != null) {
			menuView.selectListener.onSelect(menuView.showText);
		}
	}
}
