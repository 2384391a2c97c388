/*
 * Error callback for the SMS-code request in LoginNoPwdActivity; it keeps the activity, and its
 * onErrorResponse has an empty body.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 发送短信失败Listener
 */
class SendCodeErrorListener implements Response.ErrorListener {
    private final LoginNoPwdActivity activity;

    SendCodeErrorListener(LoginNoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
