/*
 * Volley error callback for the profile update of MyInfoActivity; it closes the loading dialog
 * when showing and leaves the gender and region labels as they were.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyInfoUpdateErrorListener implements Response.ErrorListener {
    final MyInfoActivity activity;

    MyInfoUpdateErrorListener(MyInfoActivity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
