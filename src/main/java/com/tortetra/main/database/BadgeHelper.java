package com.tortetra.main.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetra.main.common.MainApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counters by kind (chat_message, notice_message, notice_at, notice_comment, quan,
 * hua_list, deal, article), kept in SharedPreferences so that the push receiver's counts survive
 * until a screen reads them. With byUser the counters belong to the logged-in uid.
 */
public class BadgeHelper {
    private static final String PREFS = "badge";

    private static SharedPreferences prefs() {
        return MainApplication.getMainApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String prefix(boolean byUser) {
        return (byUser ? MainApplication.getUid() : "") + "|";
    }

    /**
     * Every stored counter of the scope; a kind never set is absent.
     */
    public static synchronized Map<String, Integer> getUnRead(boolean byUser) {
        String prefix = prefix(byUser);
        Map<String, Integer> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof Integer) {
                map.put(entry.getKey().substring(prefix.length()), (Integer) entry.getValue());
            }
        }
        return map;
    }

    public static synchronized void setUnRead(String key, int count, boolean byUser) {
        prefs().edit().putInt(prefix(byUser) + key, Math.max(count, 0)).apply();
    }

    public static synchronized void setUnReadInc(String key, int count, boolean byUser) {
        setUnRead(key, prefs().getInt(prefix(byUser) + key, 0) + count, byUser);
    }

    public static synchronized void setUnReadDec(String key, int count, boolean byUser) {
        setUnRead(key, prefs().getInt(prefix(byUser) + key, 0) - count, byUser);
    }
}
