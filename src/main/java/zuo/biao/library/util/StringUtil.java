/*
 * Emptiness checks: isEmpty also treats blank text and the literal "null" as empty, while
 * isNotEmpty trims only when asked, so " " is not empty with trim false.
 */
package zuo.biao.library.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        return !(trim ? s.trim() : s).isEmpty();
    }
}
