/*
 * Share callback that dismisses a visible dialog and toasts the outcome for all three results, and
 * on error also logs the throwable's message.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareErrorLogListener implements PlatformActionListener {
    final Dialog dialog;

    final Activity activity;

    /**
     * The dialog may be null; the activity provides the toast context.
     */
    ShareErrorLogListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onCancel(Platform platform, int type) {
        // Dismiss runs only when the dialog exists and is still showing.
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
        // The message goes through Logger.error, so it reaches the log only when Logger's gates
        // allow it, and only after the toast.
        Logger.error("share:",throwable.getMessage());
    }
}
