/*
 * Hosts a product's three tabs (project, detail and comments) in a ViewPager, with an underline
 * cursor animated between three fixed x offsets. Tapping a tab title and swiping both lead to
 * moveCursor, which animates from the offset of currentTab to the new tab's offset and then
 * records the new tab. Swipes also set the selected title in bold through updateTabStyle. onClick
 * checks currentTab so that tapping the tab already open does nothing.
 */
package com.solriren.yimeiyun.module.index;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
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
import com.solriren.yimeiyun.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情，3个tab：项目、详情、评论
 */
public class IndexDetailActivity extends BaseActivity {
	private ViewPager pager;
	private ImageView cursor;
	private TextView projectTab, detailTab, commentTab, submitOrderTab;
	private LinearLayout leftButton;
	private List<Fragment> fragments = null;
	private int cursorXTab0 = 0;
	private int cursorXTab1 = 0;
	private int cursorXTab2 = 0;
	private int screenWidth = 0;
	private Animation cursorAnimation = null;

	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_detail);
		initViews();
	}

	private void initViews() {
		// Screen width in pixels; the three cursor offsets are placed relative to its midpoint.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		fragments = new ArrayList<Fragment>();
		fragments.add(new ProjectDetailFragment());
		fragments.add(new ProductDetailWebFragment());
		fragments.add(new CollectionCommentFragment());

		projectTab = (TextView) findViewById(R.id.index_detail_title_project);
		detailTab = (TextView) findViewById(R.id.index_detail_title_detail);
		commentTab = (TextView) findViewById(R.id.index_detail_title_comment);
		cursor = (ImageView) findViewById(R.id.index_detail_cursor);

		leftButton = (LinearLayout) findViewById(R.id.index_detail_title_leftbtn);
		submitOrderTab = (TextView) findViewById(R.id.detail_submitorder_txt);

		pager = (ViewPager) findViewById(R.id.index_detail_pager);
		// With three pages, a limit of 2 keeps every fragment alive, so none is torn down while
		// switching tabs.
		pager.setOffscreenPageLimit(2);

		projectTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		submitOrderTab.setOnClickListener(this);

		pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new TabPageChangeListener());

		// For example, if dpToPx and spToPx both scale by 3 on a 1080 px screen, tab 0 is 540 - 60
		// - 126 = 354, tab 1 is 540 - 42 = 498, and tab 2 is 540 + 60 + 42 = 642.
		cursorXTab0 = screenWidth
				/ 2
				- DensityUtil.dpToPx(this, 20.0f)
				- DensityUtil.spToPx(this, 42.0f);
		cursorXTab1 = screenWidth / 2 - DensityUtil.spToPx(this, 14.0f);
		cursorXTab2 = screenWidth / 2 + DensityUtil.dpToPx(this, 20.0f)
				+ DensityUtil.spToPx(this, 14.0f);

		// The first animation slides the cursor from 0 to tab 0; setFillAfter keeps it at the end,
		// since a TranslateAnimation does not move the view itself.
		cursorAnimation = new TranslateAnimation(0, cursorXTab0, 0, 0);
		if (cursorAnimation != null) {
			cursorAnimation.setFillAfter(true);
			cursorAnimation.setDuration(300);
			cursor.startAnimation(cursorAnimation);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_detail_title_leftbtn:
			finish();
			break;
		case R.id.index_detail_title_detail:
			// moveCursor runs before setCurrentItem, so when onPageSelected then calls moveCursor
			// with the same tab, currentTab already matches and the cursor does not jump back.
			if (currentTab != 1) {
				moveCursor(1);
				pager.setCurrentItem(1);
			}
			break;
		case R.id.index_detail_title_project:
			if (currentTab != 0) {
				moveCursor(0);
				pager.setCurrentItem(0);
			}
			break;
		case R.id.index_detail_title_comment:
			if (currentTab != 2) {
				moveCursor(2);
				pager.setCurrentItem(2);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void updateTabStyle(int page) {
		Typeface boldType = Typeface.defaultFromStyle(Typeface.BOLD);
		Typeface normalType = Typeface.defaultFromStyle(Typeface.NORMAL);

		if (page == 0) {
			projectTab.setTypeface(boldType);
			detailTab.setTypeface(normalType);
			commentTab.setTypeface(normalType);
		} else if (page == 1) {
			projectTab.setTypeface(normalType);
			detailTab.setTypeface(boldType);
			commentTab.setTypeface(normalType);
		} else if (page == 2) {
			projectTab.setTypeface(normalType);
			detailTab.setTypeface(normalType);
			commentTab.setTypeface(boldType);
		}
	}

	/**
	 * Any value other than 0 or 2 maps to tab 1's offset.
	 */
	private int cursorXOf(int tab) {
		return tab == 0 ? cursorXTab0 : tab == 2 ? cursorXTab2 : cursorXTab1;
	}

	/**
	 * Each animation starts from the offset of currentTab. currentTab must be updated here,
	 * because onClick tests it.
	 */
	private void moveCursor(int page) {
		if (page == 0) {
			cursorAnimation = new TranslateAnimation(cursorXOf(currentTab), cursorXTab0,
					0, 0);
			if (cursorAnimation != null) {
				cursorAnimation.setFillAfter(true);
				cursorAnimation.setDuration(300);
				cursor.startAnimation(cursorAnimation);
				currentTab = 0;
			}
		} else if (page == 1) {
			// For page 1 the start offset is chosen explicitly; when currentTab is already 1, no
			// animation runs but currentTab is still set.
			if (currentTab == 0) {
				cursorAnimation = new TranslateAnimation(cursorXTab0,
						cursorXTab1, 0, 0);
				if (cursorAnimation != null) {
					cursorAnimation.setFillAfter(true);
					cursorAnimation.setDuration(300);
					cursor.startAnimation(cursorAnimation);
				}
			} else if (currentTab == 2) {
				cursorAnimation = new TranslateAnimation(cursorXTab2,
						cursorXTab1, 0, 0);
				if (cursorAnimation != null) {
					cursorAnimation.setFillAfter(true);
					cursorAnimation.setDuration(300);
					cursor.startAnimation(cursorAnimation);
				}
			}
			currentTab = 1;
		} else if (page == 2) {
			cursorAnimation = new TranslateAnimation(cursorXOf(currentTab), cursorXTab2,
					0, 0);
			if (cursorAnimation != null) {
				cursorAnimation.setFillAfter(true);
				cursorAnimation.setDuration(300);
				cursor.startAnimation(cursorAnimation);
				currentTab = 2;
			}
		}
	}

	/**
	 * Fires both for swipes and for the setCurrentItem calls made in onClick.
	 */
	class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			updateTabStyle(position);
			moveCursor(position);
		}
	}

	/**
	 * Returns the same fragment instances from the list; FragmentPagerAdapter asks getItem only
	 * when the fragment manager does not already hold a fragment for that position.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
