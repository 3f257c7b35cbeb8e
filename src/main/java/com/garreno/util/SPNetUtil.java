package com.garreno.util;

/**
 * Server settings (cloud or local address, local account). Kept apart from SPUtil so that they
 * survive SPUtil.clearAll() at logout.
 */
public class SPNetUtil {

    private static final String FILE = "edm_net_settings";

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtil.prefs(FILE).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtil.prefs(FILE).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return SPUtil.prefs(FILE).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SPUtil.prefs(FILE).edit().putString(key, value).apply();
    }
}
