/*
 * Receives Volley transport failures for the city request made by SelectCitys; the handler body is
 * empty, so a failure changes nothing on screen.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CitysErrorListener implements Response.ErrorListener {
    final SelectCitys activity;

    CitysErrorListener(SelectCitys activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
