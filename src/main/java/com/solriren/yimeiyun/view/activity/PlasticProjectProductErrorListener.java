/*
 * On a failed product request, closes PlasticProjectActivity's loading dialog if it is open and
 * shows STATE_ERROR; products already listed stay in productList.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlasticProjectProductErrorListener implements Response.ErrorListener{
    final PlasticProjectActivity activity;

    PlasticProjectProductErrorListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.viewState = activity.STATE_ERROR;
        activity.updateViewState();
    }
}
