/*
 * Handles the reply to the image upload for one order's comment. If the reply parses and its code
 * is 0, the returned image ids are joined and passed to submitComment, along with the status,
 * ratings and date already held on the fragment. On every outcome, the fragment's loading dialog
 * is dismissed if one is set.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentUploadCallback extends RequestCallBack<String> {
    final MyOrderFragment fragment;
    final String orderId;

    CommentUploadCallback(MyOrderFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onStart() {
        fragment.showLoading();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        Logger.error("MyOrderFragment", "上传成功:" + info.result);
        UploadMutilImageBean bean = CommonUtil.parseJsonToBean(info.result, UploadMutilImageBean.class);
        if (bean != null && bean.getCode() == 0) {
            // The comment is submitted only here, after the upload succeeds, so it can carry the
            // ids returned for the stored images.
            String imageIds = fragment.joinImageIds(bean.getData());
            fragment.submitComment("0", orderId, fragment.savedStatus, "" + fragment.ratingService, "" + fragment.ratingDoctor, "" + fragment.ratingHospital, "", ApiUrls.userId, imageIds, fragment.commentDate);
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
                return;
            }
            return;
        }
        // An unreadable answer or any non-zero code ends here with a toast, and no comment is
        // submitted.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        CommonUtil.showToast(fragment.context, "评论提交失败");
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        // A network failure only closes the dialog: no toast is shown and no comment is submitted.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
}
