/*
 * Opens the detail screen for one banner ad when its pager image is tapped, reading the ad from
 * the fragment's adBeans at the stored position.
 */
package com.solriren.yimeiyun.module.project;

import android.view.View;

import com.solriren.yimeiyun.bean.ADBean;
import com.solriren.yimeiyun.util.Navigator;

class AdClickListener implements View.OnClickListener {
	final com.solriren.yimeiyun.module.project.ProjectContentFragment.ImagePagerAdapter pagerAdapter;
    final int position;

    AdClickListener(com.solriren.yimeiyun.module.project.ProjectContentFragment.ImagePagerAdapter imagePagerAdapter, int position) {
    	pagerAdapter = imagePagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		ADBean adBean = pagerAdapter.getFragment().adBeans.get(position);
		
		// The ad's target must hold a decimal integer string, or Integer.parseInt throws
		// NumberFormatException.
		Navigator.startDetailActivity(pagerAdapter.getFragment().getActivity(), Integer.parseInt(adBean.getTarget()), adBean.getLink(), "", -1);
	}
}
