/*
 * On a failed limited-kill request, dismisses the loading dialog if it is showing and leaves the
 * fragment's state and visible layouts as they were.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class KillErrorListener implements Response.ErrorListener {
    final LimitKillFragment fragment;

    KillErrorListener(LimitKillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
