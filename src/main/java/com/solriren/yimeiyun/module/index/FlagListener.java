/*
 * Shows or hides the recommended package section based on the flag response. Flag 0 makes the
 * layout VISIBLE and loads imageUrl, captured when the request was made, into its image; any other
 * flag sets the layout GONE. An unparseable body is only logged.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.bean.FlagBean;
import com.solriren.yimeiyun.util.CommonUtil;
import com.solriren.yimeiyun.util.Logger;
import com.android.volley.Response;

class FlagListener implements Response.Listener<String> {
    final IndexFragment owner;
    final String imageUrl;

    FlagListener(IndexFragment indexfragment, String s) {
        owner = indexfragment;
        imageUrl = s;
    }

    @Override
    public void onResponse(String s) {
        handleFlag(s);
    }

    public void handleFlag(String s) {
        FlagBean flagbean = CommonUtil.parseJsonToBean(s, FlagBean.class);
        if (flagbean != null) {
            if (flagbean.getData().getFlag() == 0) {
                owner.recommendPackageLayout.setVisibility(0);
                owner.imageLoader.displayImage(imageUrl, owner.recommendPackageImage, owner.normalOptions);
            } else {
                owner.recommendPackageLayout.setVisibility(8);
            }
        } else {
            Logger.error("IndexFragment", "");
        }
    }
}
