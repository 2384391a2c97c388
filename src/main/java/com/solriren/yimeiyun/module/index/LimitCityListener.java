/*
 * Stores the limited-city data from the response. Code 0 saves the end time and replaces
 * openCities with the returned region ids. Codes 1 to 299 show the server message as a toast,
 * while other codes or an unparseable body show the generic server error; the raw JSON is logged
 * afterwards.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.LimitCityBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class LimitCityListener implements Response.Listener<String> {
    final IndexFragment owner;

    LimitCityListener(IndexFragment indexfragment) {
        owner = indexfragment;
    }

    @Override
    public void onResponse(String s) {
        handleLimitCity(s);
    }

    public void handleLimitCity(String s) {
        LimitCityBean limitcitybean = CommonUtil.parseJsonToBean(s, LimitCityBean.class);
        if (limitcitybean != null) {
            int i = limitcitybean.getCode();
            if (i == 0) {
                owner.endTime = limitcitybean.getData().getEnd_time();
                // Clearing first replaces the list, so a repeated load does not duplicate region
                // ids.
                owner.openCities.clear();
                owner.openCities.addAll(limitcitybean.getData().getRegion_id());
            } else
            if (i > 0 && i < 300) {
                CommonUtil.showToast(owner.context, limitcitybean.getMsg());
            } else {
                CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
            }
        } else {
            CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
        }
        Logger.error("IndexFragment", (new StringBuilder()).append("json:").append(s).toString());
    }
}
