/*
 * Reacts to each ShareSDK outcome the same way: close the held dialog if it is showing, then toast
 * cancelled, succeeded or failed.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareDialogDismissListener implements PlatformActionListener {
    final Dialog dialog;

    final Activity activity;

    /**
     * The activity serves only as the toast context, and the dialog may be null.
     */
    ShareDialogDismissListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onCancel(Platform platform, int type) {
        // A null or already hidden dialog is left alone, and the toast still runs afterwards.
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
