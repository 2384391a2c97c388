/*
 * Lets the user redeem a coupon code and shows a promotional banner. onCreate wires the views and
 * at once queues a GET for the ad list. Tapping the banner opens adUrl in WebActivity only once
 * adUrl is non-empty. Tapping commit checks the trimmed code and queues a POST built by
 * AddCoupouSearchRequest. Both requests go onto the inherited mQueue, and their results are
 * handled by the listener classes built with this activity.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.android.volley.toolbox.StringRequest;

public class AddCoupouActivity extends BaseActivity{
	private EditText codeEdit;
	private TextView commitText;
	ImageView adImage;
	/**
	 * Starts empty, so banner taps do nothing until a non-empty address is stored here.
	 */
	String adUrl="";
	private String couponCode="";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcoupou);
		initViews();
		loadAd();
	}
	
	private void initViews(){
		setTitleBar(0, this, "填码得券", 1, null);
		setContext(this);
		codeEdit=(EditText)findViewById(R.id.couput_code_edit);
		commitText=(TextView)findViewById(R.id.couput_commit_txt);
		adImage=(ImageView)findViewById(R.id.couput_ad_img);
		adImage.setOnClickListener(this);
		commitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_title_leftbtn:
			finish();
			break;
		case R.id.couput_ad_img:
			if(adUrl!=null&&!"".equals(adUrl)){
				Intent intent=new Intent(context,WebActivity.class);
				intent.putExtra("title", "专题活动页");
				intent.putExtra("url", adUrl);
				startActivity(intent);				
			}
			break;
		case R.id.couput_commit_txt:
			commitCode();
			break;
			default:
				break;
		}
	}
	
	private void commitCode(){
		// Surrounding whitespace is removed, so input made only of spaces counts as empty and
		// shows the toast instead of sending a request.
		couponCode=codeEdit.getText().toString().trim();
		if(couponCode!=null&&couponCode!=""&&couponCode.length()!=0){
			requestExchange(couponCode);
		}else{
			CommonUtil.showToast(context, "请输入正确的兑换码");
		}
	}

	private void requestExchange(String code) {
    	// The token is appended directly to couponUrl, with no separator or parameter name added
    	// here.
    	String url=ApiUrls.couponUrl+ApiUrls.token;
    	AddCoupouSearchRequest request=new AddCoupouSearchRequest(this,REQUEST_POST, url, new AddCouponListener(this), new AddCouponErrorListener(this),code);
    	mQueue.add(request);
    	
	}
	
	private void loadAd(){
		// The ad slot is chosen by a fixed code query parameter.
		String url=ApiUrls.advsUrl+"?code=tjyyqad";
		StringRequest request=new StringRequest(REQUEST_GET, url, new AddCoupouResponseListener(this), new AddCouponAdErrorListener(this));
		mQueue.add(request);
	}
}
