/*
 * Handles a failed article request by dismissing the loading dialog if it is showing and switching
 * the fragment to its error state, which shows the error layout with its reload text.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleErrorListener implements Response.ErrorListener {
    final NewsContentFragment fragment;
    ArticleErrorListener(final NewsContentFragment newsContentFragment) {
        fragment = newsContentFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.state = fragment.stateError;
        fragment.updateViewState();
    }
}
