/*
 * Checks and requests camera, Bluetooth and both storage permissions as one group for
 * WeighActivity. showCameraPermissionWithCheck runs showCameraPermission at once when all are
 * held, shows a rationale with a request object, or asks the system under code 5. The activity
 * must forward its permission result to onRequestPermissionsResult, which maps it to
 * showCameraPermission, showDeniedForCamera or showNeverAskForCamera.
 */
package com.garreno.app.edm;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class WeighActivityPermissionsDispatcher {
  /**
   * Private here, so only this dispatcher's result method matches it; any other code falls to the
   * default case and is ignored.
   */
  private static final int REQUEST_SHOWCAMERAPERMISSION = 5;

  private static final String[] PERMISSION_SHOWCAMERAPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.BLUETOOTH", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private WeighActivityPermissionsDispatcher() {
  }

  static void showCameraPermissionWithCheck(WeighActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPERMISSION)) {
      target.showCameraPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERAPERMISSION)) {
        target.showRationaleForCamera(new ShowCameraPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(WeighActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERAPERMISSION:
      // With target SDK below 23 the grant array is not relied on; a fresh check decides, and a
      // missing permission is reported as denied.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPERMISSION)) {
        target.showDeniedForCamera();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCameraPermission();
      } else {
        // Denied with no rationale due means never ask again was chosen, so showNeverAskForCamera
        // is called instead of the plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERAPERMISSION)) {
          target.showNeverAskForCamera();
        } else {
          target.showDeniedForCamera();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ShowCameraPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so the waiting rationale does not keep the activity alive; after it is gone both
     * proceed and cancel return without acting.
     */
    private final WeakReference<WeighActivity> weakTarget;

    private ShowCameraPermissionPermissionRequest(WeighActivity target) {
      this.weakTarget = new WeakReference<WeighActivity>(target);
    }

    @Override
    public void proceed() {
      WeighActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      WeighActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
