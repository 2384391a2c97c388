/*
 * Click listener that captures the share arguments and a dialog up front, then forwards them
 * unchanged to DialogUtils.shareImageToWechatMoments on click, so each button can carry its own
 * title, content, type and id.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    final Activity activity;
    final String title;
    final String content;
    final int type;
    final String id;
    final Dialog dialog;

    ShareClickListener(Activity activity, String title, String content, int type, String id, Dialog dialog) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.type = type;
        this.id = id;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DialogUtils.shareImageToWechatMoments(activity, title, content, type, id, dialog);
    }
}
