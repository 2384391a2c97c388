/*
 * Volley string request for the settings screen that replaces the default headers with app and
 * device details built on each call.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Build;

import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SettingHeadersRequest extends StringRequest {
    final SettingActivity activity;

    SettingHeadersRequest(SettingActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is returned on each call, so the default headers are not part of the request.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("version", AppUtils.getVersionName(activity.context));
        // version_mini is the current time formatted with the pattern yyyyMM, read when the
        // headers are built.
        headers.put("version_mini", DataUtils.formatDateFromMillis(System.currentTimeMillis(), "yyyyMM"));
        headers.put("app_id", "2");
        // The device id comes from the activity's TelephonyManager, which must already be set
        // before the request runs.
        headers.put("device_id", activity.telephonyManager.getDeviceId());
        headers.put("mobile", Build.MODEL);
        headers.put("os", Build.VERSION.RELEASE);
        // The whole header map, device id included, goes to the error log on each build.
        Logger.error("SettingActivity", "map:" + headers);
        return headers;
    }
}
