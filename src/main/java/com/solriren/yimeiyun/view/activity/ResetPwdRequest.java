/*
 * Volley string request that submits a password reset. The phone, new password and code given to
 * the constructor are held in final fields and sent as three form fields.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResetPwdRequest extends StringRequest {
    final ResetPwdActivity activity;
    final String phone, password, code;

    ResetPwdRequest(ResetPwdActivity activity, int method, String url, Response.Listener listener,
                    Response.ErrorListener errorListener, String phone, String password, String code) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() {
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        return map;
    }
}
