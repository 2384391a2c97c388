/*
 * Intercepts navigation in the general web screen. "share:" URLs carry URL-encoded JSON that fills
 * the activity's share fields and opens a share dialog. URLs containing "registration" open the
 * competition screen when logged in and the login screen otherwise. Other URLs containing "http"
 * load in place, and the rest are colon-separated commands that open product, hospital or doctor
 * details. onPageStarted swaps the WebView for the error layout when the network is down, and
 * onPageFinished marks sharing as ready.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.ActivityNavigator;
import com.solriren.yimeiyun.common.util.NetworkUtils;
import com.solriren.yimeiyun.module.activity.CompetitionActivity;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;

import java.net.URLDecoder;

import org.json.JSONObject;

class WebViewUrlClient extends WebViewClient {
    final WebActivity activity;

    WebViewUrlClient(WebActivity webActivity) {
        this.activity=webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("share:")) {
            // The text after the prefix is decoded as UTF-8 and parsed as JSON; a bad encoding or
            // invalid JSON is caught and printed, and no dialog is shown.
            String string = url.replace("share:", "");
            String encode = string;
            try {
                encode = URLDecoder.decode(string,"utf-8");
                JSONObject jsonObject=new JSONObject(encode);
                // optString returns an empty string for a missing key, so absent share fields
                // become empty rather than null.
                if (jsonObject!=null){
                    activity.shareTitle = jsonObject.optString("title");
                    activity.shareDesc = jsonObject.optString("desc");
                    activity.shareLink = jsonObject.optString("image");
                    activity.shareImage = jsonObject.optString("link");
                    Logger.debugDefault("shareTitle>>>" + activity.shareTitle + ">>>content>>" + activity.shareDesc + ">>>url>>" + activity.shareImage);
                    activity.shareDialog = DialogUtils.showUrlShareDialog(activity, activity.shareTitle, activity.shareDesc, activity.shareLink,activity.shareImage);
                    activity.shareDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.debugDefault("share>>>>" + encode);
        } else if (url.contains("registration")) {
            //报名活动
            if (ApiUrls.isLoggedIn) {
                // Request code 120 marks the result returned from the competition screen.
                ActivityNavigator.startActivityForResult(activity, CompetitionActivity.class, null, 120);
            } else {
                ActivityNavigator.startActivity(activity, LoginActivity.class, null);
            }

        } else if (url.contains("http")) {
            view.loadUrl(url);
        } else {
            // The action is the value after '=' in the second piece; the item id comes from the
            // third piece when there are three and from the fourth when there are four. For
            // example, "product:action=detail:id=12" opens product 12.
            String[] urlFragments = url.split(":");

            String[] actionParams = urlFragments[1].split("=");
            String[] itemIdParams = null;
            if (urlFragments.length == 3) {
                itemIdParams = urlFragments[2].split("=");
            } else if (urlFragments.length == 4) {
                itemIdParams = urlFragments[3].split("=");
            }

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
                } else if ("reply".equals(actionParams[1])) {
                }
            }

        }


        // Every branch falls through to here, so each URL is logged and reported to WebView as
        // handled.
        Logger.error("WebActivity","url:" + url);
        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.shareReady = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // This is checked on every page start, so the error layout replaces the page whenever the
        // network is down, and the page shows again on the first start after it returns.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (!networkAvailable) {
            activity.webView.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.webView.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        }
    }
}
