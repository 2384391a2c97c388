package com.solriren.yimeiyun.module.activity;

import com.solriren.yimeiyun.common.util.ToastUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubmitErrorListener implements Response.ErrorListener {
    final CompetitionActivity activity;

    SubmitErrorListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request closes the loading dialog and says so, as a blank answer does.
        Logger.debugDefault("提交失败");
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.showToast(activity.context, "提交失败");
    }
}
