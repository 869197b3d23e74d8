// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts and people: m=user (login, register by phone code, profile, follows, fans, notices,
 * tasks, invitations, same-style users, alias accounts, third-party sign-in), m=welcome (interest
 * tags) and m=feedback. Tables: users, user_follows, verify_codes, third_accounts, notices, tasks,
 * invites, welcome_tags, user_tags, feedbacks, same_seen.
 */
public class UserModule implements Module {

    private static final Random RANDOM = new Random();

    @Override
    public void register(ApiServer s) {
        s.store().seed("user.json");
        s.on("user", "login", this::login);
        s.on("user", "send_verifycode", this::sendVerifycode);
        s.on("user", "register", this::register);
        s.on("user", "reset_by_phone", this::resetByPhone);
        s.on("user", "info", this::info);
        s.on("user", "profile", this::profile);
        s.on("user", "star_user", this::starUser);
        s.on("user", "get_stars", c -> follows(c, true));
        s.on("user", "get_fans", c -> follows(c, false));
        s.on("user", "popular_users", this::popularUsers);
        s.on("user", "same_style", this::sameStyle);
        s.on("user", "timeline", this::timeline);
        s.on("user", "get_messages", this::messages);
        s.on("user", "get_tasks", this::tasks);
        s.on("user", "get_invite_users", this::inviteUsers);
        s.on("user", "majia_get_all", this::majiaAll);
        s.on("user", "majia_login", this::majiaLogin);
        s.on("user", "wx_userinfo", this::wxUserinfo);
        s.on("user", "third_login", this::thirdLogin);
        s.on("user", "bind_source", this::bindSource);
        s.on("welcome", "tags", this::welcomeTags);
        s.on("welcome", "submit", this::welcomeSubmit);
        s.on("feedback", "post", this::feedback);
    }

    // ---- shapes other modules use ----

    /** The public user object the app reads; own row also carries phone, email and app_token. */
    public static JSONObject view(Store store, JSONObject row, String viewerUid) {
        if (row == null) {
            return null;
        }
        String uid = row.getString("id");
        JSONObject u = new JSONObject(true);
        u.put("uid", uid);
        u.put("id", uid);
        u.put("username", row.getString("username"));
        u.put("avatar", str(row, "avatar"));
        u.put("vip", str(row, "vip", "0"));
        u.put("level", str(row, "level", "1"));
        u.put("cash", str(row, "cash", "0"));
        u.put("xp", str(row, "xp", "0"));
        u.put("status", str(row, "status", "NORMAL"));
        u.put("signature", str(row, "signature"));
        u.put("sex", str(row, "sex", "n"));
        u.put("country", str(row, "country"));
        u.put("province", str(row, "province"));
        u.put("city", str(row, "city"));
        u.put("birth", str(row, "birth"));
        u.put("medal", row.containsKey("medal") ? row.getJSONArray("medal") : new JSONArray());
        u.put("is_sign", row.getBooleanValue("is_sign"));
        u.put("stars", String.valueOf(store.where("user_follows", "uid", uid).size()));
        u.put("followers", String.valueOf(store.where("user_follows", "star_uid", uid).size()));
        u.put("is_follow", viewerUid != null && isFollowing(store, viewerUid, uid));
        u.put("is_fan", viewerUid != null && isFollowing(store, uid, viewerUid));
        int bought = 0;
        int boughtAll = 0;
        JSONArray recent = new JSONArray();
        for (JSONObject oip : Paging.newestFirst(store.where("imported_products", "uid", uid))) {
            boughtAll++;
            if (!"CART".equals(oip.getString("order_type"))) {
                bought++;
                if (recent.size() < 2) {
                    recent.add(new JSONObject().fluentPut("product_id", oip.getString("product_id"))
                            .fluentPut("thumb_img", oip.getString("thumb_img")));
                }
            }
        }
        u.put("bought_count", String.valueOf(bought));
        u.put("bought_count_all", String.valueOf(boughtAll));
        u.put("recent_products", recent);
        int exp = 0;
        int posts = 0;
        int okExp = 0;
        for (JSONObject p : store.where("posts", "uid", uid)) {
            posts++;
            if ("EXPERIENCE".equals(p.getString("post_type"))) {
                exp++;
                if (p.getIntValue("like_count") > 0 || "1".equals(p.getString("is_recommend"))) {
                    okExp++;
                }
            }
        }
        u.put("post_count", String.valueOf(posts));
        u.put("experience_count", String.valueOf(exp));
        u.put("ok_experience_count", String.valueOf(okExp));
        int lists = 0;
        int okLists = 0;
        for (JSONObject a : store.where("albums", "uid", uid)) {
            if (!"DEFAULT_STORE".equals(a.getString("type"))) {
                lists++;
                // the lists album get_lists shows this viewer (UserActivity's tab count)
                if (AlbumModule.isPublic(a) || uid.equals(viewerUid)) {
                    okLists++;
                }
            }
        }
        u.put("hua_list_count", String.valueOf(lists));
        u.put("ok_hua_list_count", String.valueOf(okLists));
        u.put("question_count", String.valueOf(store.where("questions", "uid", uid).size()));
        u.put("answer_count", String.valueOf(store.where("answers", "uid", uid).size()));
        u.put("article_count", String.valueOf(store.where("articles", "uid", uid).size()));
        u.put("content_count", String.valueOf(posts + lists));
        int likes = 0;
        for (JSONObject l : store.table("likes")) {
            if (uid.equals(l.getString("to_uid"))) {
                likes++;
            }
        }
        u.put("like_count", String.valueOf(likes));
        u.put("reward_count", String.valueOf(store.where("rewards", "to_uid", uid).size()));
        if (uid.equals(viewerUid)) {
            u.put("phone", str(row, "phone"));
            u.put("email", str(row, "email"));
            u.put("app_token", row.getString("app_token"));
        }
        return u;
    }

