/*
 * Volley error callback for the hospital list request. It hides the loading dialog if it is
 * showing and switches the fragment to its error layout.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 医院列表加载异常时回调
 */
class HospitalErrorListener implements Response.ErrorListener {

    final HospitalCollectionFragment fragment;

    HospitalErrorListener(HospitalCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // The list is left as it is; the reload button in the error layout clears it before
        // requesting again.
        fragment.state = fragment.STATE_ERROR;
        fragment.updateView();
    }
}
