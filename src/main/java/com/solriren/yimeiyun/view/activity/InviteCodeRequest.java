/*
 * Volley string request for LuckeyActivity that submits an invite code as form parameters,
 * together with the current session token.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请码赠送接口
 */
class InviteCodeRequest extends StringRequest {
    private final LuckeyActivity activity;
    private final String inviteCode;

    InviteCodeRequest(LuckeyActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String inviteCode) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // ApiUrls.token is read when Volley builds the request body, not when the request is
        // constructed, so the value current at that moment is the one sent.
        map.put("token", ApiUrls.token);
        map.put("invite_code", inviteCode);
        return map;
    }
}
