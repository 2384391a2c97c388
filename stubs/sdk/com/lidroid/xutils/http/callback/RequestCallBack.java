// Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils, not served by any registry): the
// stub HttpUtils calls every method here on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** 下载进度（isUploading 为 false）；total 未知时为 -1。 */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
