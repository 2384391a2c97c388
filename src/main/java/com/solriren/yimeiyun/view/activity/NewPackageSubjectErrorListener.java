/*
 * Error listener for NewPackageActivity's subject request; the empty body means a failure shows
 * nothing, and the share dialog is never opened.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewPackageSubjectErrorListener implements Response.ErrorListener {
    final NewPackageActivity activity;

    NewPackageSubjectErrorListener(NewPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
