/*
 * Pages come from a fixed array of ImageViews supplied by the caller. instantiateItem attaches the
 * view for a position and returns it as the page key, and destroyItem detaches it again.
 */
package com.solriren.yimeiyun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 详情页顶部的图片翻页：每页是调用者建好的ImageView；imageViews为null时没有页.
 * pageClickable为true时，点一页等于点ViewPager本身，由ViewPager的OnClickListener处理.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private final ImageView[] imageViews;
	private final boolean pageClickable;

	/**
	 * @param imageUrls 各页图片的地址，与imageViews一一对应
	 */
	public ImagePagerAdapter(Context context, ImageView[] imageViews, List<String> imageUrls, boolean pageClickable) {
		this.imageViews = imageViews;
		this.pageClickable = pageClickable;
	}

	@Override
	public int getCount() {
		// A null array yields zero pages instead of failing.
		return imageViews == null ? 0 : imageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page keys are the views themselves.
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		// The same instance serves a position every time, which works because destroyItem removes
		// it before it is added again.
		ImageView imageView = imageViews[position];
		if (pageClickable) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					container.performClick();
				}
			});
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
