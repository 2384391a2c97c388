/*
 * A StringRequest that carries the third-party login values and returns them from getParams, which
 * Volley sends as the form body of the POST built in LoginFragment.postLogin.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final LoginFragment loginFragment;
    final String username;
    final String type;
    final String openId;
    final String token;
    final String image;
    final String regionId;

    LoginRequest(LoginFragment loginFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener,String username,String type, String openId,String token,String image,String regionId) {
        super(method, url, listener, errorListener);
        this.loginFragment = loginFragment;
        this.username=username;
        this.type=type;
        this.openId=openId;
        this.token=token;
        this.image=image;
        this.regionId=regionId;
    }

    /**
     * The keys are the field names the server receives: username, type, openid, token, image and
     * region_id. The log prints only the key set, not the values.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String,String>();
        map.put("username",username);
        map.put("type",type);
        map.put("openid",openId);
        map.put("token",token);
        map.put("image",image);
        map.put("region_id",regionId);
        Logger.error("LoginFragment","map:"+map.keySet().toString());
        return map;
    }
}
