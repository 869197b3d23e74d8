// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * m=album: lists ("花单") of products and experiences. Kinds: CUSTOM (a user's own list), OPEN (a
 * list others contribute experiences to), and the lists every buyer has without making them:
 * DEFAULT_STORE (what they bought in one store, store_ids), DEFAULT_RECOMMEND and
 * DEFAULT_UNRECOMMEND (what they rated good or bad); the entries of those come from their imported
 * products. Tables: albums {uid, name, introduction, type, status NORMAL|HIDDEN, thumb_img,
 * category_id, store_ids, create_time, share_count}; album_items {hua_list_id, item_type
 * PRODUCT|POST, product_id, post_id, uid, order_import_id, recommend_time}; album_follows {uid,
 * hua_list_id, seen_time}; album_categorys; album_comments {hua_list_id, uid, message, reply_to,
 * root_id, reply_time, extra_info}; album_invites {hua_list_id, uid, invite_uid, create_time}.
 */
public class AlbumModule implements Module {

    @Override
    public void register(ApiServer s) {
        s.store().seed("album.json");

        // One list with its first entries (detail) as HualistModel reads it.
        s.on("album", "get", call -> {
            Store store = call.store();
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            String viewer = call.uid();
            JSONObject out = album(store, a, viewer, false);
            out.put("list", items(store, a, "default", null, 10, viewer));
            JSONObject follow = followRow(store, viewer, a.getString("id"));
            if (follow != null) {
                follow.put("seen_time", Shapes.now());
            }
            return out;
        });

        // Entries of a list, "default" (most liked / most bought first) or "new" (newest first).
        s.on("album", "get_products", call -> {
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            return items(call.store(), a, call.p("order_by", "default"), call.p("last_id"), call.i("limit", 10), call.uid());
        });

        s.on("album", "follow", call -> {
            JSONObject u = call.needUser();
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            if (u.getString("id").equals(a.getString("uid"))) {
                throw new ApiError("不能关注自己的花单");
            }
            if (followRow(call.store(), u.getString("id"), a.getString("id")) == null) {
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("id"));
                row.put("hua_list_id", a.getString("id"));
                row.put("create_time", Shapes.now());
                row.put("seen_time", Shapes.now());
                call.store().insert("album_follows", row);
            }
            return String.valueOf(call.store().where("album_follows", "hua_list_id", a.getString("id")).size());
        });

        s.on("album", "unfollow", call -> {
            JSONObject u = call.needUser();
            String id = call.need("id", "花单不存在");
            JSONObject row = followRow(call.store(), u.getString("id"), id);
            if (row != null) {
                call.store().remove("album_follows", row.getString("id"));
            }
            return String.valueOf(call.store().where("album_follows", "hua_list_id", id).size());
        });

        // A new CUSTOM or OPEN list, with an optional cover (thumb_img) and products (product_ids).
        s.on("album", "create", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            String name = call.p("name", "").trim();
            if (name.isEmpty()) {
                throw new ApiError("请填写花单名称");
            }
            String type = call.p("type", "CUSTOM").toUpperCase();
            if (!type.equals("OPEN")) {
                type = "CUSTOM";
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", u.getString("id"));
            row.put("name", name);
            row.put("introduction", call.p("introduction", "").trim());
            row.put("type", type);
            row.put("status", "HIDDEN".equals(call.p("status")) ? "HIDDEN" : "NORMAL");
            row.put("thumb_img", call.hasFile("thumb_img") ? call.saveFile("thumb_img") : "");
            row.put("category_id", call.p("category_id", ""));
            row.put("create_time", Shapes.now());
            store.insert("albums", row);
            addProducts(store, row, Shapes.ids(call.p("product_ids")), u.getString("id"));
            PostModule.pushFeed(store, "HUA_LIST", row.getString("id"), u.getString("id"));
            return row.getString("id");
        });

