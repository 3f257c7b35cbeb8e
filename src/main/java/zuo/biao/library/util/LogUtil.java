package zuo.biao.library.util;

/**
 * Debug log under one tag; d is static so that it can be called on the class or the instance.
 */
public class LogUtil {

    private static final String TAG = "EdmLog";
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, msg == null ? "null" : msg);
    }
}
