package com.solriren.yimeiyun.baidupush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.solriren.yimeiyun.bean.PushBean;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.module.index.IndexDetailActivity;
import com.solriren.yimeiyun.view.activity.DoctorDetailActivity;
import com.solriren.yimeiyun.view.activity.HospitalDetailActivity;
import com.solriren.yimeiyun.view.activity.NewPackageActivity;
import com.solriren.yimeiyun.view.activity.WebActivity;
import com.solriren.yimeiyun.view.activity.YmyNewsWebActivity;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	
	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		
		if (errorCode == 0) {
			// 绑定成功
			Log.e(TAG, "绑定成功，channelId："+channelId);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = message + "\" customContentString="
				+ customContentString;
		
		Logger.error(TAG, messageString);

		NotificationHelper.showNotification(context,"","");
		
	}

	/**
	 * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = title + "\" description=\"" + description
				+ "\" customContent=" + customContentString;
		Logger.error(TAG, notifyString);

		updateContent(context, customContentString);
	}

	/**
	 * 接收通知到达的函数。
	 *
	 * @param context 上下文
	 * @param title 推送的通知的标题
	 * @param description 推送的通知的描述
	 * @param customContentString 自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Logger.error(TAG, notifyString);

		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * setTags() 的回调函数。
	 *
	 * @param context 上下文
	 * @param errorCode 错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags 设置成功的tag
	 * @param failTags 设置失败的tag
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.e(TAG, responseString);
	}
	
	/**
	 * delTags() 的回调函数。
	 *
	 * @param context 上下文
	 * @param errorCode 错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags 成功删除的tag
	 * @param failTags 删除失败的tag
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.e(TAG, responseString);
	}
	
	/**
	 * listTags() 的回调函数。
	 *
	 * @param context 上下文
	 * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
	 * @param tags 当前应用设置的所有tag。
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
	}
	

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。可通过PushManager.startWork重试。
	 * @param requestId
	 *            分配给云推送的请求id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(TAG, responseString);

		if (errorCode == 0) {
			Logger.error(TAG, "");
		}
	}

	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent");
		Logger.error(TAG, "content:"+content);

		String logText = ""
				+ MetaDataUtils.messageLog;
		if (!logText.equals("")) {
			logText += "\n";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("");
		logText += sdf.format(new Date()) + ": ";
		logText += content;

		// 点击通知栏消息，本地打开一个新的activity，带上点击事件

		MetaDataUtils.messageLog = logText;
		PushBean bean = CommonUtil.parseJsonToBean(content, PushBean.class);
		// A notification with no custom content, or with a target that isn't a number, opens nothing.
		if (bean == null || bean.getTarget() == null || !bean.getTarget().matches("\\d+"))
			return;
		openTargetActivity(context,Integer.parseInt(bean.getTarget()),bean.getLink());
	}

	/**
	 目标终点:0-链接，1-特卖商品，2-医生，3-医院，4-套餐， 5-资讯详情
	 */
	private void openTargetActivity(Context context,int target,String link){
		Intent intent = new Intent();
		if (target == 0) {
			intent.setClass(context.getApplicationContext(), WebActivity.class);
			intent.putExtra("url", link);
		}else if (target == 1) {
			intent.setClass(context.getApplicationContext(), IndexDetailActivity.class);
			intent.putExtra("product_id", link);
		}else if (target == 2) {
			intent.setClass(context.getApplicationContext(), DoctorDetailActivity.class);
			intent.putExtra("id", link);
		}else if (target == 3) {
			intent.setClass(context.getApplicationContext(), HospitalDetailActivity.class);
			intent.putExtra("id", link);
		}else if (target == 4) {
			intent.setClass(context.getApplicationContext(), NewPackageActivity.class);
			intent.putExtra("id", link);
			intent.putExtra("url", ApiUrls.subjectDetailWebUrl+link);
		}else if (target == 5) {
			intent = new Intent(context,YmyNewsWebActivity.class);
			intent.putExtra("id", link);
			intent.putExtra("url", ApiUrls.articleDetailWebUrl+link);
		}else {
			// Any other target has no screen.
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}
}
