/*
 * Fills YmyNewsWebActivity's share fields from the article detail reply. The title, intro and
 * image of the parsed NewsDetailBean are copied into shareTitle, shareDesc and shareImage.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.NewsDetailBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class NewsDetailListener implements Response.Listener<String> {
        final YmyNewsWebActivity activity;

        /**
         * 资讯明细响应
         */
        NewsDetailListener(YmyNewsWebActivity ymyNewsWebActivity) {
            this.activity = ymyNewsWebActivity;
        }

        @Override
        public void onResponse(String json) {
            handleDetailResponse(json);
        }

        public void handleDetailResponse(String json) {
            NewsDetailBean dataBean = CommonUtil.parseJsonToBean(json, NewsDetailBean.class);
            if (dataBean != null) {
                if (dataBean.getCode() == 0) {
                    // The three fields are written only on code 0. Otherwise they keep whatever
                    // they held before, and the server's msg is logged.
                    activity.shareTitle = dataBean.getData().getTitle();
                    activity.shareDesc = dataBean.getData().getIntro();
                    activity.shareImage = dataBean.getData().getImage();
                } else {
                    Logger.error("YmyNewsWebActivity", dataBean.getMsg());
                }

                // The raw body is logged only when parsing produced a bean. On null, only the
                // server_error string is logged.
                Logger.error("YmyNewsWebActivity", "json:" + json);
            } else {
                Logger.error("YmyNewsWebActivity", activity.getString(R.string.server_error));
            }
        }
    }
