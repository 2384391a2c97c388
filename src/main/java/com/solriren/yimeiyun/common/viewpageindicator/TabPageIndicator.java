/*
 * Builds one tab per pager page and keeps the selected tab in step with the pager. setViewPager
 * registers this view as the pager's page-change listener and builds the tabs; clicks move the
 * pager, and the pager's onPageSelected recolors the tabs. An outside listener must be set through
 * this class's setOnPageChangeListener, which receives all three callbacks forwarded.
 */
package com.solriren.yimeiyun.common.viewpageindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签，文字取自适配器的getPageTitle。点标签翻到该页，翻页时选中对应标签.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private static final int SELECTED_COLOR = 0xFFE8336D;
	private static final int NORMAL_COLOR = 0xFF666666;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill the viewport so the tab row is at least as wide as this view and the weighted tabs
		// share that width evenly.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This takes the pager's single page-change listener, replacing one set on the pager
		// directly.
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * 适配器的页数或标题变了之后调用，重建标签.
	 */
	public void notifyDataSetChanged() {
		// Requires setViewPager to have run, since viewPager is read without a null check; a
		// missing adapter yields no tabs.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			// 12dp padding; at density 2 that is 24px on each side.
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(padding, padding, padding, padding);
			tab.setText(adapter.getPageTitle(i));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Selecting the current page colors the fresh tabs, which would otherwise keep the
		// TextView default color.
		selectTab(viewPager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			// A position outside the tab range leaves every tab unselected.
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
