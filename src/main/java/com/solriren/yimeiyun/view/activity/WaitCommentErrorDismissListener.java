/*
 * Volley error listener that only dismisses the activity's loading dialog, when it exists, so a
 * failed request does not leave it showing; no message is shown.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WaitCommentErrorDismissListener implements Response.ErrorListener {
    final WaitCommentActivity activity;

    WaitCommentErrorDismissListener(WaitCommentActivity waitCommentActivity) {
        this.activity=waitCommentActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}
