/*
 * Supplies the xUtils RequestCallBack<File> that DownloadService passes to HttpUtils.download, and
 * holds that service. The start, progress, success and failure hooks take no action as written.
 */
package com.solriren.yimeiyun.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
    final DownloadService service;

    DownloadCallback(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current,
                          boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
