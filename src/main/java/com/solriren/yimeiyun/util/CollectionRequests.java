package com.solriren.yimeiyun.util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.solriren.yimeiyun.common.config.ApiUrls;

public class CollectionRequests {

    /**
     * POST to the collect URL with ApiUrls.token and type as path parts. relate_id is sent as a
     * form body by AddCollectionRequest.
     */
    public static void addCollection(RequestQueue requestQueue, String type, String relateId, Response.Listener<String> requestListener) {
        String url = ApiUrls.collectBaseUrl + ApiUrls.token + "/" + type;
        Logger.error("TAG", "addCollection-url:" + url);
        // Failures go to a no-op listener, so requestListener hears only about successes.
        requestQueue.add(new AddCollectionRequest(Request.Method.POST, url, requestListener, new AddCollectionErrorListener(), relateId));

    }

    public static void deleteCollection(RequestQueue requestQueue, String type, String relateId, Response.Listener<String> requestListener) {
        // DELETE carries relate_id in the query string, since the request sends no body.
        String url = ApiUrls.collectItemUrl + ApiUrls.token + "/" + type + "?relate_id=" + relateId;
        Logger.error("TAG", "deleteCollection-url:" + url);
        requestQueue.add(new StringRequest(Request.Method.DELETE, url, requestListener, new DeleteCollectionErrorListener()));
    }

    public static void isCollection(RequestQueue requestQueue, String type, String relateId, Response.Listener<String> requestListener) {
        // GET sends ApiUrls.token as the token query value. The values are joined into the URL
        // as given.
        String url = ApiUrls.isCollectUrl + "?token=" + ApiUrls.token + "&type=" + type + "&relate_id=" + relateId;
        Logger.error("TAG", "isCollection-url:" + url);
        requestQueue.add(new IsCollectionRequest(Request.Method.GET, url, requestListener, new IsCollectionErrorListener()));
    }
}
