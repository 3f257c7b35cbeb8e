/*
 * Holds the last toast in a static field so that s can cancel it before showing the next;
 * cancelAll lets callers clear it too.
 */
package zuo.biao.library.util;

import android.widget.Toast;

import zuo.biao.library.base.BaseApplication;

/**
 * Short toasts. A newer toast replaces the one on screen.
 */
public class T {

    private static Toast toast;

    public static void s(String message) {
        // A null message is ignored and leaves the current toast on screen.
        if (message == null) {
            return;
        }
        cancelAll();
        toast = Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void s(int resId) {
        s(BaseApplication.getInstance().getString(resId));
    }

    public static void cancelAll() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
