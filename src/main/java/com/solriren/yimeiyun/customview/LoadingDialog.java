/*
 * Builds a dialog with no title whose only content is an indeterminate ProgressBar on a
 * transparent window background; create just calls the constructor.
 */
package com.solriren.yimeiyun.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载数据提示框：无标题、透明背景，只有一个转圈的进度条.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(new ProgressBar(context));
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}
}
