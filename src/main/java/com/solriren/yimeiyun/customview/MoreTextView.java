/*
 * TextView subclass that only forwards the two standard constructors and changes no behaviour.
 */
package com.solriren.yimeiyun.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 简介文字控件.
 */
public class MoreTextView extends TextView {

	public MoreTextView(Context context) {
		super(context);
	}

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
