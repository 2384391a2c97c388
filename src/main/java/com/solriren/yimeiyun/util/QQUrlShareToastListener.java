/*
 * Turns ShareSDK share callbacks into toasts on the given activity; only a completed share also
 * dismisses the dialog.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 包级私有类
 */
final class QQUrlShareToastListener implements PlatformActionListener {
	
	final Activity activity;
	final Dialog dialog;
	
	QQUrlShareToastListener(final Activity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		CommonUtil.showToast(activity, "分享失败");
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// The dialog may be null or already closed, so it is dismissed only when present and
		// showing; error and cancel leave it open.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		CommonUtil.showToast(activity, "分享成功");
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		CommonUtil.showToast(activity, "取消分享");
	}
}
