/*
 * Error callback for the article detail request in YmyNewsWebActivity. It does nothing, so the
 * share fields keep their earlier values on failure.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class NewsDetailErrorListener implements Response.ErrorListener {
        final YmyNewsWebActivity activity;

        /**
         * 资讯明细错误响应
         */
        NewsDetailErrorListener(YmyNewsWebActivity ymyNewsWebActivity) {
            this.activity = ymyNewsWebActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
