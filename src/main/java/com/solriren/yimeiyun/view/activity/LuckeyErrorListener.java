package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 红包接口失败listener
 */
class LuckeyErrorListener implements Response.ErrorListener {
    private final LuckeyActivity activity;

    LuckeyErrorListener(LuckeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
