// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search (m=search: hot words, content, users, bars) and rankings (m=toplist). Tables: hot_words
 * {word, weight}, search_log {uid, query, type, create_time}; searched content lives in the other
 * modules' tables (albums, posts, products, questions, users, bars).
 */
public class SearchModule implements Module {

    @Override
    public void register(ApiServer s) {
        s.store().seed("search.json");
        s.on("search", "hot_search", this::hotSearch);
        s.on("search", "search", this::search);
        s.on("search", "user", this::searchUser);
        s.on("search", "bar", this::searchBar);
        s.on("toplist", "toplist", this::toplist);
        s.on("toplist", "top_experience_n", this::topExperience);
    }

    /** Hot words: the seeded weight plus how often each was searched, highest first. */
    private Object hotSearch(Call c) {
        Store store = c.store();
        List<JSONObject> words = Paging.sortedDesc(store.table("hot_words"),
                w -> Paging.dbl(w.get("weight")) + store.where("search_log", "query", w.getString("word")).size());
        JSONArray out = new JSONArray();
        for (JSONObject w : words) {
            if (out.size() >= c.i("limit", 12)) {
                break;
            }
            out.add(w.getString("word"));
        }
        return out;
    }

    private static void log(Call c, String query, String type) {
        JSONObject l = new JSONObject(true);
        l.put("uid", c.uid());
        l.put("query", query);
        l.put("type", type);
        l.put("create_time", ApiServer.now());
        c.store().insert("search_log", l);
    }

    private static boolean has(JSONObject row, String q, String... fields) {
        for (String f : fields) {
            String v = row.getString(f);
            if (v != null && v.toLowerCase().contains(q)) {
                return true;
            }
        }
        return false;
    }

    private static int start(Call c) {
        return Math.max(0, c.i("start", 0));
    }

    /** Lists, experiences, products and questions matching query; type=product keeps products only. Paged by offset. */
    private Object search(Call c) throws ApiError {
        String query = c.need("query", "请输入搜索内容").trim();
        String q = query.toLowerCase();
        String type = c.p("type", "");
        Store store = c.store();
        String viewer = c.uid();
        if (start(c) == 0) {
            log(c, query, type);
        }
        List<JSONObject> hits = new ArrayList<>();
        boolean onlyProducts = "product".equalsIgnoreCase(type);
        if (!onlyProducts) {
            for (JSONObject a : store.table("albums")) {
                if (!"DEFAULT_STORE".equals(a.getString("type")) && !"HIDDEN".equals(a.getString("status"))
                        && has(a, q, "name", "introduction")) {
                    hits.add(flat("HUA_LIST", CrossViews.album(store, a, viewer)));
                }
            }
            for (JSONObject p : store.table("posts")) {
                if ("EXPERIENCE".equals(p.getString("post_type")) && has(p, q, "message", "title", "product_name")) {
                    hits.add(flat("POST", CrossViews.post(store, p, viewer)));
                }
            }
        }
        for (JSONObject p : store.table("products")) {
            if (has(p, q, "name", "description", "brand")) {
                hits.add(flat("PRODUCT", CrossViews.product(store, p, viewer)));
            }
        }
        if (!onlyProducts) {
            for (JSONObject qa : store.table("questions")) {
                if (has(qa, q, "title", "content", "message")) {
                    hits.add(flat("QA", CrossViews.question(store, qa, viewer)));
                }
            }
        }
        return offsetPage(hits, start(c), c.i("limit", 10));
    }

    private static JSONObject flat(String itemType, JSONObject obj) {
        JSONObject o = obj == null ? new JSONObject(true) : (JSONObject) obj.clone();
        o.put("item_type", itemType);
        return o;
    }

