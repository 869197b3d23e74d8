// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Private and bar chats, m=chat. Tables: chats {type private|hua_bar, members [uid, uid] |
 * bar_id, last_time}, chat_messages {talk_id, sender_uid, message, message_type, message_extend,
 * extend_obj, image_width, image_height, message_time}, chat_reads {talk_id, uid, read_id}.
 * Both sides of a private talk read the same rows, so each sees what the other sent.
 * Image and voice messages hold the file's key ("files/<name>"): the app puts its image host
 * (Constant.OssImageHost, this server) in front of it to show or play it.
 * What the push service would deliver is kept in table "pushes" {uid, title, content}: one row per
 * receiver of a sent message, content = the message push {ex_type private|qun, ex_data} that
 * AliyunMessageReceiver reads; a test hands it to the app as the push stand-in's Intent.
 */
public class ChatModule implements Module {

    @Override
    public void register(ApiServer s) {
        s.store().seed("chat.json");
        s.on("chat", "get_talk_list", this::talkList);
        s.on("chat", "get_talk", this::talk);
        s.on("chat", "get_messages", this::messages);
        s.on("chat", "send_message", this::send);
        s.on("chat", "clear_new_message", this::clear);
        s.on("chat", "get_single_message", this::single);
        s.on("chat", "share_to_user", this::shareToUser);
    }

    /** The user's private talks that have messages and the talks of the bars they follow, latest first. */
    private Object talkList(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String uid = me.getString("id");
        Store store = c.store();
        String type = c.p("type", "all");
        List<JSONObject> talks = new ArrayList<>();
        if (!"hua_bar".equals(type)) {
            for (JSONObject t : store.where("chats", "type", "private")) {
                if (t.getJSONArray("members").contains(uid) && !store.where("chat_messages", "talk_id", t.getString("id")).isEmpty()) {
                    talks.add(t);
                }
            }
        }
        if (!"private".equals(type)) {
            for (JSONObject star : store.where("bar_stars", "uid", uid)) {
                talks.add(barTalk(store, star.getString("bar_id")));
            }
        }
        talks = Paging.sortedDesc(talks, t -> Paging.dbl(t.get("last_time")));
        JSONArray out = new JSONArray();
        for (JSONObject t : talks) {
            out.add(view(store, t, uid));
        }
        return out;
    }

    private Object talk(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String uid = me.getString("id");
        String targetType = c.p("target_type", "uid");
        String target = c.need("target", "会话不存在");
        Store store = c.store();
        JSONObject t;
        if ("hua_bar".equals(targetType) || "qun".equals(targetType)) {
            if (store.get("bars", target) == null) {
                throw new ApiError("花吧不存在");
            }
            t = barTalk(store, target);
        } else {
            if (store.get("users", target) == null) {
                throw new ApiError("用户不存在");
            }
            if (target.equals(uid)) {
                throw new ApiError("不能和自己聊天");
            }
            t = privateTalk(store, uid, target);
        }
        return view(store, t, uid);
    }

