/*
 * Intercepts navigation in the comment page's WebView. URLs containing "http" load in the same
 * view. Any other URL is read as a colon-separated command of "key=value" pieces: the second piece
 * names the action and later pieces carry ids. These commands open product, hospital or doctor
 * detail screens, or call the activity's like and reply actions. onPageFinished marks the page as
 * loaded.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.util.Logger;

class CommentWebViewClient extends WebViewClient {
    final CommentWebActivity activity;

    CommentWebViewClient(CommentWebActivity commentWebActivity) {
        this.activity=commentWebActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error("CommentWebActivity", "url:" + url);

        if (url.contains("http")) {

            view.loadUrl(url);
        } else {
            // With three pieces the item id is the third; with four, the reply id is third and the
            // item id fourth; with five, a type comes fifth. For example,
            // "comment:action=reply:reply_id=5:id=9" gives action "reply", reply id "5" and item
            // id "9".
            String[] urlFragments = url.split(":");


            String[] actionParams = urlFragments[1].split("=");
            String[] typeParams = null;
            String[] itemIdParams = null;
            String[] replyIdParams = null;

            if (urlFragments.length == 3) {
                itemIdParams = urlFragments[2].split("=");
            } else if (urlFragments.length == 4) {
                itemIdParams = urlFragments[3].split("=");
                replyIdParams = urlFragments[2].split("=");
            } else if (urlFragments.length == 5) {
                itemIdParams = urlFragments[3].split("=");
                replyIdParams = urlFragments[2].split("=");
                typeParams = urlFragments[4].split("=");
            }
            // Kinds are matched by substring, so the order of these checks decides which one wins;
            // "doctor" and "comment" are matched without a colon.
            if (url.contains("product:")) {

                if ("detail".equals(actionParams[1])) {
                    Intent intent = new Intent(activity.context, IndexDetailActivity.class);
                    intent.putExtra("product_id", itemIdParams[1]);
                    activity.startActivity(intent);
                }

            } else if (url.contains("hospital:")) {

                if ("detail".equals(actionParams[1])) {

                    Intent intent = new Intent(activity.context, HospitalDetailActivity.class);
                    intent.putExtra("id", itemIdParams[1]);
                    activity.startActivity(intent);
                }
            } else if (url.contains("doctor")) {
                if ("detail".equals(actionParams[1])) {
                    Intent intent = new Intent(activity.context, DoctorDetailActivity.class);
                    intent.putExtra("id", itemIdParams[1]);
                    activity.startActivity(intent);
                }
            } else if (url.contains("comment")) {
                if ("like".equals(actionParams[1])) {
                    activity.requestLike(itemIdParams[1], false);
                } else if ("reply".equals(actionParams[1])) {
                    // With fewer than five pieces no type is present, and an empty string is
                    // passed.
                    String type = "";
                    if (typeParams != null)
                        type = typeParams[1];
                    activity.showCommentDialog(itemIdParams[1], replyIdParams[1], type);
                }
            }
        }
        // Returning true tells WebView the URL was handled here, including the http case that was
        // loaded by hand.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.pageLoaded = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
