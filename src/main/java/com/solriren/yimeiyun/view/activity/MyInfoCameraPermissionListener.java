/*
 * Camera option of the photo dialog: it opens the camera and releases it at once as a probe, and
 * only if that works calls takePhoto(0) and closes the dialog. A RuntimeException from the probe
 * releases any opened camera and shows an AlertDialog whose positive button is handled by
 * MyInfoOpenSettingsListener.
 */
package com.solriren.yimeiyun.view.activity;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.view.View;

class MyInfoCameraPermissionListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoCameraPermissionListener(MyInfoActivity myinfoactivity) {
        activity = myinfoactivity;
    }

    public void onClick(View view) {
        // opening the camera fails when the permission is missing
        try {
            activity.camera = Camera.open();
            android.hardware.Camera.Parameters parameters = activity.camera.getParameters();
            parameters.getFocusMode();
            // Release comes before takePhoto so the camera device is free again.
            activity.camera.release();
        }
        catch (RuntimeException runtimeexception) {
            runtimeexception.printStackTrace();
            if (activity.camera != null) {
                activity.camera.release();
            }
            new AlertDialog.Builder(activity.context).setMessage("app\u9700\u8981\u5F00\u542F\u6743\u9650\u624D\u80FD\u4F7F\u7528\u6B64\u529F\u80FD").setPositiveButton("\u8BBE\u7F6E", new MyInfoOpenSettingsListener(this)).setNegativeButton("\u53D6\u6D88", null).create().show();
            return;
        }
        activity.takePhoto(0);
        activity.photoDialog.cancel();
    }
}
