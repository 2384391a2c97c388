/*
 * Turns a city list response into CityInfo objects appended to the activity's cities list. The raw
 * body is expected to be a JSON array. It is wrapped as an object under "data" so it can be parsed
 * as a JSONObject and its array walked. The code, id, region_id, title and region_name of each
 * element fill one CityInfo.
 */
package com.solriren.yimeiyun.module.activity;

import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.model.CityInfo;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class CityListResponseListener implements Response.Listener<String> {
    final CompetitionActivity activity;

    CityListResponseListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onResponse(String result) {
        parseCities(result);
    }

    public void parseCities(String result) {
        StringBuffer stringBuffer = new StringBuffer();
        // A body of [{"title":"A"}] becomes {"data":[{"title":"A"}]}.
        stringBuffer.append("{\"data\":");
        stringBuffer.append(result);
        stringBuffer.append("}");
        String cityResult = stringBuffer.toString();
        if (!DataUtils.isBlank(cityResult)) {
            try {
                JSONObject jsonObject = new JSONObject(cityResult);

                if (cityResult != null && cityResult.length() > 0) {
                    // If the body is not a JSON array, optJSONArray returns null and the length
                    // call throws; the catch below swallows that and adds nothing.
                    JSONArray itemArr = jsonObject.optJSONArray("data");

                    for (int i = 0; i < itemArr.length(); i++) {
                        JSONObject itemObj = itemArr.optJSONObject(i);
                        CityInfo cityInfo = new CityInfo();

                        // optString yields an empty string for a missing key, so absent fields
                        // become "" rather than null.
                        cityInfo.setCode(itemObj.optString("code"));
                        cityInfo.setId(itemObj.optString("id"));
                        cityInfo.setRegionId(itemObj.optString("region_id"));
                        cityInfo.setTitle(itemObj.optString("title"));
                        cityInfo.setRegionName(itemObj.optString("region_name"));
                        // Cities are appended, not replaced, so a second response adds a second
                        // copy of every entry; elements added before an exception stay in the
                        // list.
                        activity.cities.add(cityInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.debugDefault("city>>>>" + activity.cities.toString());
        }
    }
}
