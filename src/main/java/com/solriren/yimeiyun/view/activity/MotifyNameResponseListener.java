/*
 * Handles the server reply to a name change: the reply is parsed as a BaseBean and, on code 0, a
 * toast is shown and the name goes back to the caller.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class MotifyNameResponseListener implements Response.Listener<String> {
    final MotifyNameActivity activity;
    final String nickName;

    MotifyNameResponseListener(MotifyNameActivity motifynameactivity, String s) {
        activity = motifynameactivity;
        nickName = s;
    }

    public void onResponse(String s) {
        handleNicknameResponse(s);
    }

    public void handleNicknameResponse(String s) {
        BaseBean basebean = CommonUtil.parseJsonToBean(s, BaseBean.class);
        if (basebean.getCode() == 0) {
            CommonUtil.showToast(activity.context, "\u6635\u79F0\u4FEE\u6539\u6210\u529F");
            Intent intent = new Intent();
            intent.putExtra("nickName", nickName);
            // Result code -1 is Activity.RESULT_OK, so the caller reads the name from the
            // "nickName" extra; any nonzero code leaves the screen open with no message.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
