/*
 * Each getter and setter fetches the same private preferences file from the application object and
 * reads or writes one key.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;

/**
 * The app's settings, kept with the login in "lemonacc" (Config.SpName, where the login screens
 * write loginstate that the screens read back here), read and written without a Context.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences(Config.SpName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolen(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolen(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void clear() {
        // Removes every key in the file, including the login state the login screens stored there.
        sp().edit().clear().apply();
    }
}
