/*
 * Shows a long toast on the application context, skipping null messages; earlier toasts stay on
 * screen.
 */
package zuo.biao.library.util;

import android.widget.Toast;

import zuo.biao.library.base.BaseApplication;

public class ToastUtils {

    public static void showLongToast(String message) {
        if (message != null) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_LONG).show();
        }
    }
}
