package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyCommentPostErrorListener implements Response.ErrorListener {
    final MyCommentActivity activity;

    MyCommentPostErrorListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    /**
     * On a failed post nothing is done here, and the comment dialog stays as it is.
     */
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
