package com.solriren.yimeiyun.view.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives failures of the phone login request and tells the user about them.
 */
class LoginPhoneErrorListener implements Response.ErrorListener {
    private final LoginActivity activity;

    LoginPhoneErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "登录失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
