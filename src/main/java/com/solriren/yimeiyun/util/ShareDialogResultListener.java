/*
 * ShareSDK callback that closes out a share started from a dialog. On error, completion or cancel
 * it dismisses the dialog if it exists and is showing, then shows a matching toast in the
 * activity. Errors are also logged with the throwable's message.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareDialogResultListener implements PlatformActionListener {
	
	final Dialog dialog;
	final Activity activity;

	ShareDialogResultListener(final Dialog dialog, final Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The null and isShowing checks make the dialog optional and skip dismissing one that is
		// already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		CommonUtil.showToast(activity, "分享失败");
		// The throwable is dereferenced here, so this callback needs a non-null cause.
		Logger.error("share:", throwable.getMessage());
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		CommonUtil.showToast(activity, "分享成功");
	}
	
	/**
	 * A cancelled share also closes the dialog, unlike QQUrlShareToastListener.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		CommonUtil.showToast(activity, "取消分享");
	}
}
