/*
 * Click listener for the WeChat row of the image share dialog. It keeps the title, content, image
 * id, link and dialog, and each click passes them unchanged to DialogUtils.shareImageToWechat,
 * which decodes the drawable itself.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class WechatImageShareListener implements View.OnClickListener {
    final Activity activity;
    final String title;
    final String content;
    final int imageId;
    final String shareUrl;
    final Dialog dialog;

    WechatImageShareListener(Activity activity, String title, String content, int imageId, String shareUrl, Dialog dialog) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageId = imageId;
        this.shareUrl = shareUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.shareImageToWechat(activity, title, content, imageId, shareUrl, dialog);
    }
}
