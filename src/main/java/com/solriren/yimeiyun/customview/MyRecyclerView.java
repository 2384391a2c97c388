/*
 * RecyclerView subclass that only forwards the two standard constructors, so it behaves exactly
 * like its parent.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 编辑图片页底部的横向图片列表.
 */
public class MyRecyclerView extends RecyclerView {

	public MyRecyclerView(Context context) {
		super(context);
	}

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
