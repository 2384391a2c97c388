/*
 * Chooses the screen that follows the splash. It reads the guide flag and version tag from the
 * "laucher" preferences, opens MainActivity when the flag is set and the tag matches, and
 * otherwise opens the guide. The splash activity is finished on both paths.
 */
package com.solriren.yimeiyun.module.laucher;

import com.solriren.yimeiyun.common.util.ActivityNavigator;
import com.solriren.yimeiyun.common.util.PrefsUtils;
import com.solriren.yimeiyun.module.guide.GuideActivity;
import com.solriren.yimeiyun.module.main.MainActivity;

class SplashJumpTask implements Runnable {
    final LaucherActivity activity;

    SplashJumpTask(LaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isGuide = PrefsUtils.getBoolean2(activity, "laucher", "isGuide", false);
        String tag = PrefsUtils.getString2(activity, "laucher", "NEW_VERSION_TAG", "");
        // The else branch writes back exactly the tag value this check compares against, so a
        // later launch that also finds isGuide true goes to MainActivity.
        if (activity.isGuide && tag.equals("")) {
            ActivityNavigator.startActivity(activity, MainActivity.class, null);
            activity.finish();
        } else {
            PrefsUtils.putString(activity, "laucher", "NEW_VERSION_TAG", "");
            ActivityNavigator.startActivity(activity, GuideActivity.class, null);
            activity.finish();
        }
    }
}
