/*
 * Volley error callback for the tag request of MyInfoActivity; it closes the loading dialog only
 * if it is showing, leaving the tag list unchanged.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyInfoTagErrorListener implements Response.ErrorListener {
    final MyInfoActivity activity;

    MyInfoTagErrorListener(MyInfoActivity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
