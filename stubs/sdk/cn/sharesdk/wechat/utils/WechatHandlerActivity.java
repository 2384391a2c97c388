// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk, not served by any registry): the
// Activity base of the app's WeChat entry screen. No WeChat client calls it here, so the two
// callbacks are only there for the app to override.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
