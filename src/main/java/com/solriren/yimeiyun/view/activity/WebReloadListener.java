/*
 * Click handler that reloads the current page of the activity's WebView.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class WebReloadListener implements View.OnClickListener {
    final WebActivity activity;

    WebReloadListener(WebActivity webActivity) {
        this.activity=webActivity;
    }
    @Override
    public void onClick(final View v) {
        activity.webView.reload();
    }
}
