/*
 * Handles a failed request for OrganizationDoctorFragment: it dismisses the loading dialog if one
 * is showing, sets the fragment's state to its error state and redraws the state view.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoadErrorListener implements Response.ErrorListener{

	final OrganizationDoctorFragment fragment;

	LoadErrorListener(OrganizationDoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) fragment.loadingDialog.dismiss();
		fragment.state = fragment.stateError;
		fragment.updateStateView();
	}
	
}
