// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * m=product (product page, its experiences and lists, categories, hot products, product by URL),
 * m=favorite (add, del, get), m=deal (categories, list, like) and m=recommend (recommended deals).
 * Tables: products {name, price, thumb_img, images[{id, filename}], sku[], category_id, brand,
 * description, recommend, origin_url, share_count}, product_categorys, favorites {uid, item_type,
 * item_id}, deals {uid, title, subtitle, recommend, category_id, store{}, images[], product_id},
 * deal_categorys. Buyers, prices and ratings of a product come from imported_products; its
 * experiences from posts; the lists holding it from albums.
 */
public class ProductModule implements Module {

    @Override
    public void register(ApiServer s) {
        s.store().seed("product.json");

        s.on("product", "get", call -> {
            JSONObject p = call.store().get("products", call.need("id", "商品不存在"));
            if (p == null) {
                throw new ApiError("商品不存在");
            }
            return product(call.store(), p, call.uid(), true);
        });

        // Experience posts written about the product, newest first.
        s.on("product", "get_experience_by_product_id", call -> {
            Store store = call.store();
            String id = call.need("id", "商品不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : store.where("posts", "product_id", id)) {
                if ("EXPERIENCE".equals(post.getString("post_type"))) {
                    rows.add(post);
                }
            }
            String viewer = call.uid();
            return Shapes.page(Shapes.newestFirst(rows), call.p("last_id"), call.i("limit", 10),
                    row -> PostModule.feedItem(store, "POST", row.getString("id"), row.getString("post_time"), viewer));
        });

        // Public lists that hold the product.
        s.on("product", "get_list_by_product_id", call -> {
            Store store = call.store();
            String id = call.need("id", "商品不存在");
            String viewer = call.uid();
            return Shapes.page(Shapes.newestFirst(AlbumModule.listsHolding(store, id)), call.p("last_id"), call.i("limit", 10),
                    row -> {
                        JSONObject item = new JSONObject(true);
                        item.put("id", row.getString("id"));
                        item.put("item_type", "HUA_LIST");
                        item.put("item_object", AlbumModule.album(store, row, viewer, true));
                        return item;
                    });
        });

        s.on("product", "get_category", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : call.store().table("product_categorys")) {
                out.add(new JSONObject(true).fluentPut("id", c.getString("id")).fluentPut("name", c.getString("name")));
            }
            return out;
        });

        // Products ranked by how many people bought them, wrote about them and listed them.
        s.on("product", "get_hot_products", call -> {
            Store store = call.store();
            String category = call.p("category_id", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : store.table("products")) {
                if (category.isEmpty() || category.equals("0") || category.equals(p.getString("category_id"))) {
                    rows.add(p);
                }
            }
            final java.util.Map<String, Integer> score = new java.util.HashMap<>();
            for (JSONObject p : rows) {
                String id = p.getString("id");
                score.put(id, buyers(store, id).size() * 3 + experiences(store, id).size() * 2
                        + AlbumModule.listsHolding(store, id).size() + Shapes.favoriteCount(store, "PRODUCT", id));
            }
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int c = Integer.compare(score.get(b.getString("id")), score.get(a.getString("id")));
                    return c != 0 ? c : Long.compare(Shapes.num(b.getString("id")), Shapes.num(a.getString("id")));
                }
            });
            String viewer = call.uid();
            return Shapes.page(rows, call.p("last_id"), call.i("limit", 10), row -> product(store, row, viewer, false));
        });

        // The product whose shop link appears in the text (the clipboard the app read).
        s.on("product", "get_by_url", call -> {
            String text = call.need("url", "没有找到对应的商品");
            JSONObject p = byUrl(call.store(), text);
            if (p == null) {
                throw new ApiError("没有找到对应的商品");
            }
            return product(call.store(), p, call.uid(), false);
        });

        s.on("favorite", "add", call -> {
            JSONObject u = call.needUser();
            String type = call.need("item_type", "收藏的内容不存在").toUpperCase();
            String id = call.need("item_id", "收藏的内容不存在");
            if (item(call.store(), type, id) == null) {
                throw new ApiError("收藏的内容不存在");
            }
            if (!Shapes.favorited(call.store(), u.getString("id"), type, id)) {
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("id"));
                row.put("item_type", type);
                row.put("item_id", id);
                row.put("create_time", Shapes.now());
                call.store().insert("favorites", row);
            }
            return String.valueOf(Shapes.favoriteCount(call.store(), type, id));
        });

        s.on("favorite", "del", call -> {
            JSONObject u = call.needUser();
            String type = call.need("item_type", "收藏的内容不存在").toUpperCase();
            String id = call.need("item_id", "收藏的内容不存在");
            for (JSONObject row : Shapes.where2(call.store(), "favorites", "uid", u.getString("id"), "item_type", type)) {
                if (id.equals(row.getString("item_id"))) {
                    call.store().remove("favorites", row.getString("id"));
                }
            }
            return String.valueOf(Shapes.favoriteCount(call.store(), type, id));
        });

        // The user's favourites, newest first, as feed entries (id = the favourite's id, which the
        // app sends back as last_id).
        s.on("favorite", "get", call -> {
            Store store = call.store();
            String uid = call.uid();
            if (uid.isEmpty()) {
                uid = call.p("uid", "");
            }
            if (uid.isEmpty()) {
                throw new ApiError(Call.NOT_LOGGED_IN);
            }
            String type = call.p("item_type", "").toUpperCase();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : store.where("favorites", "uid", uid)) {
                if ((type.isEmpty() || type.equals(f.getString("item_type")))
                        && item(store, f.getString("item_type"), f.getString("item_id")) != null) {
                    rows.add(f);
                }
            }
            String viewer = call.uid();
            return Shapes.page(Shapes.newestFirst(rows), call.p("last_id"), call.i("limit", 10), f -> {
                JSONObject entry = PostModule.feedItem(store, f.getString("item_type"), f.getString("item_id"), f.getString("create_time"), viewer);
                entry.put("id", f.getString("id"));
                return entry;
            });
        });

        s.on("deal", "get_deal_categorys", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : call.store().table("deal_categorys")) {
                out.add(new JSONObject(true).fluentPut("id", c.getString("id")).fluentPut("name", c.getString("name")));
            }
            return out;
        });

        s.on("deal", "get_list_by_category", call -> {
            Store store = call.store();
            String category = call.p("category_id", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : store.table("deals")) {
                if (category.isEmpty() || category.equals(d.getString("category_id"))) {
                    rows.add(d);
                }
            }
            String viewer = call.uid();
            return Shapes.page(Shapes.newestFirst(rows), call.p("last_id"), call.i("limit", 10), d -> deal(store, d, viewer));
        });

        // "有用": one like per user and deal.
        s.on("deal", "like", call -> {
            JSONObject u = call.needUser();
            String id = call.need("id", "优惠不存在");
            JSONObject deal = call.store().get("deals", id);
            if (deal == null) {
                throw new ApiError("优惠不存在");
            }
            if (!Shapes.like(call.store(), u.getString("id"), "DEAL", id, deal.getString("uid"))) {
                throw new ApiError("已经点过有用了");
            }
            return String.valueOf(Shapes.likeCount(call.store(), "DEAL", id));
        });

        // Recommended deals: the ones marked useful by most people, then the newest.
        s.on("recommend", "recommend", call -> {
            Store store = call.store();
            String type = call.p("type", "deal");
            if (!type.equalsIgnoreCase("deal")) {
                throw new ApiError("暂无推荐内容");
            }
            List<JSONObject> rows = Shapes.newestFirst(store.table("deals"));
            final java.util.Map<String, Integer> likes = new java.util.HashMap<>();
            for (JSONObject d : rows) {
                likes.put(d.getString("id"), Shapes.likeCount(store, "DEAL", d.getString("id")));
            }
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(likes.get(b.getString("id")), likes.get(a.getString("id")));
                }
            });
            String viewer = call.uid();
            return Shapes.page(rows, call.p("last_id"), call.i("limit", 10), d -> deal(store, d, viewer));
        });
    }

    /** A product as the app reads it (ProductModel), for other modules' answers. */
    public static JSONObject view(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : product(store, row, viewerUid == null ? "" : viewerUid, false);
    }

    /** A deal as the app reads it (DealModel), for other modules' answers. */
    public static JSONObject dealView(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : deal(store, row, viewerUid == null ? "" : viewerUid);
    }

    // ------------------------------------------------------------------ shapes

    /**
     * A product as ProductModel reads it: stored fields plus what people did with it (buyers,
     * prices paid, ratings, experiences, lists, favourites). detail adds the sale channels.
     */
    static JSONObject product(Store store, JSONObject row, String viewer, boolean detail) {
        String id = row.getString("id");
        JSONObject p = new JSONObject(true);
        for (String k : new String[]{"id", "name", "price", "thumb_img", "description", "recommend", "category_id",
                "brand_id", "origin_url", "showprice"}) {
            p.put(k, row.getString(k) == null ? "" : row.getString(k));
        }
        p.put("status", row.getString("status") == null ? "NORMAL" : row.getString("status"));
        p.put("tag_ids", "");
        p.put("brand", row.getJSONObject("brand"));
        p.put("store", row.getJSONObject("store"));
        p.put("images", images(row));

        List<JSONObject> bought = buyers(store, id);
        List<String> buyerUids = new ArrayList<>();
        double min = -1;
        double max = -1;
        int good = 0;
        int bad = 0;
        JSONArray boughtUsers = new JSONArray();
        for (JSONObject oip : bought) {
            String uid = oip.getString("uid");
            if (!buyerUids.contains(uid)) {
                buyerUids.add(uid);
                if (boughtUsers.size() < 8) {
                    boughtUsers.add(OrderImportModule.buyer(store, oip, viewer));
                }
            }
            double v = Shapes.money(oip.getString("price"));
            min = min < 0 ? v : Math.min(min, v);
            max = Math.max(max, v);
            if ("1".equals(oip.getString("fell_rate"))) {
                good++;
            } else if ("-1".equals(oip.getString("fell_rate"))) {
                bad++;
            }
        }
        p.put("bought_count", String.valueOf(buyerUids.size()));
        p.put("bought_min_price", min < 0 ? "" : Shapes.price(min));
        p.put("bought_max_price", max < 0 ? "" : Shapes.price(max));
        p.put("bought_users", boughtUsers);
        p.put("good_count", String.valueOf(good));
        p.put("bad_count", String.valueOf(bad));
        p.put("experience_count", String.valueOf(experiences(store, id).size()));
        p.put("qa_count", String.valueOf(store.where("questions", "referer_product_id", id).size()));
        List<JSONObject> lists = AlbumModule.listsHolding(store, id);
        JSONArray refererBy = new JSONArray();
        for (JSONObject a : Shapes.newestFirst(lists)) {
            refererBy.add(new JSONObject(true).fluentPut("id", a.getString("id")).fluentPut("name", a.getString("name"))
                    .fluentPut("thumb_img", AlbumModule.cover(store, a)));
        }
        p.put("referer_by", refererBy);
        p.put("reference_count", String.valueOf(lists.size()));
        p.put("favorite_count", String.valueOf(Shapes.favoriteCount(store, "PRODUCT", id)));
        p.put("is_favorite", Shapes.favorited(store, viewer, "PRODUCT", id));
        p.put("like_count", String.valueOf(Shapes.likeCount(store, "PRODUCT", id)));
        p.put("comment_count", "0");
        p.put("share_count", row.getString("share_count") == null ? "0" : row.getString("share_count"));
        p.put("fell_rate", "0");
        p.put("bought_info", "");
        p.put("bought_summary", buyerUids.isEmpty() ? "" : String.format("%s人买过", buyerUids.size()));
        if (detail) {
            JSONArray sku = new JSONArray();
            JSONArray stored = row.getJSONArray("sku");
            if (stored != null) {
                for (int i = 0; i < stored.size(); i++) {
                    JSONObject s = (JSONObject) stored.getJSONObject(i).clone();
                    s.put("product_id", id);
                    if (s.getString("id") == null) {
                        s.put("id", id + "-" + (i + 1));
                    }
                    if (s.getString("sku_data") == null) {
                        s.put("sku_data", "");
                    }
                    JSONObject site = store.get("stores", s.getString("store_id"));
                    if (site != null) {
                        s.put("store_name", site.getString("name"));
                        s.put("store_logo", site.getString("logo"));
                    }
                    List<String> storeBuyers = new ArrayList<>();
                    for (JSONObject oip : bought) {
                        if (s.getString("store_id") != null && s.getString("store_id").equals(oip.getString("store_id"))
                                && !storeBuyers.contains(oip.getString("uid"))) {
                            storeBuyers.add(oip.getString("uid"));
                        }
                    }
                    s.put("bought_user_count", String.valueOf(storeBuyers.size()));
                    sku.add(s);
                }
            }
            p.put("sku", sku);
        }
        return p;
    }

    /** The product's pictures: stored images, else its thumbnail as one image. */
    static JSONArray images(JSONObject row) {
        JSONArray images = new JSONArray();
        JSONArray stored = row.getJSONArray("images");
        if (stored != null && !stored.isEmpty()) {
            for (int i = 0; i < stored.size(); i++) {
                images.add(stored.getJSONObject(i));
            }
        } else if (row.getString("thumb_img") != null) {
            images.add(new JSONObject(true).fluentPut("id", "p" + row.getString("id")).fluentPut("filename", row.getString("thumb_img")));
        }
        return images;
    }

    /** Orders (not carts) of the product imported by anyone. */
    static List<JSONObject> buyers(Store store, String productId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject oip : store.where("imported_products", "product_id", productId)) {
            if (!"CART".equals(oip.getString("order_type"))) {
                out.add(oip);
            }
        }
        return out;
    }

    static List<JSONObject> experiences(Store store, String productId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject post : store.where("posts", "product_id", productId)) {
            if ("EXPERIENCE".equals(post.getString("post_type"))) {
                out.add(post);
            }
        }
        return out;
    }

    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>，。]+");

    /** The product whose origin_url or a sale channel's link equals a link found in the text. */
    static JSONObject byUrl(Store store, String text) {
        Matcher m = URL.matcher(text);
        while (m.find()) {
            String link = norm(m.group());
            for (JSONObject p : store.table("products")) {
                if (link.equals(norm(p.getString("origin_url")))) {
                    return p;
                }
                JSONArray sku = p.getJSONArray("sku");
                if (sku != null) {
                    for (int i = 0; i < sku.size(); i++) {
                        if (link.equals(norm(sku.getJSONObject(i).getString("origin")))) {
                            return p;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** A link without scheme, "www." or trailing slash, so http/https and m./www. forms match. */
    private static String norm(String url) {
        if (url == null) {
            return "";
        }
        String u = url.trim().replaceFirst("^https?://", "").replaceFirst("^(www|m)\\.", "");
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }

    /** A deal as DealModel reads it. */
    static JSONObject deal(Store store, JSONObject row, String viewer) {
        String id = row.getString("id");
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"id", "title", "subtitle", "recommend", "uid", "type", "store_id", "brand_id",
                "create_time", "start_time", "end_time", "price_info", "price_cny", "price_ori", "coupon_code",
                "description", "sub_description", "go_url", "hua_bar_id", "category_id"}) {
            d.put(k, row.getString(k) == null ? "" : row.getString(k));
        }
        d.put("user", Shapes.user(store, row.getString("uid"), viewer));
        JSONObject site = store.get("stores", row.getString("store_id"));
        JSONObject storeObj = row.getJSONObject("store");
        if (storeObj == null) {
            storeObj = new JSONObject(true);
            storeObj.put("id", row.getString("store_id"));
            storeObj.put("name", site == null ? "" : site.getString("name"));
            storeObj.put("logo", site == null ? "" : site.getString("logo"));
        }
        d.put("store", storeObj);
        JSONArray images = row.getJSONArray("images");
        d.put("images", images == null ? new JSONArray() : images);
        JSONObject product = store.get("products", row.getString("product_id"));
        if (product != null) {
            d.put("product", product(store, product, viewer, false));
        }
        d.put("like_count", String.valueOf(Shapes.likeCount(store, "DEAL", id)));
        d.put("favorite_count", String.valueOf(Shapes.favoriteCount(store, "DEAL", id)));
        d.put("comment_count", "0");
        d.put("share_count", row.getString("share_count") == null ? "0" : row.getString("share_count"));
        d.put("is_like", Shapes.liked(store, viewer, "DEAL", id));
        d.put("is_favorite", Shapes.favorited(store, viewer, "DEAL", id));
        return d;
    }

    /** The stored row behind a favourite / feed entry of the given type; null when gone. */
    static JSONObject item(Store store, String type, String id) {
        switch (type) {
            case "PRODUCT":
                return store.get("products", id);
            case "POST":
                return store.get("posts", id);
            case "HUA_LIST":
                return store.get("albums", id);
            case "ARTICLE":
                return store.get("articles", id);
            case "DEAL":
                return store.get("deals", id);
            case "QA":
                return store.get("questions", id);
            default:
                return null;
        }
    }
}
