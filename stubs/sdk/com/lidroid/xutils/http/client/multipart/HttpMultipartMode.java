// Stand-in for xUtils 2's HttpMultipartMode (com.lidroid.xutils, not served by any registry). The
// stub MultipartEntity always writes a plain RFC 7578 form-data body.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    STRICT
}
