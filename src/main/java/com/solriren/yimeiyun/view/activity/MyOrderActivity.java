/*
 * Shows the user's orders in four swipeable tabs, each holding a MyOrderFragment that gets a
 * status filter string through its arguments. Tapping a tab label moves the ViewPager to that
 * page. A page change slides the cursor image to the new quarter of the tab strip and recolours
 * the labels. The tab strip's width is only known after layout, so the cursor geometry is measured
 * when the window gains focus.
 */
package com.solriren.yimeiyun.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.module.personal.myorder.MyOrderFragment;
import com.solriren.yimeiyun.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * {我的订单}
 * 
 */
public class MyOrderActivity extends BaseActivity {

	/**
	 * The list index equals the page index, and that index drives both onClick and
	 * updateTabColors.
	 */
	private List<Fragment> fragments;

	private TextView waitPayTxt;
	private TextView notUseTxt;
	private TextView doneTxt;
	private TextView outTimeTxt;

	private ViewPager viewPager;
	private ImageView cursorImg;

	/**
	 * Pixel values filled in onWindowFocusChanged; until then tabWidth is 0 and the cursor
	 * animations move by nothing.
	 */
	private int cursorWidth;
	private int tabWidth = 0;
	private int currentIndex;
	private int cursorOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		initViews();
	}

	private void initViews() {
		setTitleBar(0, this, "我的订单", 1, null);
		
		fragments = new ArrayList<Fragment>();
		// Each status string is passed to the fragment as the "status" argument exactly as
		// written; several codes are joined by commas.
		fragments.add(createOrderFragment("10"));// 待付款
		fragments.add(createOrderFragment("20,21,22"));// 未使用
		fragments.add(createOrderFragment("40"));// 已完成
		fragments.add(createOrderFragment("0,25"));

		viewPager = (ViewPager) findViewById(R.id.myorder_pager);
		cursorImg = (ImageView) findViewById(R.id.myorder_cursor_img);
		waitPayTxt = (TextView) findViewById(R.id.myorder_waitpay_txt);
		notUseTxt = (TextView) findViewById(R.id.myorder_notuse_txt);
		doneTxt = (TextView) findViewById(R.id.myorder_done_txt);
		outTimeTxt = (TextView) findViewById(R.id.myorder_outtime_txt);
		

		// With four pages, a limit of 3 keeps every page alive, so switching tabs does not rebuild
		// the fragments.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		waitPayTxt.setOnClickListener(this);
		notUseTxt.setOnClickListener(this);
		doneTxt.setOnClickListener(this);
		outTimeTxt.setOnClickListener(this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on every focus gain, so the bitmap is decoded and the offset recomputed each
		// time the window returns.
		if (hasFocus) {

			// 获取游标图片宽度
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.common_pager_cursor);
			cursorWidth = bitmap.getWidth();

			tabWidth = ((LinearLayout) cursorImg.getParent()).getWidth();
			// Centres the cursor within one quarter of the strip. For example, a 720 px strip and
			// a 60 px cursor give (180 - 60) / 2 = 60 px.
			cursorOffset = (tabWidth / 4 - cursorWidth) / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(cursorOffset, 0);
			cursorImg.setImageMatrix(matrix);
			Logger.error(TAG, "offset:" + cursorOffset);

		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.common_title_leftbtn:
			finish();
			break;
		case R.id.myorder_waitpay_txt:
			viewPager.setCurrentItem(0);
			break;
		case R.id.myorder_notuse_txt:
			viewPager.setCurrentItem(1);
			break;
		case R.id.myorder_done_txt:
			viewPager.setCurrentItem(2);
			break;
		case R.id.myorder_outtime_txt:
			viewPager.setCurrentItem(3);
			break;
		}

	}
	
	/**
	 * Hands out the prebuilt fragments instead of creating them, so getCount is the list size of
	 * 4.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		private Animation animation;

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// The start uses the old currentIndex, so the index is updated only after this line.
			// For example, with a 720 px strip, going from page 0 to 2 slides 0→360 px; fill-after
			// keeps the cursor there.
			animation = new TranslateAnimation(currentIndex * tabWidth / 4,
					position * tabWidth / 4, 0, 0);
			currentIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImg.startAnimation(animation);
			updateTabColors(position);

		}

	}

	/**
	 * The selected label gets common_title_bg and the other three get base_head_font; a position
	 * outside 0–3 changes nothing.
	 */
	private void updateTabColors(int position) {
		
		if (position == 0) {
			waitPayTxt.setTextColor(getResources().getColor(
					R.color.common_title_bg));
			notUseTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			doneTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			outTimeTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));

		} else if (position == 1) {
			waitPayTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			notUseTxt.setTextColor(getResources().getColor(
					R.color.common_title_bg));
			doneTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			outTimeTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));

		} else if (position == 2) {
			waitPayTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			notUseTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			doneTxt.setTextColor(getResources().getColor(
					R.color.common_title_bg));
			outTimeTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));

		} else if (position == 3) {
			waitPayTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			notUseTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			doneTxt.setTextColor(getResources().getColor(
					R.color.base_head_font));
			outTimeTxt.setTextColor(getResources().getColor(
					R.color.common_title_bg));
		}
	}

	private final String TAG = "MyOrderActivity";
	
	/**
	 * A new fragment and argument Bundle are made for each call, so each tab gets its own filter.
	 */
	private MyOrderFragment createOrderFragment(String status){
		MyOrderFragment fragment = new MyOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("status", status);
		fragment.setArguments(bundle);
		return fragment;
	}	
}
