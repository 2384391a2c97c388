package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SettingErrorListener2 implements Response.ErrorListener {
    final SettingActivity activity;

    SettingErrorListener2(SettingActivity settingActivity) {
        this.activity=settingActivity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
