/*
 * Stand-in for the bafenyi SDK's preference helper: it keeps its values in the app's own
 * SharedPreferences file "preferences", so a value written here is read by the app's
 * utils.PreferenceUtil and the other way round.
 */
package com.bafenyi.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.Utils;

public class PreferenceUtil {
    private static final String PREFERENCES_NAME = "preferences";

    /**
     * The file of the Application that BFYConfig.init was given (MyApplication.onCreate calls it
     * first), or of the running Application before that.
     */
    private static SharedPreferences preferences() {
        Context context = BFYConfig.getApplication() != null ? BFYConfig.getApplication() : Utils.getApp();
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
