/*
 * Builds a Volley string request for refund calls. Its form body holds the token, the order id, a
 * flag and an optional refund reason. The request is sent as the given method to the given URL,
 * with the given listeners.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RefundRequest extends StringRequest {

  final MyOrderFragment fragment;
  final String orderId;
  final String flag;
  final String reason;

  RefundRequest(MyOrderFragment fragment, int type, String url, Response.Listener responseListener,
      Response.ErrorListener errorListener, String orderId,
      String flag, String reason) {
    super(type, url, responseListener, errorListener);
    this.fragment = fragment;
    this.orderId = orderId;
    this.flag = flag;
    this.reason = reason;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("token", ApiUrls.token);
    map.put("order_id", orderId);
    map.put("flag", flag);
    if (reason != null && !"".equals(reason)) {
      map.put("refund_reason", reason);
    }
    // the token is kept out of the log
    Map<String, String> logged = new HashMap<String, String>(map);
    logged.remove("token");
    Logger.error("MyOrderFragment", "map:" + logged);
    return map;
  }
}
