/*
 * Handles the server reply to a profile update, parsed as a BaseBean: code 0 refreshes the gender
 * label on screen and shows a success toast. A nonzero code shows the server message and an
 * unreadable reply the server error string; the loading dialog closes in each case.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

class MyInfoUpdateListener implements Response.Listener<String> {
    final MyInfoActivity activity;
    final String sex;

    MyInfoUpdateListener(MyInfoActivity myinfoactivity, String s) {
        activity = myinfoactivity;
        sex = s;
    }

    public void onResponse(String s) {
        handleInfoUpdateResponse(s);
    }

    public void handleInfoUpdateResponse(String s) {
        BaseBean basebean = CommonUtil.parseJsonToBean(s, BaseBean.class);
        if (basebean != null) {
            if (basebean.getCode() == 0) {
                // sex "1" picks one label and every other value, empty included, picks the other,
                // so an update that sent no sex still rewrites the label.
                if ("1".equals(sex)) {
                    activity.genderTxt.setText("\u5973");
                } else {
                    activity.genderTxt.setText("\u7537");
                }
                // On every success the region label is set from activity.cityName.
                activity.addressTxt.setText(activity.cityName);
                CommonUtil.showToast(activity.context, "\u8D44\u6599\u66F4\u65B0\u6210\u529F");
            } else {
                CommonUtil.showToast(activity.context, basebean.getMsg());
            }
        } else {
            CommonUtil.showToast(activity.context, activity.getString(R.string.server_error));
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
