/*
 * Volley error callback for the name change in MotifyNameActivity; any failure only shows a short
 * toast and does not finish the activity.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

class MotifyNameErrorListener implements Response.ErrorListener {
    final MotifyNameActivity activity;

    MotifyNameErrorListener(MotifyNameActivity motifynameactivity) {
        activity = motifynameactivity;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        Toast.makeText(activity, "网络异常，昵称修改失败", Toast.LENGTH_SHORT).show();
    }
}
