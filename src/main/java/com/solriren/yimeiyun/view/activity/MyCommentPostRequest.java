/*
 * Volley string request that posts a comment for MyCommentActivity; the constructor hands method,
 * URL and callbacks to StringRequest and keeps five form values, which getParams sends with the
 * token.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MyCommentPostRequest extends StringRequest {
    final MyCommentActivity activity;
    final String content;
    final String image;
    final String itemId;
    final String opTime;
    final String type;

    /**
     * The five trailing strings map in order to type, content, item_id, image and op_time, so
     * callers must pass them in that order.
     */
    MyCommentPostRequest(MyCommentActivity mycommentactivity, int i, String s, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, String s1, String s2, String s3, String s4, String s5) {
        super(i, s, listener, errorlistener);
        activity = mycommentactivity;
        type = s1;
        content = s2;
        itemId = s3;
        image = s4;
        opTime = s5;
    }

    protected Map<String, String> getParams() {
        // Every field is put even when null or empty, unlike MyInfoUpdateRequest, which skips
        // blank ones.
        Map map = new HashMap();
        map.put("type", type);
        map.put("token", ApiUrls.token);
        map.put("content", content);
        map.put("item_id", itemId);
        map.put("image", image);
        map.put("op_time", opTime);
        // the token is left out of the log
        Map logMap = new HashMap(map);
        logMap.remove("token");
        Logger.error("MyCommentActivity", (new StringBuilder()).append("map:").append(logMap).toString());
        return map;
    }
}
