/*
 * Error callback for the wish submission in WishBetterActivity. On a Volley failure it closes the
 * loading dialog if it exists and is showing, and shows no message.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class WishSubmitErrorListener implements Response.ErrorListener {
        final WishBetterActivity activity;

        /**
         * 心愿提交错误监听
         */
        WishSubmitErrorListener(WishBetterActivity wishBetterActivity) {
            this.activity = wishBetterActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
