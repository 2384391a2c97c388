/*
 * Error callback for a Volley request made from AddCoupouActivity; it keeps that activity, and its
 * onErrorResponse body is empty.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddCouponErrorListener implements Response.ErrorListener {
    private final AddCoupouActivity activity;

    AddCouponErrorListener(AddCoupouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
