/*
 * Starts an HTTP file download when a client binds. onBind reads the source URL and target path
 * from the binding intent, and startDownload hands both to xUtils HttpUtils.download with a
 * DownloadCallback. Binding returns null, so clients get no interface to call.
 */
package com.solriren.yimeiyun.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;

public class DownloadService extends Service{

    private String downloadUrl=null;
    private String savePath=null;

    @Override
    public IBinder onBind(Intent intent) {
        // The binding intent names what to fetch ("url") and where to save it ("savePath").
        downloadUrl = intent.getStringExtra("url");
        savePath = intent.getStringExtra("savePath");
        startDownload();
        return null;
    }

    private void startDownload() {
        HttpUtils util = new HttpUtils();
        util.download(downloadUrl, savePath,
                true, true, new DownloadCallback(this));
    }


}
