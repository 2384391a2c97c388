package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed hospital request in OrganizationHospitalFragment by moving it to an error
 * state.
 */
class OrganizationHospitalErrorListener implements Response.ErrorListener {
	final OrganizationHospitalFragment fragment;

	OrganizationHospitalErrorListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		// Unlike the search fragment, every failure clears the list and sets STATE_ERROR, even
		// when pages were already shown.
		fragment.hospitals.clear();
		fragment.hospitalAdapter.notifyDataSetChanged();
		fragment.state = fragment.STATE_ERROR;
		fragment.updateState();
	}
}
