/*
 * Volley string request that sends the phone number as the one form field, phone; Volley puts
 * getParams into the body only for POST or PUT, so a GET would not send it.
 */
package com.solriren.yimeiyun.module.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送报名验证码，表单参数 phone
 */
class SendCodeRequest extends StringRequest {
    final CompetitionActivity activity;
    final String phone;

    SendCodeRequest(CompetitionActivity competitionActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String phone) {
        super(method, url, listener, errorListener);
        this.activity = competitionActivity;
        this.phone = phone;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        return params;
    }
}
