/*
 * On a failed category request, closes PlasticProjectActivity's loading dialog if it is showing
 * and sets STATE_ERROR before calling updateViewState.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlasticProjectCategoryErrorListener implements Response.ErrorListener{
    final PlasticProjectActivity activity;

    PlasticProjectCategoryErrorListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        activity.viewState = activity.STATE_ERROR;
        activity.updateViewState();
    }
}
