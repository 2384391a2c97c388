package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives failures of the phone login request and takes no action on them.
 */
class LoginPhoneErrorListener implements Response.ErrorListener {
    private final LoginActivity activity;

    LoginPhoneErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
