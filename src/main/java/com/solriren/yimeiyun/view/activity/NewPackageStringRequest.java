package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class NewPackageStringRequest extends StringRequest {
    final NewPackageActivity activity;
    final String subjectId;

    NewPackageStringRequest(NewPackageActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String subjectId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.subjectId = subjectId;
    }

    /**
     * Volley sends these as a form body only for methods that carry one, such as POST; the "token"
     * value is ApiUrls.token.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", ApiUrls.token);
        params.put("subject_id", subjectId);

        return params;
    }
}
