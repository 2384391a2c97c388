/*
 * Handles a tap on the guide's enter button: it records in preferences that the guide has been
 * seen, opens the main screen, then closes the guide.
 */
package com.solriren.yimeiyun.module.guide;

import android.view.View;

import com.solriren.yimeiyun.common.util.ActivityNavigator;
import com.solriren.yimeiyun.common.util.PrefsUtils;
import com.solriren.yimeiyun.module.main.MainActivity;

class  EnterClickListener implements View.OnClickListener {

	final GuideActivity activity;

	EnterClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 标志已进入过引导界面
		PrefsUtils.putBoolean(activity, "laucher", "isGuide", true);
		// 从引导界面跳到应用主界面
		ActivityNavigator.startActivity(activity, MainActivity.class, null);
		// Finishing the guide means Back from the main screen does not return to it.
		activity.finish();
	}

}
