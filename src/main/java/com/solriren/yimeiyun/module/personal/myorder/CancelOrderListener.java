/*
 * Handles the server's reply to a cancel-order request for the fragment and shows the outcome as a
 * toast. On success it also reloads the order list from the first page.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Response;

/**
 * 取消订单
 */
class CancelOrderListener implements Response.Listener {

  final MyOrderFragment owner;

  CancelOrderListener(MyOrderFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(Object response) {
    handleCancelResponse((String) response);
  }

  /**
   * 处理取消订单返回信息
   * @param json
   */
  public void handleCancelResponse(String json) {
    // A null bean means the reply could not be parsed, which is handled below like a server error.
    BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
    if (bean != null) {
      int code = bean.getCode();
      // Code 0 means success. The offset is reset and the cached orders are cleared before
      // loading, so the list is rebuilt from the first page and not appended to.
      if (code == 0) {
        owner.offset = 0;
        owner.orders.clear();
        owner.loadOrders(owner.offset);
        CommonUtil.showToast(owner.context, "订单取消成功");
      } else if (code > 0 && code < 300) {
        CommonUtil.showToast(owner.context, bean.getMsg());
      } else {
        CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
      }
    } else {
      CommonUtil.showToast(owner.context, owner.getString(R.string.server_error));
    }
  }
}
