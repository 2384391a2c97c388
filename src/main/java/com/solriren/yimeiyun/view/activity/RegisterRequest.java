/*
 * Sends the registration form for RegisterActivity as a Volley string request, holding the phone,
 * password and code until Volley asks for the parameters.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration request to registerUrl, issued from RegisterActivity; LoginListener takes its answer.
 */
class RegisterRequest extends StringRequest {
    final RegisterActivity activity;
    final String phone;
    final String password;
    final String code;

    /**
     * The last three arguments are taken in order: str is the phone, str2 the password and str3
     * the code.
     */
    RegisterRequest(RegisterActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String str, String str2, String str3) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.phone = str;
        this.password = str2;
        this.code = str3;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", this.phone);
        map.put("password", this.password);
        map.put("code", this.code);
        return map;
    }
}
