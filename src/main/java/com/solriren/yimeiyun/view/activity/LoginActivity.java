/*
 * Provides a login screen that signs in either with an email or phone number plus a password, or
 * through WeChat, QQ or Weibo authorization via ShareSDK. Clicks arrive in onClick. The password
 * path validates the input and queues a LoginRequest on the shared Volley queue mQueue. Each
 * social button records loginType, drops any still-valid authorization and calls
 * authorizePlatform. ShareSDK answers through the PlatformActionListener callbacks, and onComplete
 * reads loginType to pick the response keys for nickname, avatar and city before queuing a
 * ThirdPartyLoginRequest. The WeChat API and ShareSDK are set up in onCreate, and ShareSDK is
 * stopped in onDestroy.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.database.DBUtil;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.PreferenceUtil;
import com.solriren.yimeiyun.util.TextViewUtil;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener{
	private final String tag = "LoginActivity";
	/**
	 * Static handle to the live screen, assigned in onCreate; nothing in this class resets it in
	 * onDestroy.
	 */
	public static LoginActivity instance = null;

	//输入框
	private EditText usernameEdit, passwordEdit;
	private RelativeLayout loginButton; //登录按钮
	private TextView forgetPwdButton, noPwdButton;
	private ImageView weixinButton,qqButton,weiboButton;
	private TextView rightTitleText;
	private ImageView showPwdIcon;
	/**
	 * Set by the social button just tapped and read later, asynchronously, in onComplete, so it
	 * must be assigned before authorizePlatform starts the authorization.
	 */
	private int loginType = 0;// 0代表微信，1代表QQ，2代表微博
	private IWXAPI wxApi;
	private Platform weiboPlatform = null, qqPlatform=null, wechatPlatform=null;
	private DBUtil cityResolver;
	/**
	 * Value handed to setPasswordVisible on the next tap of the eye icon; flipped after each call,
	 * so taps pass true, false, true in turn.
	 */
	private boolean pwdVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		instance = this;
		initViews(); // 初始化页面控件
		// The same app id is used both to create the WeChat API object and to register it, so both
		// calls must change together.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		ShareSDK.initSDK(this);
	}

	/**
	 * 初始化所有页面控件
	 */
	private void initViews() {
		setTitleBar(0, LoginActivity.this, "登录", 0, null);
		setContext(LoginActivity.this);
		rightTitleText = (TextView)findViewById(R.id.common_title_righttxt);
		usernameEdit = (EditText) findViewById(R.id.login_username_txt);
		passwordEdit = (EditText) findViewById(R.id.login_password_txt);
		loginButton = (RelativeLayout) findViewById(R.id.login_login_btn);
		forgetPwdButton = (TextView) findViewById(R.id.login_forgetpwd_btn);
		noPwdButton = (TextView) findViewById(R.id.login_nopwd_btn);
		weixinButton = (ImageView)findViewById(R.id.login_weixin_btn);
		qqButton = (ImageView)findViewById(R.id.login_qq_btn);
		weiboButton = (ImageView)findViewById(R.id.login_weibo_btn);
		showPwdIcon = (ImageView)findViewById(R.id.login_showpwd_icon);

		loginButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		noPwdButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		rightTitleText.setOnClickListener(this);
		showPwdIcon.setOnClickListener(this);
		cityResolver = new DBUtil(this);

		rightTitleText.setText("手机注册");
		// Prefills the account box with the stored phoneNumber preference when that preference is
		// non-empty.
		if (!PreferenceUtil.getPreference("phoneNumber", mSharePreferences).equals("")) {
			usernameEdit.setText(PreferenceUtil.getPreference("phoneNumber", mSharePreferences));
		}
	}

	/**
	 * 页面控件的点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_showpwd_icon:
				TextViewUtil.setPasswordVisible(passwordEdit, pwdVisible);
				pwdVisible = (pwdVisible) ? false : true;
				break;

			case R.id.login_login_btn: //普通登录
				String username = usernameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				// The account must pass either the email check or the phone check, and the trimmed
				// password must be 6 to 25 characters inclusive: 5 characters is rejected, 25 is
				// accepted. Failing input only shows a toast and sends nothing.
				if (!DataUtils.isEmail(username) && !DataUtils.isPhoneNumber(username)) {
					CommonUtil.showToast(context, "请输入合法的账号");
				} else if (password.length() < 6 || password.length() > 25){
					CommonUtil.showToast(context, "密码是6-25位字符");
				}else {
					loginByPassword(username, password);
				}
				break;
			case R.id.login_forgetpwd_btn:  //登录时，忘记密码
				startActivity(new Intent(context, ResetPwdActivity.class));
				break;
			case R.id.login_nopwd_btn: //免密码登录（登录界面）
				startActivity(new Intent(context, LoginNoPwdActivity.class));
				break;
			case R.id.login_weixin_btn: //微信授权登录
				loginType = 0;
				wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
				// A still-valid account is removed first, so each tap starts a new authorization
				// instead of reusing the stored session.
				if (wechatPlatform != null && wechatPlatform.isAuthValid()) {
					wechatPlatform.removeAccount();
				}
				authorizePlatform(wechatPlatform);
				break;
			case R.id.login_qq_btn: //qq授权登录按钮
				loginType = 1;
				qqPlatform = ShareSDK.getPlatform(QQ.NAME);
				if (qqPlatform != null && qqPlatform.isAuthValid()) {
					qqPlatform.removeAccount();
				}
				authorizePlatform(qqPlatform);
				break;
			case R.id.login_weibo_btn: //微博授权登录
				loginType = 2;
				weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
				if (weiboPlatform != null && weiboPlatform.isAuthValid()) {
					weiboPlatform.removeAccount();
				}
				authorizePlatform(weiboPlatform);
				break;
			case R.id.common_title_leftbtn:
				finish();
				break;
			case R.id.common_title_righttxt: //手机注册
				startActivity(new Intent(context, RegisterActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * POSTs the credentials to ApiUrls.loginUrl; the username is also handed to the success
	 * listener along with the activity.
	 */
	private void loginByPassword(String username, String password){
		LoginRequest loginRequest = new LoginRequest(
				this, Request.Method.POST, ApiUrls.loginUrl,
				new LoginPhoneListener(this, username),
				new LoginPhoneErrorListener(this), username, password);
		mQueue.add(loginRequest);
	}

	/**
	 * POSTs the profile gathered in onComplete to ApiUrls.thirdLoginUrl. thirdType is "wechat",
	 * "qq" or "weibo" depending on which branch of onComplete made the call.
	 */
	private void loginByThirdParty(String username, String thirdType,
								   String thirdId, String token,
								   String headUrl, String cityId){
		ThirdPartyLoginRequest thirdPartyRequest = new ThirdPartyLoginRequest(
				LoginActivity.this, Request.Method.POST, ApiUrls.thirdLoginUrl,
				new LoginTokenListener(LoginActivity.this),
				new LoginErrorListener(this),
				username, thirdType, thirdId, token, headUrl, cityId);
		mQueue.add(thirdPartyRequest);
	}

	//第三方平台授权，已授权则直接发送结果
	private void authorizePlatform(Platform platform){
		// When the platform already holds a valid session with a non-empty user id, no network
		// authorization is started: message code 1 and then code 2, carrying the platform name,
		// are posted. Otherwise this activity becomes the listener, SSO through the installed
		// client is enabled, and showUser(null) fetches the current user's profile, which ends in
		// onComplete, onError or onCancel.
		if (platform.isValid() && !TextUtils.isEmpty(platform.getDb().getUserId())) {
			UIHandler.sendEmptyMessage(1, LoginActivity.this);
			sendSuccessMessage(platform.getName(), platform.getDb().getUserId(), null);
		} else {
			platform.setPlatformActionListener(LoginActivity.this);
			platform.SSOSetting(true);
			platform.showUser(null);
		}
	}

	/**
	 * Posts message code 2 to this activity through UIHandler; only platName is placed in the
	 * message, as obj.
	 */
	private void sendSuccessMessage(String platName, String userId, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = platName;
		UIHandler.sendMessage(msg, LoginActivity.this);
	}

	@Override
	public void onCancel(Platform platform, int i) {
		// Only a cancelled user-info action posts code 3, but every cancellation is logged with
		// its action number.
		if (i == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, LoginActivity.this);
		}
		Logger.error(tag, "action:" + i);
	}

	@Override
	public void onComplete(Platform platform, int action,
						   HashMap<String, Object> res) {
		Logger.error(tag, "res:" + res);
		// A finished user-info action posts code 5 and the success message before the login
		// request is built.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, LoginActivity.this);
			sendSuccessMessage(platform.getName(), platform.getDb().getUserId(), res);
		}
		// The login id and access token come from the platform's own stored record, not from res.
		String loginId = platform.getDb().getUserId();
		String token = platform.getDb().getToken();
		// The response keys differ per platform. WeChat uses nickname, headimgurl and city; QQ
		// uses nickname, figureurl_qq_2 and city; Weibo uses name, avatar_large and city, where
		// the city first passes through extractCity.
		if (loginType == 0) {//微信登录
			loginByThirdParty(res.get("nickname").toString(),
					"wechat", loginId, token,
					res.get("headimgurl").toString(), cityResolver.getCityIdByName(res.get("city").toString()));
		} else if (loginType == 1) { //QQ登录
			loginByThirdParty(res.get("nickname").toString(),
					"qq", loginId, token,
					res.get("figureurl_qq_2").toString(), cityResolver.getCityIdByName(res.get("city").toString()));
		} else if (loginType == 2) { //微博登录
			loginByThirdParty(res.get("name").toString(),
					"weibo", loginId, token,
					res.get("avatar_large").toString(), cityResolver.getCityIdByName(extractCity(res.get("city").toString())));
		}
	}

	/**
	 * Returns the second space-separated token, so "Guangdong Shenzhen" gives "Shenzhen". A null
	 * value, or one without a space, gives "".
	 */
	private String extractCity(String rawCity) {
		if(rawCity != null && rawCity.contains(" ")) {
			String[] array = rawCity.split(" ");
			return array[1];
		}
		return "";
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		if (i == Platform.ACTION_USER_INFOR) {
			// Only a failed user-info action posts code 4; the stack trace is printed for every
			// error.
			UIHandler.sendEmptyMessage(4, LoginActivity.this);
		}
		throwable.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Fetches the user record with a GET on userUrl with ApiUrls.token appended. The
	 * non-cancelable progress dialog is shown before queuing, and the reply goes to
	 * PersonalInfoLoadListener or PersonalInfoErrorListener.
	 */
	final void loadConfig() {
		String url = ApiUrls.userUrl + ApiUrls.token;
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new PersonalInfoLoadListener(this),
				new PersonalInfoErrorListener(this));
		showProgress();
		mQueue.add(stringRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the ShareSDK.initSDK call made in onCreate.
		ShareSDK.stopSDK(this);
	}

	LoadingDialog progressDialog;
	/**
	 * Creates the dialog once, non-cancelable so the back key cannot dismiss it, and reuses it on
	 * every later call.
	 */
	private void showProgress(){
		if(progressDialog == null){
			progressDialog = LoadingDialog.create(context);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}
}
