package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives transport failures of the reset code request; it takes no action.
 */
class ResetPwdCodeErrorListener implements Response.ErrorListener {
    final ResetPwdActivity activity;

    ResetPwdCodeErrorListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
