/*
 * Uploads a comment's images and, once they are stored, submits the comment itself. onStart shows
 * the activity's loading indicator. onSuccess parses the reply into UploadMutilImageBean, joins
 * the returned image ids and passes them to submitComment, together with the stored order id, the
 * three scores and the date. A non-zero code or an unparseable body dismisses the dialog and shows
 * a failure toast. A transport failure only dismisses the dialog.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentImageUploadCallback extends RequestCallBack<String> {
    final WaitCommentActivity activity;
    /**
     * The comment text is fixed when this callback is built and sent only after the upload
     * succeeds.
     */
    final String content;

    CommentImageUploadCallback(WaitCommentActivity waitCommentActivity, String content) {
        this.activity=waitCommentActivity;
        this.content=content;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Logger.error("WaitCommentActivity", "上传成功:" + responseInfo.result);
        UploadMutilImageBean bean = CommonUtil.parseJsonToBean(responseInfo.result, UploadMutilImageBean.class);
        // A null bean means the body did not parse; only code 0 counts as success.
        if (bean != null && bean.getCode() == 0) {
            String imageIds = activity.joinImageIds(bean.getData());
            // The scores become strings by concatenation, so a rating of 4 is sent as "4.0".
            activity.submitComment("0", this.content, activity.commentOrderId, activity.firstScore + "", activity.secondScore + "", activity.thirdScore + "", "", ApiUrls.userId, imageIds, activity.dateText);

            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
        } else {
            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            CommonUtil.showToast(activity.context, "评论提交失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}
