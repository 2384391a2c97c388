/*
 * Shows a product's detail page in a WebView. The URL starts as ApiUrls.productDetailWebUrl, and
 * onCreateView appends the product_id extra from the host activity's intent. initWebView then
 * loads the URL with JavaScript enabled, and DetailWebViewClient keeps links inside the view.
 */
package com.solriren.yimeiyun.module.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.common.config.ApiUrls;
import com.solriren.yimeiyun.module.BaseFragment;
import com.solriren.yimeiyun.util.Logger;

public class ProductDetailWebFragment extends BaseFragment {
    public ProductDetailWebFragment() {
        url = ApiUrls.productDetailWebUrl;
        logTag = "IndexDetailDetailFragment";
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.fragment_indexdetail_detail, null);
        // Without extras, the base URL is loaded unchanged. With extras but no product_id,
        // StringBuilder appends the text "null" to the base URL.
        Bundle bundle1 = getActivity().getIntent().getExtras();
        if (bundle1 != null) {
            StringBuilder stringbuilder = (new StringBuilder()).append(url);
            String s = bundle1.getString("product_id");
            url = stringbuilder.append(s).toString();
        }
        Logger.error("IndexDetailDetailFragment", (new StringBuilder()).append("url:").append(url).toString());
        initWebView();
        return rootView;
    }

    private void initWebView() {
        webView = (WebView)rootView.findViewById(R.id.index_detail_detail_wb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    private View rootView;
    private WebView webView;
    private String url;
    private final String logTag;
}
