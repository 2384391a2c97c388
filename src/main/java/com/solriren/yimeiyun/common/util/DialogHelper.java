/*
 * Creates a loading dialog through LoadingDialog.create and makes it non-cancelable, so back
 * presses do not dismiss it.
 */
package com.solriren.yimeiyun.common.util;

import android.content.Context;

import com.solriren.yimeiyun.customview.LoadingDialog;

public class DialogHelper {

	public static LoadingDialog createLoadingDialog(Context context) {
		LoadingDialog loadingDialog = LoadingDialog.create(context);
		loadingDialog.setCancelable(false);
		return loadingDialog;
	}
}
