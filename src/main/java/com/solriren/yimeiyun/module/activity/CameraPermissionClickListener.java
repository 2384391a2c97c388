/*
 * Checks camera access by opening the device camera, reading its focus mode and releasing it
 * again. If any of that throws, it shows a dialog whose positive button leads to settings. If not,
 * it starts photo capture with argument 0 and cancels the photo dialog.
 */
package com.solriren.yimeiyun.module.activity;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.view.View;

class CameraPermissionClickListener implements View.OnClickListener {
    final CompetitionActivity activity;

    CameraPermissionClickListener(CompetitionActivity competitionActivity) {
        this.activity = competitionActivity;
    }

    @Override
    public void onClick(View v) {
        // The handle is also kept in a local so the catch block can release the camera when the
        // failure comes after open succeeded.
        Camera opened = null;
        try {
            activity.camera = opened = Camera.open();
            activity.camera.getParameters().getFocusMode();
            activity.camera.release();
        } catch (RuntimeException e) {
            if (opened != null) {
                opened.release();
            }
            e.printStackTrace();
            AlertDialog alertDialog = new AlertDialog.Builder(activity.context)
                    .setMessage("app需要开启权限才能使用此功能")
                    .setPositiveButton("设置", new OpenSettingsClickListener(this))
                    .setNegativeButton("取消", null)
                    .create();
            alertDialog.show();
            return;
        }
        // Reached only when the probe succeeded, and the probe camera has already been released.
        activity.takePhoto(0);
        activity.photoDialog.cancel();
    }
}
