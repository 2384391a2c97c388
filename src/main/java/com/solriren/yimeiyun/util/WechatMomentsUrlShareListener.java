/*
 * Click listener for the Moments row of the URL share dialog. Its imageUrl field receives the url
 * argument of showUrlShareDialog, and each click passes all kept values unchanged to
 * DialogUtils.shareUrlToWechatMoments.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class WechatMomentsUrlShareListener implements View.OnClickListener {
    final Activity activity;
    final String title;
    final String content;
    final String imageUrl;
    final String shareUrl;
    final Dialog dialog;

    WechatMomentsUrlShareListener(Activity activity, String title, String content, String imageUrl, String shareUrl, Dialog dialog) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.shareUrlToWechatMoments(activity, title, content, imageUrl, shareUrl, dialog);
    }
}
