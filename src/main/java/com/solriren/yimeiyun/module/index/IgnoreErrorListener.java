/*
 * Volley error callback for index requests that discards the failure, so a failed request leaves
 * the screen unchanged and shows no message.
 */
package com.solriren.yimeiyun.module.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements Response.ErrorListener {
    final IndexFragment fragment;

    IgnoreErrorListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 请求失败不做任何处理
    }
}
