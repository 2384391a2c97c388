/*
 * On a failed detail request, closes HospitalDetailActivity's loading dialog if it exists, sets
 * the activity state to STATE_ERROR and only then calls updateStateView.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 加载详情错误的listener
 */
class HospitalDetailErrorListener implements Response.ErrorListener {
    private final HospitalDetailActivity activity;

    HospitalDetailErrorListener(HospitalDetailActivity adapter) {
        this.activity = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        activity.state = activity.STATE_ERROR;
        activity.updateStateView();
    }
}
