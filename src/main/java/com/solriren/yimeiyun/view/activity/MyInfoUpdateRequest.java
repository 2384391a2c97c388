/*
 * Volley string request that updates profile fields for MyInfoActivity; the constructor hands
 * method, URL and callbacks to StringRequest and keeps six optional values, which getParams sends
 * only when non-empty.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MyInfoUpdateRequest extends StringRequest {
    final MyInfoActivity activity;
    final String email;
    final String image;
    final String inviteCode;
    final String regionId;
    final String sex;
    final String username;

    /**
     * The six strings map in order to username, email, sex, image, inviteCode and regionId;
     * MyInfoUploadCallback's call to updateUserInfo passes empty strings for all but the fourth.
     */
    MyInfoUpdateRequest(MyInfoActivity myinfoactivity, int i, String s, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener,
                        String s1, String s2, String s3, String s4, String s5, String s6) {
        super(i, s, listener, errorlistener);
        activity = myinfoactivity;
        username = s1;
        email = s2;
        sex = s3;
        image = s4;
        inviteCode = s5;
        regionId = s6;
    }

    protected Map<String, String> getParams() {
        Map map = new HashMap();
        map.put("token", ApiUrls.token);
        // Null and empty values are left out, so the form carries only the fields being changed: a
        // call with only image set sends just token and image.
        if (username != null && !"".equals(username)) {
            map.put("username", username);
        }
        if (email != null && !"".equals(email)) {
            map.put("email", email);
        }
        if (sex != null && !"".equals(sex)) {
            map.put("sex", sex);
        }
        if (image != null && !"".equals(image)) {
            map.put("image", image);
        }
        if (inviteCode != null && !"".equals(inviteCode)) {
            map.put("invite_code", inviteCode);
        }
        if (regionId != null && !"".equals(regionId)) {
            map.put("region_id", regionId);
        }
        // the token is left out of the log
        Map logMap = new HashMap(map);
        logMap.remove("token");
        Logger.error("MyInfoActivity", (new StringBuilder()).append("map:").append(logMap).toString());
        return map;

    }
}
