/*
 * Switches the seckill tabs. One click marks the tapped tab selected and all others unselected,
 * scrolls to it, sets the activity's regionId and shows a fragment for the activity's current
 * tabType and that region.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class SeckillTabClickListener implements View.OnClickListener {
    final SeckillActivity activity;

    SeckillTabClickListener(SeckillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Children are compared by identity with the clicked view, so only the exact tapped child
        // is selected.
        for (int i = 0; i < activity.tabLayout.getChildCount(); i++) {
            View tabText = activity.tabLayout.getChildAt(i);
            if (tabText != v) {
                tabText.setSelected(false);
            } else {
                tabText.setSelected(true);
                activity.scrollToTab(i);
                if (i == 0) {
                    // The first tab uses region "0"; later tabs index openCities one lower, so tab
                    // 3 reads openCities.get(2).
                    activity.regionId = "0";
                    activity.showFragment(activity.createFragment(activity.tabType, activity.regionId));
                } else {
                    activity.regionId = activity.openCities.get(i - 1);
                    activity.showFragment(activity.createFragment(activity.tabType, activity.regionId));
                }
                // Text sizes are updated with the index of the newly selected tab after its
                // fragment is shown.
                activity.updateTabTextSize(i);
            }
        }
    }
}
