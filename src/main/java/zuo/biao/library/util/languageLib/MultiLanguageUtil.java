/*
 * Saves the language type in its own preferences file and maps it to a Locale, English for 1 and
 * Simplified Chinese for any other value. updateLanguage saves a type and changes the
 * application's resources in place; attachBaseContext builds each activity's context from the
 * saved type, and leaves the context as it is while nothing has been saved, so the device language
 * holds until a choice is made.
 */
package zuo.biao.library.util.languageLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import zuo.biao.library.base.BaseApplication;

/**
 * Keeps the chosen language (1 English, 2 Chinese) and applies it to the application's and each
 * activity's resources.
 */
public class MultiLanguageUtil {

    public static final int LANGUAGE_ENGLISH = 1;
    public static final int LANGUAGE_CHINESE = 2;
    private static final String PREFS = "language";
    private static final String KEY = "language_type";
    private static final MultiLanguageUtil INSTANCE = new MultiLanguageUtil();

    public static MultiLanguageUtil getInstance() {
        return INSTANCE;
    }

    public static Locale getSysLocale() {
        return Locale.getDefault();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getLanguageType() {
        // Reports Chinese while nothing is saved, although screens then keep the device language.
        return prefs(BaseApplication.getInstance()).getInt(KEY, LANGUAGE_CHINESE);
    }

    public void updateLanguage(int languageType) {
        Context app = BaseApplication.getInstance();
        prefs(app).edit().putInt(KEY, languageType).apply();
        Resources resources = app.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(localeOf(languageType));
        // Screens created afterwards get the new language through attachBaseContext.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static Locale localeOf(int languageType) {
        return languageType == LANGUAGE_ENGLISH ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }

    public static Context attachBaseContext(Context context) {
        if (!prefs(context).contains(KEY)) {
            return context;
        }
        // A copy, so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(localeOf(prefs(context).getInt(KEY, LANGUAGE_CHINESE)));
        return context.createConfigurationContext(configuration);
    }
}
