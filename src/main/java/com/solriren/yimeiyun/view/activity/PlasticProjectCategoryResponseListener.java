/*
 * Loads the category tree for PlasticProjectActivity. On code 0 the list is added to allCattory,
 * both level-name maps are filled, and loadIntentArgs runs after that. Codes 1 to 299 show the
 * server's message; any other code shows the generic server error.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ProjecCategoryBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class PlasticProjectCategoryResponseListener implements Response.Listener {
    final PlasticProjectActivity activity;

    PlasticProjectCategoryResponseListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleCategoryResponse((String) o);
    }

    public void handleCategoryResponse(String json){
        ProjecCategoryBean categoryBean = CommonUtil.parseJsonToBean(json, ProjecCategoryBean.class);
        // A reply that cannot be parsed returns early, so unlike the other paths its JSON is not
        // logged.
        if (categoryBean == null) {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            return;
        }
        int code = categoryBean.getCode();
        if (code == 0) {
            activity.allCattory.addAll(categoryBean.getData().getList());
            activity.firstLevelNames.putAll(activity.firstLevelNameMap());
            activity.secondLevelNames.putAll(activity.secondLevelNameMap());

            // Called last on success, once allCattory and both name maps hold this reply's data.
            activity.loadIntentArgs();
        } else if (code > 0 && code < 300) {
            CommonUtil.showToast(activity.context, categoryBean.getMsg());
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }

        Logger.error("PlasticProjectActivity", "json:" + json);
    }
}
