/*
 * Stand-in for the photo SDK's camera helper: tells whether the device has a camera.
 */
package org.lasque.tusdkpulse.core.utils.hardware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

public final class CameraHelper {
    private CameraHelper() {
    }

    /** Shows an alert and returns true when the device has no camera. */
    public static boolean showAlertIfNotSupportCamera(Activity activity) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return false;
        new AlertDialog.Builder(activity)
                .setMessage("此设备没有相机")
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
