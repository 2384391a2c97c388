/*
 * Error callback for the news category request in YmyNewsActivity. onErrorResponse is empty, so a
 * failed load leaves the screen without channels.
 */
package com.solriren.yimeiyun.view.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class NewsCategoryErrorListener implements Response.ErrorListener {
        final YmyNewsActivity activity;

        /**
         * 资讯分类错误监听
         */
        NewsCategoryErrorListener(YmyNewsActivity ymyNewsActivity) {
            this.activity = ymyNewsActivity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
