/*
 * Receives requests that the WeChat client forwards through WechatHandlerActivity. A get-message
 * request with a non-null message opens the app's own launch activity. A show-message request
 * whose media is a WXAppExtendObject has its extInfo shown as a short toast.
 */
package com.solriren.yimeiyun.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity.
 */
public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg){
		if (msg != null) {
			// 从微信消息启动本应用
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}
	
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg){
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
