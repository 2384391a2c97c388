/*
 * Receives the error callback of the category request sent by
 * OrganizationDoctorFragment.loadCategories; its handler body is empty, so the fragment's state
 * and views stay as they were.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoriesErrorListener implements Response.ErrorListener {
    final OrganizationDoctorFragment fragment;

    CategoriesErrorListener(OrganizationDoctorFragment instance) {
        this.fragment = instance;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
