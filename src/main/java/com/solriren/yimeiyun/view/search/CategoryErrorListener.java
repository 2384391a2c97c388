/*
 * Receives failures of the category-list request queued by
 * OrganizationHospitalFragment.loadCategories and discards them, so no fragment state changes.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener implements Response.ErrorListener {
	final OrganizationHospitalFragment fragment;

	CategoryErrorListener(OrganizationHospitalFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	};
}
