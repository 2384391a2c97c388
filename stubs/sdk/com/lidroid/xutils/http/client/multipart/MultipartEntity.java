// Stand-in for xUtils 2's MultipartEntity (com.lidroid.xutils, not served by any registry): a
// working multipart/form-data body of file parts, written by the stub HttpUtils.send.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartEntity {
    private final String boundary;
    private final Charset charset;
    private final List<String> names = new ArrayList<>();
    private final List<FileBody> bodies = new ArrayList<>();

    /** boundary 为 null 时自动生成；charset 用于各部分的头（字段名、文件名）。 */
    public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        // The mode argument is ignored. Each part gets only Content-Disposition and Content-Type
        // headers, whereas STRICT mode in Apache httpmime, which xUtils follows, also writes
        // Content-Transfer-Encoding.
        this.boundary = boundary != null ? boundary : "----xutils" + UUID.randomUUID().toString().replace("-", "");
        this.charset = charset != null ? charset : Charset.forName("UTF-8");
    }

    /** 同名字段可重复添加（如 "upload[]"），按添加顺序发送。 */
    public void addPart(String name, FileBody body) {
        names.add(name);
        bodies.add(body);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public long getContentLength() {
        long length = closing().length;
        for (int i = 0; i < bodies.size(); i++) {
            length += partHeader(i).length + bodies.get(i).getFile().length() + 2;
        }
        return length;
    }

    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int i = 0; i < bodies.size(); i++) {
            out.write(partHeader(i));
            File file = bodies.get(i).getFile();
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            out.write(new byte[] {'\r', '\n'});
        }
        out.write(closing());
    }

    private byte[] partHeader(int i) {
        FileBody body = bodies.get(i);
        String header = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + names.get(i) + "\"; filename=\""
                + body.getFile().getName() + "\"\r\n"
                + "Content-Type: " + body.getMimeType() + "\r\n"
                + "\r\n";
        return header.getBytes(charset);
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(charset);
    }
}
