/*
 * Shared base for the app's activities. onCreate gives each instance its own Volley request queue,
 * the shared image loader, two image display presets, the "ymy" preferences with an editor, and
 * the screen size in pixels. Once a subclass calls setContentView with a layout that holds
 * R.id.title_bar, the chainable title-bar methods fill that bar and make it visible. The lifecycle
 * hooks report resume and pause to Baidu StatService and shut the request queue down when the
 * activity is destroyed.
 */
package com.solriren.yimeiyun.module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Each activity instance creates its own queue in onCreate and stops it in onDestroy, so
	 * nothing may be added to it after destruction.
	 */
	public RequestQueue mQueue;
	public int REQUEST_GET = Request.Method.GET;
	public int REQUEST_POST = Request.Method.POST;
	public DisplayImageOptions options;
	public DisplayImageOptions normalOptions;
	public ImageLoader mImageLoader;
	private View headview;
	protected LinearLayout btn_left_ll;
	protected TextView common_title_righttxt;

	private String sharePreferencesName = "ymy";
	public SharedPreferences mSharePreferences;
	public SharedPreferences.Editor mEditor;
	/**
	 * Both sizes stay 0 until onCreate reads them from the default display.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Only setContext assigns this field, so it stays null unless a subclass calls that method.
	 */
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQueue = Volley.newRequestQueue(this);
		mImageLoader = ImageLoader.getInstance();

		mSharePreferences = getSharedPreferences(sharePreferencesName,
				Context.MODE_MULTI_PROCESS);
		mEditor = mSharePreferences.edit();

		// Rounded preset with corner radius 20, caching in memory and on disk, and EXIF
		// orientation honoured; an empty URI shows the default project icon. normalOptions below
		// differs only in lacking the rounded displayer.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.project_default_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		normalOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.project_default_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		Display currDisplay = getWindowManager().getDefaultDisplay();
		 screenWidth = currDisplay.getWidth();
		 screenHeight = currDisplay.getHeight();
	}

	public void setContext(Activity c) {
		this.context = c;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every title-bar helper below reads headview, so a layout containing R.id.title_bar must
		// be set through this method first; otherwise headview is null.
		headview = this.findViewById(R.id.title_bar);
	}

	protected BaseActivity setTitleBar(int imgid,
			View.OnClickListener leftOnClickListener, String titlebt,
			int rightid, View.OnClickListener rightOnClickListener) {
		// An image id of 0 selects the default left-button drawable. For example, setTitleBar(0,
		// l, "Title", 0, r) shows the default icon, the title, the right-hand text and then the
		// bar itself.
		if (imgid == 0) {
			this.setLeftButton(R.drawable.common_title_leftbtn,
					leftOnClickListener).setTitleBar(titlebt)
					.setRightButton(rightid, rightOnClickListener).showTitleBar();
		} else {
			this.setLeftButton(imgid, leftOnClickListener)
					.setTitleBar(titlebt)
					.setRightButton(rightid, rightOnClickListener).showTitleBar();
		}
		return this;
	}

	protected BaseActivity showTitleBar() {
		headview.setVisibility(View.VISIBLE);
		return this;
	}

	protected BaseActivity setLeftButton(int imgid,
			View.OnClickListener leftOnClickListener) {
		ImageView leftBtnImage = (ImageView) headview
				.findViewById(R.id.common_title_leftimg);
		btn_left_ll = (LinearLayout) headview
				.findViewById(R.id.common_title_leftbtn);
		btn_left_ll.setOnClickListener(leftOnClickListener);
		leftBtnImage.setVisibility(View.VISIBLE);
		leftBtnImage.setImageResource(imgid);
		return this;
	}

	protected BaseActivity setTitleBar(String titlebt) {
		TextView title = (TextView) headview.findViewById(R.id.common_title_txt);
		title.setText(titlebt);
		title.setVisibility(View.VISIBLE);
		return this;
	}
	
	protected BaseActivity setRightButton(int rightid,
			View.OnClickListener rightOnClickListener) {
		// Only rightid 0 shows the right-hand text view and attaches the listener. Any other value
		// leaves the right side untouched and leaves common_title_righttxt unassigned.
		if (rightid == 0) {
			common_title_righttxt = (TextView) headview.findViewById(R.id.common_title_righttxt);
			common_title_righttxt.setVisibility(View.VISIBLE);
			common_title_righttxt.setOnClickListener(rightOnClickListener);
		}
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancelAll(this) cancels only requests tagged with this activity, and stop() then halts
		// the queue's dispatchers. Each activity owns its own queue, so stopping it affects only
		// this screen.
		mQueue.cancelAll(this);
		mQueue.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause so that Baidu statistics see each visit to this screen
		// start and end.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		System.gc();
	}
}
