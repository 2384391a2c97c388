/*
 * Volley error callback for requestDoctors: it closes the loading dialog if one exists and is
 * showing, then sets the error state so updateStateView hides the list and shows the error layout.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DoctorErrorListener implements Response.ErrorListener {
    final SearchResultDoctorFragment owner;

    DoctorErrorListener(SearchResultDoctorFragment owner){
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        owner.state = owner.STATE_ERROR;
        owner.updateStateView();
    }
}
