/*
 * Error callback for the code-based login request in LoginNoPwdActivity; it keeps the activity,
 * and its onErrorResponse has an empty body.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 免密登陆接口数据错误listener
 */
class NoPwdLoginErrorListener implements Response.ErrorListener {
    private final LoginNoPwdActivity activity;

    NoPwdLoginErrorListener(LoginNoPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
