/*
 * On a failed message request, closes MessageFragment's loading dialog if it is showing, then puts
 * the fragment in its error state and refreshes its state views.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageErrorListener implements Response.ErrorListener {
    final MessageFragment fragment;

    MessageErrorListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.state = fragment.STATE_ERROR;
        fragment.updateStateViews();
    }
}
