/*
 * WebViewClient for YmyNewsWebActivity's article page. It intercepts every link the page tries to
 * open and sets the activity's shareReady flag each time a page finishes loading.
 */
package com.solriren.yimeiyun.view.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solriren.yimeiyun.util.Logger;

    class NewsWebViewClient extends WebViewClient {
        final YmyNewsWebActivity activity;

        /**
         * 资讯页H5客户端
         */
        NewsWebViewClient(YmyNewsWebActivity ymyNewsWebActivity) {
            this.activity = ymyNewsWebActivity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String key = null;

            // contains, not startsWith: any URL with "http" anywhere in it is loaded in this same
            // WebView.
            if (url.contains("http")) {
                view.loadUrl(url);
            } else {
                // 非 http 链接形如 scheme:key=value
                String schemeParam = url.split(":")[1];
                // The text after the first ':' is split on '='. For example, comment:action=like
                // gives ["action", "like"], so index 1 is "like".
                String[] schemeParamAry = schemeParam.split("=");
                // Checks run in order and the first match wins. "doctor" and "comment" are matched
                // without a colon, so they also match anywhere in the string.
                if (url.contains("product:")) {
                } else if (url.contains("hospital:")) {
                } else if (url.contains("doctor")) {
                } else if (url.contains("comment")) {
                    key = schemeParamAry[1];
                    if ("like".equals(key)) {

                    } else if ("reply".equals(key)) {

                    }
                }
            }

            Logger.error("YmyNewsWebActivity", "url:" + url);

            // Returning true for every URL stops the WebView from loading anything by itself. http
            // links load only through the loadUrl call above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // shareReady is set true on each finished load, and nothing in this class sets it back
            // to false.
            activity.shareReady = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
