package com.solriren.yimeiyun.module.activity;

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
        // Failure is only logged; no toast is shown and loadingDialog is left as is.
        Logger.debugDefault("提交失败");
    }
}
