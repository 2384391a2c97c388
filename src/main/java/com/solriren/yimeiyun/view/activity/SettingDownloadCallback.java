/*
 * Drives the app update download for the settings screen. Each progress tick goes to the
 * activity's progress display. Success dismisses the progress dialog and installs the APK at the
 * activity's apkPath. Failure shows the error message and dismisses the dialog if it exists.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.util.CommonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class SettingDownloadCallback extends RequestCallBack<File> {
    final SettingActivity activity;

    SettingDownloadCallback(SettingActivity settingActivity) {
        this.activity=settingActivity;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The byte counts are passed on exactly as received.
        activity.showDownloadProgress(total, current);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        activity.progressDialog.dismiss();
        // 下载文件成功  
        AppUtils.installApk(activity.context, activity.apkPath);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        CommonUtil.showToast(activity.context, msg);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
