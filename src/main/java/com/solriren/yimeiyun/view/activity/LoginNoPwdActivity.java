/*
 * Serves one screen for three jobs chosen by intent extras: logging in with a phone number and SMS
 * code, binding a phone number, or changing it. The flags isBindPhone and isModifyPhone are read
 * in onCreate before initViews and decide the title and button text. They also decide the check
 * value sent with the code request, and whether submit queues a login POST or a PUT to the user
 * endpoint. All requests go through the shared Volley queue with listeners that receive this
 * activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.customview.LoadingDialog;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

/**
 * 免密码登录 - 验证码登录
 */
public class LoginNoPwdActivity extends BaseActivity  {

	private final String tag = "LoginNoPwdActivity";

	// 页面的输入框
	private EditText phoneEdit, codeEdit;
	private TextView getCodeText, submitButton;
	private boolean isBindPhone = false, isModifyPhone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginnopwd);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			isBindPhone = bundle.getBoolean("isBindPhone", false);
			// The extra key is spelled "isMotifyPhone"; callers must pass exactly this key to open
			// the change-number mode.
			isModifyPhone = bundle.getBoolean("isMotifyPhone", false);
		}
		initViews();
	}

	/**
	 * 初始化所有的页面控件
	 */
	private void initViews() {
		setContext(LoginNoPwdActivity.this);
		phoneEdit = (EditText) findViewById(R.id.login_username_edit);  //手机号码输入框
		codeEdit = (EditText) findViewById(R.id.register_verificationcode_edit); //验证码输入框
		getCodeText = (TextView) findViewById(R.id.register_getcode_txt);  //获取验证码文本框（点击这个按钮，客户端调用网络获取验证码）
		submitButton = (TextView) findViewById(R.id.login_nopwd_btn); //登录按钮

		submitButton.setOnClickListener(this);
		getCodeText.setOnClickListener(this);

		setTitleBar(0, LoginNoPwdActivity.this, "手机无密码登录", 1, null);
		// If both flags are set, the bind title and text win because they are applied last.
		if(isModifyPhone){
			setTitleBar(0, LoginNoPwdActivity.this, "修改手机号", 1, null);
			submitButton.setText("修改");
		}
		if(isBindPhone){
			setTitleBar(0, LoginNoPwdActivity.this, "绑定手机号", 1, null);
			submitButton.setText("绑定");
		}
	}

	/**
	 * 页面控件的点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_nopwd_btn: // 登录按钮
				// Binding and changing use the same request; only the plain mode logs in.
				if(isBindPhone){
					bindOrModifyPhone();  //绑定手机号
				}else if(isModifyPhone){
					bindOrModifyPhone();
				}else{
					noPwdLogin(); // 登录
				}
				break;
			case R.id.register_getcode_txt: //获取验证码
				String phoneNumber = phoneEdit.getText().toString().trim();
				if (!DataUtils.isPhoneNumber(phoneNumber))
					CommonUtil.showToast(context, "请输入正确的用户名！");
				else {
					// The check value is "1" for bind or change and "0" for plain login.
					if(isBindPhone){
						this.sendVerifyCode(phoneNumber, "1");
					}else if(isModifyPhone) {
						this.sendVerifyCode(phoneNumber, "1");
					}else {
						this.sendVerifyCode(phoneNumber, "0");
					}
				}
				break;
			case R.id.common_title_leftbtn:
				LoginNoPwdActivity.this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 使用手机号和验证码登录
	 */
	private void noPwdLogin() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();

		// Submits only when the phone passes isPhoneNumber and the code is numeric; otherwise a
		// toast is shown and nothing is sent.
		if (phone == null || phone == "" || code == null || code == "" ||
				!DataUtils.isPhoneNumber(phone)
				|| !DataUtils.isNumeric(code)) {
			CommonUtil.showToast(context, "请输入正确的手机号和验证码");
		} else {
			// Posts phone and code to the same loginUrl that password login uses.
			NoPwdCodeRequest noPwdRequest = new NoPwdCodeRequest(
					LoginNoPwdActivity.this, REQUEST_POST, ApiUrls.loginUrl,
					new NoPwdLoginListener(LoginNoPwdActivity.this),
					new NoPwdLoginErrorListener(LoginNoPwdActivity.this), phone, code);
			mQueue.add(noPwdRequest);
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendVerifyCode(String phone, String check) {
		PhoneCheckRequest request = new PhoneCheckRequest(LoginNoPwdActivity.this,
				Request.Method.POST, ApiUrls.sendCodeUrl,
				new SendCodeListener(LoginNoPwdActivity.this),
				new SendCodeErrorListener(LoginNoPwdActivity.this), phone, check);
		mQueue.add(request);
	}

	/**
	 * 绑定或修改手机号
	 */
	private void bindOrModifyPhone() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();

		if (phone == null || phone == "" || code == null || code == "" ||
				!DataUtils.isPhoneNumber(phone)
				|| !DataUtils.isNumeric(code)) {
			CommonUtil.showToast(context, "请输入正确的手机号和验证码");
		} else {
			// PUTs phone and code to userUrl with ApiUrls.token appended; the progress dialog is
			// shown first to cover the request.
			String url = ApiUrls.userUrl + ApiUrls.token;
			showProgress();
			BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(LoginNoPwdActivity.this,
					Request.Method.PUT, url,
					new BindPhoneListener(LoginNoPwdActivity.this),
					new BindPhoneErrorListener(LoginNoPwdActivity.this), phone, code);
			mQueue.add(bindPhoneRequest);
		}
	}

	/**
	 * GETs the user record at the same URL and hands the reply to NoPwdPersonalInfoListener or
	 * NoPwdPersonalInfoErrorListener.
	 */
	final void loadConfig() {
		String url = ApiUrls.userUrl + ApiUrls.token;
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new NoPwdPersonalInfoListener(this),
				new NoPwdPersonalInfoErrorListener(this));
		showProgress();
		mQueue.add(stringRequest);
	}

	LoadingDialog progressDialog;
	/**
	 * The dialog is created once and shown only if it is not already showing, so calls in a row (a
	 * bind, then loadConfig) reuse one visible dialog.
	 */
	private void showProgress(){
		if(progressDialog == null){
			progressDialog = LoadingDialog.create(context);
			progressDialog.setCancelable(false);
		}
		if(!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
}
