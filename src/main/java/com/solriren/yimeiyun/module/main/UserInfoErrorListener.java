/*
 * Receives failures of the auto-login user-info request and ignores them, so the saved token and
 * login state stay unchanged.
 */
package com.solriren.yimeiyun.module.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    UserInfoErrorListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
