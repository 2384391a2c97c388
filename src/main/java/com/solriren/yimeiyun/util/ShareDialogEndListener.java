/*
 * PlatformActionListener that ends the share flow on any outcome: it dismisses the dialog when it
 * is visible and shows a toast naming the result.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareDialogEndListener implements PlatformActionListener {
    final Dialog dialog;

    final Activity activity;

    /**
     * Both references are kept for the callbacks; the dialog may be null, while the activity is
     * needed for every toast.
     */
    ShareDialogEndListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onCancel(Platform platform, int type) {
        // Dismiss runs only for a non-null dialog that is still showing; the toast is shown either
        // way.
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
