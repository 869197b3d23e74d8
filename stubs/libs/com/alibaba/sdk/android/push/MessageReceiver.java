// Stand-in for the Aliyun push service (not served by any registry): nothing is pushed from a
// server; a push is delivered here as a broadcast Intent, which this receiver turns into the
// callback the app overrides:
//   action "com.alibaba.sdk.android.push.RECEIVE", extra "type" = "message" (or absent):
//       onMessage(context, CPushMessage(extra "title", extra "content"))
//   action "com.alibaba.sdk.android.push.RECEIVE", extra "type" = "notification":
//       onNotification(context, extra "title", extra "summary", extra "extraMap" read as a JSON
//       object of strings into a Map)
//   action "com.alibaba.push2.action.NOTIFICATION_OPENED":
//       onNotificationOpened(context, extra "title", extra "summary", extra "extraMap" as given)
// All extras are strings; a missing or unreadable "extraMap" gives an empty map / "{}".
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        if (extraMap == null) extraMap = "{}";
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            if ("notification".equals(intent.getStringExtra("type"))) {
                onNotification(context, title, summary, toMap(extraMap));
            } else {
                onMessage(context, new CPushMessage(title, intent.getStringExtra("content")));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, extraMap);
        }
    }

    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            // An unreadable map is delivered empty.
        }
        return map;
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);
}
