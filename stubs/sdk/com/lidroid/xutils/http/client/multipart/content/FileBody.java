// Stand-in for xUtils 2's FileBody (com.lidroid.xutils, not served by any registry): one file part
// of the stub MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.net.URLConnection;

public class FileBody {
    private final File file;

    public FileBody(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "application/octet-stream";
    }
}
