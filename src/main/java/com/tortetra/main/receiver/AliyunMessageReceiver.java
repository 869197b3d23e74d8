/*
 * Handles push messages and notifications from the push SDK. Each message's JSON content is
 * dispatched by its "ex_type" field: it may show a toast, queue an in-app tip through ToastHelper,
 * set unread badge counts through BadgeHelper, or cache the red-package count in
 * SimpleCacheHelper. It then forwards an Intent to registered MessageHandler objects. Handlers
 * live in the static ehList, and each notify method picks its recipients by exact getAction()
 * strings, so a screen gets events only while it sits in that list. Opened notifications either
 * route to a URL or open MainActivity on its notice fragment.
 */
package com.tortetra.main.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.database.ToastHelper;
import com.tortetra.main.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Map;

public class AliyunMessageReceiver extends MessageReceiver {
    /**
     * Shared registry that every notify method walks in full; a handler whose getAction() matches
     * none of the strings tested by a given notify method never receives that event.
     */
    public static ArrayList<MessageHandler> ehList = new ArrayList<>();
    String TAG = "AliyunMessageReceiver";

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {

        Log.d(TAG, "onMessage");
        Log.d(TAG, cPushMessage.getTitle());
        Log.d(TAG, cPushMessage.getContent());
        try {
            // Content must be a JSON object carrying "ex_type" and "ex_data". Bad JSON, or a null
            // "ex_type" (a switch on a null String throws NullPointerException), falls to the
            // outer catch and the message is dropped.
            JSONObject noticeData = JSONObject.parseObject(cPushMessage.getContent());
            JSONObject exData = noticeData.getJSONObject("ex_data");
            switch (noticeData.getString("ex_type")) {
                // 今日任务完成提示
                case "today_task":
                    if (exData.containsKey("message")) {
                        Toast.makeText(context, exData.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // 红包信息
                case "red_package":
                    // A missing "event" throws here and ends the whole case before the count below
                    // is cached.
                    if (exData.getString("event").toLowerCase().equals("new")) {
                        notifyNewRedPackage(exData);
                    }
                    // The cached count is read before the new one is stored, so handlers are told
                    // only on a change: cached "3" and incoming "3" sends nothing, incoming "4"
                    // calls notifyRedPakcage("4"). With no cached value it always notifies.
                    String count = exData.getString("count");
                    String old_count = SimpleCacheHelper.get("rp_count");
                    SimpleCacheHelper.set("rp_count", count);
                    if (old_count == null || !old_count.equals(count)) {
                        notifyRedPakcage(count);
                    }
                    break;
                // 聊天消息
                case "qun":
                case "private":
                    // Only "tips" equal to "1" queues a tip. The text loses the sender's
                    // "username：" prefix, so "name：hi" becomes "hi", and the tip kind is
                    // "chat_uid" for private chats and "chat_bar" otherwise. The inner catch keeps
                    // a malformed tip from skipping the dispatch below.
                    if (exData.getString("tips").equals("1")) {
                        try {
                            ToastHelper.add(exData.getString("text").replace(exData.getJSONObject("sender").getString("username").concat("："), ""), MainApplication.getUid(),
                                    exData.getString("avatar"),
                                    "chat_message", "chat_".concat(exData.getString("type").equals("private") ? "uid" : "bar"),
                                    exData.getJSONObject("sender").getString("uid"));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                    Log.i(TAG, "onMessage: noticeData.containsKey(\"id\"):" + exData.containsKey("id"));
                    Log.i(TAG, "onMessage: " + exData.toJSONString());
                    // Only messages with an id reach the chat handlers, which receive the raw
                    // ex_data JSON string rather than the parsed object.
                    if (exData.containsKey("id")) {
                        notifyChatMessage(noticeData.getString("ex_data"));

                    }
                    break;
                case "notification":
                    // Same tip rule as chat messages, but the event, type and target id come from
                    // the nested "data" object; failures are caught so the badge updates still
                    // run.
                    if (exData.getString("tips").equals("1")) {
                        try {
                            ToastHelper.add(exData.getString("text"), MainApplication.getUid(),
                                    exData.getString("avatar"),
                                    exData.getJSONObject("data").getString("event"),
                                    exData.getJSONObject("data").getString("type"),
                                    exData.getJSONObject("data").getString("iid"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // notice数量是否发生改变
                    if (exData.containsKey("msg")) {
                        // Each notice counter is set only when its key is present, so absent keys
                        // leave the stored badge value untouched.
                        BadgeHelper.setUnRead("notice_message", exData.getIntValue("msg"), true);
                    }
                    if (exData.containsKey("at")) {
                        BadgeHelper.setUnRead("notice_at", exData.getIntValue("at"), true);
                    }
                    if (exData.containsKey("comment")) {
                        BadgeHelper.setUnRead("notice_comment", exData.getIntValue("comment"), true);
                    }
                    // 有未读消息
                    notifyUnRead(true);
                    break;
                case "online":
                    // An online event that names another uid returns at once and skips every badge
                    // update below. With no signed-in user appuid is "", so any event carrying a
                    // uid is dropped. An event without a "uid" key is always applied.
                    if (exData.containsKey("uid")) {
                        // 非本ID的在线标记忽略
                        String onlineUid = exData.getString("uid");
                        String appuid = MainApplication.getCurrentUser() == null ? "" : MainApplication.getCurrentUser().getUid();
                        Log.i(TAG, onlineUid + ":" + appuid);

                        Log.i(TAG, "onlineUid.equals(appuid):" + (onlineUid.equals(appuid) ? "YES" : "NO"));
                        if (!onlineUid.equals(appuid)) return;
                    }

                    if (exData.containsKey("hua_list")) {
                        BadgeHelper.setUnRead("hua_list", exData.getIntValue("hua_list"), true);
                    }

                    if (exData.containsKey("deal")) {
                        BadgeHelper.setUnRead("deal", exData.getIntValue("deal"), true);
                    }

                    if (exData.containsKey("article")) {
                        BadgeHelper.setUnRead("article", exData.getIntValue("article"), true);
                    }

                    if (exData.containsKey("quan")) {
                        BadgeHelper.setUnRead("quan", exData.getIntValue("quan"), true);
                    }


                    // notice数量是否发生改变
                    if (exData.containsKey("msg")) {
                        BadgeHelper.setUnRead("notice_message", exData.getIntValue("msg"), true);
                    }
                    if (exData.containsKey("at")) {
                        BadgeHelper.setUnRead("notice_at", exData.getIntValue("at"), true);
                    }
                    if (exData.containsKey("comment")) {
                        BadgeHelper.setUnRead("notice_comment", exData.getIntValue("comment"), true);
                    }

                    //有未读消息
                    if (exData.containsKey("messages")) {
                        BadgeHelper.setUnRead("chat_message", exData.getIntValue("messages"), true);
                    }

                    // 可抢红包数量是否发生改变
                    if (exData.containsKey("red_package")) {
                        // Unlike the red_package case, this stores the count and notifies handlers
                        // even when the value has not changed.
                        SimpleCacheHelper.set("rp_count", exData.getString("red_package"));
                        notifyRedPakcage(exData.getString("red_package"));
                    }

                    // 有未读消息
                    notifyUnRead(false);
                    // Online updates reach handlers through notifyUnRead(false), so no tone plays,
                    // while the notification case uses true.
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a chat message Intent to the chat, main and notice handlers. Only a chat handler
     * counts as delivered, so with no ".activity.chat" handler registered the chat badge goes up
     * by one. The tone plays in every case.
     */
    void notifyChatMessage(String exData) {
        Intent intent = new Intent();
        intent.putExtra("action", "notifyChatMessage");
        intent.putExtra("chat_message", exData);
        boolean notified = false;
        for (MessageHandler h: ehList
             ) {
            if (h.getAction().equals(".activity.chat")) {
                h.onMessage(intent);
                notified = true;
            }
            if (h.getAction().equals(".activity.main")) {
                h.onMessage(intent);
            }
            if (h.getAction().equals(".fragment.notice")) {
                h.onMessage(intent);
            }
        }
        if (!notified) BadgeHelper.setUnReadInc("chat_message", 1, true);
        // 播放提示
        CommonUtils.playTone(MainApplication.getMainApp().getApplicationContext());
    }
    /**
     * Only handlers with ".activity.main" receive the updated count, passed as a string.
     */
    void notifyRedPakcage(String count) {
        Intent intent = new Intent();
        intent.putExtra("action", "notifyRedPakcage");
        intent.putExtra("count", count);
        for (MessageHandler h: ehList
                ) {
            if (h.getAction().equals(".activity.main")) {
                h.onMessage(intent);
            }
        }
    }
    /**
     * Forwards the new package's create_time, name and id to the main, chat and base handlers;
     * missing fields arrive as null extras.
     */
    void notifyNewRedPackage(JSONObject exData) {
        Intent intent = new Intent();
        intent.putExtra("action", "notifyNewRedPackage");
        intent.putExtra("create_time", exData.getString("create_time"));
        intent.putExtra("name", exData.getString("name"));
        intent.putExtra("id", exData.getString("id"));
        for (MessageHandler h: ehList
                ) {
            if (h.getAction().equals(".activity.main")) {
                h.onMessage(intent);
            }
            if (h.getAction().equals(".activity.chat")) {
                h.onMessage(intent);
            }
            if (h.getAction().equals(".activity.base")) {
                h.onMessage(intent);
            }
        }
    }
    /**
     * Carries no counts, so handlers read the values BadgeHelper just stored. withSound decides
     * whether the tone plays after delivery.
     */
    void notifyUnRead(boolean withSound) {
        Intent intent = new Intent();
        intent.putExtra("action", "notifyUnRead");
        // 接收消息
        for (MessageHandler h: ehList
             ) {
            Log.i(TAG, "MessageHandler:" + h.getAction());
            if (h.getAction().equals(".activity.main")) {
                h.onMessage(intent);
            }
            if (h.getAction().equals(".fragment.notice")) {
                h.onMessage(intent);
            }
            if (h.getAction().equals(".fragment.discover_v350")) {
                h.onMessage(intent);
            }
        }
        // 播放提示
        if (withSound) CommonUtils.playTone(MainApplication.getMainApp().getApplicationContext());
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.d(TAG, "onNotification");
        Log.d(TAG, title);
        Log.d(TAG, summary);
        Log.d(TAG, extraMap.toString());
        Log.d(TAG, String.valueOf(extraMap.get("_ALIYUN_NOTIFICATION_ID_")));


        // Acts only when the static main activity reference is set and isLeave is false; otherwise
        // the system notification is left alone.
        if (MainActivity.staticMainActivity != null && !MainActivity.isLeave) {
            try {
                switch (extraMap.get("ex_type")) {
                    case "qun":
                    case "private":
                        // 直接取消掉系统提示
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Cancels the notification by the SDK id held in the extras; a missing or
                        // non-numeric id throws NumberFormatException, which the catch absorbs.
                        notificationManager.cancel(Integer.valueOf(extraMap.get("_ALIYUN_NOTIFICATION_ID_")));
                        break;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.d(TAG, "onNotificationOpened");
        Log.d(TAG, title);
        Log.d(TAG, summary);
        Log.d(TAG, extraMap);

        try {
            JSONObject obj = JSON.parseObject(extraMap);
            switch (obj.getString("ex_type")) {
                case "url":
                    // The live main activity is preferred as the routing context, with the
                    // receiver's context as the fallback.
                    CommonUtils.routeGo(MainActivity.staticMainActivity != null?
                            MainActivity.staticMainActivity : context, obj.getString("ex_data"));
                    break;
                case "notification":
                    String uri = obj.getString("ex_data");
                    // Links outside the site domain are rebuilt on the fixed base address after
                    // one leading slash is dropped, so "/post/12" becomes base plus "post/12";
                    // site links are used unchanged.
                    if (!isSiteUri(uri)) {
                        uri = "https://m.sample-site.example/".concat(
                                uri.substring(uri.startsWith("/") ? 1 : 0));
                    }
                    CommonUtils.routeGo(MainActivity.staticMainActivity != null?
                            MainActivity.staticMainActivity : context, uri);
                    break;
                case "private":
                    // An activity context is needed to start the screen directly; when none exists
                    // the receiver's context is used with a new task flag.
                    Context activity = MainActivity.staticMainActivity != null ?
                            MainActivity.staticMainActivity : context;
                    Intent iStartMain = new Intent(activity, MainActivity.class);
                    iStartMain.putExtra("fragment", "notice");
                    // Started from outside an activity, the screen needs a task of its own.
                    if (MainActivity.staticMainActivity == null) iStartMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(iStartMain);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the site domain or any subdomain, ignoring case. Input without a scheme is parsed
     * again behind "//" so its first segment is read as the host, so "post/12" yields host "post"
     * and returns false. A null host also returns false.
     */
    private static boolean isSiteUri(String uri) {
        Uri parsed = Uri.parse(uri);
        String host = parsed.getScheme() == null ? Uri.parse("//" + uri).getHost() : parsed.getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        return host.equals("sample-site.example") || host.endsWith(".sample-site.example");
    }

    /**
     * getAction() is the routing key compared exactly by the notify methods, and each Intent's
     * "action" extra names the event being delivered.
     */
    public interface MessageHandler {
        public void onMessage(Intent intent);
        public String getAction();
    }
}
