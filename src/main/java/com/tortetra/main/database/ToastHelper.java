package com.tortetra.main.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.common.MainApplication;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Queue of in-app toasts from push messages, oldest first, each for the uid that was logged in
 * when it arrived. Kept in SharedPreferences as a JSON array of {id, uid, message, avatar, event,
 * item_type, item_id}.
 */
public class ToastHelper {
    private static final String PREFS = "toast_queue";
    private static final String KEY = "toasts";

    private static SharedPreferences prefs() {
        return MainApplication.getMainApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONArray all() {
        return JSONArray.parseArray(prefs().getString(KEY, "[]"));
    }

    private static void save(JSONArray toasts) {
        prefs().edit().putString(KEY, toasts.toJSONString()).apply();
    }

    public static synchronized void add(String message, String uid, String avatar, String event, String itemType, String itemId) {
        JSONObject toast = new JSONObject();
        toast.put("id", UUID.randomUUID().toString());
        toast.put("uid", uid);
        toast.put("message", message);
        toast.put("avatar", avatar);
        toast.put("event", event);
        toast.put("item_type", itemType);
        toast.put("item_id", itemId);
        JSONArray toasts = all();
        toasts.add(toast);
        save(toasts);
    }

    /**
     * The queue of the logged-in uid, oldest first.
     */
    public static synchronized ArrayList<JSONObject> getList() {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray toasts = all();
        String uid = MainApplication.getUid();
        for (int i = 0; i < toasts.size(); i++) {
            JSONObject toast = toasts.getJSONObject(i);
            if (uid.equals(toast.getString("uid"))) {
                list.add(toast);
            }
        }
        return list;
    }

    /**
     * Removes the toast with that id; "" removes the head of the logged-in uid's queue.
     */
    public static synchronized void del(String id) {
        JSONArray toasts = all();
        String uid = MainApplication.getUid();
        for (int i = 0; i < toasts.size(); i++) {
            JSONObject toast = toasts.getJSONObject(i);
            if (id.equals("") ? uid.equals(toast.getString("uid")) : id.equals(toast.getString("id"))) {
                toasts.remove(i);
                save(toasts);
                return;
            }
        }
    }
}
