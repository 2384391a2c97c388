/*
 * Shows or hides two edge shades from the horizontal scroll offset, once setup has supplied the
 * tab container, shades and window width.
 */
package com.solriren.yimeiyun.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 栏目标签的横向滚动条：左右两侧的阴影图只在那一侧还有未显示的标签时可见.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View tabLayout;
	private ImageView leftShade;
	private ImageView rightShade;
	private int windowWidth;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param tabLayout 放标签的容器
	 * @param parentLayout 整个标签栏，目前未用
	 */
	public void setup(Activity activity, int windowWidth, View tabLayout, ImageView leftShade,
			ImageView rightShade, View parentLayout) {
		this.windowWidth = windowWidth;
		this.tabLayout = tabLayout;
		this.leftShade = leftShade;
		this.rightShade = rightShade;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Before setup there is no tab container to measure, so the shades are left unchanged.
		if (tabLayout == null) {
			return;
		}
		if (leftShade != null) {
			leftShade.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		}
		if (rightShade != null) {
			// Example: tabs 1200px wide, window 720px. At l=400, 1200>1120 keeps the right shade;
			// at l=480, 1200>1200 is false and it hides.
			rightShade.setVisibility(tabLayout.getWidth() > l + windowWidth ? View.VISIBLE : View.GONE);
		}
	}
}
