/*
 * Moves ProjectFragment's pager, without animation, to the page whose index buildTabs stored as
 * the tapped tab's view id.
 */
package com.solriren.yimeiyun.module.project;

import android.view.View;

class TabClickListener implements View.OnClickListener{
    final ProjectFragment fragment;

    TabClickListener(ProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pager.setCurrentItem(v.getId(), false);
    }
}
