/*
 * Handles the server reply to a collect request from CommentWebActivity. The JSON is parsed into a
 * BaseBean, the result code sets the collection icon and a toast, and the raw body is logged last.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class CollectionToggleListener implements Response.Listener<String> {
        final CommentWebActivity activity;

        /**
         * 收藏切换响应
         */
        CollectionToggleListener(CommentWebActivity commentWebActivity) {
            this.activity = commentWebActivity;
        }

        @Override
        public void onResponse(String json) {
            handleCollectionToggleResponse(json);
        }

        public void handleCollectionToggleResponse(String json) {
            BaseBean baseBean = CommonUtil.parseJsonToBean(json, BaseBean.class);
            if (baseBean != null) {
                // Code 0 is success and passes icon state 0; any other code passes 1 and shows the
                // server's msg. These are the opposite of the values CollectionCancelListener
                // passes.
                if (baseBean.getCode() == 0) {
                    activity.updateCollectionIcon(0);

                    CommonUtil.showToast(activity.context, "收藏成功");
                } else {
                    activity.updateCollectionIcon(1);

                    CommonUtil.showToast(activity.context, baseBean.getMsg());
                }
            } else {
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }

            // Logged after handling on every path, including a null bean. The cancel listener
            // instead logs before parsing.
            Logger.error("CommentWebActivity", "json:" + json);
        }
    }
