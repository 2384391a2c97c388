/*
 * Relays the xUtils download of a new APK back to MainActivity. Each progress event feeds the
 * activity's progress dialog. Success closes the dialog and hands the file at activity.apkPath to
 * the installer. Failure closes the dialog and shows the library's message as a toast.
 */
package com.solriren.yimeiyun.module.main;

import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.util.CommonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack<File> {

    final MainActivity activity;

    ApkDownloadCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        activity.updateDownloadProgress(total, current);
    }


    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        activity.progressDialog.dismiss();
        // Installs from apkPath, the same path that downloadApk passed as the download target.
        AppUtils.installApk(activity.context, activity.apkPath);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        CommonUtil.showToast(activity.context, msg);
    }
}
