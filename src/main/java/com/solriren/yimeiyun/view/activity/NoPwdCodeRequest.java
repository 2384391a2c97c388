/*
 * Volley string request for LoginNoPwdActivity that sends a user name and a verification code as
 * form fields, with no token.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录
 */
class NoPwdCodeRequest extends StringRequest {
    private final LoginNoPwdActivity activity;
    private final String username;
    private final String code;

    NoPwdCodeRequest(LoginNoPwdActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String username, String code) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.username = username;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is built each time Volley asks for params; its keys are "user_name" and "code",
        // and its values are the strings given to the constructor.
        Map<String, String> map = new HashMap<>();
        map.put("user_name", username);
        map.put("code", code);
        return map;
    }
}