        s.on("album", "update", call -> {
            JSONObject u = call.needUser();
            JSONObject a = ownAlbum(call, u);
            String name = call.p("name");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw new ApiError("请填写花单名称");
                }
                a.put("name", name.trim());
            }
            if (call.p("introduction") != null) {
                a.put("introduction", call.p("introduction").trim());
            }
            if ("HIDDEN".equals(call.p("status")) || "NORMAL".equals(call.p("status"))) {
                a.put("status", call.p("status"));
            }
            if (call.hasFile("thumb_img")) {
                a.put("thumb_img", call.saveFile("thumb_img"));
            }
            return a.getString("id");
        });

        // Removes the entries of the given products (a product's own entry or an experience on it).
        s.on("album", "remove_products", call -> {
            JSONObject u = call.needUser();
            JSONObject a = ownAlbum(call, u);
            Store store = call.store();
            List<String> ids = Shapes.ids(call.p("product_ids"));
            for (JSONObject item : new ArrayList<>(store.where("album_items", "hua_list_id", a.getString("id")))) {
                if (ids.contains(itemProductId(store, item))) {
                    store.remove("album_items", item.getString("id"));
                }
            }
            return String.valueOf(productCount(store, a));
        });

        // Adds products to one's own list, or to an open list anyone may add to.
        s.on("album", "add_products", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            JSONObject a = store.get("albums", call.need("id", "花单不存在"));
            if (a == null) {
                throw new ApiError("花单不存在");
            }
            if (!canAdd(a, u.getString("id"))) {
                throw new ApiError("不能向这个花单添加商品");
            }
            List<String> ids = Shapes.ids(call.p("product_ids"));
            if (ids.isEmpty()) {
                throw new ApiError("请选择商品");
            }
            addProducts(store, a, ids, u.getString("id"));
            return String.valueOf(productCount(store, a));
        });

        // The user's own lists: the store lists, the rating lists, then the lists they made.
        s.on("album", "get_my_album", call -> {
            Store store = call.store();
            String viewer = call.uid();
            String target = call.p("target_uid", viewer);
            if (target.isEmpty()) {
                throw new ApiError(Call.NOT_LOGGED_IN);
            }
            ensureDefaults(store, target);
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> made = new ArrayList<>();
            for (JSONObject a : store.where("albums", "uid", target)) {
                String type = a.getString("type");
                if (!target.equals(viewer) && !isPublic(a)) {
                    continue;
                }
                if (type != null && type.startsWith("DEFAULT")) {
                    if (!"DEFAULT_STORE".equals(type) || itemRows(store, a, viewer).size() > 0) {
                        rows.add(a);
                    }
                } else {
                    made.add(a);
                }
            }
            rows.addAll(Shapes.newestFirst(made));
            return Shapes.page(rows, call.p("last_id"), call.i("limit", 20), a -> album(store, a, viewer, true));
        });

        // Lists the user follows; with recommend_follow=1 and none followed, recommended lists.
        s.on("album", "my_follow", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            String viewer = u.getString("id");
            List<JSONObject> rows = new ArrayList<>();
            int newNums = 0;
            for (JSONObject f : Shapes.newestFirst(store.where("album_follows", "uid", viewer))) {
                JSONObject a = store.get("albums", f.getString("hua_list_id"));
                if (a != null && isPublic(a)) {
                    rows.add(a);
                    newNums += newProducts(store, a, viewer);
                }
            }
            String title = "我关注的花单";
            if (rows.isEmpty() && Shapes.isTrue(call.p("recommend_follow"))) {
                title = "推荐花单";
                rows = recommended(store, viewer);
            }
            JSONObject out = Shapes.page(rows, call.p("last_id"), call.i("limit", 20), a -> album(store, a, viewer, true));
            out.put("new_nums", newNums);
            out.put("title", title);
            return out;
        });

        s.on("album", "get_album_categorys", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : call.store().table("album_categorys")) {
                out.add(new JSONObject(true).fluentPut("id", c.getString("id")).fluentPut("name", c.getString("name")));
            }
            return out;
        });

        // A user's lists (target_uid), or else every public list that has entries, newest first.
        s.on("album", "get_lists", call -> {
            Store store = call.store();
            String viewer = call.uid();
            String target = call.p("target_uid", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : store.table("albums")) {
                String type = a.getString("type");
                if (!"CUSTOM".equals(type) && !"OPEN".equals(type)) {
                    continue;
                }
                if (!target.isEmpty()) {
                    if (target.equals(a.getString("uid")) && (isPublic(a) || target.equals(viewer))) {
                        rows.add(a);
                    }
                } else if (isPublic(a) && productCount(store, a) > 0) {
                    rows.add(a);
                }
            }
            return Shapes.page(Shapes.newestFirst(rows), call.p("last_id"), call.i("limit", 10), a -> album(store, a, viewer, true));
        });

        s.on("album", "get_albums_by_category", call -> {
            Store store = call.store();
            String category = call.need("category_id", "分类不存在");
            String viewer = call.uid();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : store.where("albums", "category_id", category)) {
                if (isPublic(a)) {
                    rows.add(a);
                }
            }
            return Shapes.page(Shapes.newestFirst(rows), call.p("last_id"), call.i("limit", 10), a -> album(store, a, viewer, true));
        });

        // People to invite into an open list: those the user follows first, then the biggest
        // buyers; never the owner, someone already in it, or someone already invited.
        s.on("album", "suggest_invite", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            String viewer = u.getString("id");
            List<String> skip = new ArrayList<>();
            skip.add(viewer);
            skip.add(a.getString("uid"));
            for (JSONObject item : store.where("album_items", "hua_list_id", a.getString("id"))) {
                skip.add(item.getString("uid"));
            }
            for (JSONObject inv : store.where("album_invites", "hua_list_id", a.getString("id"))) {
                skip.add(inv.getString("invite_uid"));
            }
            List<String> candidates = new ArrayList<>(UserModule.following(store, viewer));
            List<JSONObject> users = new ArrayList<>(store.table("users"));
            final Map<String, Integer> bought = new HashMap<>();
            for (JSONObject usr : users) {
                bought.put(usr.getString("id"), store.where("imported_products", "uid", usr.getString("id")).size());
            }
            Collections.sort(users, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject x, JSONObject y) {
                    return Integer.compare(bought.get(y.getString("id")), bought.get(x.getString("id")));
                }
            });
            for (JSONObject usr : users) {
                candidates.add(usr.getString("id"));
            }
            int limit = call.i("limit", 20);
            JSONArray out = new JSONArray();
            for (String uid : candidates) {
                if (out.size() >= limit) {
                    break;
                }
                if (skip.contains(uid)) {
                    continue;
                }
                skip.add(uid);
                JSONObject usr = Shapes.user(store, uid, viewer);
                if (usr.getString("signature") == null) {
                    usr.put("signature", "");
                }
                usr.put("is_select", false);
                out.add(usr);
            }
            return out;
        });

        s.on("album", "invite_join_list", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            if (!"OPEN".equals(a.getString("type"))) {
                throw new ApiError("只能邀请花友参与开放花单");
            }
            String invitee = call.need("invite_uid", "用户不存在");
            if (store.get("users", invitee) == null) {
                throw new ApiError("用户不存在");
            }
            for (JSONObject inv : store.where("album_invites", "hua_list_id", a.getString("id"))) {
                if (invitee.equals(inv.getString("invite_uid"))) {
                    throw new ApiError("已经邀请过了");
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("hua_list_id", a.getString("id"));
            row.put("uid", u.getString("id"));
            row.put("invite_uid", invitee);
            row.put("create_time", Shapes.now());
            store.insert("album_invites", row);
            JSONObject ex = new JSONObject(true);
            ex.put("type", "HUA_LIST");
            ex.put("iid", a.getString("id"));
            UserModule.notify(store, invitee, u.getString("id"), "msg", "INVITE", "邀请你参与开放花单", a.getString("name"), ex);
            return "";
        });

        s.on("album", "get_comment", call -> {
            Store store = call.store();
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            String viewer = call.uid();
            if (!call.p("rid", "").isEmpty()) {
                // A comment link: data = that one comment's thread.
                return Shapes.commentThread(store, "album_comments", "hua_list_id", a.getString("id"), call.p("rid"), viewer);
            }
            return Shapes.page(Shapes.topComments(store, "album_comments", "hua_list_id", a.getString("id")),
                    call.p("last_id"), call.i("limit", 10), r -> Shapes.comment(store, "album_comments", r, viewer, true));
        });

        s.on("album", "comment", call -> {
            JSONObject u = call.needUser();
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            JSONObject row = Shapes.addComment(call, "album_comments", "hua_list_id", a.getString("id"), u.getString("id"));
            Shapes.notifyComment(call.store(), "album_comments", row, a.getString("uid"), "HUA_LIST", a.getString("id"), "花单");
            return Shapes.comment(call.store(), "album_comments", row, u.getString("id"), true);
        });

        s.on("album", "delete_comment", call -> {
            JSONObject u = call.needUser();
            String id = call.need("list_id", "花单不存在");
            JSONObject a = call.store().get("albums", id);
            Shapes.deleteComment(call.store(), "album_comments", "hua_list_id", id, call.need("comment_id", "评论不存在"),
                    u.getString("id"), a == null ? null : a.getString("uid"));
            return "";
        });

        // The list's page on the site, drawn as a QR code on the long image.
        s.on("album", "get_qr_share_url", call -> {
            JSONObject a = visibleAlbum(call, call.need("id", "花单不存在"));
            return "https://m.sample-site.example/list/" + a.getString("id");
        });
    }

    /** A list as the app reads it (HualistModel, with its first entries), for other modules' answers. */
    public static JSONObject view(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : album(store, row, viewerUid == null ? "" : viewerUid, true);
    }

    // ------------------------------------------------------------------ rules

    /** The list if it exists and the user may see it (public, or their own). */
    private static JSONObject visibleAlbum(Call call, String id) throws ApiError {
        JSONObject a = call.store().get("albums", id);
        if (a == null || (!isPublic(a) && !call.uid().equals(a.getString("uid")))) {
            throw new ApiError("花单不存在或已隐藏");
        }
        return a;
    }

    private static JSONObject ownAlbum(Call call, JSONObject u) throws ApiError {
        JSONObject a = call.store().get("albums", call.need("id", "花单不存在"));
        if (a == null) {
            throw new ApiError("花单不存在");
        }
        String type = a.getString("type");
        if (!u.getString("id").equals(a.getString("uid")) || (!"CUSTOM".equals(type) && !"OPEN".equals(type))) {
            throw new ApiError("不可编辑");
        }
        return a;
    }

    static boolean isPublic(JSONObject a) {
        return !"HIDDEN".equals(a.getString("status"));
    }

    static boolean isDerived(JSONObject a) {
        String type = a.getString("type");
        return type != null && type.startsWith("DEFAULT");
    }

    private static boolean canAdd(JSONObject a, String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        String type = a.getString("type");
        return "OPEN".equals(type) || ("CUSTOM".equals(type) && uid.equals(a.getString("uid")));
    }

    private static JSONObject followRow(Store store, String uid, String albumId) {
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        for (JSONObject f : store.where("album_follows", "uid", uid)) {
            if (albumId.equals(f.getString("hua_list_id"))) {
                return f;
            }
        }
        return null;
    }

    /** Entries added since the follower last opened the list. */
    private static int newProducts(Store store, JSONObject a, String viewer) {
        JSONObject f = followRow(store, viewer, a.getString("id"));
        if (f == null) {
            return 0;
        }
        long seen = Shapes.num(f.getString("seen_time"));
        int n = 0;
        for (JSONObject item : store.where("album_items", "hua_list_id", a.getString("id"))) {
            if (Shapes.num(item.getString("recommend_time")) > seen) {
                n++;
            }
        }
        return n;
    }

    /** Public lists of others, most followed first, for someone who follows none. */
    private static List<JSONObject> recommended(Store store, String viewer) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : Shapes.newestFirst(store.table("albums"))) {
            String type = a.getString("type");
            if (("OPEN".equals(type) || "CUSTOM".equals(type)) && isPublic(a) && !viewer.equals(a.getString("uid"))
                    && productCount(store, a) > 0) {
                rows.add(a);
            }
        }
        final Map<String, Integer> follows = new HashMap<>();
        for (JSONObject a : rows) {
            follows.put(a.getString("id"), store.where("album_follows", "hua_list_id", a.getString("id")).size());
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return Integer.compare(follows.get(y.getString("id")), follows.get(x.getString("id")));
            }
        });
        return rows;
    }

    /** Makes the lists every buyer has: one per store they bought in, and the two rating lists. */
    static void ensureDefaults(Store store, String uid) {
        List<String> stores = new ArrayList<>();
        for (JSONObject oip : store.where("imported_products", "uid", uid)) {
            String sid = oip.getString("store_id");
            if (sid != null && !stores.contains(sid) && !"CART".equals(oip.getString("order_type"))) {
                stores.add(sid);
            }
        }
        List<JSONObject> own = store.where("albums", "uid", uid);
        for (String sid : stores) {
            boolean has = false;
            for (JSONObject a : own) {
                if ("DEFAULT_STORE".equals(a.getString("type")) && sid.equals(a.getString("store_ids"))) {
                    has = true;
                }
            }
            if (!has) {
                JSONObject site = store.get("stores", sid);
                JSONObject row = new JSONObject(true);
                row.put("uid", uid);
                row.put("name", site == null ? "我的订单" : site.getString("name"));
                row.put("introduction", "");
                row.put("type", "DEFAULT_STORE");
                row.put("status", "NORMAL");
                row.put("store_ids", sid);
                row.put("thumb_img", site == null ? "" : site.getString("logo"));
                row.put("create_time", Shapes.now());
                store.insert("albums", row);
            }
        }
        defaultAlbum(store, uid, "DEFAULT_RECOMMEND");
        defaultAlbum(store, uid, "DEFAULT_UNRECOMMEND");
    }

    /** The user's rating list of the type (DEFAULT_RECOMMEND / DEFAULT_UNRECOMMEND), made on first use. */
    static JSONObject defaultAlbum(Store store, String uid, String type) {
        for (JSONObject a : store.where("albums", "uid", uid)) {
            if (type.equals(a.getString("type"))) {
                return a;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("name", type.equals("DEFAULT_RECOMMEND") ? "我推荐的" : "我不推荐的");
        row.put("introduction", type.equals("DEFAULT_RECOMMEND") ? "买过觉得好的东西" : "买过觉得不值的东西");
        row.put("type", type);
        row.put("status", "NORMAL");
        row.put("thumb_img", "");
        row.put("create_time", Shapes.now());
        return store.insert("albums", row);
    }

    private static void addProducts(Store store, JSONObject a, List<String> productIds, String uid) throws ApiError {
        List<String> present = new ArrayList<>();
        for (JSONObject item : store.where("album_items", "hua_list_id", a.getString("id"))) {
            present.add(itemProductId(store, item));
        }
        for (String pid : productIds) {
            if (store.get("products", pid) == null) {
                throw new ApiError("商品不存在");
            }
            if (present.contains(pid)) {
                continue;
            }
            present.add(pid);
            JSONObject item = new JSONObject(true);
            item.put("hua_list_id", a.getString("id"));
            item.put("item_type", "PRODUCT");
            item.put("product_id", pid);
            item.put("uid", uid);
            JSONObject oip = OrderImportModule.boughtBy(store, uid, pid);
            item.put("order_import_id", oip == null ? "" : oip.getString("id"));
            item.put("recommend_time", Shapes.now());
            store.insert("album_items", item);
        }
    }

    /** Puts an experience into an open list (at most once). */
    static void addPost(Store store, JSONObject a, JSONObject post) {
        for (JSONObject item : Shapes.where2(store, "album_items", "hua_list_id", a.getString("id"), "item_type", "POST")) {
            if (post.getString("id").equals(item.getString("post_id"))) {
                return;
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("hua_list_id", a.getString("id"));
        item.put("item_type", "POST");
        item.put("post_id", post.getString("id"));
        item.put("product_id", post.getString("product_id"));
        item.put("uid", post.getString("uid"));
        item.put("order_import_id", post.getString("order_import_id"));
        item.put("recommend_time", Shapes.now());
        store.insert("album_items", item);
    }

    /** The product an entry is about (an experience's product for POST entries). */
    static String itemProductId(Store store, JSONObject item) {
        if ("POST".equals(item.getString("item_type"))) {
            JSONObject post = store.get("posts", item.getString("post_id"));
            return post == null ? item.getString("product_id") : post.getString("product_id");
        }
        return item.getString("product_id");
    }

    /**
     * The entry rows of a list: stored ones, or for a buyer's own lists their imported products
     * (id = the imported product's id).
     */
    static List<JSONObject> itemRows(Store store, JSONObject a) {
        return itemRows(store, a, null);
    }

    /** As itemRows(store, a); the owner (viewer) also sees the purchases they hid. */
    static List<JSONObject> itemRows(Store store, JSONObject a, String viewer) {
        if (!isDerived(a)) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject item : store.where("album_items", "hua_list_id", a.getString("id"))) {
                if (ProductModule.item(store, item.getString("item_type"), "POST".equals(item.getString("item_type"))
                        ? item.getString("post_id") : item.getString("product_id")) != null) {
                    out.add(item);
                }
            }
            return out;
        }
        String type = a.getString("type");
        List<String> stores = Shapes.ids(a.getString("store_ids"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject oip : store.where("imported_products", "uid", a.getString("uid"))) {
            if ("CART".equals(oip.getString("order_type")) || store.get("products", oip.getString("product_id")) == null
                    || ("HIDDEN".equals(oip.getString("status")) && !a.getString("uid").equals(viewer))) {
                continue;
            }
            boolean in;
            if ("DEFAULT_STORE".equals(type)) {
                in = stores.contains(oip.getString("store_id"));
            } else if ("DEFAULT_RECOMMEND".equals(type)) {
                in = "1".equals(oip.getString("fell_rate"));
            } else if ("DEFAULT_UNRECOMMEND".equals(type)) {
                in = "-1".equals(oip.getString("fell_rate"));
            } else {
                in = false;
            }
            if (in) {
                JSONObject item = new JSONObject(true);
                item.put("id", oip.getString("id"));
                item.put("hua_list_id", a.getString("id"));
                item.put("item_type", "PRODUCT");
                item.put("product_id", oip.getString("product_id"));
                item.put("uid", oip.getString("uid"));
                item.put("order_import_id", oip.getString("id"));
                item.put("recommend_time", oip.getString("order_time"));
                out.add(item);
            }
        }
        return out;
    }

    static int productCount(Store store, JSONObject a) {
        return itemRows(store, a).size();
    }

    /** One page of a list's entries: {data: [HualistItemModel], last_id, next}. */
    static JSONObject items(Store store, JSONObject a, String orderBy, String lastId, int limit, String viewer) {
        List<JSONObject> rows = itemRows(store, a, viewer);
        if ("new".equals(orderBy)) {
            rows = Shapes.newestFirst(rows);
        } else {
            rows = Shapes.oldestFirst(rows);
            final Map<String, Integer> score = new HashMap<>();
            for (JSONObject item : rows) {
                int n;
                if ("POST".equals(item.getString("item_type"))) {
                    n = Shapes.likeCount(store, "POST", item.getString("post_id"));
                } else {
                    n = ProductModule.buyers(store, item.getString("product_id")).size();
                }
                score.put(item.getString("id"), n);
            }
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject x, JSONObject y) {
                    return Integer.compare(score.get(y.getString("id")), score.get(x.getString("id")));
                }
            });
        }
        return Shapes.page(rows, lastId, limit, item -> item(store, item, viewer));
    }

    /** An entry as HualistItemModel reads it. */
    static JSONObject item(Store store, JSONObject row, String viewer) {
        JSONObject i = new JSONObject(true);
        i.put("id", row.getString("id"));
        i.put("hua_list_id", row.getString("hua_list_id"));
        i.put("item_type", row.getString("item_type"));
        i.put("product_id", itemProductId(store, row));
        i.put("post_id", row.getString("post_id") == null ? "" : row.getString("post_id"));
        i.put("order_import_id", row.getString("order_import_id") == null ? "" : row.getString("order_import_id"));
        i.put("recommend_by", row.getString("uid"));
        i.put("recommend_time", row.getString("recommend_time"));
        i.put("like_count", "0");
        i.put("unlike_count", "0");
        JSONObject oip = store.get("imported_products", row.getString("order_import_id"));
        i.put("bought_info", oip == null || oip.getString("bought_info") == null ? "" : oip.getString("bought_info"));
        i.put("fell_rate", oip == null || oip.getString("fell_rate") == null ? "0" : oip.getString("fell_rate"));
        if ("POST".equals(row.getString("item_type"))) {
            JSONObject post = store.get("posts", row.getString("post_id"));
            i.put("item_id", row.getString("post_id"));
            i.put("item_object", post == null ? new JSONObject() : PostModule.post(store, post, viewer));
            i.put("bought_price", oip == null ? "" : oip.getString("price"));
        } else {
            JSONObject p = store.get("products", row.getString("product_id"));
            i.put("item_id", row.getString("product_id"));
            i.put("item_object", p == null ? new JSONObject() : ProductModule.product(store, p, viewer, false));
            i.put("bought_price", oip != null ? oip.getString("price") : (p == null ? "" : p.getString("price")));
        }
        return i;
    }

    /** Public CUSTOM and OPEN lists holding the product (as an entry or through an experience). */
    static List<JSONObject> listsHolding(Store store, String productId) {
        List<JSONObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject item : store.table("album_items")) {
            if (!productId.equals(itemProductId(store, item)) || seen.contains(item.getString("hua_list_id"))) {
                continue;
            }
            JSONObject a = store.get("albums", item.getString("hua_list_id"));
            if (a != null && isPublic(a) && !isDerived(a)) {
                seen.add(a.getString("id"));
                out.add(a);
            }
        }
        return out;
    }

    /** The cover: the uploaded one, else the first entry's picture. */
    static String cover(Store store, JSONObject a) {
        String thumb = a.getString("thumb_img");
        if (thumb != null && !thumb.isEmpty()) {
            return thumb;
        }
        for (JSONObject item : Shapes.oldestFirst(itemRows(store, a))) {
            JSONObject p = store.get("products", itemProductId(store, item));
            if (p != null && p.getString("thumb_img") != null) {
                return p.getString("thumb_img");
            }
        }
        return "";
    }

    /**
     * A list as HualistModel reads it; withList adds its first four entries (the cards draw their
     * pictures from them).
     */
    static JSONObject album(Store store, JSONObject row, String viewer, boolean withList) {
        String id = row.getString("id");
        JSONObject a = new JSONObject(true);
        a.put("id", id);
        a.put("uid", row.getString("uid"));
        a.put("user", Shapes.user(store, row.getString("uid"), viewer));
        a.put("name", row.getString("name") == null ? "" : row.getString("name"));
        a.put("introduction", row.getString("introduction") == null ? "" : row.getString("introduction"));
        a.put("type", row.getString("type"));
        a.put("status", row.getString("status") == null ? "NORMAL" : row.getString("status"));
        a.put("open_status", "OPEN".equals(row.getString("type")) ? "OPEN" : "");
        a.put("thumb_img", cover(store, row));
        a.put("category_id", row.getString("category_id") == null ? "" : row.getString("category_id"));
        a.put("store_ids", row.getString("store_ids") == null ? "" : row.getString("store_ids"));
        a.put("create_time", row.getString("create_time"));
        a.put("sub_title1", "");
        a.put("sub_title2", "");
        a.put("tag_ids", "");
        a.put("tags", new JSONArray());
        List<JSONObject> rows = itemRows(store, row, viewer);
        a.put("product_count", String.valueOf(rows.size()));
        double total = 0;
        List<String> joined = new ArrayList<>();
        JSONArray joinUsers = new JSONArray();
        for (JSONObject item : rows) {
            JSONObject oip = store.get("imported_products", item.getString("order_import_id"));
            if (oip != null) {
                total += Shapes.money(oip.getString("price"));
            }
            String uid = item.getString("uid");
            if (uid != null && !uid.equals(row.getString("uid")) && !joined.contains(uid)) {
                joined.add(uid);
                if (joinUsers.size() < 5) {
                    joinUsers.add(Shapes.user(store, uid, viewer));
                }
            }
        }
        a.put("total_amount", Shapes.price(total));
        a.put("join_users", joinUsers);
        a.put("join_users_count", String.valueOf(joined.size()));
        a.put("comment_count", String.valueOf(Shapes.commentCount(store, "album_comments", "hua_list_id", id)));
        a.put("favorite_count", String.valueOf(Shapes.favoriteCount(store, "HUA_LIST", id)));
        a.put("like_count", String.valueOf(Shapes.likeCount(store, "HUA_LIST", id)));
        a.put("share_count", row.getString("share_count") == null ? "0" : row.getString("share_count"));
        a.put("reward_count", "0");
        a.put("follow_count", String.valueOf(store.where("album_follows", "hua_list_id", id).size()));
        a.put("new_product_num", String.valueOf(newProducts(store, row, viewer)));
        a.put("is_favorite", Shapes.favorited(store, viewer, "HUA_LIST", id));
        a.put("is_follow", followRow(store, viewer, id) != null);
        a.put("is_like", false);
        a.put("can_add_product", canAdd(row, viewer));
        if (withList) {
            a.put("list", items(store, row, "new", null, 4, viewer));
        }
        return a;
    }
}
