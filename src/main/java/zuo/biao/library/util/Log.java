/*
 * Debug logging under the caller's tag, sending the text "null" for a null message.
 */
package zuo.biao.library.util;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "null" : msg);
    }
}
