/*
 * Volley error callback for the third-party login POST; it keeps the owning LoginFragment and does
 * nothing when the request fails.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
    final LoginFragment loginFragment;

    LoginErrorListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
