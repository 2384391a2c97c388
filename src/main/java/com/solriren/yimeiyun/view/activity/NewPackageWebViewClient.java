/*
 * Intercepts navigation in NewPackageActivity's web view. Links containing http load in place, and
 * their last path segment is kept as packageId. Other URLs are read as colon-separated app
 * commands that open a product, hospital or doctor screen, start a login, claim a package, or
 * close the activity. The activity is also marked loaded when a page finishes.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.util.Logger;

/**
 * Webview的WebViewClient定制类，处理跳转逻辑和页面加载完成后的逻辑
 */
class NewPackageWebViewClient extends WebViewClient {
    final NewPackageActivity activity;

    NewPackageWebViewClient(NewPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL containing http anywhere, https included, takes this branch; for example,
        // .../package/42 or .../package/42/ sets packageId to 42, since split drops the trailing
        // empty segment.
        if (url.contains("http")) {
            view.loadUrl(url);
            activity.packageId = url.split("/")[url.split("/").length - 1];
        } else {
            // Commands are colon-separated key=value segments. For example,
            // product:action=detail:id=7 gives args1 [action, detail] and, having three segments,
            // args2 and args3 both [id, 7].
            String[] route = url.split(":");
            String[] args1 = route[1].split("=");
            String[] args2 = null;
            String[] args3 = null;
            // With four or five segments args2 comes from the fourth one and args3 stays null;
            // with exactly two segments both stay null, and a URL with no colon fails on route[1].
            if (route.length != 2) {
                if (route.length == 3) {
                    args2 = route[2].split("=");
                    args3 = route[2].split("=");
                } else if (route.length == 4) {
                    args2 = route[3].split("=");
                    route[2].split("=");
                } else if (route.length == 5) {
                    args2 = route[3].split("=");
                    route[2].split("=");
                    route[4].split("=");
                }
            }

            if (url.contains("product:")) {
                if ("detail".equals(args1[1])) {
                    Intent intent = new Intent(activity.context, IndexDetailActivity.class);
                    intent.putExtra("product_id", args2[1]);
                    activity.startActivity(intent);
                }
            } else if (url.contains("hospital:")) {
                if ("detail".equals(args1[1])) {
                    Intent intent = new Intent(activity.context, HospitalDetailActivity.class);
                    intent.putExtra("id", args2[1]);
                    activity.startActivity(intent);
                }
            } else if (url.contains("doctor")) {
                if ("detail".equals(args1[1])) {
                    Intent intent = new Intent(activity.context, DoctorDetailActivity.class);
                    intent.putExtra("id", args2[1]);
                    activity.startActivity(intent);
                }
            } else if (url.contains("package")) {
                // Logged-in users without a phone are sent to bind one, and other users to log in,
                // both with request code 1001; only a user with a bound phone reaches submitData,
                // with the value from the third segment.
                if (ApiUrls.isLoggedIn) {
                    if ("".equals(ApiUrls.phone)) {
                        Intent intent = new Intent(activity.context, LoginNoPwdActivity.class);
                        intent.putExtra("isBindPhone", true);
                        activity.startActivityForResult(intent, 1001);
                    } else {
                        activity.submitData(args3[1]);
                    }
                } else {
                    Intent intent = new Intent(activity.context, LoginActivity.class);
                    activity.startActivityForResult(intent, 1001);
                }
            } else if (url.contains("goback")) {
                activity.finish();
            }
        }
        Logger.error("NewPackageActivity", "url:" + url);
        // Returning true means this client handles every URL itself, including the http ones it
        // loads explicitly above.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.isLoaded = true;
    }

    @Override
    public void onPageStarted(WebView view,String url,Bitmap favicon){
        super.onPageStarted(view, url, favicon);
    }

}
