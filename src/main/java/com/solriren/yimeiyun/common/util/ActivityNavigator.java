/*
 * Static helpers that build an explicit Intent for an activity class, copy an optional Bundle into
 * its extras and start it, either plainly or for a result.
 */
package com.solriren.yimeiyun.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

	public static void startActivity(Activity activity,
			Class<?> activityClass, Bundle data) {
		// A null activity makes the call a no-op.
		if (activity != null) {
			Intent intent = new Intent(activity, activityClass);
			// Single-top reuses the target instance when it is already on top instead of stacking
			// a copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (data != null) {
				intent.putExtras(data);
			}
			activity.startActivity(intent);
		}
	}
	
	public static void startActivityForResult(Activity activity,
			Class<? extends Activity> clazz,Bundle data,int requestCode) {
		// Unlike startActivity, there is no null check and no single-top flag here.
		Intent intent = new Intent(activity, clazz);
		if(data != null){
			intent.putExtras(data);
		}
		activity.startActivityForResult(intent, requestCode);
	}

}
