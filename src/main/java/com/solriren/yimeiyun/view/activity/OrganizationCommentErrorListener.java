/*
 * On a failed comment request, closes OrganizationCommentActivity's loading dialog when it is
 * showing and sets the error state before calling updateViewState.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrganizationCommentErrorListener implements Response.ErrorListener{

    final OrganizationCommentActivity activity;

    OrganizationCommentErrorListener(OrganizationCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        activity.state = activity.stateError;
        activity.updateViewState();
    }
}
