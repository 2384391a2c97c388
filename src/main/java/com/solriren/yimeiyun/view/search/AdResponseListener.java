/*
 * Parses the ad response and appends its ads to the fragment's ad list, then attaches the adapter
 * and requests articles at the current offset whether or not parsing succeeded.
 */
package com.solriren.yimeiyun.view.search;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.bean.NewsAdBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class AdResponseListener implements Response.Listener<String> {
    final NewsContentFragment fragment;

    AdResponseListener(NewsContentFragment newsContentFragment) {
        fragment = newsContentFragment;
    }

    @Override
    public void onResponse(String json) {
        parseAds(json);
    }

    public void parseAds(String json){
        NewsAdBean bean = CommonUtil.parseJsonToBean(json, NewsAdBean.class);
        if (bean != null) {
            if (bean.getCode() == 0) {
                fragment.ads.addAll(bean.getData().getZxad());
            } else {
                Logger.error("YmyContentFragment", bean.getMsg());
            }
        } else {
            Logger.error("YmyContentFragment", fragment.getString(R.string.server_error));
        }
        Logger.error("YmyContentFragment", "" + json);
        // The ads must be in the list before the adapter is attached, because the adapter's row
        // count and view types depend on how many ads there are.
        fragment.listView.setAdapter(fragment.adapter);
        fragment.loadArticles(fragment.offset);
    }
}
