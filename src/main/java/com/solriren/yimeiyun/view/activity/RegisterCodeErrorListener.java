/*
 * Receives transport failures of the registration code request for RegisterActivity; the body is
 * empty, so nothing is shown.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterCodeErrorListener implements Response.ErrorListener {
    final RegisterActivity activity;

    RegisterCodeErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
