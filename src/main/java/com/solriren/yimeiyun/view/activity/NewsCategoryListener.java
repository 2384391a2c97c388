/*
 * Builds YmyNewsActivity's channel screen from the article-category reply. The category list is
 * stored on the activity, then channels, title tabs and fragments are built in that order.
 * Failures are only logged under the YmyFragment tag.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.ArticleCategoryBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class NewsCategoryListener implements Response.Listener<String> {
        final YmyNewsActivity activity;

        /**
         * 资讯分类响应
         */
        NewsCategoryListener(YmyNewsActivity ymyNewsActivity) {
            this.activity = ymyNewsActivity;
        }

        @Override
        public void onResponse(String json) {
            handleCategoryResponse(json);
        }

        public void handleCategoryResponse(String json) {
            ArticleCategoryBean categoryBean = CommonUtil.parseJsonToBean(json, ArticleCategoryBean.class);
            if (categoryBean != null) {
                if (categoryBean.getCode() == 0) {
                    // total arrives as a string and is parsed with Integer.parseInt. A total of
                    // "0" leaves the activity untouched, and a non-numeric value throws
                    // NumberFormatException.
                    if (Integer.parseInt(categoryBean.getData().getTotal()) > 0) {
                        // categories is assigned before the three build calls, which follow in a
                        // fixed order.
                        activity.categories = categoryBean.getData().getList();
                        activity.buildChannels();
                        activity.buildTitleTabs();
                        activity.initFragments();
                    }
                } else {
                    Logger.error("YmyFragment", categoryBean.getMsg());
                }
            } else {
                Logger.error("YmyFragment", activity.getString(R.string.server_error));
            }

            Logger.error("YmyFragment", "json:" + json);
        }
    }
