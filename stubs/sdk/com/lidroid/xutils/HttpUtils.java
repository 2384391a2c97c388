// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served by any registry): a small
// working client over HttpURLConnection. send() posts the RequestParams' multipart body and hands
// back the answer as a String; download() saves the answer to a file. Each runs on its own
// background thread; onStart/onLoading (download progress)/onSuccess/onFailure run on the main thread.
// download(): autoResume sends a Range for a partial file (appending on 206); autoRename is not
// done, the file is always saved at the path given.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int TIMEOUT = 15000;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, whereas xUtils' send returns an HttpHandler that can cancel the request.
     * Also, no upload progress is reported while the body is written: onLoading is never called
     * with isUploading true here.
     */
    public void send(HttpRequest.HttpMethod method, final String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        final String verb = method.name();
        final MultipartEntity entity = params != null ? params.getBodyEntity() : null;
        main.post(callBack::onStart);
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = open(url);
                conn.setRequestMethod(verb);
                if (entity != null) {
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(entity.getContentLength());
                    conn.setRequestProperty("Content-Type", entity.getContentType());
                    try (OutputStream out = conn.getOutputStream()) {
                        entity.writeTo(out);
                    }
                }
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(callBack, code + " " + conn.getResponseMessage(), null);
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    copy(in, body, null, 0);
                }
                final String result = body.toString("UTF-8");
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
            } catch (Exception e) {
                fail(callBack, e.getMessage() != null ? e.getMessage() : e.toString(), e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "xutils-send").start();
    }

    /**
     * As with send, no HttpHandler is returned, so a started download cannot be cancelled or
     * stopped, unlike in xUtils.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         boolean autoRename, final RequestCallBack<File> callBack) {
        main.post(callBack::onStart);
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                final File file = new File(target);
                long existing = autoResume && file.isFile() ? file.length() : 0;
                conn = open(url);
                if (existing > 0) {
                    conn.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = conn.getResponseCode();
                if (code == 416 && existing > 0) {
                    // 断点之后已无内容：文件已下载完整
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
                    return;
                }
                if (code >= 300) {
                    fail(callBack, code + " " + conn.getResponseMessage(), null);
                    return;
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long done = append ? existing : 0;
                long length = conn.getContentLengthLong();
                Progress progress = new Progress(callBack, length < 0 ? -1 : done + length);
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    done = copy(in, out, progress, done);
                }
                progress.report(done, true);
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
            } catch (Exception e) {
                fail(callBack, e.getMessage() != null ? e.getMessage() : e.toString(), e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "xutils-download").start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static long copy(InputStream in, OutputStream out, Progress progress, long done) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            done += n;
            if (progress != null) {
                progress.report(done, false);
            }
        }
        return done;
    }

    /**
     * The status code survives only inside the message text, such as "404 Not Found". The
     * library's HttpException also carries it as an exception code.
     */
    private void fail(final RequestCallBack<?> callBack, final String msg, Throwable cause) {
        final HttpException error = new HttpException(msg, cause);
        main.post(() -> callBack.onFailure(error, msg));
    }

    /** 把下载进度转到主线程，最多每 100ms 一次（最后一次必发）。 */
    private final class Progress {
        final RequestCallBack<?> callBack;
        final long total;
        long lastPost;

        Progress(RequestCallBack<?> callBack, long total) {
            this.callBack = callBack;
            this.total = total;
        }

        void report(final long current, boolean last) {
            long now = System.nanoTime();
            if (!last && now - lastPost < 100_000_000L) {
                return;
            }
            lastPost = now;
            main.post(() -> callBack.onLoading(total, current, false));
        }
    }
}
