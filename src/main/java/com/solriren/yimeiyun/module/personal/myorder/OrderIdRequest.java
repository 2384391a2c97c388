/*
 * Builds a Volley string request whose form body carries the user token and one order id, for
 * order calls such as cancellation.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 携带订单Id的请求
 */
class OrderIdRequest extends StringRequest {

  final MyOrderFragment fragment;
  final String orderId;

  OrderIdRequest(MyOrderFragment fragment, int type, String url, Response.Listener responseListener,
      Response.ErrorListener errorListener, String orderId) {
    super(type, url, responseListener, errorListener);
    this.fragment = fragment;
    this.orderId = orderId;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("token", ApiUrls.token);
    params.put("order_id", orderId);
    Logger.error("MyOrderFragment", "order_id:" + orderId);
    return params;
  }
}
