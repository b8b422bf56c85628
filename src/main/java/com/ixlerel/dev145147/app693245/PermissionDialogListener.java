/*
 * Handles the buttons of the storage-permission rationale dialog. Only the positive button
 * requests WRITE_EXTERNAL_STORAGE, and it reuses the activity's stored request code so
 * onRequestPermissionsResult can resume the pending wallpaper action. Cancel does nothing.
 */
package com.ixlerel.dev145147.app693245;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionDialogListener implements
        DialogInterface.OnClickListener {

    final Photogallery_1587575500_3f3260f7bf activity;

    PermissionDialogListener(Photogallery_1587575500_3f3260f7bf act) {
        activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityCompat.requestPermissions(activity,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    activity.permissionRequestCode);
        }
    }

}
