/*
 * Stores the latest vertical scroll offset of the observed scroll view in activity.scrollY and
 * logs it; horizontal and previous offsets are ignored.
 */
package com.solriren.yimeiyun.module.activity;

import com.solriren.yimeiyun.common.ui.ObservableScrollView;
import com.solriren.yimeiyun.util.Logger;

class CompetitionScrollListener implements ObservableScrollView.OnScrollChangedListener {
    final CompetitionActivity activity;

    CompetitionScrollListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Overwritten on every event, so only the newest offset is kept.
        activity.scrollY = scrollY;
        Logger.debugDefault("height>>>" + activity.scrollY);
    }
}
