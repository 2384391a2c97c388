// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk, not served by any registry): a message
// WeChat hands to WechatHandlerActivity.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
