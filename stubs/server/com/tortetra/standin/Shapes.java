// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers shared by the content modules (album, order_import, post/qa/article/bc,
 * product/favorite/deal/recommend): paging in the shape the clients read, users as the clients
 * read them, counters, and comment threads.
 */
final class Shapes {

    private Shapes() {
    }

    /** Turns one stored row into what the client reads. */
    interface Mapper {
        Object map(JSONObject row);
    }

    /**
     * One page of rows after the row whose id is lastId: {data: [...], last_id, next}. last_id is
     * the id of the page's last row (the cursor the clients send back), or the cursor sent when
     * the page is empty; next tells whether rows follow.
     */
    static JSONObject page(List<JSONObject> rows, String lastId, int limit, Mapper mapper) {
        List<JSONObject> part = Store.page(rows, lastId, limit);
        JSONArray data = new JSONArray();
        for (JSONObject row : part) {
            data.add(mapper.map(row));
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        String cursor = part.isEmpty() ? (lastId == null ? "" : lastId) : part.get(part.size() - 1).getString("id");
        out.put("last_id", cursor);
        boolean next = false;
        if (!part.isEmpty()) {
            next = !Store.page(rows, cursor, 1).isEmpty();
        }
        out.put("next", next);
        return out;
    }

    /** Newest first: by numeric id, descending. */
    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(num(b.getString("id")), num(a.getString("id")));
            }
        });
        return out;
    }

    /** Oldest first: by numeric id, ascending. */
    static List<JSONObject> oldestFirst(List<JSONObject> rows) {
        List<JSONObject> out = newestFirst(rows);
        Collections.reverse(out);
        return out;
    }

    static long num(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    static double money(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A price as the app shows it: "12.5" → "12.50". */
    static String price(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return String.valueOf(ApiServer.now());
    }

    /** The public user object the clients read; a plain stand-in when the user is gone. */
    static JSONObject user(Store store, String uid, String viewer) {
        JSONObject u = uid == null ? null : UserModule.brief(store, uid, viewer);
        if (u == null) {
            u = new JSONObject(true);
            u.put("uid", uid == null ? "0" : uid);
            u.put("username", "花友");
            u.put("avatar", "");
            u.put("vip", "0");
            u.put("signature", "");
            u.put("is_follow", false);
        }
        return u;
    }

    /** Rows of table whose field equals value and whose second field equals value2. */
    static List<JSONObject> where2(Store store, String table, String field, String value, String field2, String value2) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : store.where(table, field, value)) {
            if (value2 == null ? row.getString(field2) == null : value2.equals(row.getString(field2))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Comma list "1,2, 3" → ["1","2","3"] (blanks dropped). */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static boolean isTrue(String s) {
        return s != null && (s.equals("1") || s.equalsIgnoreCase("true"));
    }

    // ---------------------------------------------------------------- likes

    /** Whether uid has liked the item (table "likes" {uid, item_type, item_id}). */
    static boolean liked(Store store, String uid, String type, String id) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        for (JSONObject row : store.where("likes", "uid", uid)) {
            if (type.equals(row.getString("item_type")) && id.equals(row.getString("item_id"))) {
                return true;
            }
        }
        return false;
    }

    static int likeCount(Store store, String type, String id) {
        return where2(store, "likes", "item_type", type, "item_id", id).size();
    }

    /** Stores the like once (toUid: whose content it is); false when uid had already liked it. */
    static boolean like(Store store, String uid, String type, String id, String toUid) {
        if (liked(store, uid, type, id)) {
            return false;
        }
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("to_uid", toUid);
        row.put("item_type", type);
        row.put("item_id", id);
        row.put("create_time", now());
        store.insert("likes", row);
        return true;
    }

    // ---------------------------------------------------------------- favorites

    static boolean favorited(Store store, String uid, String type, String id) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        for (JSONObject row : store.where("favorites", "uid", uid)) {
            if (type.equals(row.getString("item_type")) && id.equals(row.getString("item_id"))) {
                return true;
            }
        }
        return false;
    }

    static int favoriteCount(Store store, String type, String id) {
        return where2(store, "favorites", "item_type", type, "item_id", id).size();
    }

    // ---------------------------------------------------------------- rewards

    /**
     * The thanks ("感谢") an item got: rows of the reward table kept by the cashxp module, matched
     * by item type and id; {count, users[]} as RewardListModel reads it.
     */
    static JSONObject reward(Store store, String type, String id, String viewer) {
        List<JSONObject> rows = rewards(store, type, id);
        JSONArray users = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject r : rows) {
            String uid = r.getString("uid");
            if (uid != null && !seen.contains(uid)) {
                seen.add(uid);
                users.add(user(store, uid, viewer));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("count", String.valueOf(rows.size()));
        out.put("users", users);
        return out;
    }

    static List<JSONObject> rewards(Store store, String type, String id) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.table(REWARDS)) {
            String t = r.getString("item_type");
            if (t != null && t.equalsIgnoreCase(type) && id.equals(r.getString("item_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Table of the cashxp module's rewards {uid, item_type, item_id, ...}. */
    static final String REWARDS = "rewards";

    // ---------------------------------------------------------------- comments

    /**
     * One comment thread, as CommentModel reads it. The table's rows are {item field = target id,
     * uid, message, reply_to ("0" for a top comment, else the id of the comment answered), root_id
     * (the top comment of the thread), reply_time, extra_info}. Top comments carry their replies
     * in sub_replys.
     */
    static JSONObject comment(Store store, String table, JSONObject row, String viewer, boolean withReplies) {
        JSONObject c = new JSONObject(true);
        c.put("id", row.getString("id"));
        c.put("uid", row.getString("uid"));
        c.put("user", user(store, row.getString("uid"), viewer));
        c.put("message", row.getString("message") == null ? "" : row.getString("message"));
        c.put("reply_to", row.getString("reply_to") == null ? "0" : row.getString("reply_to"));
        c.put("reply_time", row.getString("reply_time"));
        c.put("like_count", String.valueOf(likeCount(store, table, row.getString("id"))));
        c.put("reward_count", "0");
        c.put("is_bought", row.getBooleanValue("is_bought"));
        JSONObject extra = row.getJSONObject("extra_info");
        c.put("extra_info", extra == null ? new JSONObject() : extra);
        c.put("user_from", user(store, row.getString("uid"), viewer));
        String to = row.getString("reply_to");
        JSONObject target = to == null || to.equals("0") ? null : store.get(table, to);
        if (target != null) {
            c.put("user_to", user(store, target.getString("uid"), viewer));
        }
        JSONArray subs = new JSONArray();
        if (withReplies) {
            for (JSONObject r : oldestFirst(store.where(table, "root_id", row.getString("id")))) {
                if (!r.getString("id").equals(row.getString("id"))) {
                    subs.add(comment(store, table, r, viewer, false));
                }
            }
        }
        c.put("sub_replys", subs);
        c.put("sub_reply_count", String.valueOf(subs.size()));
        return c;
    }

    /**
     * Stores a comment on target (field = target id); reply_to names the comment answered (absent,
     * "" or "0" for a top comment). An uploaded "attach" file becomes extra_info.image, or, with a
     * positive duration, a voice message "[voice]|seconds|url".
     */
    static JSONObject addComment(Call call, String table, String field, String targetId, String uid) throws ApiError {
        Store store = call.store();
        String message = call.p("message", "").trim();
        String replyTo = call.p("reply_to", "0");
        JSONObject extra = new JSONObject(true);
        String duration = call.p("duration", "");
        String file = call.hasFile("attach") ? call.saveFile("attach") : null;
        if (file != null) {
            if (num(duration) > 0) {
                message = "[voice]|" + num(duration) + "|" + file;
            } else {
                extra.put("image", file);
            }
        }
        if (message.isEmpty() && file == null) {
            throw new ApiError("评论内容不能为空");
        }
        String root = "0";
        if (!replyTo.equals("0")) {
            JSONObject target = store.get(table, replyTo);
            if (target == null || !targetId.equals(target.getString(field))) {
                throw new ApiError("回复的评论不存在");
            }
            String r = target.getString("root_id");
            root = r == null || r.equals("0") ? target.getString("id") : r;
        }
        JSONObject row = new JSONObject(true);
        row.put(field, targetId);
        row.put("uid", uid);
        row.put("message", message);
        row.put("reply_to", replyTo);
        row.put("root_id", root);
        row.put("reply_time", now());
        row.put("create_time", row.getString("reply_time"));
        row.put("extra_info", extra);
        store.insert(table, row);
        return row;
    }

    private static final java.util.regex.Pattern AT = java.util.regex.Pattern.compile("@([^\\s@:：,，]+)");

    /**
     * Notices (user get_messages) for a new comment: to the owner of what was commented on, to the
     * author of the comment answered, and ("at") to each user named as "@name" in the text.
     * type/iid say what the notice opens (POST, HUA_LIST, QA, ARTICLE and its id), rid the comment.
     */
    static void notifyComment(Store store, String table, JSONObject comment, String ownerUid, String type, String iid, String what) {
        String from = comment.getString("uid");
        JSONObject ex = new JSONObject(true);
        ex.put("type", type);
        ex.put("iid", iid);
        ex.put("rid", comment.getString("id"));
        String text = comment.getString("message");
        List<String> told = new ArrayList<>();
        told.add(from);
        String to = comment.getString("reply_to");
        JSONObject target = to == null || to.equals("0") ? null : store.get(table, to);
        if (target != null && !told.contains(target.getString("uid"))) {
            told.add(target.getString("uid"));
            UserModule.notify(store, target.getString("uid"), from, "msg", "REPLY", "回复了你的评论", text, ex);
        }
        if (ownerUid != null && !told.contains(ownerUid)) {
            told.add(ownerUid);
            UserModule.notify(store, ownerUid, from, "msg", "COMMENT", "评论了你的" + what, text, ex);
        }
        java.util.regex.Matcher m = AT.matcher(text == null ? "" : text);
        while (m.find()) {
            JSONObject named = store.first("users", "username", m.group(1));
            if (named != null && !told.contains(named.getString("id"))) {
                told.add(named.getString("id"));
                UserModule.notify(store, named.getString("id"), from, "at", "AT", "在评论中提到了你", text, ex);
            }
        }
    }

    /**
     * For a comment link (rid): the thread holding comment rid on the target (field = target id),
     * i.e. its top comment with the replies, as CommentModel reads it.
     */
    static JSONObject commentThread(Store store, String table, String field, String targetId, String rid, String viewer) throws ApiError {
        JSONObject row = store.get(table, rid);
        if (row == null || !targetId.equals(row.getString(field))) {
            throw new ApiError("评论不存在或已删除");
        }
        String root = row.getString("root_id");
        JSONObject top = root == null || root.equals("0") || root.isEmpty() ? null : store.get(table, root);
        return comment(store, table, top == null ? row : top, viewer, true);
    }

    /** Top comments of a target, newest first, each with its thread. */
    static List<JSONObject> topComments(Store store, String table, String field, String targetId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.where(table, field, targetId)) {
            String to = r.getString("reply_to");
            if (to == null || to.equals("0") || to.isEmpty()) {
                out.add(r);
            }
        }
        return newestFirst(out);
    }

    /**
     * Removes a comment (and, for a top comment, its thread; for a reply, the replies to it) when
     * uid wrote it or owns the target (ownerUid).
     */
    static void deleteComment(Store store, String table, String field, String targetId, String commentId,
                              String uid, String ownerUid) throws ApiError {
        JSONObject row = store.get(table, commentId);
        if (row == null || (targetId != null && !targetId.equals(row.getString(field)))) {
            throw new ApiError("评论不存在");
        }
        if (!uid.equals(row.getString("uid")) && !uid.equals(ownerUid)) {
            throw new ApiError("只能删除自己的评论");
        }
        List<String> gone = new ArrayList<>();
        gone.add(commentId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JSONObject r : new ArrayList<>(store.where(table, field, row.getString(field)))) {
                String id = r.getString("id");
                if (!gone.contains(id) && (gone.contains(r.getString("reply_to")) || gone.contains(r.getString("root_id")))) {
                    gone.add(id);
                    grew = true;
                }
            }
        }
        for (String id : gone) {
            store.remove(table, id);
        }
    }

    static int commentCount(Store store, String table, String field, String targetId) {
        return store.where(table, field, targetId).size();
    }
}
