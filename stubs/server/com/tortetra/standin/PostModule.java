// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * m=post (posts and experiences with their replies), m=qa (questions and answers), m=article
 * (articles and their comments) and m=bc (the follow feed and the recommended feed).
 * Tables: posts (id = pid) {uid, post_type EXPERIENCE|NORMAL, message, images[{id, filename}],
 * extend_type, extend_id, order_import_id, product_id, fell_rate, hua_bar_id, category_id,
 * post_time, view_count, forward_count}; post_replies {pid, uid, message, reply_to, root_id,
 * reply_time, extra_info}; attachments {uid, filename} (ids of uploaded pictures); questions
 * {uid, title, message, referer_product_id, images[], post_time, share_count}; answers {qid, uid,
 * message, reply_to, root_id, reply_time, extra_info}; articles {uid, title, brief, thumb_img,
 * content, create_time, share_count}; article_comments {article_id, ...}; likes; feed {item_type,
 * item_id, uid, push_time}: one row per piece of content as it is published, read by bc index
 * (all) and bc quan (people the user follows).
 */
public class PostModule implements Module {

    @Override
    public void register(ApiServer s) {
        s.store().seed("post.json");
        registerPost(s);
        registerQa(s);
        registerArticle(s);
        registerBc(s);
    }

    /** A post or experience as PostModel(JSONObject) reads it, for other modules' answers. */
    public static JSONObject view(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : post(store, row, viewerUid == null ? "" : viewerUid);
    }

    /** A question as QaModel reads it, for other modules' answers. */
    public static JSONObject questionView(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : question(store, row, viewerUid == null ? "" : viewerUid);
    }

    /** An article as ArticleModel reads it, for other modules' answers. */
    public static JSONObject articleView(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : article(store, row, viewerUid == null ? "" : viewerUid);
    }

    /**
     * A feed entry as BcModel reads it ({id, item_type, item_id, push_time, item_object}) for the
     * item of type POST|HUA_LIST|PRODUCT|ARTICLE|DEAL|QA, for other modules' answers.
     */
    public static JSONObject feedView(Store store, String itemType, String itemId, String pushTime, String viewerUid) {
        return feedItem(store, itemType, itemId, pushTime, viewerUid == null ? "" : viewerUid);
    }

    // ------------------------------------------------------------------ m=post

    private void registerPost(ApiServer s) {
        s.on("post", "get_post", call -> {
            JSONObject row = call.store().get("posts", call.need("id", "内容不存在或已删除"));
            if (row == null) {
                throw new ApiError("内容不存在或已删除");
            }
            row.put("view_count", String.valueOf(Shapes.num(row.getString("view_count")) + 1));
            return post(call.store(), row, call.uid());
        });

        // Top replies of a post, newest first, each with its thread.
        s.on("post", "get_reply", call -> {
            Store store = call.store();
            String pid = call.need("id", "内容不存在或已删除");
            if (store.get("posts", pid) == null) {
                throw new ApiError("内容不存在或已删除");
            }
            String viewer = call.uid();
            if (!call.p("rid", "").isEmpty()) {
                return Shapes.commentThread(store, "post_replies", "pid", pid, call.p("rid"), viewer);
            }
            return Shapes.page(Shapes.topComments(store, "post_replies", "pid", pid), call.p("last_id"), call.i("limit", 10),
                    r -> Shapes.comment(store, "post_replies", r, viewer, true));
        });

        // A reply to the post (reply_to: the reply answered), with an optional picture "attach".
        s.on("post", "reply", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            JSONObject post = store.get("posts", call.need("id", "内容不存在或已删除"));
            if (post == null) {
                throw new ApiError("内容不存在或已删除");
            }
            JSONObject row = Shapes.addComment(call, "post_replies", "pid", post.getString("id"), u.getString("id"));
            row.put("is_bought", bought(store, u.getString("id"), post.getString("product_id")));
            Shapes.notifyComment(store, "post_replies", row, post.getString("uid"), "POST", post.getString("id"),
                    "EXPERIENCE".equals(post.getString("post_type")) ? "经验" : "帖子");
            return Shapes.comment(store, "post_replies", row, u.getString("id"), true);
        });

