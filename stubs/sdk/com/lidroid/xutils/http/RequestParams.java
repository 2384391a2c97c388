// Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, not served by any registry): holds the
// multipart body the stub HttpUtils.send posts.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.nio.charset.Charset;

public class RequestParams {
    private MultipartEntity bodyEntity;

    /** 文件参数：作为 multipart 的一个文件部分发送。 */
    public void addBodyParameter(String name, File file) {
        if (bodyEntity == null) {
            bodyEntity = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));
        }
        bodyEntity.addPart(name, new FileBody(file));
    }

    public void setBodyEntity(MultipartEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public MultipartEntity getBodyEntity() {
        return bodyEntity;
    }
}
