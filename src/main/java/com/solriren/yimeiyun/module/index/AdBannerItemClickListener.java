/*
 * Opens a detail screen when an index banner ad is tapped. It looks up the tapped ad by position
 * in the fragment's loaded ad list and passes the ad's target and link to the navigator.
 */
package com.solriren.yimeiyun.module.index;

import com.solriren.yimeiyun.bean.IndexADsBean;
import com.solriren.yimeiyun.util.Logger;
import com.solriren.yimeiyun.util.Navigator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

class AdBannerItemClickListener implements OnItemClickListener {
    final IndexFragment fragment;

    AdBannerItemClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // The position is used directly as an index into fragment.indexAds.getIndex(), so it must
        // fall within that list.
        IndexADsBean.IndexADsContentItemBean bean = fragment.indexAds.getIndex().get(position);
        Logger.debugDefault("IndexADsContentItemBean   " + bean.toString());
        // getTarget() must hold a decimal integer string, or parseInt throws
        // NumberFormatException.
        Navigator.startDetailActivity(fragment.getActivity(), Integer.parseInt(bean.getTarget()), bean.getLink(), "", 1000);
    }
}
