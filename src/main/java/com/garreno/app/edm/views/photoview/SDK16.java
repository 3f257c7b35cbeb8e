/*
 * A static helper, marked for API 16, that queues a runnable for the view's next animation frame.
 */
package com.garreno.app.edm.views.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
