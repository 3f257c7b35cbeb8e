package zuo.biao.library.base;

import android.app.Application;

/**
 * Application base: keeps the running instance so that code without a Context can reach the
 * application's resources and preferences.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
