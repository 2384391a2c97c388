/*
 * Handles a failed doctor-list request by closing the loading dialog if it is open and switching
 * the fragment to its error view.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DoctorListErrorListener implements Response.ErrorListener {
	final DoctorCollectionFragment fragment;

	DoctorListErrorListener(DoctorCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		fragment.state = fragment.STATE_ERROR;
		fragment.updateStateView();
	}

}
