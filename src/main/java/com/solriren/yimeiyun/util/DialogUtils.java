/*
 * Builds the app's dialogs and sends share actions to ShareSDK platforms. Most builders create a
 * Dialog with the dialog_showphone style, stretch its window to the full display width, set its
 * gravity, and attach listeners to views found by id. The city picker is the exception and uses
 * CenterDialog instead. The two share dialogs use the same layout. Each platform row gets a small
 * listener object that keeps the values given when the dialog was built, and on click passes them
 * to one of the shareUrlTo or shareImageTo methods here. The QQ, Weibo and QZone image shares read
 * the logo from a file on external storage, which showImageShareDialog writes through
 * saveShareLogo before any row can be clicked.
 */
package com.solriren.yimeiyun.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.customview.CenterDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DialogUtils {
	
	/**
	 * File the QQ, Weibo and QZone image shares pass as their image path. The WeChat image shares
	 * decode the resource instead, so they do not depend on this file.
	 */
	private static final String SHARE_LOGO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ymy/share_logo.png";
	/**
	 * Parent directory of the logo file. Like the logo path, it is computed once when the class
	 * loads, from the external storage directory at that moment.
	 */
	private static final String SHARE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ymy";

	/**
	 * Bottom sheet as wide as the screen and half as tall. Its close image and its cancel event
	 * each get a listener that holds the dialog.
	 */
	public static Dialog createCouponDialog(Activity activity) {
		Dialog dialog = new Dialog(activity, R.style.dialog_showphone);
		
		dialog.setContentView(R.layout.dialog_coupou);
		
		Display display=((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		ImageView cancelImg=(ImageView) dialog.findViewById(R.id.coupou_cancel_img);
		
		Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();  
	    lp.width = display.getWidth();
	    // Half the display height, in pixels. For example, a display 1920 pixels tall gives a 960
	    // pixel sheet.
	    lp.height = display.getHeight() / 2;
	    // The changed width, height and gravity take effect only once the params are passed back
	    // through setAttributes.
	    window.setAttributes(lp);  
	    window.setGravity(Gravity.BOTTOM);
		
		dialog.setCancelable(true);
		
		dialog.getWindow().setWindowAnimations(R.style.dialog_bottom_show);
		
		// Cancel events are possible because setCancelable(true) is set above, and they go to this
		// listener built around the dialog.
		dialog.setOnCancelListener(new CouponDialogCancelListener(dialog));
		
		cancelImg.setOnClickListener(new CancelDialogClickListener(dialog));
		
		return dialog;
	}
	
	/**
	 * Same half-height bottom sheet as the coupon dialog, with a different layout. The caller's
	 * listener handles the confirm text, and the close image gets a listener that holds the
	 * dialog.
	 */
	public static Dialog createSelectCouponDialog(Activity activity, OnClickListener listener) {
		Dialog dialog = new Dialog(activity, R.style.dialog_showphone);
		
		dialog.setContentView(R.layout.dialog_select_coupou);
		
		Display display=((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();  
	    lp.width = display.getWidth();
	    lp.height = display.getHeight() / 2;
	    window.setAttributes(lp);  
	    window.setGravity(Gravity.BOTTOM);
		
		dialog.setCancelable(true);
		
		dialog.getWindow().setWindowAnimations(R.style.dialog_bottom_show);
		
		dialog.setOnCancelListener(new DialogCancelDismissListener(dialog));
		
		TextView confirmTxt = (TextView) dialog.findViewById(R.id.select_coupou_confirm_txt);
		ImageView cancelImg=(ImageView) dialog.findViewById(R.id.coupou_cancel_img);
		
		confirmTxt.setOnClickListener(listener);
		
		cancelImg.setOnClickListener(new DismissOnClickListener(dialog));
		
		return dialog;
	}
	
	public static Dialog showCallPhoneDialog(Activity activity, OnClickListener callListener, OnClickListener cancelListener) {
		// The empty project number makes createCallPhoneDialog take its branch that sets the tip
		// background instead of showing a number.
		Dialog dialog = createCallPhoneDialog(activity, "", callListener, cancelListener);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Full-width bottom dialog whose height is left to the layout. The layout is inflated first so
	 * the cancel and commit views can be found through its root view.
	 */
	public static Dialog createCommentDialog(Activity activity, OnClickListener sendClickListener) {
		Dialog dialog = new Dialog(activity, R.style.dialog_showphone);
		View layout=LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
		dialog.setContentView(layout);
		ImageView cancelImg=(ImageView) layout.findViewById(R.id.dialog_cancel_img);
		TextView commitTxt=(TextView) layout.findViewById(R.id.dialog_commit_txt);
		Display display=((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();  
	    lp.width = display.getWidth(); //设置宽度  
	    window.setAttributes(lp);  
	    window.setGravity(Gravity.BOTTOM);
		dialog.setCancelable(true);
		commitTxt.setOnClickListener(sendClickListener);
		cancelImg.setOnClickListener(new DialogCloseClickListener(dialog));
		return dialog;
	}
	
	public static Dialog createImageDialog(Activity activity, String url, ImageLoader imageLoader, DisplayImageOptions options) {
		Dialog dialog = new Dialog(activity, R.style.dialog_showphone);
		View layout=LayoutInflater.from(activity).inflate(R.layout.dialog_show_image, null);
		dialog.setContentView(layout);
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE); 
		ImageView img=(ImageView) dialog.findViewById(R.id.dialog_showimage_img);
		
		// displayImage starts loading the URL into the view with the given options. The dialog is
		// finished and returned without waiting for the image.
		imageLoader.displayImage(url, img, options);
		
		Display display=windowManager.getDefaultDisplay();
		Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();  
	    lp.width = display.getWidth(); //设置宽度  
	    window.setAttributes(lp);  
	    window.setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		// A click anywhere on the root layout goes to a listener holding the dialog, not only a
		// click on the image.
		layout.setOnClickListener(new DialogOkClickListener(dialog));
		return dialog;
	}
	
	/**
	 * Unlike the other builders here, this one shows the dialog itself before returning it.
	 */
	public static Dialog createCallPhoneDialog(Activity activity, String projectNumber, OnClickListener callListener, OnClickListener cancelListener) {
		Dialog dialog = new Dialog(activity, R.style.dialog_showphone);
		dialog.setContentView(R.layout.dialog_showphone);
		Display display=((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Window window = dialog.getWindow(); 
	    WindowManager.LayoutParams lp = window.getAttributes();  
	    lp.width = display.getWidth(); //设置宽度  
	    window.setAttributes(lp);  
	    window.setGravity(Gravity.BOTTOM);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogCancelListener(dialog));
		TextView callTxt=(TextView) dialog.findViewById(R.id.dialog_callphone_call_txt);
		TextView cancelTxt=(TextView) dialog.findViewById(R.id.dialog_callphone_cancel_txt);
		TextView numberTxt = (TextView) dialog.findViewById(R.id.dialog_callphone_number_txt);
		RelativeLayout numberLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_callphone_number_rl);
		// A null or empty number keeps the number text in its layout state and sets the tip
		// background instead. Otherwise the number is shown after the prefix, so "A12" becomes
		// "项目编号：A12".
		if (projectNumber != null && !projectNumber.equals("")) {
			numberTxt.setVisibility(View.VISIBLE);
			numberTxt.setText("项目编号："+projectNumber);
		}
		else {
			numberLayout.setBackgroundResource(R.drawable.dialog_showphone_tip);
		}
		callTxt.setOnClickListener(callListener);
		cancelTxt.setOnClickListener(cancelListener);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Base builder that the share, confirm and delete dialogs go through. It gives a full-width
	 * window with the caller's gravity and does not show the dialog.
	 */
	public static Dialog createDialog(Activity activity, int layoutId, int gravity) {
		Dialog dialog = new Dialog(activity, R.style.dialog_showphone);
		dialog.setContentView(layoutId);
		Display display=((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Window window = dialog.getWindow(); 
	    WindowManager.LayoutParams lp = window.getAttributes();  
	    lp.width = display.getWidth(); //设置宽度  
	    window.setAttributes(lp);  
	    window.setGravity(gravity);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogBackDismissListener(dialog));
		// This later call replaces the true set above, so the returned dialog cannot be cancelled
		// by the back key or an outside touch. Callers must close it from their own buttons.
		dialog.setCancelable(false);
		return dialog;
	}
	
	public static Dialog createCenteredDialog(Activity activity, int layoutId) {
		return createDialog(activity, layoutId, Gravity.CENTER);
	}
	
	/**
	 * Note that the url argument fills each row listener's image URL slot, while shareUrl becomes
	 * the link that is shared.
	 */
	public static Dialog showUrlShareDialog(Activity activity, String title, String content, String url, String shareUrl) {
		// Called before any row click can reach ShareSDK.getPlatform in the share methods.
		ShareSDK.initSDK(activity);
		Dialog dialog = createDialog(activity, R.layout.dialog_luckey_share,Gravity.CENTER);
		LinearLayout friendLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_friend_ll);
		LinearLayout wechatLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_wechat_ll);
		LinearLayout qqLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_qq_ll);
		LinearLayout qzoneLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_qqzone_ll);
		LinearLayout weiboLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_weibo_ll);
		LinearLayout cancelLl = (LinearLayout) dialog.findViewById(R.id.dialog_share_cancel_ll);
		
		// Each listener keeps these values now and only calls into the share methods when its row
		// is clicked.
		friendLl.setOnClickListener(new WechatMomentsUrlShareListener(activity, title, content, url, shareUrl, dialog));
		wechatLl.setOnClickListener(new WechatUrlShareListener(activity, title, content, url, shareUrl, dialog));
		qqLl.setOnClickListener(new QQUrlShareListener(activity, title, content, url, shareUrl, dialog));
		qzoneLl.setOnClickListener(new ShareActionClickListener(activity, title, content, url, shareUrl, dialog));
		weiboLl.setOnClickListener(new ShareAltActionClickListener(activity, title, content, url, shareUrl, dialog));
		cancelLl.setOnClickListener(new CloseDialogClickListener(dialog));
		
		return dialog;
	}
	
	/**
	 * Builds the same share layout as the URL variant, but with a drawable resource id as the
	 * image. It returns the dialog without showing it.
	 */
	public static Dialog showImageShareDialog(Activity activity, String title, String content, int imageId,String shareUrl) {
		ShareSDK.initSDK(activity);
		
		// This must run before any row click, because the QQ, Weibo and QZone image shares read
		// the image from SHARE_LOGO_PATH.
		saveShareLogo(activity, imageId);
		
		Logger.error("sharepath:", SHARE_LOGO_PATH);
		
		Dialog dialog = createDialog(activity, R.layout.dialog_luckey_share,Gravity.CENTER);
		LinearLayout friendLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_friend_ll);
		LinearLayout wechatLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_wechat_ll);
		LinearLayout qqLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_qq_ll);
		LinearLayout qzoneLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_qqzone_ll);
		LinearLayout weiboLl = (LinearLayout) dialog.findViewById(R.id.luckey_share_weibo_ll);
		LinearLayout cancelLl = (LinearLayout) dialog.findViewById(R.id.dialog_share_cancel_ll);
		
		
		friendLl.setOnClickListener(new ShareClickListener(activity, title, content, imageId, shareUrl, dialog));
		wechatLl.setOnClickListener(new WechatImageShareListener(activity, title, content, imageId, shareUrl, dialog));
		qqLl.setOnClickListener(new QQImageShareListener(activity, title, content, imageId, shareUrl, dialog));
		qzoneLl.setOnClickListener(new QZoneImageShareListener(activity, title, content, imageId, shareUrl, dialog));
		weiboLl.setOnClickListener(new WeiboImageShareListener(activity, title, content, imageId, shareUrl, dialog));
		cancelLl.setOnClickListener(new DismissClickListener(dialog));
		
		return dialog;
	}
	
	/**
	 * The image share dialog under the name the detail screens use; not shown yet.
	 */
	public static Dialog createShareDialog(Activity activity, String title, String content, int imageId, String shareUrl) {
		return showImageShareDialog(activity, title, content, imageId, shareUrl);
	}
	
	/**
	 * The window is set to the bottom whatever gravity is passed, since that argument only goes to
	 * the CenterDialog constructor.
	 */
	public static CenterDialog createCityPickDialog(Activity activity, int gravity){ 
        CenterDialog dialog = new CenterDialog(activity,R.style.CityPickDialog, gravity);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.CityPickDialogAnimation);
        // The dialog is shown before the width is set, so the full-width attributes are applied to
        // a window that is already showing.
        dialog.show();
        
      		Display display = activity.getWindowManager().getDefaultDisplay();   
      		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
      		p.width = (int) (display.getWidth());  //全屏                                      
      		dialog.getWindow().setAttributes(p);
        
        
        return dialog; 
    }    
	
	/**
	 * Built on createDialog, so it cannot be cancelled by back or an outside touch. Title and
	 * message are forced to base_black, and the button labels come from the caller.
	 */
	public static Dialog createConfirmCancelDialog(Activity activity, int gravity, String title, String content, String confirm, String cancel, OnClickListener confirmClickListener, OnClickListener cancelClickListener) {
		Dialog dialog;
		TextView cancelTxt;
		TextView confirmTxt;
		TextView titleTxt;
		TextView contentTxt;
		dialog = createDialog(activity, R.layout.dialog_confirm_cancel,gravity);
		cancelTxt = (TextView) dialog.findViewById(R.id.common_dialog_cancel_txt);
		confirmTxt = (TextView) dialog.findViewById(R.id.common_dialog_confirm_txt);
		titleTxt = (TextView) dialog.findViewById(R.id.common_dialog_title_txt);
		contentTxt = (TextView) dialog.findViewById(R.id.common_dialog_message_txt);
		
		titleTxt.setTextColor(activity.getResources().getColor(R.color.base_black));
		contentTxt.setTextColor(activity.getResources().getColor(R.color.base_black));
		
		titleTxt.setText(title);
		contentTxt.setText(content);
		
		cancelTxt.setText(cancel);
		confirmTxt.setText(confirm);
		
		confirmTxt.setText(confirm);
		cancelTxt.setText(cancel);
		
		cancelTxt.setOnClickListener(cancelClickListener);
		confirmTxt.setOnClickListener(confirmClickListener);
		
		return dialog;
	}
	
	/**
	 * Centered dialog where only the message is set. The button labels and colors stay as the
	 * layout defines them.
	 */
	public static Dialog createDeleteItemDialog(Activity activity, String content, OnClickListener yesListener, OnClickListener cancelListener) {
		Dialog dialog;
		TextView cancelTxt;
		TextView confirmTxt;
		TextView contentTxt;
		dialog = createDialog(activity, R.layout.dialog_delete_item,Gravity.CENTER);
		cancelTxt = (TextView) dialog.findViewById(R.id.common_dialog_cancel_txt);
		confirmTxt = (TextView) dialog.findViewById(R.id.common_dialog_confirm_txt);
		contentTxt = (TextView) dialog.findViewById(R.id.common_dialog_message_txt);
		
		contentTxt.setText(content);
		
		cancelTxt.setOnClickListener(cancelListener);
		confirmTxt.setOnClickListener(yesListener);
		
		return dialog;
	}
	
	/**
	 * Variant without a title. Its message view id is common_dialog_content_txt, unlike the
	 * message_txt used by the other two confirm layouts.
	 */
	public static Dialog createConfirmCancelNoTitleDialog(Activity activity, String content, String confirm, String cancel, OnClickListener confirmListener, OnClickListener cancelListener) {
		Dialog dialog;
		TextView cancelTxt;
		TextView confirmTxt;
		TextView contentTxt;
		dialog = createDialog(activity, R.layout.dialog_confirm_cancel_notitle,Gravity.CENTER);
		cancelTxt = (TextView) dialog.findViewById(R.id.common_dialog_cancel_txt);
		confirmTxt = (TextView) dialog.findViewById(R.id.common_dialog_confirm_txt);
		contentTxt = (TextView) dialog.findViewById(R.id.common_dialog_content_txt);
		
		contentTxt.setTextColor(activity.getResources().getColor(R.color.base_black));
		
		cancelTxt.setText(cancel);
		confirmTxt.setText(confirm);
		
		contentTxt.setText(content);
		
		cancelTxt.setOnClickListener(cancelListener);
		confirmTxt.setOnClickListener(confirmListener);
		
		return dialog;
	}
	
	public static Dialog createYesNoDialog(Activity activity, String content, OnClickListener yesListener, OnClickListener cancelListener) {
		// Fixed labels "是" for confirm and "否" for cancel, with no title.
		return DialogUtils.createConfirmCancelNoTitleDialog(activity, content,"是", "否", yesListener, cancelListener);
	}
	
	/**
	 * The link goes in titleUrl and the logo is given by URL. The result comes back to a listener
	 * that holds the activity and the dialog.
	 */
	public static void shareUrlToQQ(Activity activity, String title, String text, String logoUrl, String url, Dialog dialog) {
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitleUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(logoUrl);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new QQUrlShareToastListener(activity, dialog));
		qq.share(sp);
	}
	
	public static void shareUrlToWeibo(Activity activity, String title, String text, String logoUrl, String url, Dialog dialog) {
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setImageUrl(logoUrl);
		// Everything is joined into one text with single spaces. For example, title "A", text "B"
		// and url "u" give "A B u (分享自@医美云APP)".
		sp.setText(title+" "+text+" "+url+" (分享自@医美云APP)");
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new ShareDialogResultListener(dialog, activity));
		weibo.share(sp);
	}
	
	/**
	 * The shared link is used both as the title link and as the site URL, next to the fixed site
	 * name.
	 */
	public static void shareUrlToQZone(Activity activity, String title, String text, String logoUrl, String url, Dialog dialog) {
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitleUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(logoUrl);
		sp.setSite("医美云");
		sp.setSiteUrl(url);
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new ShareToastListener(activity, dialog));
		qzone.share(sp);
	}
	
	/**
	 * Sent as a web page share: url is the link the message opens, and the logo is given by URL.
	 */
	public static void shareUrlToWechat(Activity activity, String title, String text, String logoUrl, String url, Dialog dialog) {
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(logoUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		wechat.setPlatformActionListener(new ShareDialogCloseListener(dialog, activity));
		wechat.share(sp);
	}
	
	/**
	 * Same parameters as the WeChat share, sent to the Moments platform with its own result
	 * listener.
	 */
	public static void shareUrlToWechatMoments(Activity activity, String title, String text, String logoUrl, String url, Dialog dialog) {
		Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(logoUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		wechatmoments.setPlatformActionListener(new ShareDialogDismissListener(dialog, activity));
		wechatmoments.share(sp);
	}
	
	/**
	 * The image is read from the file at SHARE_LOGO_PATH, so saveShareLogo must already have
	 * written it.
	 */
	public static void shareImageToQQ(Activity activity, String title, String text, int imageId, String url, Dialog dialog) {
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitleUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImagePath(SHARE_LOGO_PATH);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new ShareDialogAutoCloseListener(dialog, activity));
		qq.share(sp);
	}
	
	public static void shareImageToWeibo(Activity activity, String title, String text, int imageId, String url, Dialog dialog) {
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setImagePath(SHARE_LOGO_PATH);
		// Same single-text format as the URL share to Weibo, with the logo file as the image.
		sp.setText(title+" "+text+" "+url+" (分享自@医美云APP)");
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new ShareErrorLogListener(dialog, activity));
		weibo.share(sp);
	}
	
	public static void shareImageToQZone(Activity activity, String title, String text, int imageId, String url, Dialog dialog) {
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitleUrl(url);
		sp.setTitle(title);
		sp.setImagePath(SHARE_LOGO_PATH);
		sp.setSite("医美云");
		sp.setSiteUrl(url);
		sp.setText(text);
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new ShareDialogFinishListener(dialog, activity));
		qzone.share(sp);
	}
	
	public static void shareImageToWechat(Activity activity, String title, String text, int imageId, String url, Dialog dialog) {
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		// The drawable is decoded again on every share and sent as bitmap data, not as a file
		// path.
		sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), imageId));
		sp.setShareType(Platform.SHARE_WEBPAGE);
		wechat.setPlatformActionListener(new ShareDialogHideListener(dialog, activity));
		wechat.share(sp);
	}
	
	public static void shareImageToWechatMoments(Activity activity, String title, String text, int imageId, String url, Dialog dialog) {
		Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setUrl(url);
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageData(BitmapFactory.decodeResource(activity.getResources(), imageId));
		sp.setShareType(Platform.SHARE_WEBPAGE);
		wechatmoments.setPlatformActionListener(new ShareDialogEndListener(dialog, activity));
		wechatmoments.share(sp);
	}
	
	/**
	 * Writes the drawable as a PNG to SHARE_LOGO_PATH only when no file exists there yet. An
	 * existing file is kept as it is, so a different imageId in a later call does not replace it.
	 */
	public static void saveShareLogo(Context context, int imageId) {
		
		File file=new File(SHARE_LOGO_PATH);
		
		if (!file.exists()) {
			File dir = new File(SHARE_DIR_PATH);
			
			if (!dir.exists()) {
				// mkdir creates only this last directory level, so the external storage directory
				// above it must already exist.
				dir.mkdir();
			}
			
			try {
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		        byte[] buffer = baos.toByteArray();
				
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(buffer);
				} finally {
					// The stream is closed even when the write throws, and the exception still
					// reaches the catch blocks below.
					fos.close();
				}
				
			} catch (FileNotFoundException e) {
				// FileNotFoundException is a kind of IOException and is caught first. When the
				// file cannot be opened it is only logged, and nothing is deleted.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// The partly written file is removed, so the exists check runs the write again on
				// the next call instead of keeping a broken logo.
				file.delete();
			}
			
		}
		
	}
	
}
