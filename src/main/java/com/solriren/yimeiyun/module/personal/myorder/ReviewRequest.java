/*
 * Builds a Volley string request that posts a review or comment form for an order item, with the
 * user token added.
 */
package com.solriren.yimeiyun.module.personal.myorder;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单评论请求
 */
class ReviewRequest extends StringRequest {

  final MyOrderFragment fragment;
  final String type;
  final String content;
  final String itemId;
  final String satisfaction;
  final String effect;
  final String evaluate;
  final String replyId;
  final String pid;
  final String image;
  final String opTime;

  /**
   * The int type is the HTTP method and is passed to StringRequest. The typeKey string becomes the
   * "type" form field.
   */
  ReviewRequest(MyOrderFragment fragment, int type, String url, Response.Listener responseListener,
      Response.ErrorListener errorListener, String typeKey, String content,
      String itemId, String satisfaction, String effect, String evaluate,
      String replyId, String pid, String image, String opTime) {
    super(type, url, responseListener, errorListener);
    this.fragment = fragment;
    // The field named type holds typeKey, the value of the form field, not the HTTP method.
    this.type = typeKey;
    this.content = content;
    this.itemId = itemId;
    this.satisfaction = satisfaction;
    this.effect = effect;
    this.evaluate = evaluate;
    this.replyId = replyId;
    this.pid = pid;
    this.image = image;
    this.opTime = opTime;
  }

  @Override
  protected Map<String, String> getParams() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("type", type);
    map.put("token", ApiUrls.token);
    map.put("content", content);
    map.put("item_id", itemId);
    map.put("satisfaction", satisfaction);
    map.put("effect", effect);
    map.put("evaluate", evaluate);
    map.put("reply_id", replyId);
    map.put("pid", pid);
    map.put("image", image);
    map.put("op_time", opTime);
    // the token is kept out of the log
    Map<String, String> logged = new HashMap<String, String>(map);
    logged.remove("token");
    Logger.error("MyOrderFragment", "map:" + logged);
    return map;
  }
}
