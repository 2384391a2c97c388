/*
 * Closes PlasticProjectActivity's titlePopup on ACTION_OUTSIDE touches and consumes them; every
 * other event returns false, so normal touch handling goes on.
 */
package com.solriren.yimeiyun.view.activity;

import android.view.MotionEvent;
import android.view.View;

class PlasticProjectTouchListener implements View.OnTouchListener{

    final PlasticProjectActivity activity;

    PlasticProjectTouchListener(PlasticProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.titlePopup.dismiss();
            return true;
        }
        return false;
    }
}