    /** view() of the user with this id; null when there is none. */
    public static JSONObject brief(Store store, String uid, String viewerUid) {
        return view(store, store.get("users", uid), viewerUid);
    }

    /** The uids that uid follows. */
    public static List<String> following(Store store, String uid) {
        List<String> out = new ArrayList<>();
        for (JSONObject f : store.where("user_follows", "uid", uid)) {
            out.add(f.getString("star_uid"));
        }
        return out;
    }

    public static boolean isFollowing(Store store, String uid, String starUid) {
        for (JSONObject f : store.where("user_follows", "uid", uid)) {
            if (starUid.equals(f.getString("star_uid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves a notice for toUid (user get_messages): category "msg" or "at"; event e.g. FOLLOW,
     * COMMENT, AT, SYSTEM; exData carries what the notice opens (iid, type, ...).
     */
    public static JSONObject notify(Store store, String toUid, String fromUid, String category, String event,
                                    String message, String exMessage, JSONObject exData) {
        JSONObject n = new JSONObject(true);
        n.put("uid", toUid);
        n.put("from_uid", fromUid);
        n.put("category", category);
        n.put("event", event);
        n.put("message", message);
        n.put("ex_message", exMessage == null ? "" : exMessage);
        n.put("ex_data", exData == null ? new JSONObject() : exData);
        // unix seconds as a string: UserNoticeAdapter shows it through CommonUtils.getFormatData
        n.put("create_dt", String.valueOf(ApiServer.now()));
        store.insert("notices", n);
        pushNotice(store, n);
        return n;
    }

    /**
     * Leaves the push of a new notice in table "pushes" (see ChatModule): ex_type "notification",
     * ex_data {tips "1", text, avatar, data {event, type (the app's link word: post, list, user,
     * qa, article), iid}, msg, at (the receiver's unread notices per category)}.
     */
    private static void pushNotice(Store store, JSONObject n) {
        String uid = n.getString("uid");
        JSONObject from = store.get("users", n.getString("from_uid"));
        JSONObject exData = n.getJSONObject("ex_data");
        String type = str(exData, "type").toLowerCase();
        JSONObject data = new JSONObject(true);
        data.put("event", n.getString("event"));
        data.put("type", type.equals("hua_list") ? "list" : type);
        data.put("iid", str(exData, "iid"));
        JSONObject ex = new JSONObject(true);
        ex.put("tips", "1");
        String message = n.getString("message");
        ex.put("text", from == null || message.startsWith(from.getString("username")) ? message : from.getString("username") + " " + message);
        ex.put("avatar", from == null ? "" : str(from, "avatar"));
        ex.put("data", data);
        ex.put("msg", unreadNotices(store, uid, "msg"));
        ex.put("at", unreadNotices(store, uid, "at"));
        JSONObject content = new JSONObject(true);
        content.put("ex_type", "notification");
        content.put("ex_data", ex);
        JSONObject p = new JSONObject(true);
        p.put("uid", uid);
        p.put("title", "花记");
        p.put("content", content.toJSONString());
        store.insert("pushes", p);
    }

    /** Notices of the category newer than the last first page the user read (table notice_reads {uid, category, read_id}). */
    private static int unreadNotices(Store store, String uid, String category) {
        long read = 0;
        for (JSONObject r : store.where("notice_reads", "uid", uid)) {
            if (category.equals(r.getString("category"))) {
                read = r.getLongValue("read_id");
            }
        }
        int count = 0;
        for (JSONObject x : store.where("notices", "uid", uid)) {
            if (category.equals(x.getString("category")) && Paging.num(x.getString("id")) > read) {
                count++;
            }
        }
        return count;
    }

    // ---- account ----

    private Object login(Call c) throws ApiError {
        String account = c.p("username", c.p("account", c.p("phone", "")));
        String password = c.p("password", "");
        if (account.isEmpty() || password.isEmpty()) {
            throw new ApiError("请输入账号和密码");
        }
        JSONObject row = byAccount(c.store(), account);
        if (row == null || !password.equals(row.getString("password"))) {
            throw new ApiError("账号或密码错误");
        }
        return loggedIn(c.store(), row, false);
    }

    private Object sendVerifycode(Call c) throws ApiError {
        String phone = c.p("mobile", c.p("phone", "")).trim();
        String useBy = c.p("use_by", "register");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        JSONObject owner = c.store().first("users", "phone", phone);
        if ("register".equals(useBy) && owner != null) {
            throw new ApiError("该手机号已注册");
        }
        if ("lost_password".equals(useBy) && owner == null && c.user() == null) {
            throw new ApiError("该手机号未注册");
        }
        for (JSONObject old : c.store().where("verify_codes", "phone", phone)) {
            c.store().remove("verify_codes", old.getString("id"));
        }
        JSONObject code = new JSONObject(true);
        code.put("phone", phone);
        code.put("use_by", useBy);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.put("create_time", ApiServer.now());
        c.store().insert("verify_codes", code);
        return new JSONObject();
    }

    /** The code last issued for the phone (what an SMS would have carried); null if none. */
    public static String issuedCode(Store store, String phone) {
        JSONObject row = store.first("verify_codes", "phone", phone);
        return row == null ? null : row.getString("code");
    }

    private static void checkCode(Store store, String phone, String code) throws ApiError {
        JSONObject row = store.first("verify_codes", "phone", phone);
        if (code == null || code.isEmpty()) {
            throw new ApiError("请输入验证码");
        }
        if (row == null || !code.trim().equals(row.getString("code"))) {
            throw new ApiError("验证码错误");
        }
        if (ApiServer.now() - row.getLongValue("create_time") > 30 * 60) {
            throw new ApiError("验证码已过期，请重新获取");
        }
        store.remove("verify_codes", row.getString("id"));
    }

    private Object register(Call c) throws ApiError {
        String phone = c.p("phone", c.p("mobile", "")).trim();
        String password = c.p("password", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        if (password.length() < 6) {
            throw new ApiError("密码至少6位");
        }
        if (c.store().first("users", "phone", phone) != null) {
            throw new ApiError("该手机号已注册");
        }
        checkCode(c.store(), phone, c.p("verify_code", c.p("code")));
        JSONObject row = new JSONObject(true);
        row.put("username", "花友" + phone.substring(7));
        row.put("password", password);
        row.put("phone", phone);
        row.put("avatar", "");
        row.put("create_time", ApiServer.now());
        c.store().insert("users", row);
        return loggedIn(c.store(), row, true);
    }

    private Object resetByPhone(Call c) throws ApiError {
        String phone = c.p("phone", c.p("mobile", "")).trim();
        String password = c.p("password", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        if (password.length() < 6) {
            throw new ApiError("密码至少6位");
        }
        JSONObject me = c.user();
        JSONObject owner = c.store().first("users", "phone", phone);
        JSONObject row;
        if (me != null) {
            if (owner != null && owner != me) {
                throw new ApiError("该手机号已绑定其他账号");
            }
            row = me;
        } else {
            if (owner == null) {
                throw new ApiError("该手机号未注册");
            }
            row = owner;
        }
        checkCode(c.store(), phone, c.p("code", c.p("verify_code")));
        row.put("phone", phone);
        row.put("password", password);
        return loggedIn(c.store(), row, false);
    }

    private static JSONObject byAccount(Store store, String account) {
        JSONObject row = store.first("users", "username", account);
        if (row == null) {
            row = store.first("users", "phone", account);
        }
        if (row == null) {
            row = store.first("users", "email", account);
        }
        return row;
    }

    /** Gives the row a fresh app_token and answers it as the logged-in user. */
    static JSONObject loggedIn(Store store, JSONObject row, boolean isRegister) {
        row.put("app_token", UUID.randomUUID().toString().replace("-", ""));
        row.put("last_login", ApiServer.now());
        JSONObject u = view(store, row, row.getString("id"));
        u.put("is_register", isRegister);
        return u;
    }

    private Object info(Call c) throws ApiError {
        String id = c.p("id");
        JSONObject row = null;
        if (id != null && !id.isEmpty()) {
            row = c.store().get("users", id);
        } else if (c.p("username") != null) {
            row = c.store().first("users", "username", c.p("username"));
        } else {
            row = c.user();
        }
        if (row == null) {
            throw new ApiError("用户不存在");
        }
        return view(c.store(), row, c.uid());
    }

    private Object profile(Call c) throws ApiError {
        JSONObject me = c.needUser();
        if (c.hasFile("image")) {
            me.put("avatar", c.saveFile("image"));
            return new JSONObject().fluentPut("avatar", me.getString("avatar"));
        }
        String username = c.p("username");
        if (username != null) {
            username = username.trim();
            if (username.isEmpty()) {
                throw new ApiError("昵称不能为空");
            }
            JSONObject other = c.store().first("users", "username", username);
            if (other != null && other != me) {
                throw new ApiError("该昵称已被使用");
            }
            me.put("username", username);
        }
        for (String f : new String[]{"sex", "country", "province", "city", "birth", "signature", "avatar"}) {
            if (c.p(f) != null) {
                me.put(f, c.p(f));
            }
        }
        return view(c.store(), me, me.getString("id"));
    }

    // ---- people ----

    private Object starUser(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String target = c.need("po_uid", "缺少用户");
        String uid = me.getString("id");
        if (c.store().get("users", target) == null) {
            throw new ApiError("用户不存在");
        }
        if (target.equals(uid)) {
            throw new ApiError("不能关注自己");
        }
        boolean add = !"del".equals(c.p("action", "add"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : c.store().where("user_follows", "uid", uid)) {
            if (target.equals(f.getString("star_uid"))) {
                rows.add(f);
            }
        }
        if (add && rows.isEmpty()) {
            JSONObject f = new JSONObject(true);
            f.put("uid", uid);
            f.put("star_uid", target);
            f.put("create_time", ApiServer.now());
            c.store().insert("user_follows", f);
            notify(c.store(), target, uid, "msg", "FOLLOW", me.getString("username") + " 关注了你", "",
                    new JSONObject().fluentPut("iid", uid).fluentPut("type", "user"));
        } else if (!add) {
            for (JSONObject f : rows) {
                c.store().remove("user_follows", f.getString("id"));
            }
        }
        return new JSONObject().fluentPut("is_follow", add);
    }

    /** get_stars (people uid follows) and get_fans (people following uid), paged by the follow row. */
    private Object follows(Call c, boolean stars) throws ApiError {
        String uid = c.p("uid", c.uid());
        if (uid.isEmpty()) {
            throw new ApiError(Call.NOT_LOGGED_IN);
        }
        String viewer = c.p("trigger_uid", c.uid());
        List<JSONObject> rows = Paging.newestFirst(c.store().where("user_follows", stars ? "uid" : "star_uid", uid));
        Store store = c.store();
        // the owner filters their own following by name or phone (UserFollowersActivity), so
        // that list carries each one's phone
        boolean withPhone = stars && uid.equals(viewer);
        JSONObject page = Paging.page(rows, c.p("last_id"), c.i("limit", 20), f -> {
            JSONObject u = brief(store, f.getString(stars ? "star_uid" : "uid"), viewer);
            if (u != null && withPhone) {
                u.put("phone", str(store.get("users", u.getString("uid")), "phone"));
            }
            return u;
        });
        page.put("users", page.getJSONArray("data"));
        return page;
    }

    private Object popularUsers(Call c) {
        String me = c.uid();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : c.store().table("users")) {
            if (!u.getString("id").equals(me) && u.getString("majia_of") == null) {
                rows.add(u);
            }
        }
        Store store = c.store();
        rows = Paging.sortedDesc(rows, r -> store.where("user_follows", "star_uid", r.getString("id")).size()
                + Paging.dbl(r.get("xp")) / 100000.0);
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            if (out.size() >= 20) {
                break;
            }
            JSONObject v = view(store, r, me);
            String reason = r.getString("popular_reason");
            if (reason == null) {
                reason = v.getString("followers") + "位花友关注了TA";
            }
            v.put("popular_reason", reason);
            out.add(v);
        }
        return out;
    }

    private Object sameStyle(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String uid = me.getString("id");
        Store store = c.store();
        Map<String, JSONObject> mine = new LinkedHashMap<>();
        for (JSONObject oip : store.where("imported_products", "uid", uid)) {
            if (!"CART".equals(oip.getString("order_type")) && oip.getString("product_id") != null) {
                mine.put(oip.getString("product_id"), oip);
            }
        }
        List<JSONObject> same = new ArrayList<>();
        for (JSONObject u : store.table("users")) {
            String other = u.getString("id");
            if (other.equals(uid)) {
                continue;
            }
            JSONArray products = new JSONArray();
            int count = 0;
            for (JSONObject oip : store.where("imported_products", "uid", other)) {
                if ("CART".equals(oip.getString("order_type"))) {
                    continue;
                }
                boolean isSame = mine.containsKey(oip.getString("product_id"));
                if (isSame) {
                    count++;
                }
                JSONObject p = new JSONObject(true);
                p.put("id", oip.getString("id"));
                p.put("product_id", oip.getString("product_id"));
                p.put("thumb_img", oip.getString("thumb_img"));
                p.put("bought_info", str(oip, "bought_info"));
                p.put("store_name", str(oip, "store_name"));
                p.put("is_same", isSame);
                JSONObject product = store.get("products", oip.getString("product_id"));
                p.put("product", new JSONObject().fluentPut("price",
                        product != null ? product.getString("price") : oip.getString("price")));
                p.put("price", oip.getString("price"));
                products.add(p);
            }
            if (count > 0) {
                JSONObject row = new JSONObject(true);
                row.put("id", other);
                row.put("same_count", String.valueOf(count));
                row.put("same_type", "PRODUCT");
                row.put("user", view(store, u, uid));
                row.put("products", products);
                same.add(row);
            }
        }
        same = Paging.sortedDesc(same, r -> Paging.dbl(r.get("same_count")));
        JSONObject seen = store.first("same_seen", "uid", uid);
        if (seen == null) {
            seen = store.insert("same_seen", new JSONObject().fluentPut("uid", uid));
        }
        seen.put("count", same.size());
        return Paging.page(same, c.p("last_id"), c.i("limit", 10), r -> r);
    }

    /** How many same-style users uid has not yet seen (report get_summary2 has_new_same_user). */
    static int newSameUsers(Store store, String uid, int total) {
        JSONObject seen = store.first("same_seen", "uid", uid);
        int count = seen == null ? 0 : seen.getIntValue("count");
        return Math.max(0, total - count);
    }

    /** My comments on posts and lists (MyCommentsActivity), newest first. */
    private Object timeline(Call c) throws ApiError {
        String uid = c.p("id", c.uid());
        if (uid.isEmpty()) {
            throw new ApiError(Call.NOT_LOGGED_IN);
        }
        Store store = c.store();
        String targets = c.p("target", "POST,HUA_LIST");
        List<JSONObject> rows = new ArrayList<>();
        if (targets.contains("POST")) {
            for (JSONObject r : store.where("post_replies", "uid", uid)) {
                String pid = first(r, "pid", "post_id", "parent_id");
                JSONObject post = store.get("posts", pid);
                if (post == null) {
                    continue;
                }
                rows.add(timelineRow(r, "POST", pid, CrossViews.post(store, post, uid)));
            }
        }
        if (targets.contains("HUA_LIST")) {
            for (JSONObject r : store.where("album_comments", "uid", uid)) {
                String lid = first(r, "hua_list_id", "album_id", "parent_id");
                JSONObject album = store.get("albums", lid);
                if (album == null) {
                    continue;
                }
                rows.add(timelineRow(r, "HUA_LIST", lid, CrossViews.album(store, album, uid)));
            }
        }
        rows = Paging.sortedDesc(rows, r -> Paging.dbl(r.get("create_time")) * 1e6 + Paging.dbl(r.get("comment_id")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("id", String.valueOf(i + 1));
        }
        return Paging.page(rows, c.p("last_id"), c.i("limit", 20), r -> r);
    }

    private static JSONObject timelineRow(JSONObject reply, String target, String targetVal, JSONObject obj) {
        JSONObject t = new JSONObject(true);
        t.put("uid", reply.getString("uid"));
        t.put("event", "COMMENT");
        t.put("event_msg", "评论了");
        t.put("target", target);
        t.put("target_val", targetVal);
        t.put("comment_id", reply.getString("id"));
        t.put("comment_msg", first(reply, "message", "content", "comment"));
        t.put("create_time", first(reply, "create_time", "reply_time", "post_time"));
        t.put("target_obj", obj);
        return t;
    }

    private Object messages(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String category = c.p("category", "msg");
        Store store = c.store();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : Paging.newestFirst(store.where("notices", "uid", me.getString("id")))) {
            if (category.equals(n.getString("category"))) {
                rows.add(n);
            }
        }
        if (!rows.isEmpty() && c.p("last_id", "").isEmpty()) {
            // the first page read: the category's notices so far count as read
            JSONObject mark = null;
            for (JSONObject r : store.where("notice_reads", "uid", me.getString("id"))) {
                if (category.equals(r.getString("category"))) {
                    mark = r;
                }
            }
            if (mark == null) {
                mark = store.insert("notice_reads", new JSONObject(true).fluentPut("uid", me.getString("id")).fluentPut("category", category));
            }
            mark.put("read_id", Paging.num(rows.get(0).getString("id")));
        }
        return Paging.page(rows, c.p("last_id"), c.i("limit", 20), n -> {
            JSONObject o = new JSONObject(true);
            o.put("id", n.getString("id"));
            o.put("event", n.getString("event"));
            o.put("user", brief(store, n.getString("from_uid"), me.getString("id")));
            o.put("message", n.getString("message"));
            o.put("ex_message", str(n, "ex_message"));
            o.put("ex_data", n.getJSONObject("ex_data"));
            o.put("create_dt", n.getString("create_dt"));
            return o;
        });
    }

    /** Tasks, each done (create_time set) when the store shows the user did it. */
    private Object tasks(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String uid = me.getString("id");
        Store store = c.store();
        JSONArray out = new JSONArray();
        for (JSONObject t : store.table("tasks")) {
            String done = "";
            String type = t.getString("type");
            // the types are the ones TaskListActivity and TaskRecommendDialog route a tap by
            switch (type) {
                case "fill_data":
                    done = str(me, "avatar").isEmpty() || str(me, "phone").isEmpty() ? "" : "done";
                    break;
                case "first_follow":
                    done = latest(store.where("user_follows", "uid", uid));
                    break;
                case "import_order":
                    done = latest(store.where("imported_products", "uid", uid));
                    break;
                case "first_post":
                    List<JSONObject> exps = new ArrayList<>();
                    for (JSONObject p : store.where("posts", "uid", uid)) {
                        if ("EXPERIENCE".equals(p.getString("post_type"))) {
                            exps.add(p);
                        }
                    }
                    done = latest(exps);
                    break;
                case "invite":
                    done = latest(store.where("invites", "uid", uid));
                    break;
                case "first_list":
                    List<JSONObject> lists = new ArrayList<>();
                    for (JSONObject a : store.where("albums", "uid", uid)) {
                        if (!"DEFAULT_STORE".equals(a.getString("type"))) {
                            lists.add(a);
                        }
                    }
                    done = latest(lists);
                    break;
                case "first_join_list":
                    // an entry put into someone else's open list
                    List<JSONObject> joined = new ArrayList<>();
                    for (JSONObject item : store.where("album_items", "uid", uid)) {
                        JSONObject a = store.get("albums", item.getString("hua_list_id"));
                        if (a != null && "OPEN".equals(a.getString("type")) && !uid.equals(a.getString("uid"))) {
                            joined.add(item);
                        }
                    }
                    done = latest(joined);
                    break;
                default:
                    done = "";
            }
            if ("done".equals(done)) {
                done = String.valueOf(ApiServer.now());
            }
            JSONObject o = new JSONObject(true);
            o.put("type", type);
            o.put("desc", t.getString("desc"));
            o.put("cash", t.getString("cash"));
            o.put("create_time", done);
            out.add(o);
        }
        return out;
    }

    private static String latest(List<JSONObject> rows) {
        if (rows.isEmpty()) {
            return "";
        }
        String t = first(rows.get(rows.size() - 1), "create_time", "order_time", "post_time");
        return t == null || t.isEmpty() ? "done" : t;
    }

    private Object inviteUsers(Call c) throws ApiError {
        JSONObject me = c.needUser();
        Store store = c.store();
        List<JSONObject> rows = Paging.newestFirst(store.where("invites", "uid", me.getString("id")));
        return Paging.page(rows, c.p("last_id"), c.i("limit", 50), inv -> {
            JSONObject u = store.get("users", inv.getString("invitee_uid"));
            if (u == null) {
                return null;
            }
            JSONObject o = new JSONObject(true);
            o.put("uid", u.getString("id"));
            o.put("username", u.getString("username"));
            o.put("avatar", str(u, "avatar"));
            o.put("vip", str(u, "vip", "0"));
            o.put("amount", inv.getString("amount"));
            o.put("status", str(inv, "status", "PENDING"));
            return o;
        });
    }

    /** The accounts the user may switch to: aliases of the same owner (and the owner itself). */
    private Object majiaAll(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String owner = me.getString("majia_of") != null ? me.getString("majia_of") : me.getString("id");
        JSONArray out = new JSONArray();
        for (JSONObject u : c.store().table("users")) {
            boolean mine = owner.equals(u.getString("majia_of")) || owner.equals(u.getString("id"));
            if (mine && !u.getString("id").equals(me.getString("id"))) {
                out.add(new JSONObject(true).fluentPut("uid", u.getString("id"))
                        .fluentPut("username", u.getString("username"))
                        .fluentPut("py", str(u, "py", u.getString("username").substring(0, 1))));
            }
        }
        return out;
    }

    private Object majiaLogin(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String target = c.need("majia_uid", "缺少账号");
        String owner = me.getString("majia_of") != null ? me.getString("majia_of") : me.getString("id");
        JSONObject u = c.store().get("users", target);
        if (u == null || !(owner.equals(u.getString("majia_of")) || owner.equals(u.getString("id")))) {
            throw new ApiError("不能切换到该账号");
        }
        return loggedIn(c.store(), u, false);
    }

    // ---- third-party sign-in ----

    /**
     * Exchanges a WeChat auth code for the WeChat user's info. There is no WeChat service here, so
     * the code itself names the WeChat identity: the same code gives the same openid.
     */
    private Object wxUserinfo(Call c) throws ApiError {
        String code = c.need("authcode", "微信授权失败");
        String openid = "wx" + Integer.toHexString(code.hashCode() & 0x7fffffff);
        JSONObject info = new JSONObject(true);
        info.put("openid", openid);
        info.put("unionid", "u" + openid);
        info.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
        info.put("sex", 0);
        info.put("headimgurl", ApiServer.url("/img/wx_" + openid + ".png"));
        return info;
    }

    /** The provider's user id inside the payload the app forwards. */
    static String thirdId(String sourceInfo) {
        try {
            JSONObject o = JSON.parseObject(sourceInfo);
            for (String k : new String[]{"unionid", "openid", "idstr", "uid", "id"}) {
                if (o.getString(k) != null && !o.getString(k).isEmpty()) {
                    return o.getString(k);
                }
            }
            if (o.getJSONObject("userdata") != null) {
                return thirdId(o.getJSONObject("userdata").toJSONString());
            }
        } catch (Exception ignored) {
            // not JSON: the text itself is the id
        }
        return sourceInfo;
    }

    /**
     * Third-party login {source_tag: wechat|qq|weibo, source_info: provider payload}: a bound
     * identity logs in; an unbound one whose nickname an account already uses answers
     * {need_bind: true} (bind it to that account); any other is registered as a new user
     * (is_register true).
     */
    private Object thirdLogin(Call c) throws ApiError {
        String tag = c.need("source_tag", "缺少登录方式");
        String info = c.need("source_info", "缺少授权信息");
        String id = thirdId(info);
        Store store = c.store();
        for (JSONObject t : store.where("third_accounts", "source_tag", tag)) {
            if (id.equals(t.getString("third_id"))) {
                JSONObject u = store.get("users", t.getString("uid"));
                if (u != null) {
                    return loggedIn(store, u, false);
                }
            }
        }
        JSONObject payload;
        try {
            payload = JSON.parseObject(info);
        } catch (Exception e) {
            payload = new JSONObject();
        }
        String name = first(payload, "nickname", "screen_name", "name");
        if (name == null && payload.getJSONObject("userdata") != null) {
            name = first(payload.getJSONObject("userdata"), "nickname", "screen_name", "name");
        }
        if (name != null && store.first("users", "username", name) != null) {
            // an account already goes by this name: the app asks to bind to it (user bind_source)
            return new JSONObject(true).fluentPut("need_bind", true).fluentPut("username", name);
        }
        if (name == null || name.isEmpty()) {
            name = "花友" + id.substring(Math.max(0, id.length() - 4));
        }
        while (store.first("users", "username", name) != null) {
            name = name + RANDOM.nextInt(10);
        }
        JSONObject row = new JSONObject(true);
        row.put("username", name);
        row.put("password", "");
        row.put("avatar", "");
        row.put("create_time", ApiServer.now());
        store.insert("users", row);
        bind(store, tag, id, row.getString("id"));
        return loggedIn(store, row, true);
    }

    private static void bind(Store store, String tag, String thirdId, String uid) {
        JSONObject t = new JSONObject(true);
        t.put("source_tag", tag);
        t.put("third_id", thirdId);
        t.put("uid", uid);
        store.insert("third_accounts", t);
    }

    /** Binds a third-party identity to an existing account given by account and password. */
    private Object bindSource(Call c) throws ApiError {
        String tag = c.need("source_tag", "缺少登录方式");
        String info = c.need("source_info", "缺少授权信息");
        JSONObject row = byAccount(c.store(), c.p("account", ""));
        if (row == null || !c.p("password", "").equals(row.getString("password")) || c.p("password", "").isEmpty()) {
            throw new ApiError("账号或密码错误");
        }
        String id = thirdId(info);
        for (JSONObject t : c.store().where("third_accounts", "source_tag", tag)) {
            if (id.equals(t.getString("third_id"))) {
                c.store().remove("third_accounts", t.getString("id"));
            }
        }
        bind(c.store(), tag, id, row.getString("id"));
        return loggedIn(c.store(), row, false);
    }

    // ---- welcome, feedback ----

    private Object welcomeTags(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject t : c.store().table("welcome_tags")) {
            out.add(new JSONObject(true).fluentPut("id", t.getString("id")).fluentPut("name", t.getString("name"))
                    .fluentPut("image", t.getString("image")));
        }
        return out;
    }

    private Object welcomeSubmit(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String uid = me.getString("id");
        for (JSONObject old : c.store().where("user_tags", "uid", uid)) {
            c.store().remove("user_tags", old.getString("id"));
        }
        for (String tag : c.p("tags", "").split(",")) {
            tag = tag.trim();
            if (!tag.isEmpty() && c.store().get("welcome_tags", tag) != null) {
                c.store().insert("user_tags", new JSONObject(true).fluentPut("uid", uid).fluentPut("tag_id", tag));
            }
        }
        return new JSONObject();
    }

    private Object feedback(Call c) throws ApiError {
        String content = c.p("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError("请填写反馈内容");
        }
        JSONObject f = new JSONObject(true);
        f.put("uid", c.uid());
        f.put("type", c.p("type", "SUGGEST"));
        f.put("content", content);
        f.put("contact", c.p("contact", ""));
        f.put("create_time", ApiServer.now());
        c.store().insert("feedbacks", f);
        return new JSONObject();
    }

    // ---- small helpers ----

    static String str(JSONObject row, String key) {
        return str(row, key, "");
    }

    static String str(JSONObject row, String key, String def) {
        String v = row.getString(key);
        return v == null ? def : v;
    }

    static String first(JSONObject row, String... keys) {
        for (String k : keys) {
            if (row.getString(k) != null) {
                return row.getString(k);
            }
        }
        return null;
    }
}
