/*
 * Lets the user change their nickname: the current name arrives as the "nickName" intent extra and
 * fills the text field, and tapping the title bar's right-hand "完成" text trims the input and
 * either shows a toast when it is empty or queues a request to the user URL plus token carrying
 * the new name, with separate listener objects for the response and the error.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;

public class MotifyNameActivity extends BaseActivity {

	private EditText motify_name;
	private TextView right_txt;
	private String nickName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motifyname);
		// A missing "nickName" key falls back to an empty string, so the field then starts blank.
		nickName = getIntent().getExtras().getString("nickName", "");
		initViews();
	}
	
	private void initViews(){
		setTitleBar(0, this, "修改昵称", 0, this);
		setContext(this);
		motify_name = (EditText) findViewById(R.id.motify_name_txt);
		right_txt = (TextView) findViewById(R.id.common_title_righttxt);
		right_txt.setText("完成");
		motify_name.setText(nickName);
		right_txt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_righttxt:
			submitName();
			break;
		case R.id.common_title_leftbtn:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void submitName(){
		// Trimming turns whitespace-only input into an empty string, which takes the toast branch
		// and sends nothing.
		nickName = motify_name.getText().toString().trim();
		if(null != nickName && !nickName.equals("")){
			updateNickname(nickName);
		}else{
			CommonUtil.showToast(context, "请输入您要修改的昵称");
		}
	}
	
	private void updateNickname(String name){
		// The token is appended straight onto the user URL with no separator added here.
		String url = ApiUrls.userUrl + ApiUrls.token;
		// 2: PUT request
		MotifyNameRequest request = new MotifyNameRequest(this, 2, url,
				new MotifyNameResponseListener(this,name), new MotifyNameErrorListener(this),name);
		// The request is only queued here; its outcome reaches the listeners, not this method.
		mQueue.add(request);
	}
}
