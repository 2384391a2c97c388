/*
 * Share callback that takes down the held dialog if it is still displayed, then toasts whether
 * sharing was cancelled, succeeded or failed.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareDialogHideListener implements PlatformActionListener {
    final Dialog dialog;

    final Activity activity;

    /**
     * A null dialog is allowed, and the activity is the context for every toast.
     */
    ShareDialogHideListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onCancel(Platform platform, int type) {
        // When the dialog is null or no longer visible, dismiss is skipped and only the toast
        // appears.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity, "取消分享");
    }

    public void onComplete(Platform platform, int type,
                           HashMap<String, Object> stringObjectHashMap) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity, "分享成功");
    }

    public void onError(Platform platform, int type, Throwable throwable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity, "分享失败");
    }
}
