package com.tortetra.main.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetra.main.common.MainApplication;

/**
 * Small string values that last across launches, kept in SharedPreferences. The optional scope is
 * a namespace: "1" for app-wide values, a uid for one user's values; without it the value is in
 * the default namespace. get returns null for a key never set.
 */
public class SimpleCacheHelper {
    private static final String PREFS = "simple_cache";
    private static final String DEFAULT_SCOPE = "";

    private static SharedPreferences prefs() {
        return MainApplication.getMainApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return get(key, DEFAULT_SCOPE);
    }

    public static String get(String key, String scope) {
        return prefs().getString(scope + "|" + key, null);
    }

    public static void set(String key, String value) {
        set(key, value, DEFAULT_SCOPE);
    }

    public static void set(String key, String value, String scope) {
        prefs().edit().putString(scope + "|" + key, value).apply();
    }
}
