/*
 * Runs a permission check for BleListActivity in one of three ways. showBlePermissionWithCheck
 * either runs the action at once, offers a rationale holding a request object, or asks the system
 * directly. The activity must pass its own permission result to onRequestPermissionsResult here,
 * which ends in showBlePermission, showDeniedForBle or showNeverAskForBle.
 */
package com.garreno.app.edm;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Asks for Bluetooth, Bluetooth admin and both location permissions as one group.
 * showBlePermission runs only when all four are granted.
 */
@SuppressWarnings("ConstantConditions")
final class BleListActivityPermissionsDispatcher {
  /**
   * Package visible, so it can tell this group's answer apart; the result method ignores any other
   * request code.
   */
  static final int REQUEST_SHOWBLEPERMISSION = 1;

  private static final String[] PERMISSION_SHOWBLEPERMISSION = new String[] {"android.permission.BLUETOOTH", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_ADMIN"};

  private BleListActivityPermissionsDispatcher() {
  }

  static void showBlePermissionWithCheck(BleListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWBLEPERMISSION)) {
      target.showBlePermission();
    } else {
      // The rationale comes first when the system says an explanation is due; the request object
      // then either asks again or reports a denial.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWBLEPERMISSION)) {
        target.showRationaleForBle(new ShowBlePermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWBLEPERMISSION, REQUEST_SHOWBLEPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(BleListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWBLEPERMISSION:
      // Below target SDK 23 the grant array is not relied on; a live check of the group decides,
      // and any missing permission counts as a plain denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWBLEPERMISSION)) {
        target.showDeniedForBle();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showBlePermission();
      } else {
        // A refusal with no rationale due means the user ticked never ask again, which gets its
        // own callback.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWBLEPERMISSION)) {
          target.showNeverAskForBle();
        } else {
          target.showDeniedForBle();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ShowBlePermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a rationale still waiting for the user does not keep a finished activity alive;
     * proceed and cancel then do nothing.
     */
    private final WeakReference<BleListActivity> weakTarget;

    private ShowBlePermissionPermissionRequest(BleListActivity target) {
      this.weakTarget = new WeakReference<BleListActivity>(target);
    }

    @Override
    public void proceed() {
      BleListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWBLEPERMISSION, REQUEST_SHOWBLEPERMISSION);
    }

    @Override
    public void cancel() {
      BleListActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForBle();
    }
  }
}
