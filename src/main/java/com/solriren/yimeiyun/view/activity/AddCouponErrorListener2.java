package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for AddCoupouActivity requests. It gives the user no feedback.
 */
class AddCouponErrorListener2 implements Response.ErrorListener {
    final AddCoupouActivity activity;

    AddCouponErrorListener2(AddCoupouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
