/*
 * Volley error callback for MyCommentActivity; it closes the loading dialog if one exists and
 * leaves the list and its state view unchanged.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyCommentErrorListener implements Response.ErrorListener {
    final MyCommentActivity activity;

    MyCommentErrorListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}
