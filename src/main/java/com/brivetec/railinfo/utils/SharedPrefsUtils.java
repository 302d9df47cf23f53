package com.brivetec.railinfo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one string in a named preferences file, so that a file such as "baseurl" that
 * SplashActivity clears is the one DashBoardFragment fills.
 */
public final class SharedPrefsUtils {

    private SharedPrefsUtils() {
    }

    public static String getSharedPrefString(Context context, String fileName, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void setSharedPrefString(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
