/*
 * Receives transport failures of the password reset request for ResetPwdActivity; the body is
 * empty, so nothing is shown.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResetPwdErrorListener implements Response.ErrorListener {
    final ResetPwdActivity activity;

    ResetPwdErrorListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
