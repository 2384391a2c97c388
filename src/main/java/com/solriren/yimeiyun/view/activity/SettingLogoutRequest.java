/*
 * Volley string request that SettingActivity uses to log out.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出登录请求，表单里只带token
 */
class SettingLogoutRequest extends StringRequest {
    final SettingActivity activity;

    SettingLogoutRequest(SettingActivity activity, int method, String url, Response.Listener listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // The token is read when Volley builds the body, so the value current at send time is
        // posted; a null token goes into the map as null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", ApiUrls.token);
        return map;
    }
}
