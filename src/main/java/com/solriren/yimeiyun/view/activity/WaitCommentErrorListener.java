/*
 * Volley error listener for the comment screen; its callback takes no action and leaves the
 * activity's state and dialogs as they were.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WaitCommentErrorListener implements Response.ErrorListener {
    final WaitCommentActivity activity;

    WaitCommentErrorListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
