/*
 * Shows a swipeable guide of full-screen pages with a row of indicator dots kept in step with the
 * pager. The last page is an inflated layout holding the enter button. onCreate attaches
 * GuidePageListener before the pages exist, then builds the pages, binds the adapter and wires the
 * dots. GuidePageListener and PointClickListener share pointLayout and currentPoint and call
 * selectPoint and goToPage.
 */
package com.solriren.yimeiyun.module.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private ArrayList<View> pageViews;
	private LayoutInflater inflater;
	private ImageView[] pointViews;
	private ImageView enterImage;
	LinearLayout pointLayout;

	/**
	 * Index of the dot currently marked as selected by being disabled; GuidePageListener also
	 * writes it directly.
	 */
	int currentPoint;

	/**
	 * Its length sets both the page count and the dot count; the slot of the last entry is filled
	 * by the enter layout, not by its image.
	 */
	private static final int[] guideImages = new int[] { R.drawable.guide1,
		R.drawable.guide2, R.drawable.guide3, R.drawable.guide4,
		R.drawable.guide5, R.drawable.guide6, R.drawable.guide7 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initViews();
		setListeners();
		buildPages();

	}

	private void initViews() {
		inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		pagerAdapter = new GuidePagerAdapter();
	}

	private void setListeners() {
		viewPager.setOnPageChangeListener(new GuidePageListener(this));
	}

	private void buildPages() {
		// 最后一页为进入应用的布局
		View view = inflater.inflate(R.layout.activity_welcome_lastenter, null);
		enterImage = (ImageView) view.findViewById(R.id.welcome_enter_img);
		// 给进入应用按钮添加点击事件
		enterImage.setOnClickListener(new EnterClickListener(this));
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		ImageView imageView;
		for (int i = 0; i < guideImages.length; i++) {
			// With seven entries, indexes 0 to 5 become decoded images and index 6 becomes the
			// enter page.
			if (i == (guideImages.length - 1)) {
				pageViews.add(view);
			} else {
				imageView = new ImageView(this);
				imageView.setLayoutParams(viewParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						guideImages[i]);
				imageView.setImageBitmap(bitmap);
				pageViews.add(imageView);
			}
		}
		// The adapter reads pageViews, so it is set only after the list is filled.
		viewPager.setAdapter(pagerAdapter);
		// 初始化相应的点并设置监听
		initPoints();
	}

	/**
	 * Hands out the prebuilt views from pageViews; nothing is inflated here, and the same view is
	 * re-added when its page comes back into range.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity check matches a view to
			// its key.
			return (arg0 == arg1);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}
	}

	/**
	 * Takes the first guideImages.length children of the dot row in order, so the layout must hold
	 * at least that many ImageViews; each dot's tag and listener carry its index.
	 */
	private void initPoints() {
		pointLayout = (LinearLayout) findViewById(R.id.welcome_point_ll);
		pointViews = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++) {
			pointViews[i] = (ImageView) pointLayout.getChildAt(i);
			pointViews[i].setEnabled(true);
			pointViews[i].setOnClickListener(new PointClickListener(this, i));
			pointViews[i].setTag(i);
		}
		currentPoint = 0;
		// Page 0 starts selected, shown by its dot being disabled.
		pointViews[currentPoint].setEnabled(false);
	}

	@Override
	public void onClick(View arg0) {

	}

	final void goToPage(int position) {
		// Positions outside the page range are ignored.
		if (position >= 0 && position < guideImages.length)
			viewPager.setCurrentItem(position);
	}

	final void selectPoint(int position) {
		// Out-of-range positions and the already selected dot return early, so repeat calls change
		// nothing; otherwise the new dot is disabled and the old one re-enabled.
		if (position < 0 || position > guideImages.length - 1
				|| currentPoint == position)
			return;
		pointViews[position].setEnabled(false);
		pointViews[currentPoint].setEnabled(true);
		currentPoint = position;
	}

}
