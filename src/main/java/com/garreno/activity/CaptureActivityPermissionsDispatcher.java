/*
 * Runs CaptureActivity's camera-permission flow for it. showCameraPermissionWithCheck calls
 * showCameraPermission at once when CAMERA is already granted. Otherwise it hands the activity a
 * request object to show a rationale, or asks the system directly with request code 0. The
 * activity must pass its permission results to onRequestPermissionsResult, which maps them to the
 * granted, denied or never-ask-again callbacks; any other request code is ignored.
 */
package com.garreno.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CaptureActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWCAMERAPERMISSION = 0;

    private static final String[] PERMISSION_SHOWCAMERAPERMISSION = new String[]{"android.permission.CAMERA"};

    private CaptureActivityPermissionsDispatcher() {
    }

    static void showCameraPermissionWithCheck(CaptureActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERAPERMISSION)) {
            target.showCameraPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERAPERMISSION)) {
                target.showRationaleForCamera(new ShowCameraPermissionPermissionRequest(target));
            } else{
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION);
            }
        }
    }

   static void onRequestPermissionsResult(CaptureActivity target, int requestCode, int[] grantResults) {
       switch (requestCode) {
           case REQUEST_SHOWCAMERAPERMISSION : {
              // Below target SDK 23 the grant results are not used; the actual permission state
              // decides, and a missing permission counts as denied.
              if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target,PERMISSION_SHOWCAMERAPERMISSION)){
             target.showDeniedForCamera();
            return;
         }
              if (PermissionUtils.verifyPermissions(grantResults))
                 target.showCameraPermission();
              else {
                // A denial with no rationale to show means the user chose not to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_SHOWCAMERAPERMISSION))
                    target.showNeverAskForCamera();
               else
                    target.showDeniedForCamera();
          }
            break;
        }
    }
  }

    private static final  class ShowCameraPermissionPermissionRequest
        implements PermissionRequest{

      /**
       * Weak, so a pending rationale leaves the activity free to be collected; proceed and cancel
       * then do nothing.
       */
      private final WeakReference<CaptureActivity> weakTarget;
     private ShowCameraPermissionPermissionRequest(CaptureActivity target){this.weakTarget = new WeakReference<>(target);}

      @Override
     public void proceed()  {
        CaptureActivity target = weakTarget.get();
           if (target == null) return;
             ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION );
     }

     @Override
     public  void cancel(){
           {
              CaptureActivity target = weakTarget.get();
              if (target == null) return;
             target.showDeniedForCamera();
           }
        }
        }
}
