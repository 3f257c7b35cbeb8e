package com.garreno.app.edm;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Asks for Bluetooth, Bluetooth admin and both location permissions as one group.
 * showCameraPermission runs only when all four are granted.
 */
@SuppressWarnings("ConstantConditions")
final class BleListActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult and must differ from other request codes this activity
   * uses.
   */
  static final int REQUEST_SHOWCAMERAPERMISSION = 1;

  private static final String[] PERMISSION_SHOWCAMERAPERMISSION = new String[] {"android.permission.BLUETOOTH", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_ADMIN"};

  private BleListActivityPermissionsDispatcher() {
  }

  static void showCameraPermissionWithCheck(BleListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPERMISSION)) {
      target.showCameraPermission();
    } else {
      // If any permission needs a rationale, the activity shows it and resumes or cancels through
      // the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERAPERMISSION)) {
        target.showRationaleForCamera(new ShowCameraPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(BleListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERAPERMISSION:
      // Below target SDK 23 the grant results are not relied on, so the actual permission state is
      // checked again.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPERMISSION)) {
        target.showDeniedForCamera();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showCameraPermission();
      } else {
        // A denial with no rationale to show means the user chose not to be asked again.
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
     * Weak, so a pending rationale does not keep a finished activity alive. proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<BleListActivity> weakTarget;

    private ShowCameraPermissionPermissionRequest(BleListActivity target) {
      this.weakTarget = new WeakReference<BleListActivity>(target);
    }

    @Override
    public void proceed() {
      BleListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      BleListActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
