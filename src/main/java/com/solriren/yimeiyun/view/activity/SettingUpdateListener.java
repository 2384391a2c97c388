/*
 * Handles the version-check reply on the settings screen. On code 0 with a non-empty download URL,
 * it stores the URL on the activity, sets the updating flag and shows the new-version label; a
 * null or empty URL leaves all three untouched. Error codes and unparseable bodies are only
 * logged, with the raw JSON used as the log tag.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

import com.solriren.yimeiyun.bean.UpdateBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class SettingUpdateListener implements Response.Listener {
    final SettingActivity activity;

    SettingUpdateListener(SettingActivity settingActivity) {
        this.activity=settingActivity;
    }
    @Override
    public void onResponse(Object response) {
        handleUpdateResponse((String) response);
    }

    public void handleUpdateResponse(String json) {
        UpdateBean bean = CommonUtil.parseJsonToBean(json, UpdateBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                UpdateBean.UpdateContentBean contentBean = bean.getData();
                if (contentBean.getUrl() != null && !"".equals(contentBean.getUrl())) {
                    activity.updating = true;
                    activity.apkUrl = contentBean.getUrl();
                    activity.hasNewVersionTxt.setVisibility(View.VISIBLE);
                }
            } else {
                Logger.error(json, bean.getMsg());
            }
        } else {
            Logger.error(json, "更新版本时服务器出错");
        }
        Logger.error("SettingActivity", "json:" + json);
    }
}
