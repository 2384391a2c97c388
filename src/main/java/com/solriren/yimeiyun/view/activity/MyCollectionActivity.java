/*
 * Shows the user's collections in four swipeable pages (products, doctors, hospitals, comments),
 * and the four tab labels above the pager select the matching page when tapped. Each page change
 * slides a cursor image from the old tab's quarter of the row to the new one and highlights the
 * new tab's text. The slide distances come from containerWidth, which stays 0 until the window
 * first gains focus and onWindowFocusChanged measures the cursor's parent layout. currentPage is
 * the shared record of where the cursor currently sits, and each animation starts from there.
 */
package com.solriren.yimeiyun.view.activity;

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
import com.solriren.yimeiyun.view.search.DoctorCollectionFragment;
import com.solriren.yimeiyun.view.search.HospitalCollectionFragment;
import com.solriren.yimeiyun.view.search.MyCollectionCommentFragment;
import com.solriren.yimeiyun.view.search.ProductCollectionFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity{
	private ImageView cursorImage;
	private TextView projectTab,doctorTab,hospitalTab,commentTab;
	private ViewPager viewPager;
	private List<Fragment> fragments;
	
	/**
	 * cursorOffset centres the cursor within one tab's quarter; currentPage is the page the cursor
	 * was last moved to.
	 */
	private int cursorOffset = 0;
	private int currentPage = 0;
	private int cursorWidth;
	/**
	 * Stays 0 until focus is gained, so earlier page changes animate by a distance of 0.
	 */
	private int containerWidth = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		initViews();
	}
	
	private void initViews(){
		setTitleBar(0, this, "我的收藏", 1, this);
		
		// The list order sets the page index: 0 products, 1 doctors, 2 hospitals, 3 comments,
		// matching the tab clicks below.
		fragments = new ArrayList<Fragment>();
		fragments.add(new ProductCollectionFragment());
		fragments.add(new DoctorCollectionFragment());
		fragments.add(new HospitalCollectionFragment());
		fragments.add(new MyCollectionCommentFragment());
		
		viewPager = (ViewPager)findViewById(R.id.mycollection_pager);
		// A limit of 3 keeps all four pages alive, since any page's other three pages fall within
		// that range.
		viewPager.setOffscreenPageLimit(3);
		cursorImage = (ImageView)findViewById(R.id.mycollection_cursor_img);
		projectTab = (TextView)findViewById(R.id.mycollection_project_txt);
		doctorTab = (TextView)findViewById(R.id.mycollection_doctor_txt);
		hospitalTab = (TextView)findViewById(R.id.mycollection_hospital_txt);
		commentTab = (TextView)findViewById(R.id.mycollection_comment_txt);
		
		viewPager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		projectTab.setOnClickListener(this);
		doctorTab.setOnClickListener(this);
		hospitalTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab label maps to its page index, and the page-change listener then moves the
		// cursor and recolours the tabs.
		case R.id.mycollection_project_txt:
			viewPager.setCurrentItem(0);
			break;
		case R.id.mycollection_doctor_txt:
			viewPager.setCurrentItem(1);
			break;
		case R.id.mycollection_hospital_txt:
			viewPager.setCurrentItem(2);
			break;
		case R.id.mycollection_comment_txt:
			viewPager.setCurrentItem(3);
			break;
		// The title bar's left button closes the screen.
		case R.id.common_title_leftbtn:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Hands the pager the fragment instances built in initViews instead of creating new ones.
	 */
	class CollectionPagerAdapter extends FragmentPagerAdapter{
		public CollectionPagerAdapter(FragmentManager fm) {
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
	
	/**
	 * Only page selection matters; scroll progress and scroll state are ignored.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener{
		
		private Animation mAnimation;
		
		@Override
		public void onPageScrollStateChanged(int arg0) {}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int pageIndex) {
			//pageIndex:当前选中的Tab
			
			mAnimation = new TranslateAnimation(
					containerWidth * currentPage / 4 , containerWidth * pageIndex / 4,//坐标的变化
					0,0
					);
			// This is updated only after the animation is built, so the start position uses the
			// previous page.
			currentPage = pageIndex;//把选中索引赋值给当前页
			// Without fill-after the cursor would jump back to its start once the 300 ms slide
			// ends.
			mAnimation.setFillAfter(true);//表示保持在终点位置
			mAnimation.setDuration(300);
			cursorImage.startAnimation(mAnimation);
			updateTabColors(pageIndex);//更新菜单颜色
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs each time focus returns, so the measurements are taken again and the cursor matrix
		// is reset.
		if (hasFocus) {
			// Decodes the cursor drawable only to read its pixel width.
			cursorWidth = BitmapFactory.decodeResource(getResources(),
					R.drawable.common_pager_cursor).getWidth(); // 获取动画图片的宽度
			// 父布局宽度
			containerWidth = ((LinearLayout) cursorImage.getParent()).getWidth() ;
			// With a 1080-pixel container and a 100-pixel cursor, (270 - 100) / 2 gives an offset
			// of 85.
			cursorOffset = (containerWidth/4 - cursorWidth)/2; // 初始居中
			Matrix matrix = new Matrix();
			matrix.postTranslate(cursorOffset, 0);// 向右移动cursorOffset 默认居中
			cursorImage.setImageMatrix(matrix);
		}
	}
	
	/**
	 * The selected tab gets the title-bar colour and the other three get the normal header font
	 * colour; a page outside 0 to 3 leaves all colours unchanged.
	 */
	private void updateTabColors(int page){
		if (page==0) {
			projectTab.setTextColor(getResources().getColor(R.color.common_title_bg));
			doctorTab.setTextColor(getResources().getColor(R.color.base_head_font));
			hospitalTab.setTextColor(getResources().getColor(R.color.base_head_font));
			commentTab.setTextColor(getResources().getColor(R.color.base_head_font));
		}else if (page==1) {
			projectTab.setTextColor(getResources().getColor(R.color.base_head_font));
			doctorTab.setTextColor(getResources().getColor(R.color.common_title_bg));
			hospitalTab.setTextColor(getResources().getColor(R.color.base_head_font));
			commentTab.setTextColor(getResources().getColor(R.color.base_head_font));
		}else if (page==2) {
			projectTab.setTextColor(getResources().getColor(R.color.base_head_font));
			doctorTab.setTextColor(getResources().getColor(R.color.base_head_font));
			hospitalTab.setTextColor(getResources().getColor(R.color.common_title_bg));
			commentTab.setTextColor(getResources().getColor(R.color.base_head_font));
		}else if (page==3) {
			projectTab.setTextColor(getResources().getColor(R.color.base_head_font));
			doctorTab.setTextColor(getResources().getColor(R.color.base_head_font));
			hospitalTab.setTextColor(getResources().getColor(R.color.base_head_font));
			commentTab.setTextColor(getResources().getColor(R.color.common_title_bg));
		}
	}
}
