/*
 * Turns the hot-city reply, a JSON array of CitysBean, into entries appended to the activity's
 * cities list.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

class HotCityListener implements Response.Listener {
    final PlasticProjectActivity activity;

    HotCityListener(PlasticProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseHotCities((String)response);
    }

    public void parseHotCities(String json) {
        Logger.error("PlasticProjectActivity", "json:" + json);
        if (json != null) {
            // Gson reads the array through HotCityTypeToken so the element type is kept. Entries
            // are appended without clearing, so each reply adds to the earlier ones.
            Iterator<CitysBean> it = ((List)new Gson().fromJson(json, new HotCityTypeToken(this).getType())).iterator();
            while (it.hasNext()) {
                this.activity.cities.add(it.next());
            }
        } else {
            // A null body only logs a failure message and leaves cities unchanged.
            Logger.error("PlasticProjectActivity", "获取热门城市失败");
        }
    }
}
