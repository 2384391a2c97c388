/*
 * Shows the about screen: reads the app version through AppUtils into a label and turns three rows
 * into links to the usage guide, the user agreement and a fixed web page. All three rows and the
 * title bar button go through the single onClick handler, which this activity registers for
 * itself.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.util.AppUtils;
import com.solriren.yimeiyun.module.BaseActivity;

public class AboutYmy extends BaseActivity {
	private TextView versionNameText;
	private RelativeLayout protocolLayout,guideLayout,safeLayout;
	private String versionName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutymy);
		initViews();
	}
	private void initViews(){
		// Runs before the context field is read below and in onClick.
		setContext(this);
		setTitleBar(0, this, "关于医美云", 1, null);
		versionNameText=(TextView)findViewById(R.id.aboutymy_versionName_txt);
		safeLayout=(RelativeLayout)findViewById(R.id.aboutymy_safe_rl);
		protocolLayout=(RelativeLayout)findViewById(R.id.aboutymy_protocol_rl);
		guideLayout=(RelativeLayout)findViewById(R.id.aboutymy_guide_rl);
		
		safeLayout.setOnClickListener(this);
		protocolLayout.setOnClickListener(this);
		guideLayout.setOnClickListener(this);
		versionName=AppUtils.getVersionName(context);
		// The label puts a fixed prefix before the version, so version 2.1 is shown as "Android:
		// V2.1".
		versionNameText.setText("Android: V"+versionName);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_title_leftbtn:
			finish();
			break;
		case R.id.aboutymy_guide_rl:
			startActivity(new Intent(context,UseGuideActivity.class));
			break;
		case R.id.aboutymy_protocol_rl:
			startActivity(new Intent(context,AgreeMentActivity.class));
			break;
		// Passes the page title and address as the "title" and "url" extras, the same keys
		// AddCoupouActivity uses when it opens WebActivity.
		case R.id.aboutymy_safe_rl:
			Intent intent=new Intent(context,WebActivity.class);
			intent.putExtra("title", "医美云为您保障");
			intent.putExtra("url", "http://app.example/home/subject/detail?id=4");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
