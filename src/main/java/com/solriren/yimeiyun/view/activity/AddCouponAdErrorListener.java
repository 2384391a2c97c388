/*
 * Volley error callback for the coupon ad request; it takes no action when the request fails.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddCouponAdErrorListener implements Response.ErrorListener {
    final AddCoupouActivity activity;

    AddCouponAdErrorListener(AddCoupouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
