/*
 * Handles a failed ad request for the news fragment by attaching the list adapter and requesting
 * articles at the current offset, so the list works with no ad rows.
 */
package com.solriren.yimeiyun.view.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdErrorListener implements Response.ErrorListener {
    final NewsContentFragment fragment;
    AdErrorListener(final NewsContentFragment newsContentFragment) {
        fragment = newsContentFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // without ads the article list still has to load
        fragment.listView.setAdapter(fragment.adapter);
        fragment.loadArticles(fragment.offset);
    }
}
