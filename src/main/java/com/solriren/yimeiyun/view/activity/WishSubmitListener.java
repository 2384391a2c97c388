/*
 * Handles the reply to submitting a wish from WishBetterActivity. On code 0 it returns RESULT_OK
 * to the calling screen and finishes. Otherwise it shows the server's msg, or the server_error
 * string when parsing gave null.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

    class WishSubmitListener implements Response.Listener<String> {
        final WishBetterActivity activity;

        /**
         * 心愿提交响应
         */
        WishSubmitListener(WishBetterActivity wishBetterActivity) {
            this.activity = wishBetterActivity;
        }

        @Override
        public void onResponse(String json) {
            handleSubmitResponse(json);
        }

        public void handleSubmitResponse(String json) {
            BaseBean baseBean = CommonUtil.parseJsonToBean(json, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    // setResult comes before finish so the result is set before the activity is
                    // finished.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    CommonUtil.showToast(activity.context, baseBean.getMsg());
                }
            } else {
                CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
            }
            // The loading dialog is closed on every path, after finish has already been requested
            // on success.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }

            Logger.error("WishBetterActivity", "json:" + json);
        }
    }
