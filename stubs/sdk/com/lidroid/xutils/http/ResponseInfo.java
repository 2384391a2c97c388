// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils, not served by any registry): carries
// the answer body (String) or the saved file (File) to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
