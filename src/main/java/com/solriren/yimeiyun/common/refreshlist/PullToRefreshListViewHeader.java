/*
 * Pull-down list header whose container height is driven from outside, with hint, time and arrow
 * views updated by a three-value state. The container starts at height 0, so nothing shows until
 * setVisiableHeight grows it. Bottom gravity keeps the content pinned to the lower edge as the
 * height grows, so it appears to slide in from above. setState skips repeated states, so callers
 * may call it on every move without redundant view updates.
 */
package com.solriren.yimeiyun.common.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;

public class PullToRefreshListViewHeader extends LinearLayout {
	/**
	 * State values accepted by setState; 0 is also the initial state.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private LinearLayout container;
	private ImageView arrowImage;
	private TextView hintText;
	private TextView timeText;
	private int state = 0;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private final int ROTATE_DURATION = 180;

	public PullToRefreshListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Zero initial height keeps the header collapsed until a height is set.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.app_pull_listview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		// Looked up through this header, which finds them inside the container added just above.
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_animation);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		timeText = (TextView)findViewById( R.id.xlistview_header_time);
		
		hintText.setText(R.string.pull_to_refresh_label);

		// Both rotations pivot on the view centre and keep their end angle after finishing.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(ROTATE_DURATION);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(ROTATE_DURATION);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * set header view state
	 * 
	 * @param state
	 */
	public void setState(int state) {
		// Same-state calls return early, so no resources are reset needlessly.
		if (state == this.state) {
			return;
		}

		switch (state) {
		case REFRESHING:
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.pull_to_refreshing_label);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.setBackgroundResource(R.drawable.refresh_after);
			break;
		// Only the arrow and time visibility change here; the hint text keeps whatever was set
		// before.
		case RELEASE_TO_REFRESH:
			timeText.setVisibility(View.VISIBLE);
			arrowImage.setBackgroundResource(R.drawable.refresh_before);
			if (this.state != RELEASE_TO_REFRESH) {

			}
			break;
		// Returning to pull state also restores the original hint text, replacing the refreshing
		// text.
		case PULL_TO_REFRESH:
			hintText.setText(R.string.pull_to_refresh_label);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.setBackgroundResource(R.drawable.refresh_before);
			if (this.state == RELEASE_TO_REFRESH) {

			}
			if (this.state == REFRESHING) {

			}
			break;
		}
		this.state = state;
	}

	/**
	 * set visiable height
	 * 
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, e.g. -30 gives a collapsed header rather than invalid
		// params.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container
				.getLayoutParams();
		lp.height = height;

		container.setLayoutParams(lp);
	}

	/**
	 * get visiable height
	 * 
	 * @return
	 */
	public int getVisiableHeight() {
		// Returns the laid-out height, which may lag behind a value just passed to
		// setVisiableHeight until the next layout pass.
		return container.getHeight();
	}

}
