/*
 * Error callback for a LoginActivity request; it stores the activity, and its onErrorResponse has
 * an empty body, so errors change nothing.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 登录出错时的listener
 */
class LoginErrorListener implements Response.ErrorListener {
    private final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
