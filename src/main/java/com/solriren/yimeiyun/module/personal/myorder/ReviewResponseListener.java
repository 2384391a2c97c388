/*
 * Handles the server's reply to a review submission, and on success moves the comment dialog
 * forward and reloads the orders.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class ReviewResponseListener implements Response.Listener {

  final MyOrderFragment fragment;

  ReviewResponseListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object response) {
    handleReviewResponse((String) response);
  }

  /**
   * 处理评论提交返回信息
   * @param json
   */
  public void handleReviewResponse(String json) {
    BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
    if (bean != null) {
      // On success the flipper moves on to its next view and the chosen photos are cleared. The
      // list is then reloaded from the first page.
      if (bean.getCode() == 0) {
        fragment.commentFlipper.showNext();
        fragment.selectedPhotos.clear();
        // A retryCount of 2 lets SubmitRatingClickListener close the comment dialog at once,
        // without the edit-close prompt.
        fragment.retryCount = 2;
        fragment.offset = 0;
        fragment.orders.clear();
        fragment.loadOrders(fragment.offset);
      } else {
        CommonUtil.showToast(fragment.context, bean.getMsg());
      }
    } else {
      CommonUtil.showToast(fragment.context, fragment.getString(R.string.server_error));
    }
    // Logging and closing the loading dialog happen on every path: success, an error code, or a
    // reply that cannot be parsed.
    Logger.error("MyOrderFragment", "json:" + json);
    if (fragment.loadingDialog != null) {
      fragment.loadingDialog.dismiss();
    }
  }
}
