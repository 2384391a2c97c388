/*
 * A Volley string request carrying the contest entry form. Volley calls getParams when it sends
 * the request, so the activity's fields are read then, not when the request object is built. The
 * name, phone, code, remark, age, region, image ids and token go out as form fields.
 */
package com.solriren.yimeiyun.module.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SubmitRequest extends StringRequest {
    final CompetitionActivity activity;

    SubmitRequest(CompetitionActivity competitionActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = competitionActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("name", activity.contestantName);
        params.put("phone", activity.contestantPhone);
        params.put("code", activity.verifyCode);
        params.put("remark", activity.declaration);
        params.put("age", activity.contestantAge);
        // coverId holds the region id set by CitySelectListener when a city is chosen.
        params.put("region_id", activity.coverId);
        params.put("image", activity.firstImageId);
        params.put("files", activity.imageIds);
        // The token sent is ApiUrls.token.
        params.put("token", ApiUrls.token);

        return params;
    }
}
