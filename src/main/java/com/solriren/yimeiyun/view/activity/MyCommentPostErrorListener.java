package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

class MyCommentPostErrorListener implements Response.ErrorListener {
    final MyCommentActivity activity;

    MyCommentPostErrorListener(MyCommentActivity mycommentactivity) {
        activity = mycommentactivity;
    }

    /**
     * On a failed post a short notice is shown, and the comment dialog stays as it is.
     */
    public void onErrorResponse(VolleyError volleyerror) {
        Toast.makeText(activity, "评论提交失败", Toast.LENGTH_SHORT).show();
    }
}
