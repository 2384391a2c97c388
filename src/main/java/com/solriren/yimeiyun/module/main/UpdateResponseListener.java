/*
 * Turns the version-check reply into an update action. It parses the JSON into an UpdateBean,
 * stores the download URL on MainActivity, and then either shows the update dialog or starts the
 * download at once; parse failures and non-zero codes are only logged.
 */
package com.solriren.yimeiyun.module.main;

import com.solriren.yimeiyun.bean.UpdateBean;
import com.solriren.yimeiyun.common.config.AppConfig;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class UpdateResponseListener implements Response.Listener<String> {

    final MainActivity activity;

    UpdateResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        handleUpdateResponse(response);
    }

    public void handleUpdateResponse(String json) {
        UpdateBean bean = CommonUtil.parseJsonToBean(json, UpdateBean.class);

        if (bean != null) {
            if (bean.getCode() == 0) {
                UpdateBean.UpdateContentBean content = bean.getData();
                // A missing or empty URL ends handling here, so downloadUrl keeps its previous
                // value and nothing is shown.
                if (content.getUrl() != null && !"".equals(content.getUrl())) {
                    activity.downloadUrl = content.getUrl();
                    // Type "1" prompts only when the server version differs from
                    // AppConfig.versionName, by string inequality rather than a newer-than test.
                    // Type "2" downloads without asking. Any other type only stores the URL.
                    if ("1".equals(content.getType())) {// 提示
                        if (!AppConfig.versionName.equals(content.getVersion())) {// 如果有新版本
                            activity.showUpdateDialog(content.getRemark());
                        }

                    } else if ("2".equals(content.getType())) {// 强制
                        activity.downloadApk();
                    }
                }
            } else {
                Logger.error(json, bean.getMsg());
            }
        } else {
            Logger.error(json, "更新版本时服务器出错");
        }

        Logger.error("MainActivity",
                "json:" + json);
    }
}
