package com.tortetra.main.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetra.main.common.MainApplication;

/**
 * What the logged-in user marked as liked/useful, by type (PRODUCT, POST, HUA_LIST, ARTICLE,
 * DEAL, QA), id and, for answers and comments, the sub-id. Kept in SharedPreferences.
 */
public class LikeHelper {
    private static final String PREFS = "like";

    private static SharedPreferences prefs() {
        return MainApplication.getMainApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String id, String type, String subId) {
        return MainApplication.getUid() + "|" + type + "|" + id + (subId == null ? "" : "|" + subId);
    }

    public static boolean isLike(String id, String type) {
        return isLike(id, type, null);
    }

    public static boolean isLike(String id, String type, String subId) {
        return prefs().getBoolean(key(id, type, subId), false);
    }

    public static void setLike(String id, String type) {
        setLike(id, type, null);
    }

    public static void setLike(String id, String type, String subId) {
        prefs().edit().putBoolean(key(id, type, subId), true).apply();
    }
}
