/*
 * xUtils upload callback for a comment's photos: onStart shows the loading view, and on success
 * the returned image ids are joined and passed to submitComment with the comment text and the
 * current date. A transport failure only closes the loading dialog, while a bad answer also shows
 * a toast.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.bean.UploadMutilImageBean;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MyCommentUploadCallback extends RequestCallBack<String> {
    final MyCommentActivity activity;
    final String comment;
    final String imagePath;

    /**
     * s is kept as imagePath and s1 as comment; submitComment gets them in that order after the
     * "0" type.
     */
    MyCommentUploadCallback(MyCommentActivity mycommentactivity, String s, String s1) {
        activity = mycommentactivity;
        imagePath = s;
        comment = s1;
    }

    public void onFailure(HttpException httpexception, String s) {
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }

    /**
     * Progress is ignored; the loading dialog stays until success or failure.
     */
    public void onLoading(long l, long l1, boolean flag) {
    }

    public void onStart() {
        activity.showLoading();
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        Logger.error("MyCommentActivity", (new StringBuilder()).append("\u4E0A\u4F20\u6210\u529F:").append(responseinfo.result).toString());
        UploadMutilImageBean uploadmutilimagebean = CommonUtil.parseJsonToBean(responseinfo.result, UploadMutilImageBean.class);
        if (uploadmutilimagebean != null && uploadmutilimagebean.getCode() == 0) {
            String s = activity.joinImageIds(uploadmutilimagebean.getData());
            // The pattern yyyy-MM-dd keeps only the calendar day, dropping the time.
            activity.submitComment("0", imagePath, comment, s, DataUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
        } else {
            // An unreadable answer or a nonzero code shows a failure toast, and no comment is posted.
            CommonUtil.showToast(activity.context, "\u8BC4\u8BBA\u63D0\u4EA4\u5931\u8D25");
            if (activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
        }
    }

}
