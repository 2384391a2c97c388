/*
 * Every link clicked in the agreement WebView loads into that same view; returning true marks the
 * URL as handled, so no other app opens it.
 */
package com.solriren.yimeiyun.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户协议页在当前WebView内打开链接
 */
class AgreementWebClient extends WebViewClient {
    final AgreeMentActivity activity;

    AgreementWebClient(AgreeMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
