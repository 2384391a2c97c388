/*
 * Error listener for NewPackageActivity's claim request; its body is empty, so a failed request
 * shows no message and changes no state.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewPackageReceiveErrorListener implements Response.ErrorListener {
    final NewPackageActivity activity;

    NewPackageReceiveErrorListener(NewPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
