/*
 * Done button handler for MultiImageSelectorActivity: when at least one image is picked, the paths
 * go to EditPicActivity under "select_result".
 */
package com.solriren.yimeiyun.view.activity;

import android.content.Intent;
import android.view.View;

class MultiImageSelectorDoneListener implements View.OnClickListener {
    final MultiImageSelectorActivity activity;

    MultiImageSelectorDoneListener(MultiImageSelectorActivity multiimageselectoractivity) {
        activity = multiimageselectoractivity;
    }

    public void onClick(View view) {
        if (activity.selectedList != null && activity.selectedList.size() > 0) {
            Intent intent = new Intent(activity.context, EditPicActivity.class);
            intent.putStringArrayListExtra("select_result", activity.selectedList);
            // Opened from the edit screen, the intent returns as the RESULT_OK result; otherwise
            // EditPicActivity starts fresh. Either way the selector finishes, and with nothing
            // picked the tap does nothing.
            if (activity.isFromEdit) {
                activity.setResult(-1, intent);
            } else {
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }
}
