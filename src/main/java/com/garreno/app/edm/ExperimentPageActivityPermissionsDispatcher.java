/*
 * Puts three actions of ExperimentPageActivity behind runtime permissions. Each ...WithCheck
 * method runs its action at once when every permission in its array is already held. Otherwise it
 * asks the system for the permissions under its own request code. The activity must pass its
 * permission result to onRequestPermissionsResult, which maps the request code back to the action
 * and runs it only if every grant came back positive. All members are static and the constructor
 * is private, so the class holds no state.
 */
package com.garreno.app.edm;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ExperimentPageActivityPermissionsDispatcher {
    /**
     * Request codes 2, 3 and 4 must stay distinct, because onRequestPermissionsResult uses only
     * the code to tell which action was pending.
     */
    private static final int REQUEST_OPENSOUNDRECORDING = 2;

    private static final String[] PERMISSION_OPENSOUNDRECORDING =
            new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_OPENPHOENIXCAMERA = 3;

    /**
     * The camera and picker actions ask for the same four permissions, so granting one of them
     * also satisfies the check for the other.
     */
    private static final String[] PERMISSION_OPENPHOENIXCAMERA =
            new String[]{"android.permission.CAMERA", "android.permission.BLUETOOTH"
                    ,"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_OPENPHOENIXPICKER = 4;

    private static final String[] PERMISSION_OPENPHOENIXPICKER =
            new String[]{"android.permission.CAMERA", "android.permission.BLUETOOTH"
                    ,"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};



    private ExperimentPageActivityPermissionsDispatcher() {
    }

    static void openSoundRecordingWithCheck(ExperimentPageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENSOUNDRECORDING)) {
            target.openSoundRecording();
        } else {
            // The action does not run on this path; it runs later from onRequestPermissionsResult,
            // and only if the user grants all permissions.
            ActivityCompat.requestPermissions(target, PERMISSION_OPENSOUNDRECORDING, REQUEST_OPENSOUNDRECORDING);
        }
    }

    static void openPhoenixCameraWithCheck(ExperimentPageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPHOENIXCAMERA)) {
            target.openPhoenixCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENPHOENIXCAMERA, REQUEST_OPENPHOENIXCAMERA);
        }
    }

    static void openPhoenixPickerWithCheck(ExperimentPageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPHOENIXPICKER)) {
            target.openPhoenixPicker();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENPHOENIXPICKER, REQUEST_OPENPHOENIXPICKER);
        }
    }


    /**
     * verifyPermissions checks grantResults as a whole, so one denied permission blocks the
     * action. An unknown request code does nothing.
     */
    static void onRequestPermissionsResult(ExperimentPageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENSOUNDRECORDING:
                // When the target SDK is below 23, a missing permission ends the case here, before
                // the grant array is read. For sound recording this ends silently, while the
                // camera and picker cases call a denial callback.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENSOUNDRECORDING)) {
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openSoundRecording();
                }
                break;
            case REQUEST_OPENPHOENIXCAMERA:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPHOENIXCAMERA)) {
                    target.showDeniedForCamera();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openPhoenixCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            case REQUEST_OPENPHOENIXPICKER:

                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPHOENIXPICKER)) {
                    // The picker reports a denial through the same showDeniedForCamera callback
                    // that the camera uses.
                    target.showDeniedForCamera();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openPhoenixPicker();
                } else {
                    target.showDeniedForCamera();
                }

                break;

            default:
                break;
        }
    }
}
