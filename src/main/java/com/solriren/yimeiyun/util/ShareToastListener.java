/*
 * Share callback that toasts each outcome but dismisses the dialog only on success; after a cancel
 * or an error the dialog stays open.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareToastListener implements PlatformActionListener {
    final Activity activity;

    final Dialog dialog;

    /**
     * The argument order is activity first, then dialog, the reverse of the other share listeners.
     */
    ShareToastListener(Activity paramActivity, Dialog dialog) {
        this.activity = paramActivity;
        this.dialog = dialog;
    }

    public void onCancel(Platform paramPlatform, int paramInt) {
        // The dialog is not touched here, so the user stays in it and can try again.
        CommonUtil.showToast(activity, "取消分享");
    }

    public void onComplete(Platform paramPlatform, int paramInt,
                           HashMap<String, Object> paramHashMap) {
        // Only this path closes the dialog, and only if it exists and is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity, "分享成功");
    }

    public void onError(Platform paramPlatform, int paramInt,
                        Throwable paramThrowable) {
        CommonUtil.showToast(activity, "分享失败");
    }
}
