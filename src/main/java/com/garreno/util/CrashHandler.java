/*
 * A single shared instance does two jobs once init has run. It installs itself as the default
 * uncaught-exception handler and passes each exception on to the handler it replaced. It also
 * tracks live activities through lifecycle callbacks, so exitApp can finish them all. init needs a
 * Context whose application context is the Application.
 */
package com.garreno.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs uncaught exceptions before handing them on to the default handler, and keeps the open
 * activities so that the app can be closed as a whole (exitApp).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * The handler that was installed before init, or null if there was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Read before being replaced, so the previous handler still gets each exception after it
        // is logged.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        activities.clear();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Added on creation and removed on destruction, so the list holds only
                        // activities that have not yet been destroyed.
                        activities.add(activity);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        activities.remove(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Logged first, before the default handler runs, which on Android normally ends the
        // process.
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), throwable);
        if (defaultHandler != null) {
            // With no previous handler the exception is only logged, and the thread then ends.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /** Closes every open screen of the app; it may be called from any thread. */
    public void exitApp() {
        // Iterates over a copy, because each finish later removes its activity from the list
        // through onActivityDestroyed.
        final List<Activity> open = new ArrayList<>(activities);
        for (final Activity activity : open) {
            // finish is posted to each activity's UI thread instead of being called directly here.
            activity.runOnUiThread(activity::finish);
        }
    }
}
