/*
 * Receives the downloaded city list, parses it with Gson and writes it to the local database, but
 * only when it holds more cities than the database already counts.
 */
package com.solriren.yimeiyun.module.laucher;

import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.database.DBUtil;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

class CityListResponseListener implements Response.Listener<String> {
    final LaucherActivity activity;

    CityListResponseListener(LaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String citysStr) {
        parseCities(citysStr);
    }

    public void parseCities(String citysStr) {
        List<CitysBean> citysList = new Gson().fromJson(citysStr, new ResponseCityTypeToken(this).getType());
        DBUtil dbUtil = new DBUtil(activity.getApplicationContext());
        // The comparison is by count only. For example, 320 received against 300 stored saves the
        // list, while 320 received against 320 stored saves nothing, even if the entries differ.
        if (dbUtil.countCitys() < citysList.size()) {
            dbUtil.saveCitys(citysList);
        }
    }
}
