// Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils, not served by any registry): only the
// method names HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
