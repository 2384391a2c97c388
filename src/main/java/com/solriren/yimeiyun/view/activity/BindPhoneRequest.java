package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号
 */
class BindPhoneRequest extends StringRequest {
    private final LoginNoPwdActivity activity;
    private final String phone;
    private final String code;

    BindPhoneRequest(LoginNoPwdActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String phone, String code) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // ApiUrls.token is read when Volley builds the body. The login listeners set it to the
        // token or to an empty string.
        map.put("token", ApiUrls.token);
        map.put("phone", phone);
        map.put("code", code);
        // 日志中不输出 token
        Map<String, String> logged = new HashMap<>(map);
        logged.remove("token");
        Logger.error("LoginNoPwdActivity", "map:" + logged);
        return map;
    }
}
