/*
 * A Volley string request that changes only its headers. Each call of getHeaders builds a new map
 * with the version name, the minimum version as text, the platform id, the device id, the phone
 * model and the Android release, and logs that map. MainActivity.checkVersion uses it for the POST
 * to initUrl.
 */
package com.solriren.yimeiyun.module.main;

import android.os.Build;

import com.solriren.yimeiyun.common.config.AppConfig;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class VersionHeaderRequest extends StringRequest {

    final MainActivity activity;

    VersionHeaderRequest(MainActivity mainActivity, int post, String initUrl, Response.Listener<String> versionResponseListener, Response.ErrorListener errorListener) {
        super(post, initUrl, versionResponseListener, errorListener);
        activity = mainActivity;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map map = new HashMap();
        map.put("version", AppConfig.versionName);
        // Appending "" turns versionMini into a String, as the header map holds String values.
        map.put("version_mini", AppConfig.versionMini + "");
        map.put("app_id", AppConfig.platform);
        map.put("device_id", AppConfig.deviceId);
        map.put("mobile", Build.MODEL);
        map.put("os", Build.VERSION.RELEASE);
        Logger.error("MainActivity",
                "map:" + map);
        return map;
    }
}
