/*
 * Volley error callback paired with CategoryLoadListener in ProjectFragment's loadCategories
 * request; it holds that fragment for the callback.
 */
package com.solriren.yimeiyun.module.project;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryLoadErrorListener implements Response.ErrorListener{
    final ProjectFragment fragment;

    CategoryLoadErrorListener(ProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
