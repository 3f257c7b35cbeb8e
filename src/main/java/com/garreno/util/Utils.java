/*
 * Static helpers used across the app: installed version and manifest meta-data, mobile-number
 * checks, request signing against the server's clock, server and avatar addresses, and small
 * keyboard, screen and WebView-cookie tasks. setCustomServerURL fills ServerGenerator's custom
 * address fields from the SPNetUtil settings, or clears them in cloud mode; they keep those values
 * until it runs again, so it has to be called after the settings change.
 */
package com.garreno.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.garreno.bean.ResultInfo;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;

import java.security.MessageDigest;
import java.util.regex.Pattern;

import zuo.biao.library.base.BaseApplication;

public class Utils {

    /**
     * Eleven digits, starting with 1 and then 3 to 9: "13812345678" matches, while "12812345678"
     * and any ten-digit number do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * Builds the service, photo and web addresses of a local server from the saved scheme, realm
     * and base (realm "edm", base "lab.test" gives http://ucapi.lab.test, http://edmapi.lab.test/api/APP/V1, ...),
     * in the pattern of ServerGenerator's cloud defaults; in cloud mode they are cleared.
     */
    public static void setCustomServerURL() {
        // With nothing saved the default is cloud mode, so every custom address becomes empty.
        if (SPNetUtil.getBoolean("net_isCloud", true)) {
            ServerGenerator.PHOTO_URL_CUSTOM = "";
            ServerGenerator.AUTH_URL_CUSTOM = "";
            ServerGenerator.SERVER_URL_CUSTOM = "";
            ServerGenerator.IDS_SERVER_URL_CUSTOM = "";
            ServerGenerator.CIMS_SERVER_URL_CUSTOM = "";
            ServerGenerator.WEB_URL = "";
            return;
        }
        String http = SPNetUtil.getString("httpValue", "https://");
        String realm = SPNetUtil.getString("realm", "");
        String base = SPNetUtil.getString("baseApi", "");
        ServerGenerator.PHOTO_URL_CUSTOM = http + realm + "." + base;
        ServerGenerator.AUTH_URL_CUSTOM = http + "ucapi." + base;
        ServerGenerator.SERVER_URL_CUSTOM = http + "edmapi." + base + "/api/APP/V1";
        ServerGenerator.IDS_SERVER_URL_CUSTOM = http + "idsapi." + base;
        ServerGenerator.CIMS_SERVER_URL_CUSTOM = http + "cimsapi." + base;
        // Built from the photo address, so it must stay after the line that sets it.
        ServerGenerator.WEB_URL = ServerGenerator.PHOTO_URL_CUSTOM + "/spa/index.html#/?";
    }

    public static String getAppManifestApplicationMetaData(String key) {
        Context context = BaseApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An empty string when the manifest has no meta-data or no value under key.
            return info.metaData == null ? "" : info.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The server's time in seconds (api/Account/TimeStamp); the device's when the server gives none. */
    public static String getTimeSampByServer() {
        ResultInfo info = EdmServices.TimeStamp();
        // A success flag and a non-empty response are both required; otherwise the device clock is
        // used, cut to whole seconds (12,345,678 ms gives "12345").
        if (Boolean.TRUE.equals(info.getIsSuccess()) && !TextUtils.isEmpty(info.getResponse())) {
            return info.getResponse();
        }
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** MD5 (lower-case hex) of token + uid + timeStamp; the server checks it the same way. */
    public static String getSignature(String token, String uid, String timeStamp) {
        try {
            // String concatenation turns a null argument into the text "null" before the UTF-8
            // bytes are hashed.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((token + uid + timeStamp).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255 and %02x pads it, so -1 prints "ff" and
                // 10 prints "0a"; the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The avatar's address: a full URL as it is, a path on the photo host otherwise. */
    public static String getHeadPic(String photo) {
        // Null or empty is returned unchanged, and the "http" test also catches "https" addresses.
        if (TextUtils.isEmpty(photo) || photo.startsWith("http")) {
            return photo;
        }
        // Adds a slash only when missing: "img/a.png" and "/img/a.png" both become the photo
        // address followed by "/img/a.png".
        return ServerGenerator.getPhotoURL() + (photo.startsWith("/") ? "" : "/") + photo;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showKeyboard(Activity activity, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no target for the keyboard, so nothing happens.
        if (imm == null || focus == null) {
            return;
        }
        if (show) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static String getDomain(String url) {
        return Uri.parse(url).getHost();
    }

    public static boolean syncCookie(String name, String value, String domain) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is written, flushed to storage and read back; the result tells whether the
        // domain's cookies now contain name=.
        cookieManager.setCookie(domain, name + "=" + value);
        cookieManager.flush();
        String cookies = cookieManager.getCookie(domain);
        return cookies != null && cookies.contains(name + "=");
    }
}
