/*
 * Volley error callback for the invite-code submission in LuckeyActivity; any network or server
 * error shows the same fixed toast saying the code could not be submitted.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.widget.Toast;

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
        Toast.makeText(activity, "网络异常，邀请码提交失败", Toast.LENGTH_SHORT).show();
    }
}
