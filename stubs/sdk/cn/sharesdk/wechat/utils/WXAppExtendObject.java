// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk, not served by any registry): an app
// message payload carrying extInfo text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
