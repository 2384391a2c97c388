/*
 * Volley string request that posts a comment as form parameters. The constructor only stores ten
 * field values. getParams builds the map each time Volley asks for the body, adds the token from
 * ApiUrls and logs a copy without the token.
 */
package com.solriren.yimeiyun.view.activity;

import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CommentRequest extends StringRequest {
    final WaitCommentActivity activity;
    final String type;
    final String content;
    final String itemId;
    final String satisfaction;
    final String effect;
    final String evaluate;
    final String replyId;
    final String pid;
    final String  image;
    final String opTime;



    /**
     * The parameters map one to one onto the form keys below; for example, itemId becomes item_id
     * and opTime becomes op_time.
     */
    CommentRequest( WaitCommentActivity waitCommentActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String type, String content, String itemId, String satisfaction, String effect, String evaluate, String replyId, String pid, String image, String opTime) {
        super(method, url, listener, errorListener);
        this.activity=waitCommentActivity;
        this.type=type;
        this.content=content;
        this.itemId=itemId;
        this.satisfaction=satisfaction;
        this.effect=effect;
        this.evaluate=evaluate;
        this.replyId=replyId;
        this.pid=pid;
        this.image=image;
        this.opTime=opTime;
    }

    @Override
    protected Map<String, String> getParams() {
        Map map = new HashMap();
        map.put("type", type);
        // The token is read from ApiUrls when the body is built, not when the request is
        // constructed.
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
        // 日志中不输出token
        Map logMap = new HashMap(map);
        logMap.remove("token");
        Logger.error("WaitCommentActivity", "map:" + logMap);
        return map;
    }
}
