/*
 * Clears the activity's committing flag when the order-commit request fails, the same reset the
 * success listener makes on a nonzero code.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommitOrderErrorListener implements Response.ErrorListener {
    final PreOrderInfoActivity activity;

    CommitOrderErrorListener(PreOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.committing = false;
    }
}
