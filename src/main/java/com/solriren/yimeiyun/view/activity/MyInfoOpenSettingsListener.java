/*
 * Handles the dialog button that opens this app's system details settings page, built from the
 * package name of the activity held by the camera-permission listener, so the user can grant the
 * camera permission there.
 */
package com.solriren.yimeiyun.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，以便开启相机权限
 */
class MyInfoOpenSettingsListener implements DialogInterface.OnClickListener {
    final MyInfoCameraPermissionListener listener;

    MyInfoOpenSettingsListener(MyInfoCameraPermissionListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", listener.activity.getPackageName(), null));
        listener.activity.startActivity(intent);
    }
}
