/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager, and estimates whether it
 * is visible from the window's visible frame. Showing and toggling first make the EditText
 * focusable and request focus. Hiding either uses the activity's decor view token or clears the
 * EditText's focus and uses its token.
 */
package zuo.biao.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {


    /**
     * Throwing here stops instantiation even through reflection, since all members are static.
     */
    private KeyboardUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't fuck me...");
    }


    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(final Activity activity) {
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context,EditText editText){
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 点击页面任意区域(非软键盘)隐藏软键盘
     */
    public static void clickBlankArea2HideSoftInput0() {
        // Only logs a tip; it hides nothing.
        Log.i("tips", "U should copy the following code.");

    }

    /**
     * 点击页面任意区域(非软键盘)隐藏软键盘
     */
    public static void clickBlankArea2HideSoftInput1() {
        Log.i("tips", "U should copy the following code.");
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput(Context context,EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 切换键盘显示与否状态
     */
    public static void toggleSoftInput(Context context,EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 判断软键盘是否可见
     */
    public static boolean isKeyboardShown(View rootView) {
        // The threshold is in dp. At density 3 the limit is 300 px; with the root bottom at 2000
        // and the visible frame bottom at 1200, the gap is 800, so the method returns true.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

}
