/*
 * Turns the subject reply for NewPackageActivity into a share dialog. On code 0 the subject's
 * title and image are stored on the activity, and a dialog built from them and pageUrl is shown.
 * An error code or a reply that cannot be parsed is only logged and never shown to the user.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.SubjectBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class NewPackageSubjectListener implements Response.Listener {
    final NewPackageActivity activity;

    NewPackageSubjectListener(NewPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleSubjectResponse((String) o);
    }

    public void handleSubjectResponse(String json) {
        SubjectBean subjectBean = CommonUtil.parseJsonToBean(json, SubjectBean.class);
        if (subjectBean != null) {
            if (subjectBean.getCode() == 0) {
                // requestData and pendingData both receive the title, so the dialog's two text
                // arguments are the same string.
                activity.requestData = subjectBean.getData().getTitle();
                activity.pendingData = subjectBean.getData().getTitle();
                activity.extraData = subjectBean.getData().getImage();

                // The dialog is built for each response, with its current title, image and pageUrl.
                // A null or empty image falls back to the launcher icon.
                if (activity.extraData == null || "".equals(activity.extraData)) {
                    activity.loadingDialog = DialogUtils.showImageShareDialog(activity, activity.requestData, activity.pendingData, R.drawable.ic_launcher, activity.pageUrl);
                } else {
                    activity.loadingDialog = DialogUtils.showUrlShareDialog(activity, activity.requestData, activity.pendingData, activity.extraData, activity.pageUrl);
                }
                // The new dialog replaces the activity's loadingDialog reference, so any dialog
                // stored there earlier can no longer be reached through it.
                activity.loadingDialog.show();
            } else {
                Logger.error("NewPackageActivity", subjectBean.getMsg());
            }
        } else {
            Logger.error("NewPackageActivity", activity.getString(R.string.server_error));
        }

        Logger.error("NewPackageActivity", "json:" + json);
    }
}