    /** Latest messages first; last_id (the oldest message the app holds) asks for older ones. */
    private Object messages(Call c) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject t = member(c, me);
        Store store = c.store();
        List<JSONObject> rows = Paging.newestFirst(store.where("chat_messages", "talk_id", t.getString("id")));
        JSONObject page = Paging.page(rows, c.p("last_id"), c.i("limit", 20), m -> message(store, m, me.getString("id")));
        markRead(store, t.getString("id"), me.getString("id"));
        return page;
    }

    /**
     * {talk_id, message_type text|image|voice|link|post|product|hua_list|..., message, extend}
     * with the file in "attach" for image and voice.
     */
    private Object send(Call c) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject t = member(c, me);
        String type = c.p("message_type", "text").toLowerCase();
        String message = c.p("message", "");
        String extend = c.p("extend", "");
        Store store = c.store();
        JSONObject m = new JSONObject(true);
        m.put("talk_id", t.getString("id"));
        m.put("sender_uid", me.getString("id"));
        m.put("message_type", type);
        m.put("message_extend", extend);
        switch (type) {
            case "image":
            case "voice":
                if (!c.hasFile("attach")) {
                    throw new ApiError("image".equals(type) ? "请选择图片" : "录音失败");
                }
                byte[] data = c.uploads("attach").get(0).data;
                m.put("message", key(c.saveFile("attach")));
                if ("image".equals(type)) {
                    int[] wh = Images.size(data);
                    m.put("image_width", wh[0]);
                    m.put("image_height", wh[1]);
                }
                break;
            case "text":
                if (message.trim().isEmpty()) {
                    throw new ApiError("消息不能为空");
                }
                m.put("message", message);
                break;
            case "link":
                m.put("message", message);
                m.put("extend_obj", linkObject(extend));
                break;
            default:
                JSONObject obj = shareObject(store, type, extend, me.getString("id"));
                if (obj == null) {
                    throw new ApiError("分享的内容不存在");
                }
                m.put("message", message);
                m.put("extend_obj", obj);
        }
        m.put("message_time", String.valueOf(ApiServer.now()));
        store.insert("chat_messages", m);
        t.put("last_time", m.getString("message_time"));
        markRead(store, t.getString("id"), me.getString("id"));
        push(store, t, m);
        return message(store, m, me.getString("id"));
    }

    private Object clear(Call c) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject t = member(c, me);
        markRead(c.store(), t.getString("id"), me.getString("id"));
        return new JSONObject();
    }

    private Object single(Call c) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject t = member(c, me);
        JSONObject m = c.store().get("chat_messages", c.p("message_id"));
        if (m == null || !t.getString("id").equals(m.getString("talk_id"))) {
            throw new ApiError("消息不存在");
        }
        return message(c.store(), m, me.getString("id"));
    }

    /** Sends one shared item {message_type, extend, message} to each of target_uids and target_bar_ids. */
    private Object shareToUser(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String uid = me.getString("id");
        Store store = c.store();
        String type = c.p("message_type", "").toLowerCase();
        String extend = c.p("extend", "");
        JSONObject obj = "link".equals(type) ? linkObject(extend) : shareObject(store, type, extend, uid);
        if (obj == null) {
            throw new ApiError("分享的内容不存在");
        }
        List<JSONObject> talks = new ArrayList<>();
        for (String target : c.p("target_uids", "").split(",")) {
            target = target.trim();
            if (!target.isEmpty() && !target.equals(uid) && store.get("users", target) != null) {
                talks.add(privateTalk(store, uid, target));
            }
        }
        for (String bar : c.p("target_bar_ids", "").split(",")) {
            bar = bar.trim();
            if (!bar.isEmpty() && store.get("bars", bar) != null) {
                talks.add(barTalk(store, bar));
            }
        }
        if (talks.isEmpty()) {
            throw new ApiError("请选择要分享的好友");
        }
        String now = String.valueOf(ApiServer.now());
        for (JSONObject t : talks) {
            JSONObject m = new JSONObject(true);
            m.put("talk_id", t.getString("id"));
            m.put("sender_uid", uid);
            m.put("message_type", type);
            m.put("message", c.p("message", ""));
            m.put("message_extend", extend);
            m.put("extend_obj", obj);
            m.put("message_time", now);
            store.insert("chat_messages", m);
            t.put("last_time", now);
            push(store, t, m);
        }
        return new JSONObject().fluentPut("count", talks.size());
    }

    /** The key of a file on this server: its URL without the server's base. */
    private static String key(String url) {
        String base = ApiServer.url("/");
        return url.startsWith(base) ? url.substring(base.length()) : url;
    }

    /**
     * Leaves the chat push for every other member of the talk (bar talks: the bar's followers):
     * ex_data {type private|qun, type_val (the sender's uid | the bar id), id (talk id), message_id,
     * message, message_type, message_time, last_talk_time, new_message (unread for the receiver),
     * sender, tips "1", text "username：preview", avatar}.
     */
    static void push(Store store, JSONObject t, JSONObject m) {
        String senderUid = m.getString("sender_uid");
        JSONObject sender = UserModule.brief(store, senderUid, "");
        boolean isPrivate = "private".equals(t.getString("type"));
        List<String> to = new ArrayList<>();
        if (isPrivate) {
            for (Object u : t.getJSONArray("members")) {
                to.add(String.valueOf(u));
            }
        } else {
            for (JSONObject star : store.where("bar_stars", "bar_id", t.getString("bar_id"))) {
                to.add(star.getString("uid"));
            }
        }
        for (String uid : to) {
            if (uid.equals(senderUid)) {
                continue;
            }
            JSONObject talk = view(store, t, uid);
            JSONObject ex = new JSONObject(true);
            ex.put("type", isPrivate ? "private" : "qun");
            ex.put("type_val", isPrivate ? senderUid : t.getString("bar_id"));
            ex.put("id", t.getString("id"));
            ex.put("message_id", m.getString("id"));
            ex.put("message", talk.getString("message"));
            ex.put("message_type", m.getString("message_type"));
            ex.put("message_time", m.getString("message_time"));
            ex.put("last_talk_time", m.getString("message_time"));
            ex.put("new_message", talk.getString("new_message"));
            ex.put("sender", sender);
            ex.put("tips", "1");
            ex.put("text", sender.getString("username") + "：" + talk.getString("message"));
            ex.put("avatar", sender.getString("avatar"));
            JSONObject content = new JSONObject(true);
            content.put("ex_type", isPrivate ? "private" : "qun");
            content.put("ex_data", ex);
            JSONObject p = new JSONObject(true);
            p.put("uid", uid);
            p.put("title", sender.getString("username"));
            p.put("content", content.toJSONString());
            store.insert("pushes", p);
        }
    }

    // ---- talks ----

    static JSONObject privateTalk(Store store, String a, String b) {
        for (JSONObject t : store.where("chats", "type", "private")) {
            JSONArray m = t.getJSONArray("members");
            if (m.contains(a) && m.contains(b)) {
                return t;
            }
        }
        JSONObject t = new JSONObject(true);
        t.put("type", "private");
        t.put("members", new JSONArray().fluentAdd(a).fluentAdd(b));
        t.put("last_time", String.valueOf(ApiServer.now()));
        return store.insert("chats", t);
    }

    static JSONObject barTalk(Store store, String barId) {
        for (JSONObject t : store.where("chats", "type", "hua_bar")) {
            if (barId.equals(t.getString("bar_id"))) {
                return t;
            }
        }
        JSONObject t = new JSONObject(true);
        t.put("type", "hua_bar");
        t.put("bar_id", barId);
        t.put("last_time", "0");
        return store.insert("chats", t);
    }

    /** The talk named by talk_id, which the user must belong to (private) or whose bar must exist. */
    private static JSONObject member(Call c, JSONObject me) throws ApiError {
        JSONObject t = c.store().get("chats", c.p("talk_id"));
        if (t == null) {
            throw new ApiError("会话不存在");
        }
        if ("private".equals(t.getString("type")) && !t.getJSONArray("members").contains(me.getString("id"))) {
            throw new ApiError("会话不存在");
        }
        return t;
    }

    private static void markRead(Store store, String talkId, String uid) {
        long last = 0;
        for (JSONObject m : store.where("chat_messages", "talk_id", talkId)) {
            last = Math.max(last, Paging.num(m.getString("id")));
        }
        JSONObject r = null;
        for (JSONObject x : store.where("chat_reads", "talk_id", talkId)) {
            if (uid.equals(x.getString("uid"))) {
                r = x;
            }
        }
        if (r == null) {
            r = store.insert("chat_reads", new JSONObject(true).fluentPut("talk_id", talkId).fluentPut("uid", uid));
        }
        r.put("read_id", last);
    }

    /** The ChatModel the app reads: id, type, target_user | target_bar, last message, new_message. */
    static JSONObject view(Store store, JSONObject t, String uid) {
        JSONObject o = new JSONObject(true);
        String id = t.getString("id");
        o.put("id", id);
        o.put("type", t.getString("type"));
        if ("private".equals(t.getString("type"))) {
            String other = null;
            for (Object m : t.getJSONArray("members")) {
                if (!uid.equals(m)) {
                    other = String.valueOf(m);
                }
            }
            o.put("target_user", UserModule.brief(store, other, uid));
        } else {
            o.put("target_bar", BarModule.view(store, store.get("bars", t.getString("bar_id")), uid));
        }
        long read = 0;
        for (JSONObject x : store.where("chat_reads", "talk_id", id)) {
            if (uid.equals(x.getString("uid"))) {
                read = x.getLongValue("read_id");
            }
        }
        JSONObject last = null;
        int unread = 0;
        for (JSONObject m : store.where("chat_messages", "talk_id", id)) {
            last = m;
            if (Paging.num(m.getString("id")) > read && !uid.equals(m.getString("sender_uid"))) {
                unread++;
            }
        }
        o.put("new_message", String.valueOf(unread));
        if (last != null) {
            o.put("message", preview(last));
            o.put("message_type", last.getString("message_type"));
            o.put("message_time", last.getString("message_time"));
            o.put("last_talk_time", last.getString("message_time"));
        } else {
            // no time: the talk list shows none for a talk nobody wrote in yet
            o.put("message", "");
            o.put("message_type", "text");
        }
        return o;
    }

    private static String preview(JSONObject m) {
        switch (m.getString("message_type")) {
            case "image":
                return "[图片]";
            case "voice":
                return "[语音]";
            case "text":
                return m.getString("message");
            default:
                JSONObject obj = m.getJSONObject("extend_obj");
                String name = obj == null ? "" : UserModule.str(obj, "name", UserModule.str(obj, "link_title"));
                return "[分享] " + name;
        }
    }

    static JSONObject message(Store store, JSONObject m, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("message_id", m.getString("id"));
        o.put("sender_uid", m.getString("sender_uid"));
        o.put("sender", UserModule.brief(store, m.getString("sender_uid"), viewer));
        o.put("message", m.getString("message"));
        o.put("message_type", m.getString("message_type"));
        o.put("message_time", m.getString("message_time"));
        o.put("message_extend", UserModule.str(m, "message_extend"));
        if (m.containsKey("extend_obj")) {
            o.put("extend_obj", m.getJSONObject("extend_obj"));
        }
        o.put("image_width", m.getIntValue("image_width"));
        o.put("image_height", m.getIntValue("image_height"));
        return o;
    }

    private static JSONObject linkObject(String extend) throws ApiError {
        try {
            JSONObject link = JSON.parseObject(extend);
            JSONObject o = new JSONObject(true);
            o.put("link_title", UserModule.str(link, "link_title"));
            o.put("link_image", UserModule.str(link, "link_image"));
            o.put("link_url", UserModule.str(link, "link_url"));
            o.put("introduction", UserModule.str(link, "link_desc"));
            return o;
        } catch (Exception e) {
            throw new ApiError("链接格式错误");
        }
    }

    /** The card of a shared item: {id, name, introduction, thumb_img}; null when it doesn't exist. */
    static JSONObject shareObject(Store store, String type, String id, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        JSONObject row;
        switch (type) {
            case "product":
                row = store.get("products", id);
                if (row == null) {
                    return null;
                }
                o.put("name", row.getString("name"));
                o.put("introduction", "¥" + UserModule.str(row, "price"));
                o.put("thumb_img", UserModule.str(row, "thumb_img"));
                return o;
            case "post":
                row = store.get("posts", id);
                if (row == null) {
                    return null;
                }
                String text = UserModule.str(row, "message");
                JSONObject author = store.get("users", row.getString("uid"));
                o.put("name", UserModule.str(row, "title", author == null ? "心得" : author.getString("username") + "的心得"));
                o.put("introduction", text.length() > 60 ? text.substring(0, 60) : text);
                o.put("thumb_img", firstImage(row));
                return o;
            case "hua_list":
            case "hua_bar":
                row = store.get(type.equals("hua_list") ? "albums" : "bars", id);
                if (row == null) {
                    return null;
                }
                o.put("name", row.getString("name"));
                o.put("introduction", UserModule.str(row, "introduction"));
                o.put("thumb_img", UserModule.str(row, "thumb_img"));
                return o;
            case "article":
            case "qa":
            case "deal":
                row = store.get("article".equals(type) ? "articles" : "qa".equals(type) ? "questions" : "deals", id);
                if (row == null) {
                    return null;
                }
                o.put("name", UserModule.str(row, "title", UserModule.str(row, "name")));
                o.put("introduction", UserModule.str(row, "introduction", UserModule.str(row, "content")));
                o.put("thumb_img", UserModule.str(row, "thumb_img", firstImage(row)));
                return o;
            default:
                return null;
        }
    }

    private static String firstImage(JSONObject row) {
        Object images = row.get("images");
        if (images instanceof JSONArray && !((JSONArray) images).isEmpty()) {
            Object first = ((JSONArray) images).get(0);
            if (first instanceof JSONObject) {
                JSONObject f = (JSONObject) first;
                return UserModule.str(f, "filename", UserModule.str(f, "url"));
            }
            return String.valueOf(first);
        }
        return UserModule.str(row, "thumb_img");
    }
}