        s.on("post", "delete_reply", call -> {
            JSONObject u = call.needUser();
            String pid = call.need("pid", "内容不存在或已删除");
            JSONObject post = call.store().get("posts", pid);
            Shapes.deleteComment(call.store(), "post_replies", "pid", pid, call.need("rid", "评论不存在"),
                    u.getString("id"), post == null ? null : post.getString("uid"));
            return "";
        });

        // "有用" on a post: one per user.
        s.on("post", "like", call -> {
            JSONObject u = call.needUser();
            String id = call.need("id", "内容不存在或已删除");
            JSONObject post = call.store().get("posts", id);
            if (post == null) {
                throw new ApiError("内容不存在或已删除");
            }
            Shapes.like(call.store(), u.getString("id"), "POST", id, post.getString("uid"));
            post.put("like_count", String.valueOf(Shapes.likeCount(call.store(), "POST", id)));
            return post.getString("like_count");
        });

        s.on("post", "delete", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            JSONObject post = store.get("posts", call.need("id", "内容不存在或已删除"));
            if (post == null) {
                throw new ApiError("内容不存在或已删除");
            }
            if (!u.getString("id").equals(post.getString("uid"))) {
                throw new ApiError("只能删除自己发布的内容");
            }
            deletePost(store, post.getString("id"));
            return "";
        });

        // A new post: pictures (pic[]) or a shared item (type PRODUCT|ARTICLE|HUA_LIST|POST with
        // extend = its id), optionally in a bar (bar_id) and a category.
        s.on("post", "create", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            String type = call.p("type", "IMG").toUpperCase();
            String message = call.p("message", "").trim();
            String extend = call.p("extend", "");
            JSONObject row = new JSONObject(true);
            row.put("uid", u.getString("id"));
            row.put("post_type", "NORMAL");
            row.put("message", message);
            if (type.equals("IMG")) {
                JSONArray images = saveImages(call, u.getString("id"));
                if (message.isEmpty() && images.isEmpty()) {
                    throw new ApiError("内容不能为空");
                }
                row.put("extend_type", "IMG");
                row.put("images", images);
            } else {
                if (ProductModule.item(store, type, extend) == null) {
                    throw new ApiError("分享的内容不存在");
                }
                row.put("extend_type", type);
                row.put("extend_id", extend);
                row.put("images", new JSONArray());
            }
            row.put("hua_bar_id", call.p("bar_id", ""));
            row.put("category_id", call.p("category", ""));
            row.put("post_time", Shapes.now());
            store.insert("posts", row);
            pushFeed(store, "POST", row.getString("id"), u.getString("id"));
            return row.getString("id");
        });

        s.on("post", "get_posts_by_category", call -> {
            Store store = call.store();
            String category = call.need("category_id", "分类不存在");
            String viewer = call.uid();
            return Shapes.page(Shapes.newestFirst(store.where("posts", "category_id", category)), call.p("last_id"),
                    call.i("limit", 10), r -> post(store, r, viewer));
        });

        // The post's page on the site, drawn as a QR code on the long image.
        s.on("post", "get_qr_share_url", call -> {
            JSONObject post = call.store().get("posts", call.need("id", "内容不存在或已删除"));
            if (post == null) {
                throw new ApiError("内容不存在或已删除");
            }
            return "https://m.sample-site.example/post/" + post.getString("id");
        });
    }

    /** Removes a post with its replies, likes, favourites, list entries and feed entries. */
    static void deletePost(Store store, String pid) {
        store.remove("posts", pid);
        for (JSONObject r : new ArrayList<>(store.where("post_replies", "pid", pid))) {
            store.remove("post_replies", r.getString("id"));
        }
        for (String table : new String[]{"likes", "favorites", "feed"}) {
            for (JSONObject r : new ArrayList<>(Shapes.where2(store, table, "item_type", "POST", "item_id", pid))) {
                store.remove(table, r.getString("id"));
            }
        }
        for (JSONObject r : new ArrayList<>(Shapes.where2(store, "album_items", "item_type", "POST", "post_id", pid))) {
            store.remove("album_items", r.getString("id"));
        }
    }

    /** Keeps the uploaded pictures (pic[] or attach) as attachments; [{id, filename}]. */
    static JSONArray saveImages(Call call, String uid) {
        JSONArray images = new JSONArray();
        List<String> urls = call.saveFiles("pic[]");
        if (urls.isEmpty()) {
            urls = call.saveFiles("pic");
        }
        if (urls.isEmpty()) {
            urls = call.saveFiles("attach");
        }
        for (String url : urls) {
            JSONObject a = new JSONObject(true);
            a.put("uid", uid);
            a.put("filename", url);
            call.store().insert("attachments", a);
            images.add(new JSONObject(true).fluentPut("id", a.getString("id")).fluentPut("filename", url));
        }
        return images;
    }

    static boolean bought(Store store, String uid, String productId) {
        if (productId == null || productId.isEmpty()) {
            return false;
        }
        for (JSONObject oip : store.where("imported_products", "uid", uid)) {
            if (productId.equals(oip.getString("product_id")) && !"CART".equals(oip.getString("order_type"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A post as PostModel(JSONObject) reads it. An experience carries its product in extend_data
     * (the bought product with the price paid and the rating) and its pictures in images.
     */
    static JSONObject post(Store store, JSONObject row, String viewer) {
        return post(store, row, viewer, true);
    }

    private static JSONObject post(Store store, JSONObject row, String viewer, boolean nest) {
        String pid = row.getString("id");
        JSONObject p = new JSONObject(true);
        p.put("pid", pid);
        p.put("id", pid);
        p.put("uid", row.getString("uid"));
        p.put("user", Shapes.user(store, row.getString("uid"), viewer));
        p.put("message", row.getString("message") == null ? "" : row.getString("message"));
        p.put("post_type", row.getString("post_type") == null ? "NORMAL" : row.getString("post_type"));
        p.put("hua_bar_id", row.getString("hua_bar_id") == null ? "" : row.getString("hua_bar_id"));
        p.put("category_id", row.getString("category_id") == null ? "" : row.getString("category_id"));
        p.put("tag_ids", "");
        p.put("post_time", row.getString("post_time"));
        p.put("like_count", String.valueOf(Shapes.likeCount(store, "POST", pid)));
        p.put("favorite_count", String.valueOf(Shapes.favoriteCount(store, "POST", pid)));
        p.put("reply_count", String.valueOf(Shapes.commentCount(store, "post_replies", "pid", pid)));
        p.put("forward_count", row.getString("forward_count") == null ? "0" : row.getString("forward_count"));
        p.put("view_count", row.getString("view_count") == null ? "0" : row.getString("view_count"));
        JSONObject reward = Shapes.reward(store, "POST", pid, viewer);
        p.put("reward_count", reward.getString("count"));
        p.put("reward", reward);
        p.put("is_favorite", Shapes.favorited(store, viewer, "POST", pid));
        p.put("is_like", Shapes.liked(store, viewer, "POST", pid));
        JSONArray openLists = new JSONArray();
        for (JSONObject item : Shapes.where2(store, "album_items", "item_type", "POST", "post_id", pid)) {
            JSONObject a = store.get("albums", item.getString("hua_list_id"));
            if (a != null) {
                openLists.add(AlbumModule.album(store, a, viewer, false));
            }
        }
        p.put("open_lists", openLists);
        JSONArray images = row.getJSONArray("images");
        if (images == null) {
            images = new JSONArray();
        }
        if ("EXPERIENCE".equals(p.getString("post_type"))) {
            p.put("extend_type", "PRODUCT");
            p.put("extend_data", experienceProduct(store, row, viewer));
            p.put("images", images);
            return p;
        }
        JSONObject extra = row.getJSONObject("extra_info");
        p.put("extra_info", extra == null ? new JSONObject() : extra);
        JSONObject bar = store.get("bars", row.getString("hua_bar_id"));
        if (bar != null) {
            p.put("hua_bar", new JSONObject(true).fluentPut("id", bar.getString("id")).fluentPut("name", bar.getString("name")));
        }
        String type = row.getString("extend_type") == null ? "" : row.getString("extend_type");
        p.put("extend_type", type);
        p.put("images", images);
        String ext = row.getString("extend_id");
        switch (type) {
            case "IMG":
                p.put("extend_data", images);
                break;
            case "PRODUCT": {
                JSONObject o = store.get("products", ext);
                if (o != null) {
                    p.put("extend_data", ProductModule.product(store, o, viewer, false));
                }
                break;
            }
            case "HUA_LIST": {
                JSONObject o = store.get("albums", ext);
                if (o != null) {
                    p.put("extend_data", AlbumModule.album(store, o, viewer, true));
                }
                break;
            }
            case "ARTICLE": {
                JSONObject o = store.get("articles", ext);
                if (o != null) {
                    p.put("extend_data", article(store, o, viewer));
                }
                break;
            }
            case "POST": {
                JSONObject o = store.get("posts", ext);
                if (o != null && nest) {
                    p.put("extend_data", post(store, o, viewer, false));
                }
                break;
            }
            case "LINK":
                if (row.getJSONObject("link") != null) {
                    p.put("extend_data", row.getJSONObject("link"));
                }
                break;
            default:
                break;
        }
        return p;
    }

    /** The product of an experience: the product with what the writer bought and how they rated it. */
    static JSONObject experienceProduct(Store store, JSONObject row, String viewer) {
        JSONObject productRow = store.get("products", row.getString("product_id"));
        JSONObject prod = productRow == null ? new JSONObject(true) : ProductModule.product(store, productRow, viewer, false);
        JSONObject oip = store.get("imported_products", row.getString("order_import_id"));
        if (oip != null) {
            if (productRow == null) {
                prod.put("id", oip.getString("product_id"));
                prod.put("name", oip.getString("product_name"));
                prod.put("thumb_img", oip.getString("thumb_img"));
            }
            prod.put("bought_info", oip.getString("bought_info") == null ? "" : oip.getString("bought_info"));
            prod.put("bought_price", oip.getString("price"));
        } else {
            prod.put("bought_info", "");
            prod.put("bought_price", "");
        }
        prod.put("import_product_id", row.getString("order_import_id") == null ? "" : row.getString("order_import_id"));
        prod.put("fell_rate", row.getString("fell_rate") == null ? "0" : row.getString("fell_rate"));
        return prod;
    }

    // ------------------------------------------------------------------ m=qa

    private void registerQa(ApiServer s) {
        s.on("qa", "get", call -> {
            JSONObject q = call.store().get("questions", call.need("id", "问题不存在或已删除"));
            if (q == null) {
                throw new ApiError("问题不存在或已删除");
            }
            return question(call.store(), q, call.uid());
        });

        s.on("qa", "get_answers_by_qid", call -> {
            Store store = call.store();
            String qid = call.need("qid", "问题不存在或已删除");
            if (store.get("questions", qid) == null) {
                throw new ApiError("问题不存在或已删除");
            }
            String viewer = call.uid();
            return Shapes.page(Shapes.topComments(store, "answers", "qid", qid), call.p("last_id"), call.i("limit", 10),
                    r -> answer(store, r, viewer));
        });

        // An answer (reply_to: the answer commented on), with an optional picture or voice "attach".
        // Its second form, from an answer's thread: a "comment_id" and no message deletes that
        // reply when it is the caller's own.
        s.on("qa", "answer", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            if (call.p("comment_id") != null && call.p("message", "").isEmpty()) {
                Shapes.deleteComment(store, "answers", "qid", call.p("list_id"), call.p("comment_id"), u.getString("id"), null);
                return "";
            }
            JSONObject q = store.get("questions", call.need("qid", "问题不存在或已删除"));
            if (q == null) {
                throw new ApiError("问题不存在或已删除");
            }
            JSONObject row = Shapes.addComment(call, "answers", "qid", q.getString("id"), u.getString("id"));
            row.put("is_bought", bought(store, u.getString("id"), q.getString("referer_product_id")));
            q.put("last_time", row.getString("reply_time"));
            Shapes.notifyComment(store, "answers", row, q.getString("uid"), "QA", q.getString("id"), "问题");
            return answer(store, row, u.getString("id"));
        });

        // "有用" on an answer: one per user.
        s.on("qa", "like", call -> {
            JSONObject u = call.needUser();
            JSONObject a = call.store().get("answers", call.need("aid", "回答不存在"));
            if (a == null) {
                throw new ApiError("回答不存在");
            }
            if (!Shapes.like(call.store(), u.getString("id"), "ANSWER", a.getString("id"), a.getString("uid"))) {
                throw new ApiError("已经点过有用了");
            }
            return String.valueOf(Shapes.likeCount(call.store(), "ANSWER", a.getString("id")));
        });

        s.on("qa", "new", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            String title = call.p("title", "").trim();
            if (title.isEmpty()) {
                throw new ApiError("请填写问题标题");
            }
            String product = call.p("referer_product_id", "");
            if (!product.isEmpty() && store.get("products", product) == null) {
                throw new ApiError("商品不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", u.getString("id"));
            row.put("title", title);
            row.put("message", call.p("message", "").trim());
            row.put("referer_product_id", product);
            row.put("images", saveImages(call, u.getString("id")));
            row.put("post_time", Shapes.now());
            row.put("last_time", row.getString("post_time"));
            store.insert("questions", row);
            pushFeed(store, "QA", row.getString("id"), u.getString("id"));
            return row.getString("id");
        });
    }

    /** A question as QaModel reads it. */
    static JSONObject question(Store store, JSONObject row, String viewer) {
        String id = row.getString("id");
        JSONObject q = new JSONObject(true);
        q.put("id", id);
        q.put("uid", row.getString("uid"));
        q.put("user", Shapes.user(store, row.getString("uid"), viewer));
        q.put("title", row.getString("title") == null ? "" : row.getString("title"));
        q.put("message", row.getString("message") == null ? "" : row.getString("message"));
        q.put("post_time", row.getString("post_time"));
        q.put("last_time", row.getString("last_time") == null ? row.getString("post_time") : row.getString("last_time"));
        String product = row.getString("referer_product_id") == null ? "" : row.getString("referer_product_id");
        q.put("referer_product_id", product);
        JSONObject p = store.get("products", product);
        if (p != null) {
            q.put("referer_product", ProductModule.product(store, p, viewer, false));
        }
        JSONArray images = row.getJSONArray("images");
        if (images == null) {
            images = new JSONArray();
        }
        q.put("images", images);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(images.getJSONObject(i).getString("id"));
        }
        q.put("attachment_ids", ids.toString());
        q.put("extra_info", "");
        q.put("favorite_count", String.valueOf(Shapes.favoriteCount(store, "QA", id)));
        q.put("share_count", row.getString("share_count") == null ? "0" : row.getString("share_count"));
        List<JSONObject> top = Shapes.topComments(store, "answers", "qid", id);
        q.put("answer_count", String.valueOf(top.size()));
        JSONArray users = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject a : top) {
            if (!seen.contains(a.getString("uid")) && users.size() < 6) {
                seen.add(a.getString("uid"));
                users.add(Shapes.user(store, a.getString("uid"), viewer));
            }
        }
        q.put("answer_users", users);
        String best = bestAnswer(store, id);
        q.put("review_answer_id", best == null ? "0" : best);
        if (best != null) {
            q.put("review_answer", answer(store, store.get("answers", best), viewer));
        }
        return q;
    }

    /** The answer most people found useful (at least one), or null. */
    private static String bestAnswer(Store store, String qid) {
        String best = null;
        int most = 0;
        for (JSONObject a : Shapes.topComments(store, "answers", "qid", qid)) {
            int n = Shapes.likeCount(store, "ANSWER", a.getString("id"));
            if (n > most) {
                most = n;
                best = a.getString("id");
            }
        }
        return best;
    }

    /** An answer as QanswerModel reads it (its comments in sub_replys, as CommentModel). */
    static JSONObject answer(Store store, JSONObject row, String viewer) {
        JSONObject a = Shapes.comment(store, "answers", row, viewer, true);
        String id = row.getString("id");
        a.put("qid", row.getString("qid"));
        a.put("post_time", row.getString("reply_time"));
        a.put("like_count", String.valueOf(Shapes.likeCount(store, "ANSWER", id)));
        a.put("idx_like", a.getString("like_count"));
        a.put("is_like", Shapes.liked(store, viewer, "ANSWER", id));
        a.put("is_useful", false);
        a.put("reply_count", a.getString("sub_reply_count"));
        a.put("reward_count", String.valueOf(Shapes.rewards(store, "ANSWER", id).size()));
        return a;
    }

    // ------------------------------------------------------------------ m=article

    private void registerArticle(ApiServer s) {
        s.on("article", "get", call -> {
            JSONObject a = call.store().get("articles", call.need("id", "文章不存在"));
            if (a == null) {
                throw new ApiError("文章不存在");
            }
            return article(call.store(), a, call.uid());
        });

        s.on("article", "get_comment", call -> {
            Store store = call.store();
            String id = call.need("id", "文章不存在");
            if (store.get("articles", id) == null) {
                throw new ApiError("文章不存在");
            }
            String viewer = call.uid();
            if (!call.p("rid", "").isEmpty()) {
                return Shapes.commentThread(store, "article_comments", "article_id", id, call.p("rid"), viewer);
            }
            return Shapes.page(Shapes.topComments(store, "article_comments", "article_id", id), call.p("last_id"),
                    call.i("limit", 10), r -> Shapes.comment(store, "article_comments", r, viewer, true));
        });

        s.on("article", "comment", call -> {
            JSONObject u = call.needUser();
            JSONObject a = call.store().get("articles", call.need("id", "文章不存在"));
            if (a == null) {
                throw new ApiError("文章不存在");
            }
            JSONObject row = Shapes.addComment(call, "article_comments", "article_id", a.getString("id"), u.getString("id"));
            Shapes.notifyComment(call.store(), "article_comments", row, a.getString("uid"), "ARTICLE", a.getString("id"), "文章");
            return Shapes.comment(call.store(), "article_comments", row, u.getString("id"), true);
        });

        s.on("article", "delete_comment", call -> {
            JSONObject u = call.needUser();
            String id = call.need("article_id", "文章不存在");
            JSONObject a = call.store().get("articles", id);
            Shapes.deleteComment(call.store(), "article_comments", "article_id", id, call.need("comment_id", "评论不存在"),
                    u.getString("id"), a == null ? null : a.getString("uid"));
            return "";
        });
    }

    /** An article as ArticleModel reads it. */
    static JSONObject article(Store store, JSONObject row, String viewer) {
        String id = row.getString("id");
        JSONObject a = new JSONObject(true);
        for (String k : new String[]{"id", "uid", "title", "brief", "thumb_img", "content", "create_time"}) {
            a.put(k, row.getString(k) == null ? "" : row.getString(k));
        }
        a.put("user", Shapes.user(store, row.getString("uid"), viewer));
        a.put("comment_count", String.valueOf(Shapes.commentCount(store, "article_comments", "article_id", id)));
        a.put("favorite_count", String.valueOf(Shapes.favoriteCount(store, "ARTICLE", id)));
        a.put("share_count", row.getString("share_count") == null ? "0" : row.getString("share_count"));
        a.put("like_count", String.valueOf(Shapes.likeCount(store, "ARTICLE", id)));
        a.put("is_favorite", Shapes.favorited(store, viewer, "ARTICLE", id));
        return a;
    }

    // ------------------------------------------------------------------ m=bc

    private void registerBc(ApiServer s) {
        // Recommended feed: the experiences and public lists published by everyone, newest first.
        // first_id asks for what came after the newest entry the app holds.
        s.on("bc", "index", call -> {
            Store store = call.store();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Shapes.newestFirst(store.table("feed"))) {
                String type = f.getString("item_type");
                if (("POST".equals(type) || "HUA_LIST".equals(type)) && visible(store, f)) {
                    rows.add(f);
                }
            }
            String viewer = call.uid();
            int limit = call.i("limit", 10);
            String firstId = call.p("first_id", "");
            if (!firstId.isEmpty() && call.p("last_id", "").isEmpty()) {
                List<JSONObject> newer = new ArrayList<>();
                for (JSONObject f : rows) {
                    if (Shapes.num(f.getString("id")) > Shapes.num(firstId) && newer.size() < limit) {
                        newer.add(f);
                    }
                }
                JSONArray data = new JSONArray();
                for (JSONObject f : newer) {
                    data.add(feedEntry(store, f, viewer));
                }
                JSONObject out = new JSONObject(true);
                out.put("data", data);
                out.put("first_id", newer.isEmpty() ? "0" : newer.get(0).getString("id"));
                out.put("next", rows.size() > newer.size());
                return out;
            }
            JSONObject out = Shapes.page(rows, call.p("last_id"), limit, f -> feedEntry(store, f, viewer));
            JSONArray data = out.getJSONArray("data");
            out.put("first_id", data.isEmpty() ? "0" : data.getJSONObject(0).getString("id"));
            return out;
        });

        // Follow feed: what the people the user follows published, newest first.
        s.on("bc", "quan", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            List<String> following = UserModule.following(store, u.getString("id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Shapes.newestFirst(store.table("feed"))) {
                if (following.contains(f.getString("uid")) && visible(store, f)) {
                    rows.add(f);
                }
            }
            String viewer = u.getString("id");
            return Shapes.page(rows, call.p("last_id"), call.i("limit", 10), f -> feedEntry(store, f, viewer));
        });
    }

    /** Records a publication in the feed. */
    static void pushFeed(Store store, String type, String itemId, String uid) {
        JSONObject f = new JSONObject(true);
        f.put("item_type", type);
        f.put("item_id", itemId);
        f.put("uid", uid);
        f.put("push_time", Shapes.now());
        store.insert("feed", f);
    }

    /** Whether a feed entry's item still exists and is public (lists: shown and not empty). */
    static boolean visible(Store store, JSONObject f) {
        JSONObject item = ProductModule.item(store, f.getString("item_type"), f.getString("item_id"));
        if (item == null) {
            return false;
        }
        if ("HUA_LIST".equals(f.getString("item_type"))) {
            return AlbumModule.isPublic(item) && AlbumModule.productCount(store, item) > 0;
        }
        return true;
    }

    private static JSONObject feedEntry(Store store, JSONObject f, String viewer) {
        JSONObject e = feedItem(store, f.getString("item_type"), f.getString("item_id"), f.getString("push_time"), viewer);
        e.put("id", f.getString("id"));
        return e;
    }

    /** A feed entry as BcModel reads it: {id, item_type, item_id, push_time, item_object}. */
    static JSONObject feedItem(Store store, String type, String itemId, String time, String viewer) {
        JSONObject e = new JSONObject(true);
        e.put("id", itemId);
        e.put("item_type", type);
        e.put("item_id", itemId);
        e.put("push_time", time == null ? "" : time);
        JSONObject row = ProductModule.item(store, type, itemId);
        Object obj = null;
        if (row != null) {
            switch (type) {
                case "POST":
                    obj = post(store, row, viewer);
                    break;
                case "HUA_LIST":
                    obj = AlbumModule.album(store, row, viewer, true);
                    break;
                case "PRODUCT":
                    obj = ProductModule.product(store, row, viewer, false);
                    break;
                case "ARTICLE":
                    obj = article(store, row, viewer);
                    break;
                case "DEAL":
                    obj = ProductModule.deal(store, row, viewer);
                    break;
                case "QA":
                    obj = question(store, row, viewer);
                    break;
                default:
                    break;
            }
        }
        e.put("item_object", obj == null ? new JSONObject() : obj);
        return e;
    }
}
