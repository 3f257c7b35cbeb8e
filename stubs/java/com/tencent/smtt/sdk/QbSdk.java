// Stand-in for Tencent X5 / TBS (com.tencent.smtt, not served): no X5 core is loaded; the app keeps the
// system WebView, which is what initialisation reports.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core false: the system WebView is used. */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
