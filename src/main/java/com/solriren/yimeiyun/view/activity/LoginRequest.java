/*
 * Volley string request for LoginActivity that posts a user name and password as form fields, with
 * no token attached.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录接口参数
 */
class LoginRequest extends StringRequest {
    private final LoginActivity activity;
    private final String username;
    private final String password;

    LoginRequest(LoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String username, String password) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams when it builds the body; the server receives the keys "user_name"
        // and "password", which differ from the field names.
        Map<String, String> map = new HashMap<>();
        map.put("user_name", username);
        map.put("password", password);
        return map;
    }
}
