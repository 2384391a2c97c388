/*
 * Keeps link navigation inside the product detail WebView. Each requested URL is loaded into the
 * same view, and returning true tells WebView that the load was handled.
 */
package com.solriren.yimeiyun.module.index;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    final ProductDetailWebFragment owner;

    DetailWebViewClient(ProductDetailWebFragment productdetailwebfragment) {
        owner = productdetailwebfragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        return true;
    }
}
