/*
 * On a failed order-detail request, closes the loading dialog if it is showing and moves
 * MyorderDetailActivity to STATE_ERROR before refreshing the view.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyorderDetailErrorListener implements Response.ErrorListener {
    final MyorderDetailActivity activity;

    MyorderDetailErrorListener(MyorderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The null and isShowing checks let this run whether or not a dialog was ever created, and
        // whether or not it is already closed.
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        activity.viewState = activity.STATE_ERROR;
        activity.updateViewState();
    }
}
