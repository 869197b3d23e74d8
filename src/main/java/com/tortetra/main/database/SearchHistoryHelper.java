/*
 * Keeps recent search keywords as one JSON array string in SharedPreferences; add reads the whole
 * list through getList, reorders it and writes the whole array back.
 */
package com.tortetra.main.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.tortetra.main.common.MainApplication;

import java.util.ArrayList;

/**
 * Search keywords, newest first, each once; kept in SharedPreferences as a JSON array.
 */
public class SearchHistoryHelper {
    private static final String PREFS = "search_history";
    private static final String KEY = "words";

    private static SharedPreferences prefs() {
        return MainApplication.getMainApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        // The "[]" default makes a never-saved or cleared history read as an empty list.
        JSONArray words = JSONArray.parseArray(prefs().getString(KEY, "[]"));
        for (int i = 0; i < words.size(); i++) {
            list.add(words.getString(i));
        }
        return list;
    }

    /**
     * Puts keyword first, dropping its older entry.
     */
    public static synchronized void add(String keyword) {
        // Whitespace-only keywords are skipped, but other keywords are stored untrimmed, so " a"
        // and "a" are separate entries.
        if (keyword == null || keyword.trim().equals("")) {
            return;
        }
        ArrayList<String> list = getList();
        // Drops the earlier copy before reinserting, e.g. ["b","a"] plus "a" becomes ["a","b"].
        list.remove(keyword);
        list.add(0, keyword);
        prefs().edit().putString(KEY, JSONArray.toJSONString(list)).apply();
    }

    public static synchronized void clear() {
        prefs().edit().remove(KEY).apply();
    }
}
