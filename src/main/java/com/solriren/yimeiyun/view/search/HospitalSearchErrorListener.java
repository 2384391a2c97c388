/*
 * Handles a failed hospital search request in SearchResultHospitalFragment by closing its loading
 * dialog and refreshing the state view.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**加载失败时操作*/
class HospitalSearchErrorListener implements Response.ErrorListener {
    final SearchResultHospitalFragment fragment;

    HospitalSearchErrorListener(SearchResultHospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if ((this.fragment.loadingDialog != null) && (this.fragment.loadingDialog.isShowing())) {
            this.fragment.loadingDialog.dismiss();
        }
        //leave the loading state so the loading dialog is not shown again
        if (this.fragment.state == this.fragment.STATE_LOADING) {
            // Only STATE_LOADING becomes STATE_ERROR; a fragment that already had results keeps
            // its state and its list after a failed next-page request.
            this.fragment.state = this.fragment.STATE_ERROR;
        }
        this.fragment.updateStateView();
    }
}
