/*
 * Volley error callback paired with CategoryResponseListener in the content fragment's loadContent
 * request; it holds that fragment.
 */
package com.solriren.yimeiyun.module.project;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener implements Response.ErrorListener{
    final ProjectContentFragment fragment;

    CategoryErrorListener(ProjectContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
