/*
 * Sets the layout in the constructor, so callers can look up its views immediately after creating
 * the dialog.
 */
package com.solriren.yimeiyun.customview;

import android.app.Dialog;
import android.content.Context;

/**
 * 用给定主题和布局建好的对话框；调用者用findViewById取布局里的控件.
 */
public class CenterDialog extends Dialog {

	public CenterDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		setContentView(layoutId);
	}
}
