/*
 * Shows the user agreement in a WebView with JavaScript on, zoom and scroll bars off, and a
 * single-column layout. AgreementWebClient handles navigation inside the view. The back key steps
 * back through the WebView's history before it closes the screen.
 */
package com.solriren.yimeiyun.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;

public class AgreeMentActivity extends BaseActivity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		initViews();
		initWebView();
	}
	
	private void initViews(){
        setTitleBar(0, this, "用户协议", 1, null);
        webView=(WebView)findViewById(R.id.aggreement_webview);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_title_leftbtn:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void initWebView(){
		WebSettings settings=webView.getSettings();
		settings.setSupportZoom(false);
		// 取消滚动条
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// 脚本
		settings.setJavaScriptEnabled(true);
		
		//网页自适应屏幕大小
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 在内部浏览
		webView.setWebViewClient(new AgreementWebClient(this));
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Loads from the app's assets folder, so the page ships with the app and does not come
		// from a server.
		webView.loadUrl("file:///android_asset/agreement.html");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only when there is no earlier page does the
		// default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
