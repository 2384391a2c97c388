// Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils, not served by any registry): the
// stub HttpUtils calls every method here on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** isUploading 为 true 时是上传进度，否则是下载进度；total 未知时为 -1。 */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
