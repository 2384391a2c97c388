/*
 * Error callback for the tag list request in WishBetterActivity. On failure it only closes the
 * loading dialog if it exists and is showing.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class WishTagErrorListener implements Response.ErrorListener {
        final WishBetterActivity activity;

        /**
         * 标签错误监听
         */
        WishTagErrorListener(WishBetterActivity wishBetterActivity) {
            this.activity = wishBetterActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
