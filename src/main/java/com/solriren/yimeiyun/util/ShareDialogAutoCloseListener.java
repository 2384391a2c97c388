/*
 * ShareSDK callback that closes the share dialog and tells the user the outcome with a toast, for
 * cancel, success and failure alike.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareDialogAutoCloseListener implements PlatformActionListener {
    final Dialog dialog;

    final Activity activity;

    /**
     * The activity is used only as the context for the toasts.
     */
    ShareDialogAutoCloseListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void onCancel(Platform platform, int type) {
        // The dialog may be null or already closed when the callback arrives; either case skips
        // dismiss, and the toast is still shown.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity, "取消分享");
    }

    public void onComplete(Platform platform, int type,
                           HashMap<String, Object> stringObjectHashMap) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity, "分享成功");
    }

    public void onError(Platform platform, int type, Throwable throwable) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        CommonUtil.showToast(activity, "分享失败");
    }
}
