// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars (花吧), m=bar: a bar, its feed of posts, follow, my / guessed / hot bars. Tables: bars
 * {name, introduction, thumb_img, category_id, uid, one_word, create_time}, bar_stars {uid,
 * bar_id, create_time}, bar_categorys {name}. A bar's posts are the posts rows whose hua_bar_id
 * is the bar.
 */
public class BarModule implements Module {

    private int guessRound;

    @Override
    public void register(ApiServer s) {
        s.store().seed("bar.json");
        s.on("bar", "get", this::get);
        s.on("bar", "getlist", this::getlist);
        s.on("bar", "star", this::star);
        s.on("bar", "get_my_bars", this::myBars);
        s.on("bar", "get_guess_bars", this::guessBars);
        s.on("bar", "get_hot_bars", this::hotBars);
    }

    /** The HuabarModel the app reads. */
    public static JSONObject view(Store store, JSONObject bar, String viewerUid) {
        if (bar == null) {
            return null;
        }
        String id = bar.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", bar.getString("name"));
        o.put("uid", UserModule.str(bar, "uid"));
        o.put("introduction", UserModule.str(bar, "introduction"));
        o.put("one_word", UserModule.str(bar, "one_word"));
        o.put("thumb_img", UserModule.str(bar, "thumb_img"));
        o.put("create_time", UserModule.str(bar, "create_time"));
        o.put("status", UserModule.str(bar, "status", "NORMAL"));
        List<JSONObject> posts = posts(store, id);
        o.put("item_count", String.valueOf(posts.size()));
        long dayStart = ApiServer.now() - ApiServer.now() % 86400;
        int today = 0;
        for (JSONObject p : posts) {
            if (Paging.num(p.getString("post_time")) >= dayStart) {
                today++;
            }
        }
        o.put("item_count_today", String.valueOf(today));
        o.put("user_count", String.valueOf(store.where("bar_stars", "bar_id", id).size()));
        o.put("is_star", viewerUid != null && isStar(store, viewerUid, id));
        JSONArray cats = new JSONArray();
        JSONObject cat = store.get("bar_categorys", bar.getString("category_id"));
        if (cat != null) {
            cats.add(new JSONObject(true).fluentPut("id", cat.getString("id")).fluentPut("name", cat.getString("name")));
        }
        o.put("category", cats);
        if (!posts.isEmpty()) {
            o.put("newest_post", CrossViews.post(store, posts.get(0), viewerUid));
        }
        return o;
    }

    static boolean isStar(Store store, String uid, String barId) {
        for (JSONObject s : store.where("bar_stars", "uid", uid)) {
            if (barId.equals(s.getString("bar_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The bar's posts, newest first. */
    static List<JSONObject> posts(Store store, String barId) {
        return Paging.newestFirst(store.where("posts", "hua_bar_id", barId));
    }

    private JSONObject bar(Call c) throws ApiError {
        JSONObject bar = c.store().get("bars", c.p("id"));
        if (bar == null) {
            throw new ApiError("花吧不存在");
        }
        return bar;
    }

    private Object get(Call c) throws ApiError {
        return view(c.store(), bar(c), c.uid());
    }

    /** The bar's feed as BcModel rows {id, item_type POST, item_id, push_time, item_object}. */
    private Object getlist(Call c) throws ApiError {
        JSONObject bar = bar(c);
        Store store = c.store();
        String viewer = c.uid();
        return Paging.page(posts(store, bar.getString("id")), c.p("last_id"), c.i("limit", 20), p -> {
            JSONObject bc = new JSONObject(true);
            bc.put("id", p.getString("id"));
            bc.put("item_type", "POST");
            bc.put("item_id", p.getString("id"));
            bc.put("push_time", p.getString("post_time"));
            bc.put("item_object", CrossViews.post(store, p, viewer));
            return bc;
        });
    }

    private Object star(Call c) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject bar = bar(c);
        String uid = me.getString("id");
        String id = bar.getString("id");
        boolean add = !"del".equals(c.p("action", "add"));
        if (add && !isStar(c.store(), uid, id)) {
            c.store().insert("bar_stars", new JSONObject(true).fluentPut("uid", uid).fluentPut("bar_id", id)
                    .fluentPut("create_time", ApiServer.now()));
        } else if (!add) {
            for (JSONObject s : c.store().where("bar_stars", "uid", uid)) {
                if (id.equals(s.getString("bar_id"))) {
                    c.store().remove("bar_stars", s.getString("id"));
                }
            }
        }
        return new JSONObject().fluentPut("is_star", add);
    }

    private static JSONObject list(Store store, List<JSONObject> bars, String viewer, int limit) {
        JSONArray data = new JSONArray();
        for (JSONObject b : bars) {
            if (data.size() >= limit) {
                break;
            }
            data.add(view(store, b, viewer));
        }
        return new JSONObject(true).fluentPut("data", data).fluentPut("next", false);
    }

    private Object myBars(Call c) throws ApiError {
        JSONObject me = c.needUser();
        List<JSONObject> bars = new ArrayList<>();
        for (JSONObject s : Paging.newestFirst(c.store().where("bar_stars", "uid", me.getString("id")))) {
            JSONObject b = c.store().get("bars", s.getString("bar_id"));
            if (b != null) {
                bars.add(b);
            }
        }
        return list(c.store(), bars, me.getString("id"), c.i("limit", 100));
    }

    /** Bars the user doesn't follow, three at a time; each call (the refresh button) moves on. */
    private Object guessBars(Call c) {
        String uid = c.uid();
        List<JSONObject> bars = new ArrayList<>();
        for (JSONObject b : c.store().table("bars")) {
            if (uid.isEmpty() || !isStar(c.store(), uid, b.getString("id"))) {
                bars.add(b);
            }
        }
        List<JSONObject> picked = new ArrayList<>();
        if (!bars.isEmpty()) {
            int start = (guessRound++ * 3) % bars.size();
            for (int i = 0; i < Math.min(3, bars.size()); i++) {
                picked.add(bars.get((start + i) % bars.size()));
            }
        }
        return list(c.store(), picked, uid, 3);
    }

    private Object hotBars(Call c) {
        Store store = c.store();
        List<JSONObject> bars = Paging.sortedDesc(store.table("bars"),
                b -> store.where("bar_stars", "bar_id", b.getString("id")).size() * 1000.0 + posts(store, b.getString("id")).size());
        return list(store, bars, c.uid(), c.i("limit", 20));
    }
}
