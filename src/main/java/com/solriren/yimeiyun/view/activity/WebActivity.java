/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with JavaScript
 * and DOM storage on and file access off. The title bar's left button and the hardware back key
 * both step back through page history first and only leave once no history remains. The right
 * button asks the page itself to share by running its share() script, but only once shareReady is
 * true. A RESULT_OK result for request code 120 reloads the page.
 */
package com.solriren.yimeiyun.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.module.BaseActivity;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 医美云资讯页面
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

    /**
     * Both are read from the extras in onCreate: url defaults to the empty string and pageId to
     * "0" when absent. Both stay null if the intent carries no extras at all.
     */
    private String url;
    private String pageId;

    private LinearLayout titleLeftButton;
    private ImageView titleRightButton;

    private TextView titleView;
    private String pageTitle;
    private TextView reloadTextView;

    /**
     * Package-visible, so classes in this package that receive this activity, such as
     * WebReloadListener and WebViewUrlClient, can reach the view, the error layout and the share
     * state.
     */
    WebView webView;
    RelativeLayout errorLayout;
    Dialog shareDialog;
    String shareTitle;
    String shareDesc;
    String shareImage;
    String shareLink;
    /**
     * Gate for the share button: while it is false, a tap only shows a please-wait toast.
     */
    boolean shareReady = false;

    private final String TAG = "WebActivity";

    /**
     * Holds the same 120 that onActivityResult checks as a literal, so the two must change
     * together.
     */
    private final int requestCode = 120;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_web);
        initViews();

        // Extras are read after initViews but before initWebView, because initWebView loads url
        // and needs it set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
            pageId =bundle.getString("id","0");
        }

        Logger.error(TAG, "url:" + url + ">>>>>>>,id:"+pageId);
        initWebView();
    }

    private void initViews() {
        setContext(this);
        webView = (WebView) findViewById(R.id.web_webview);
        titleView = (TextView) findViewById(R.id.common_title_txt);
        titleLeftButton = (LinearLayout) findViewById(R.id.common_title_leftbtn);
        titleRightButton = (ImageView) findViewById(R.id.common_title_righttxt);
        titleRightButton.setOnClickListener(this);
        titleLeftButton.setOnClickListener(this);

        errorLayout = (RelativeLayout) findViewById(R.id.webview_error);
        errorLayout.setVisibility(View.GONE);
        reloadTextView = (TextView) findViewById(R.id.loading_error_reloading_txt);
        reloadTextView.setOnClickListener(new WebReloadListener(this));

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
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new TitleWebChromeClient());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 加载需要显示的网页
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The no-cache header applies only to this first request; later navigation uses the
        // LOAD_DEFAULT cache mode set above.
        extraHeaders.put("Cache-Control", "no-cache");
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.common_title_leftbtn:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.common_title_righttxt:
                Logger.error(TAG,"title:"+pageTitle);
                if (shareReady){
                    // Calls a share() function that the loaded page must define, so the page, not
                    // this activity, handles the sharing.
                    webView.loadUrl("javascript:share()");
                }else{
                    CommonUtil.showToast(context,"网页加载中，请稍等");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    private class TitleWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles longer than ten characters are replaced by a fixed label: a 12-character
            // title shows the label, while a 6-character one shows as is. pageTitle always keeps
            // the full title.
            if (title.length()>10){
                titleView.setText("医美云-资讯");
            }else{
                titleView.setText(title);
            }
            pageTitle=title;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 120 reloads the page; any other result goes no
        // further than the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode==120){
            webView.reload();
            Logger.debugDefault("webView.....reload");
        }
    }
}
