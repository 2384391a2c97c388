/*
 * xUtils callback for an avatar upload: onStart shows the loading view, and an accepted answer
 * takes the first returned image id, stores it in imageId and sends it through updateUserInfo.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MyInfoUploadCallback extends RequestCallBack<String> {
    final MyInfoActivity activity;

    MyInfoUploadCallback(MyInfoActivity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onFailure(HttpException httpexception, String s) {
        // A failed upload closes the spinner that onStart opened and says so, as a refused one does.
        Logger.error("MyInfoActivity", (new StringBuilder()).append("\u4E0A\u4F20\u5931\u8D25\uFF1A").append(s).toString());
        activity.loadingDialog.dismiss();
        CommonUtil.showToast(activity.context, "头像上传失败");
    }

    public void onLoading(long l, long l1, boolean flag) {
    }

    public void onStart() {
        activity.showLoading();
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        Logger.error("MyInfoActivity", (new StringBuilder()).append("\u4E0A\u4F20\u6210\u529F:").append(responseinfo.result).toString());
        UploadMutilImageBean photobean = CommonUtil.parseJsonToBean(responseinfo.result, UploadMutilImageBean.class);
        if (photobean != null && photobean.getCode() == 0) {
            // Only element 0 of the returned list is used, and the loading dialog is not closed
            // here, so it stays up while the profile update runs.
            activity.imageId = photobean.getData().get(0).getId();
            activity.updateUserInfo("", "", "", activity.imageId, "", "");
        } else {
            activity.loadingDialog.dismiss();
            CommonUtil.showToast(activity.context, "头像上传失败");
        }
    }
}
