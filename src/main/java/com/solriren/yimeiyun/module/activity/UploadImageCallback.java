/*
 * xUtils callback for the image upload. It shows the loading dialog when the request starts and
 * parses a successful body into an UploadMutilImageBean. For code 0 it passes the bean to
 * parseUploadResult and then calls loadCompetitionInfo, leaving the dialog open. A null bean or a
 * non-zero code closes the dialog and shows a toast. A transport failure only closes the dialog.
 */
package com.solriren.yimeiyun.module.activity;

import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadImageCallback extends RequestCallBack<String> {
    final CompetitionActivity activity;

    UploadImageCallback(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    /**
     * Upload progress is ignored; no progress is shown.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.debugDefault("上传成功:" + responseInfo.result);
        UploadMutilImageBean uploadMutilImageBean = CommonUtil.parseJsonToBean(responseInfo.result, UploadMutilImageBean.class);
        if (uploadMutilImageBean == null) {
            activity.loadingDialog.dismiss();
            CommonUtil.showToast(activity.context, "上传图片失败");
            return;
        }
        Logger.debugDefault("图片id>>>>>" + uploadMutilImageBean.toString());
        if (uploadMutilImageBean.getCode() == 0) {
            // parseUploadResult runs before loadCompetitionInfo, and this path does not dismiss
            // the dialog.
            activity.parseUploadResult(uploadMutilImageBean);
            activity.loadCompetitionInfo();
        } else {
            activity.loadingDialog.dismiss();
            CommonUtil.showToast(activity.context, "上传图片失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // This failure path closes the dialog without a toast, unlike the two failure paths in
        // onSuccess.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
