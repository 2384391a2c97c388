package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.bean.BaseBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class ShowListResponseListener implements Response.Listener {
  final MyOrderFragment fragment;

  ShowListResponseListener(MyOrderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object response) {
    handleFlagResponse((String) response);
  }

  /**
   * 处理返回信息，成功后重新载入订单列表
   * @param json
   */
  public void handleFlagResponse(String json) {
    BaseBean bean = CommonUtil.parseJsonToBean(json, BaseBean.class);
    if (bean != null) {
      if (bean.getCode() == 0) {
        fragment.offset = 0;
        fragment.orders.clear();
        fragment.loadOrders(fragment.offset);
        // both refund calls send a blank flag: a request made from the open refund dialog turns
        // it to its second page
        if (fragment.refundDialog != null && fragment.refundDialog.isShowing()) {
          fragment.refundViewPager.setCurrentItem(1);
          fragment.updateDots(1, fragment.dotViews);
        }
      }
    }
    Logger.error("MyOrderFragment", "json:" + json);
  }
}
