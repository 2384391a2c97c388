/*
 * Cancel button handler that finishes MultiImageSelectorActivity with result code 0, which is
 * Activity.RESULT_CANCELED, so no selection is returned.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.View;

class MultiImageSelectorCancelListener implements View.OnClickListener {
    final MultiImageSelectorActivity activity;

    MultiImageSelectorCancelListener(MultiImageSelectorActivity multiimageselectoractivity) {
        activity = multiimageselectoractivity;
    }

    public void onClick(View view) {
        activity.setResult(0);
        activity.finish();
    }
}
