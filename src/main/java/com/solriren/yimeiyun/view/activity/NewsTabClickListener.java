/*
 * Click handler shared by YmyNewsActivity's title tabs. It finds the clicked view among
 * titleContainer's children and makes that index the selected tab and the pager's current page.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;
import android.widget.TextView;

    class NewsTabClickListener implements View.OnClickListener {
        final YmyNewsActivity activity;

        /**
         * 资讯标签点击监听
         */
        NewsTabClickListener(YmyNewsActivity ymyNewsActivity) {
            this.activity = ymyNewsActivity;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < activity.titleContainer.getChildCount(); i++) {
                TextView textView = (TextView) activity.titleContainer.getChildAt(i);
                // Views are compared by reference, and every child is visited so all other tabs
                // get deselected. The cast means every child must be a TextView.
                if (textView == v) {
                    textView.setSelected(true);
                    activity.updateTabTextSize(i);
                    // false switches the page without the smooth-scroll animation.
                    activity.viewPager.setCurrentItem(i, false);
                } else {
                    textView.setSelected(false);
                }
            }
        }
    }
