/*
 * Shows the invite code passed in the intent, offers a share dialog that advertises the app, and
 * submits a numeric invite code entered by the user with a PUT to the user endpoint. The reply is
 * handled by InviteCodeListener or LuckeyErrorListener. showShareSuccess builds a centered dialog
 * showing points earned, so a score of "20" reads "+20积分"; its close icon uses
 * LuckeyDismissClickListener.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.common.util.DataUtils;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.android.volley.Request;

import java.util.Timer;

public class LuckeyActivity extends BaseActivity {

	private final String tag = "LuckeyActivity";
	private RelativeLayout shareRl, finishRl;
	private EditText inviteCodeEdit;
	private TextView myInviteCodeText;
	private Dialog shareDialog;
	private String inviteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luckey);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Without extras, inviteCode stays null, and the string concatenation below renders it
			// as the text null.
			inviteCode = bundle.getString("invite_code", "");
		}
		initViews();
	}

	private void initViews() {
		setTitleBar(0, LuckeyActivity.this, "我的邀请", 1, null);
		setContext(LuckeyActivity.this);

		ShareSDK.initSDK(this);
		
		shareRl = (RelativeLayout) findViewById(R.id.luckey_share_rl); //分享按钮
		finishRl = (RelativeLayout) findViewById(R.id.luckey_finish_rl); //确定按钮
		inviteCodeEdit = (EditText) findViewById(R.id.luckey_invitecode_edit);
		myInviteCodeText = (TextView)findViewById(R.id.luckey_myinvite_code_txt);
		myInviteCodeText.setText("我的邀请码："+inviteCode);

		shareRl.setOnClickListener(this);
		finishRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.luckey_share_rl: //分享按钮
				// The share dialog is built on the first tap and reused on later taps.
				if(shareDialog == null){
					shareDialog = DialogUtils.showImageShareDialog(this,
							"100%安心整形美容预约服务APP", "医美云，国内首款100%%真实资质认证医疗整形机构及医生的APP，体验极致优惠又安心的整形美容服务，下载医美云APP吧！",
							R.drawable.ic_launcher, "http://www.app.example");
				}
				shareDialog.show();
				break;
			case R.id.luckey_finish_rl: //确定按钮
				String code = inviteCodeEdit.getText().toString().trim();
				// The code must be non-empty and numeric; otherwise only a toast is shown.
				if(code == null || "".equals(code) || !DataUtils.isNumeric(code)){
					CommonUtil.showToast(context, "请输入正确的邀请码！");
				}else{
					submitInviteCode(code);
				}
				break;
			case R.id.common_title_leftbtn:
				LuckeyActivity.this.finish();
				break;
			default:
				break;
		}
	}

	Dialog successDialog;
	final void showShareSuccess(String score){
		// A new dialog is built on every call and replaces the previous reference in
		// successDialog.
		successDialog = DialogUtils.createCenteredDialog(this, R.layout.dialog_luckey_share_success);
		TextView scoreText = (TextView)successDialog.findViewById(R.id.share_success_score_txt);
		ImageView cancelImg = (ImageView)successDialog.findViewById(R.id.share_success_cancel_img);
		scoreText.setText("+"+score+"积分");
		successDialog.show();
		cancelImg.setOnClickListener(new LuckeyDismissClickListener(this));
	}

	private void submitInviteCode(String code){
		// The PUT goes to userUrl with ApiUrls.token appended and carries the entered code.
		String url = ApiUrls.userUrl + ApiUrls.token;
		InviteCodeRequest inviteCodeRequest = new InviteCodeRequest(LuckeyActivity.this,
				Request.Method.PUT, url, new InviteCodeListener(LuckeyActivity.this),
				new LuckeyErrorListener(LuckeyActivity.this), code);
		mQueue.add(inviteCodeRequest);
	}

	private final Timer timer = new Timer();
}
