/*
 * Volley string request for LoginNoPwdActivity that sends a phone number and a check value as form
 * fields, with no token.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机前认证手机可否绑定
 */
class PhoneCheckRequest extends StringRequest {
    private final LoginNoPwdActivity activity;
    private final String phone;
    private final String check;

    PhoneCheckRequest(LoginNoPwdActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String phone, String check) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.phone = phone;
        this.check = check;
    }

    @Override
    protected Map<String, String> getParams() {
        // Only two form fields are sent, under the keys "phone" and "check", and they are built
        // fresh each time Volley asks for params.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("check", check);
        return map;
    }

}
