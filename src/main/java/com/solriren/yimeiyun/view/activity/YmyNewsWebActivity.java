/*
 * Shows one news article in a WebView and offers a share dialog for it. initViews reads the "url"
 * and "id" extras before initWebView loads the page. loadDetail then requests the article's
 * details by id through NewsDetailListener, which receives this activity. The share button opens a
 * dialog built from shareTitle, shareDesc and shareImage, but only once shareReady is true. The
 * header keeps its fixed label, because the chrome client only passes page titles to the
 * superclass.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.DialogUtils;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.toolbox.StringRequest;

/**
 * 医美云资讯详情
 */
public class YmyNewsWebActivity extends BaseActivity {

    private String webUrl;
    private String rawUrl;
    private String newsId;

    private TextView titleView;
    private LinearLayout leftButton;
    private ImageView rightButton;
    private WebView webView;
    /**
     * Package-visible, so detail handlers in this package that receive this activity can fill
     * these fields and set shareReady.
     */
    String shareTitle;
    String shareDesc;
    String shareImage;
    private Dialog shareDialog;
    boolean shareReady = false;
    private final String TAG = "YmyNewsWebActivity";


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_ymynews_web);
        initViews();
        initWebView();
        loadDetail();
    }

    private void initViews() {
        setContext(this);
        leftButton = (LinearLayout) findViewById(R.id.common_title_leftbtn);
        rightButton = (ImageView) findViewById(R.id.common_title_righttxt);
        webView = (WebView) findViewById(R.id.web_webview);
        titleView = (TextView) findViewById(R.id.common_title_txt);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rawUrl=bundle.getString("url", "");
            newsId =bundle.getString("id","");
            // The extra is appended with "&", so the incoming url is expected to carry a query
            // string already: "...?p=1" becomes "...?p=1&app_id=2". The unmodified rawUrl is what
            // gets shared.
            webUrl = rawUrl+"&app_id=2";
        }
        titleView.setText("医美云-资讯");
        Logger.error(TAG, "url:" + webUrl + ",id:" + newsId);
    }

    private void initWebView() {
        // 设置支持javascript脚本
        final WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsWebChromeClient());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 加载需要显示的网页
        webView.loadUrl(webUrl);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.common_title_leftbtn:
                finish();
                break;
            case R.id.common_title_righttxt:
                if (shareReady) {
                    // The dialog is built once, from the share fields as they are at the first
                    // tap, and then reused. Reassigning those fields later does not change a
                    // dialog that already exists.
                    if (shareDialog == null) {
                        shareDialog = DialogUtils.showUrlShareDialog(this, shareTitle, shareDesc, shareImage,rawUrl);
                    }
                    shareDialog.show();
                } else {
                    CommonUtil.showToast(context, "网页加载中，请稍等");
                }
                break;
            default:
                break;
        }
    }



    private class NewsWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Back steps through page history first and only falls through to the superclass handling
        // when none is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }


    /**
     * 加载资讯详情
     */
    private void loadDetail() {
        // Builds the detail address from articleUrl, a slash and the id, so id "42" gives
        // articleUrl + "/42". An empty id leaves a trailing slash.
        String detailsUrl = ApiUrls.articleUrl + '/' + newsId;
        Logger.error(TAG, "url:" + detailsUrl);
        StringRequest request = new StringRequest(REQUEST_GET, detailsUrl,
                new NewsDetailListener(this), new NewsDetailErrorListener(this));
        mQueue.add(request);
    }

}
