/*
 * Turns the JSON reply of the city request into CitysBean objects for SelectCitys. Each parsed
 * city is appended to the activity's hotCities list, and the grid is then bound to the activity's
 * adapter so the new entries appear.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.CitysBean;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.List;

class CitysLoadListener implements Response.Listener {
    final SelectCitys activity;

    CitysLoadListener(SelectCitys activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Volley's StringRequest delivers the body as a String, so the raw Object is cast before
        // parsing.
        handleCitysResponse((String) response);
    }

    public void handleCitysResponse(String response) {
        Logger.error(activity.logTag, "json:" + response);
        Gson gson2 = new Gson();
        // The CitysTypeToken subclass carries the full generic type List<CitysBean>, which Gson
        // needs to build typed elements instead of plain maps.
        List<CitysBean> list2 = gson2.fromJson(response, new CitysTypeToken(this).getType());
        // Entries are appended, not replaced, so a second reply adds its cities after those
        // already in hotCities.
        for (CitysBean citysBean : list2) {
            activity.hotCities.add(citysBean);

        }
        activity.hotCityGridView.setAdapter(activity.hotCityAdapter);
    }
}