    private static JSONObject offsetPage(List<JSONObject> hits, int start, int limit) {
        JSONArray data = new JSONArray();
        for (int i = start; i < hits.size() && i < start + limit; i++) {
            data.add(hits.get(i));
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        out.put("next", start + limit < hits.size());
        out.put("last_id", String.valueOf(start + data.size()));
        return out;
    }

    /** Users whose name or signature holds query, as a bare array. */
    private Object searchUser(Call c) throws ApiError {
        String query = c.need("query", "请输入搜索内容").trim();
        String q = query.toLowerCase();
        if (start(c) == 0) {
            log(c, query, "user");
        }
        JSONArray out = new JSONArray();
        int skip = start(c);
        int limit = c.i("limit", 10);
        for (JSONObject u : c.store().table("users")) {
            if (u.getString("majia_of") == null && has(u, q, "username", "signature")) {
                if (skip-- > 0) {
                    continue;
                }
                if (out.size() >= limit) {
                    break;
                }
                out.add(UserModule.view(c.store(), u, c.uid()));
            }
        }
        return out;
    }

    /** Bars whose name or introduction holds query, as a bare array. */
    private Object searchBar(Call c) throws ApiError {
        String q = c.need("query", "请输入搜索内容").trim().toLowerCase();
        JSONArray out = new JSONArray();
        for (JSONObject b : c.store().table("bars")) {
            if (has(b, q, "name", "introduction")) {
                out.add(BarModule.view(c.store(), b, c.uid()));
            }
        }
        return out;
    }

    /**
     * Users ranked by experience points (with days: by points of their experiences posted within
     * those days). type=all answers a page {data, last_id, next}; type=user ranks me and the people I
     * follow; otherwise a bare array of the top 20.
     */
    private Object toplist(Call c) {
        Store store = c.store();
        String viewer = c.uid();
        String type = c.p("type", "");
        int days = c.i("days", 0);
        List<JSONObject> users = new ArrayList<>();
        if ("user".equals(type)) {
            for (String id : UserModule.following(store, viewer)) {
                JSONObject u = store.get("users", id);
                if (u != null) {
                    users.add(u);
                }
            }
            if (c.user() != null) {
                users.add(c.user());
            }
        } else {
            for (JSONObject u : store.table("users")) {
                if (u.getString("majia_of") == null) {
                    users.add(u);
                }
            }
        }
        long since = days > 0 ? ApiServer.now() - days * 86400L : 0;
        users = Paging.sortedDesc(users, u -> days > 0 ? recentScore(store, u.getString("id"), since) : Paging.dbl(u.get("xp")));
        if ("all".equals(type)) {
            List<JSONObject> ranked = new ArrayList<>();
            for (JSONObject u : users) {
                JSONObject r = new JSONObject(true);
                r.put("id", u.getString("id"));
                r.put("u", u);
                ranked.add(r);
            }
            return Paging.page(ranked, c.p("last_id"), c.i("limit", 20), r -> UserModule.view(store, r.getJSONObject("u"), viewer));
        }
        JSONArray out = new JSONArray();
        for (JSONObject u : users) {
            if (out.size() >= 20) {
                break;
            }
            out.add(UserModule.view(store, u, viewer));
        }
        return out;
    }

    private static double recentScore(Store store, String uid, long since) {
        double score = 0;
        for (JSONObject p : store.where("posts", "uid", uid)) {
            if ("EXPERIENCE".equals(p.getString("post_type")) && Paging.num(p.getString("post_time")) >= since) {
                score += 10 + Paging.dbl(p.get("like_count"));
            }
        }
        return score;
    }

    /** Experiences of the last n days, most liked first, as BcModel rows. */
    private Object topExperience(Call c) {
        Store store = c.store();
        String viewer = c.uid();
        int n = c.i("n", 7);
        long since = ApiServer.now() - n * 86400L;
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject p : store.table("posts")) {
            if ("EXPERIENCE".equals(p.getString("post_type")) && Paging.num(p.getString("post_time")) >= since) {
                posts.add(p);
            }
        }
        posts = Paging.sortedDesc(posts, p -> Paging.dbl(p.get("like_count")) * 1e10 + Paging.dbl(p.get("post_time")));
        return Paging.page(posts, c.p("last_id"), c.i("limit", 20), p -> {
            JSONObject bc = new JSONObject(true);
            bc.put("id", p.getString("id"));
            bc.put("item_type", "POST");
            bc.put("item_id", p.getString("id"));
            bc.put("push_time", p.getString("post_time"));
            bc.put("item_object", CrossViews.post(store, p, viewer));
            return bc;
        });
    }
}
