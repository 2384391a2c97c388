// Stand-in for ShareSDK's QZone platform (cn.sharesdk, not served by any registry): see
// cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
