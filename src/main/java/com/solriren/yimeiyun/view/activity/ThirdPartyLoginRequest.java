/*
 * Volley string request for LoginActivity that posts third-party account details as form fields:
 * user name, type, open id, token, image and region id.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方登录接口
 */
class ThirdPartyLoginRequest extends StringRequest {
    private final LoginActivity activity;
    private final String username;
    private final String type;
    private final String openId;
    /**
     * This token is the one passed to the constructor, not ApiUrls.token, and it is sent under the
     * key "token".
     */
    private final String token;
    private final String image;
    private final String regionId;

    ThirdPartyLoginRequest(LoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String username, String type, String openId, String token, String image, String regionId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.username = username;
        this.type = type;
        this.openId = openId;
        this.token = token;
        this.image = image;
        this.regionId = regionId;
    }

    @Override
    protected Map<String, String> getParams() {
        // Two keys differ from the field names: openId is sent as "openid" and regionId as
        // "region_id".
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("type", type);
        map.put("openid", openId);
        map.put("token", token);
        map.put("image", image);
        map.put("region_id", regionId);
        // 日志中不输出 token
        Map<String, String> logged = new HashMap<>(map);
        logged.remove("token");
        Logger.error("LoginActivity", "map:" + logged.toString());
        return map;
    }
}
