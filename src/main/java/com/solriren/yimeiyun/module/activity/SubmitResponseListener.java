/*
 * Handles the submission response. A blank body, or one that fails to parse, shows a failure
 * toast. A JSON code of 0 shows a success toast and finishes the activity with RESULT_OK; any
 * other code shows the server's msg. The loading dialog is dismissed on every path.
 */
package com.solriren.yimeiyun.module.activity;

import android.app.Activity;

import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.common.util.ToastUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class SubmitResponseListener implements Response.Listener<String> {
    final CompetitionActivity activity;

    SubmitResponseListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onResponse(String result) {
        handleSubmitResponse(result);
    }

    /**
     * A blank body closes the loading dialog and reports a failed submission.
     */
    public void handleSubmitResponse(String result) {
        Logger.debugDefault("提交成功" + result);
        if (DataUtils.isBlank(result)) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            ToastUtils.showToast(activity.context, "提交失败");
            return;
        }

        try {
            // Dismissed before parsing, so the dialog is closed even when the JSON constructor
            // throws below.
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            JSONObject jsonObject = new JSONObject(result);
            // optInt returns 0 when "code" is missing or not a number, so such a body takes the
            // success branch.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            if (code == 0) {
                ToastUtils.showToast(activity.context, "提交成功！等待审核中");
                // setResult comes before finish so the calling screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils.showToast(activity.context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity.context, "提交失败");
        }
    }
}
