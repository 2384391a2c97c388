/*
 * Shows a package web page. The launching intent's "url" gets app_id and the current token
 * appended, and the WebView loads it with JavaScript on and caching off while the header shows the
 * page title. The right header button fetches subject data for the package id once the page has
 * loaded, and submitData posts a request body; both hand their results to listener objects built
 * around this activity. Coming back from a REQUEST_CODE result rebuilds the URL with the current
 * token and reloads it, and the back button reports through "GETSECUSS" whether that happened.
 */
package com.solriren.yimeiyun.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;

/**
 * @Description 新版医美几套餐
 */
public class NewPackageActivity extends BaseActivity {

	private LinearLayout leftButton;
	private ImageView rightImage;
	WebView webView;
	private TextView titleTxt;
	Dialog loadingDialog;
	/**
	 * While false, the right header button only shows a wait toast instead of loading the package.
	 */
	boolean isLoaded = false;
	String pendingData, extraData, requestData, baseUrl, pageUrl, fullUrl,
			packageId;
	/**
	 * Only an activity result carrying this code triggers the token refresh and reload in
	 * onActivityResult.
	 */
	private final int REQUEST_CODE = 1001;
	boolean refreshed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newpackage);
		initViews();
		initWebView();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		setContext(this);
		leftButton = (LinearLayout) this.findViewById(R.id.common_title_leftbtn);
		rightImage = (ImageView) this.findViewById(R.id.common_title_righttxt); 
		webView = (WebView) this.findViewById(R.id.web_webview);
		titleTxt = (TextView) this.findViewById(R.id.common_title_txt);
		leftButton.setOnClickListener(this);
		rightImage.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pageUrl = bundle.getString("url", "");
			packageId = bundle.getString("id", "");
			// baseUrl ends with "&token=" so the current token can be appended at any time. For
			// example, "page?a=1" becomes "page?a=1&app_id=2&token=" followed by the token.
			baseUrl = pageUrl + "&app_id=" + "2" + "&token=";
			fullUrl = baseUrl + ApiUrls.token;
		}
		// With no extras, baseUrl and packageId stay null and are logged as "null".
		Logger.error("NewPackageActivity", "url:" + baseUrl + ",id:"
				+ packageId);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new NewPackageWebViewClient(this));
		webView.setWebChromeClient(new TitleChromeClient());
		// LOAD_NO_CACHE makes every load, including the reload after a result, go to the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Must run after initViews, which builds fullUrl.
		webView.loadUrl(fullUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_leftbtn:
			Intent intent = new Intent();
			// Tells the caller whether the page was reloaded after a result. The result code is
			// RESULT_OK either way.
			if(refreshed ){
				intent.putExtra("GETSECUSS", true);

			}
			else
			{
				intent.putExtra("GETSECUSS", false);
			}
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.common_title_righttxt:
			if (isLoaded)
				loadPackage();
			else
				CommonUtil.showToast(context, "网页加载中，请稍等");
			break;
		}
	}

	private void loadPackage() {
		// The subject request URL is subjectUrl followed directly by the package id.
		String url = ApiUrls.subjectUrl + packageId;
		Logger.error("NewPackageActivity", "url:" + url);
		StringRequest request = new StringRequest(REQUEST_GET, url,
				new NewPackageSubjectListener(NewPackageActivity.this),
				new NewPackageSubjectErrorListener(NewPackageActivity.this));
		mQueue.add(request);
	}

	private final String TAG = "NewPackageActivity";

	private class TitleChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			titleTxt.setText(title);
		}
	}

	final void submitData(String requestData) {
		// Posts requestData to subjectPackageUrl through the custom request type, with receive
		// listeners bound to this activity.
		NewPackageStringRequest request = new NewPackageStringRequest(
				NewPackageActivity.this, REQUEST_POST,
				ApiUrls.subjectPackageUrl,
				new NewPackageReceiveListener(NewPackageActivity.this),
				new NewPackageReceiveErrorListener(NewPackageActivity.this),
				requestData);
		mQueue.add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The resultCode is ignored. The URL is rebuilt from baseUrl so the reloaded page carries
		// the current ApiUrls.token, and refreshed changes what the back button reports.
		if (requestCode == REQUEST_CODE) {
			refreshed = true;
			fullUrl = baseUrl + ApiUrls.token;
			webView.loadUrl(fullUrl);
		}
	}
}
