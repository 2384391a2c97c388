/*
 * List footer whose content area shows either a ready hint or a loading indicator with text,
 * chosen by an integer state. It also collapses or expands the content area by changing its
 * height, and shifts it through its bottom margin. The inflated layout and the child lookups are
 * done once in initView, which both constructors call before any other method can run.
 */
package com.solriren.yimeiyun.common.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;

public class PullToRefreshListViewFooter extends LinearLayout {
	private Context context;

	private View contentView;
	private View progressBar;
	private TextView hintView;

	public PullToRefreshListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	
	/**
	 * State 0 hides the content area and shows the ready hint; state 2 shows content, progress bar
	 * and the loading text; any other value leaves the views unchanged.
	 */
	public void setState(int state) {
		if (state == 0) {
			contentView.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if ( state == 2 ){
			contentView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("正在加载更多");
		}
	}

	public void setGoneOrVisible(int res){
		contentView.setVisibility(res);
	}
	/**
	 * set footer margin
	 * 
	 * @param height
	 */
	public void setBottomMargin(int height) {
		// Negative heights are ignored, so this method never sets a negative margin.
		if (height < 0) return ;
		// This cast, like those below, assumes the content view carries LinearLayout params, which
		// depends on its parent in the inflated layout.
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * get footer margin
	 * 
	 * @return
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * hide footer
	 */
	public void hideFooter() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		// A height of 0 collapses the content while the footer itself stays attached; showFooter
		// undoes this.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * show footer
	 */
	public void showFooter() {
		LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflated with a null parent, so the width and height are set explicitly after addView.
		RelativeLayout moreView = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				   R.layout.app_pull_listview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
        		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
