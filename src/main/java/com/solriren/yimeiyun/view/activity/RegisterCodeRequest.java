/*
 * Volley string request that asks for a registration code. The phone and check values given to the
 * constructor are stored in final fields and sent as form fields.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RegisterCodeRequest extends StringRequest {
    final RegisterActivity activity;
    final String phone, check;

    RegisterCodeRequest(RegisterActivity activity, int method, String url, Response.Listener listener,
                        Response.ErrorListener errorListener, String phone, String check) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.phone = phone;
        this.check = check;
    }

    @Override
    protected Map<String, String> getParams() {
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("check", check);
        return map;
    }
}
