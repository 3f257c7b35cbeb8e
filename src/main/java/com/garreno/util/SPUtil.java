/*
 * Reads and writes the signed-in user's values in the private preferences file edm_user_data,
 * reached through the application instance; prefs is package-visible so SPNetUtil opens its own
 * file the same way. putObject and getObject pair up over putString and getString, storing an
 * object as Base64 text of its Java serialization. Writes use apply, so they return before the
 * data reaches disk.
 */
package com.garreno.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import zuo.biao.library.base.BaseApplication;

/**
 * The signed-in user's saved data. clearAll() empties it at logout; the server settings are kept
 * apart in SPNetUtil.
 */
public class SPUtil {

    public static final String LOCK_PRAM = "lock_pram";
    private static final String FILE = "edm_user_data";

    static SharedPreferences prefs(String file) {
        // Needs BaseApplication.onCreate to have run, since getInstance is null before that.
        return BaseApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key and a stored empty string both read as "".
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs(FILE).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs(FILE).edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs(FILE).getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs(FILE).edit().putInt(key, value).apply();
    }

    /** Stores a Serializable object (null removes it). */
    public static void putObject(String key, Object value) {
        if (value == null) {
            prefs(FILE).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the text on one line; getObject decodes with the same flag.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure, such as a value that is not Serializable, is rethrown naming the key.
            throw new IllegalArgumentException(key + " is not serializable", e);
        }
    }

    public static Object getObject(String key) {
        // The null default tells a missing key apart from stored text.
        String text = getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            // Undecodable text or a class that cannot be loaded reads as null, the same as a
            // missing key.
            return null;
        }
    }

    public static void clearAll() {
        prefs(FILE).edit().clear().apply();
    }
}
