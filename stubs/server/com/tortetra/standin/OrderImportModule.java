// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * m=order_import: the orders a user imports from the shops they buy in (scraped in the app's web
 * view and posted as order_data), kept as imported products, with their ratings, the experiences
 * written about them and the spending chart computed from them.
 * Tables: stores (import sites, id = store_id) {name, logo, url, region china|other, currency};
 * imported_products {uid, product_id, store_id, order_type ORDER|CART, order_id, product_name,
 * thumb_img, price, quantity, currency_symbol, bought_info, order_time, status NORMAL|HIDDEN,
 * fell_rate 0|1|-1, create_time}; import_logs {uid, store_id, order_count, imported_count,
 * error_info, create_time}. Scraped products not yet known are added to products.
 *
 * order_data is a JSON array of orders, each {order_id, order_time (unix seconds or
 * "yyyy-MM-dd HH:mm:ss"), order_type ("CART" for a shopping cart, else an order), products:
 * [{name, price, quantity, thumb_img, url, sku}]} (also accepted: items/goods for products,
 * title for name, pic/image/img for thumb_img, link/origin_url for url, sku_info/bought_info for
 * sku, num/count for quantity, type for order_type; an element without a product list is read as
 * one product).
 */
public class OrderImportModule implements Module {

    /** Coins ("花币") a user earns for rating one bought product. */
    static final int FELL_RATE_CASH = 5;

    @Override
    public void register(ApiServer s) {
        s.store().seed("order_import.json");

        s.on("order_import", "get_support_sites", call -> {
            Store store = call.store();
            String viewer = call.uid();
            JSONArray china = new JSONArray();
            JSONArray other = new JSONArray();
            for (JSONObject site : store.table("stores")) {
                JSONObject o = site(store, site, viewer);
                ("other".equals(site.getString("region")) ? other : china).add(o);
            }
            JSONObject out = new JSONObject(true);
            out.put("china", china);
            out.put("other", other);
            return out;
        });

        // The scraped orders of one store: new ones become imported products of the user.
        s.on("order_import", "post_order", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            String uid = u.getString("id");
            String storeId = call.p("store_id", "");
            JSONObject site = store.get("stores", storeId);
            String data = call.p("order_data", "").trim();
            JSONArray orders = new JSONArray();
            if (!data.isEmpty()) {
                try {
                    Object parsed = JSON.parse(data);
                    if (parsed instanceof JSONArray) {
                        orders = (JSONArray) parsed;
                    } else if (parsed instanceof JSONObject) {
                        orders.add(parsed);
                    }
                } catch (RuntimeException e) {
                    throw new ApiError("订单数据无法识别");
                }
            }
            List<String> productIds = new ArrayList<>();
            int imported = 0;
            for (int i = 0; i < orders.size(); i++) {
                if (!(orders.get(i) instanceof JSONObject)) {
                    continue;
                }
                JSONObject order = orders.getJSONObject(i);
                JSONArray lines = first(order, "products", "items", "goods");
                if (lines == null) {
                    lines = new JSONArray();
                    lines.add(order);
                }
                for (int j = 0; j < lines.size(); j++) {
                    if (!(lines.get(j) instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject oip = importLine(store, uid, storeId, site, order, lines.getJSONObject(j));
                    if (oip != null) {
                        imported++;
                        if (!productIds.contains(oip.getString("product_id"))) {
                            productIds.add(oip.getString("product_id"));
                        }
                    }
                }
            }
            JSONObject log = new JSONObject(true);
            log.put("uid", uid);
            log.put("store_id", storeId);
            log.put("order_count", String.valueOf(orders.size()));
            log.put("imported_count", String.valueOf(imported));
            log.put("error_info", call.p("error_info", ""));
            log.put("create_time", Shapes.now());
            store.insert("import_logs", log);
            if (imported > 0) {
                AlbumModule.ensureDefaults(store, uid);
            }
            // Others who bought the same things.
            JSONArray same = new JSONArray();
            List<String> seen = new ArrayList<>();
            seen.add(uid);
            for (String pid : productIds) {
                for (JSONObject oip : ProductModule.buyers(store, pid)) {
                    if (!seen.contains(oip.getString("uid")) && same.size() < 10) {
                        seen.add(oip.getString("uid"));
                        same.add(Shapes.user(store, oip.getString("uid"), uid));
                    }
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("imported_count", imported);
            out.put("same_users", same);
            return out;
        });

        s.on("order_import", "get_import_info", call -> {
            Store store = call.store();
            String uid = call.uid();
            int posts = 0;
            for (JSONObject p : store.where("posts", "uid", uid)) {
                if ("EXPERIENCE".equals(p.getString("post_type"))) {
                    posts++;
                }
            }
            int lists = 0;
            for (JSONObject a : store.where("albums", "uid", uid)) {
                if ("CUSTOM".equals(a.getString("type")) || "OPEN".equals(a.getString("type"))) {
                    lists++;
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("total_product_count", String.valueOf(orders(store, uid).size()));
            out.put("total_experience_count", String.valueOf(posts));
            out.put("total_hua_list_count", String.valueOf(lists));
            return out;
        });

        // A user's imported products (order_type CART: their carts), filtered as the app asks.
        s.on("order_import", "get_products", call -> {
            Store store = call.store();
            String viewer = call.uid();
            String target = call.p("target_uid", viewer);
            if (target.isEmpty()) {
                throw new ApiError(Call.NOT_LOGGED_IN);
            }
            boolean own = target.equals(viewer);
            String orderType = call.p("order_type", "ORDER").toUpperCase();
            String kw = call.p("kw", "").trim();
            String status = call.p("status", "");
            String category = call.p("category_id", "");
            String share = call.p("share_status", "");
            String storeId = call.p("store_id", "");
            String year = call.p("bought_year", "");
            List<JSONObject> rows = new ArrayList<>();
            double total = 0;
            for (JSONObject oip : store.where("imported_products", "uid", target)) {
                boolean cart = "CART".equals(oip.getString("order_type"));
                if (cart != orderType.equals("CART")) {
                    continue;
                }
                if (!own && "HIDDEN".equals(oip.getString("status"))) {
                    continue;
                }
                if (!kw.isEmpty() && !name(store, oip).contains(kw)) {
                    continue;
                }
                if (!status.isEmpty() && !status.equalsIgnoreCase(oip.getString("status"))) {
                    continue;
                }
                if (!category.isEmpty()) {
                    JSONObject p = store.get("products", oip.getString("product_id"));
                    if (p == null || !category.equals(p.getString("category_id"))) {
                        continue;
                    }
                }
                if (!share.isEmpty() && (experience(store, oip) != null) != share.equals("1")) {
                    continue;
                }
                if (!storeId.isEmpty() && !storeId.equals(oip.getString("store_id"))) {
                    continue;
                }
                if (!year.isEmpty() && !year.equals(yearOf(oip))) {
                    continue;
                }
                rows.add(oip);
                total += Shapes.money(oip.getString("price"));
            }
            JSONObject out = Shapes.page(byOrderTime(rows), call.p("last_id"), call.i("limit", 20), oip -> imported(store, oip, viewer));
            if (!storeId.isEmpty()) {
                JSONObject summary = new JSONObject(true);
                JSONObject site = store.get("stores", storeId);
                if (site != null) {
                    summary.put("site_info", site(store, site, viewer));
                }
                summary.put("total_count", String.valueOf(rows.size()));
                summary.put("total_amount", Shapes.price(total));
                out.put("store_summary", summary);
            }
            return out;
        });

        // The user's bought products on the home tab, in a year (and month) when asked.
        Handler huaji = call -> {
            Store store = call.store();
            String uid = call.uid();
            String year = call.p("year", "");
            int month = call.i("month", 0);
            List<JSONObject> rows = new ArrayList<>();
            double total = 0;
            for (JSONObject oip : orders(store, uid)) {
                if (!year.isEmpty() && !year.equals(yearOf(oip))) {
                    continue;
                }
                if (month > 0 && month != monthOf(oip)) {
                    continue;
                }
                rows.add(oip);
                total += Shapes.money(oip.getString("price"));
            }
            JSONObject out = Shapes.page(byOrderTime(rows), call.p("last_id"), call.i("limit", 20), oip -> imported(store, oip, uid));
            JSONObject summary = new JSONObject(true);
            summary.put("total_count", String.valueOf(rows.size()));
            summary.put("total_amount", Shapes.price(total));
            out.put("summary", summary);
            return out;
        };
        s.on("order_import", "get_products_in_huaji", huaji);
        s.on("order_import", "get_products_by_ym", huaji);

        // Filter choices from what the user bought: categories, stores, years, shared, status.
        s.on("order_import", "get_product_filter", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            Map<String, String> categories = new TreeMap<>();
            Map<String, String> stores = new TreeMap<>();
            List<String> years = new ArrayList<>();
            for (JSONObject oip : orders(store, u.getString("id"))) {
                JSONObject p = store.get("products", oip.getString("product_id"));
                JSONObject c = p == null ? null : store.get("product_categorys", p.getString("category_id"));
                if (c != null) {
                    categories.put(c.getString("id"), c.getString("name"));
                }
                JSONObject site = store.get("stores", oip.getString("store_id"));
                if (site != null) {
                    stores.put(site.getString("id"), site.getString("name"));
                }
                String y = yearOf(oip);
                if (!years.contains(y)) {
                    years.add(y);
                }
            }
            Collections.sort(years, Collections.reverseOrder());
            JSONObject out = new JSONObject(true);
            out.put("categories", options(categories));
            out.put("stores", options(stores));
            JSONArray ys = new JSONArray();
            for (String y : years) {
                ys.add(option(y, y + "年"));
            }
            out.put("years", ys);
            JSONArray shares = new JSONArray();
            shares.add(option("1", "已分享经验"));
            shares.add(option("0", "未分享经验"));
            out.put("shares", shares);
            JSONArray status = new JSONArray();
            status.add(option("NORMAL", "公开"));
            status.add(option("HIDDEN", "隐藏"));
            out.put("status", status);
            return out;
        });

        s.on("order_import", "set_status", call -> {
            JSONObject u = call.needUser();
            String status = call.p("status", "").toUpperCase();
            if (!status.equals("NORMAL") && !status.equals("HIDDEN")) {
                throw new ApiError("状态不正确");
            }
            List<JSONObject> rows = own(call, u);
            for (JSONObject oip : rows) {
                oip.put("status", status);
            }
            return String.valueOf(rows.size());
        });

        s.on("order_import", "delete_product", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            List<JSONObject> rows = own(call, u);
            for (JSONObject oip : rows) {
                if (experience(store, oip) != null) {
                    throw new ApiError("已分享经验的商品不能删除");
                }
            }
            for (JSONObject oip : rows) {
                store.remove("imported_products", oip.getString("id"));
                for (JSONObject item : store.where("album_items", "order_import_id", oip.getString("id"))) {
                    item.put("order_import_id", "");
                }
            }
            return String.valueOf(rows.size());
        });

        // Bought products not rated yet, for the quick-rating card.
        s.on("order_import", "fell_rate_list", call -> {
            Store store = call.store();
            String uid = call.uid();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject oip : orders(store, uid)) {
                String r = oip.getString("fell_rate");
                if ((r == null || r.equals("0")) && store.get("products", oip.getString("product_id")) != null) {
                    rows.add(oip);
                }
            }
            JSONObject out = Shapes.page(byOrderTime(rows), call.p("last_id"), call.i("limit", 10), oip -> imported(store, oip, uid));
            out.put("count", rows.size());
            out.put("recommend_list_id", uid.isEmpty() ? "" : AlbumModule.defaultAlbum(store, uid, "DEFAULT_RECOMMEND").getString("id"));
            out.put("unrecommend_list_id", uid.isEmpty() ? "" : AlbumModule.defaultAlbum(store, uid, "DEFAULT_UNRECOMMEND").getString("id"));
            out.put("cash_amount", FELL_RATE_CASH);
            return out;
        });

        // Rates a bought product good (1) or bad (-1); the first rating earns coins.
        s.on("order_import", "fell_rate_update", call -> {
            JSONObject u = call.needUser();
            String rate = call.p("fell_rate", "");
            if (!rate.equals("1") && !rate.equals("-1") && !rate.equals("0")) {
                throw new ApiError("评价不正确");
            }
            JSONObject oip = call.store().get("imported_products", call.need("id", "商品不存在"));
            if (oip == null || !u.getString("id").equals(oip.getString("uid"))) {
                throw new ApiError("商品不存在");
            }
            String before = oip.getString("fell_rate");
            oip.put("fell_rate", rate);
            int earned = 0;
            if ((before == null || before.equals("0")) && !rate.equals("0")) {
                earned = FELL_RATE_CASH;
                u.put("cash", String.valueOf(Shapes.num(u.getString("cash")) + earned));
            }
            JSONObject out = new JSONObject(true);
            out.put("fell_rate", rate);
            out.put("cash_amount", earned);
            return out;
        });

        // Spending per month of a year, or per year (by_year=1) as "YY年", from the user's orders.
        s.on("order_import", "get_chart_data", call -> {
            Store store = call.store();
            String uid = call.uid();
            JSONArray out = new JSONArray();
            if (Shapes.isTrue(call.p("by_year"))) {
                int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                for (int y = thisYear - 11; y <= thisYear; y++) {
                    double amount = 0;
                    int count = 0;
                    for (JSONObject oip : orders(store, uid)) {
                        if (String.valueOf(y).equals(yearOf(oip))) {
                            amount += Shapes.money(oip.getString("price"));
                            count++;
                        }
                    }
                    if (count > 0) {
                        out.add(chartPoint(String.valueOf(y).substring(2) + "年", amount, count));
                    }
                }
                return out;
            }
            String year = call.p("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
            for (int m = 1; m <= 12; m++) {
                double amount = 0;
                int count = 0;
                for (JSONObject oip : orders(store, uid)) {
                    if (year.equals(yearOf(oip)) && monthOf(oip) == m) {
                        amount += Shapes.money(oip.getString("price"));
                        count++;
                    }
                }
                out.add(chartPoint(m + "月", amount, count));
            }
            return out;
        });

        // Who bought the product (one row per buyer; hidden purchases show no one), cheapest first
        // with order_by=price, else newest first.
        s.on("order_import", "get_bought_users", call -> {
            Store store = call.store();
            String productId = call.need("product_id", "商品不存在");
            String viewer = call.uid();
            List<JSONObject> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JSONObject oip : byOrderTime(ProductModule.buyers(store, productId))) {
                if (!seen.contains(oip.getString("uid"))) {
                    seen.add(oip.getString("uid"));
                    rows.add(oip);
                }
            }
            if ("price".equals(call.p("order_by"))) {
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(Shapes.money(a.getString("price")), Shapes.money(b.getString("price")));
                    }
                });
            }
            return Shapes.page(rows, call.p("last_id"), call.i("limit", 20), oip -> buyer(store, oip, viewer));
        });

        // A new experience about a bought product, optionally put into an open list.
        s.on("order_import", "share_experience", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            JSONObject oip = store.get("imported_products", call.need("id", "分享一条经验必须包含一个导入的商品"));
            if (oip == null || !u.getString("id").equals(oip.getString("uid"))) {
                throw new ApiError("分享一条经验必须包含一个导入的商品");
            }
            String message = call.p("message", "").trim();
            if (message.isEmpty()) {
                throw new ApiError("请填写经验内容");
            }
            JSONObject album = joinList(call);
            JSONObject post = new JSONObject(true);
            post.put("uid", u.getString("id"));
            post.put("post_type", "EXPERIENCE");
            post.put("message", message);
            post.put("order_import_id", oip.getString("id"));
            post.put("product_id", oip.getString("product_id"));
            post.put("fell_rate", rating(call, oip));
            post.put("images", keptImages(call, u.getString("id"), null));
            post.put("post_time", Shapes.now());
            store.insert("posts", post);
            if (album != null) {
                AlbumModule.addPost(store, album, post);
            }
            PostModule.pushFeed(store, "POST", post.getString("id"), u.getString("id"));
            return post.getString("id");
        });

        s.on("order_import", "update_experience", call -> {
            JSONObject u = call.needUser();
            Store store = call.store();
            JSONObject post = store.get("posts", call.need("pid", "经验不存在"));
            if (post == null || !"EXPERIENCE".equals(post.getString("post_type"))) {
                throw new ApiError("经验不存在");
            }
            if (!u.getString("id").equals(post.getString("uid"))) {
                throw new ApiError("只能修改自己的经验");
            }
            String message = call.p("message", "").trim();
            if (message.isEmpty()) {
                throw new ApiError("请填写经验内容");
            }
            JSONObject album = joinList(call);
            JSONObject oip = store.get("imported_products", post.getString("order_import_id"));
            post.put("message", message);
            if (oip != null) {
                post.put("fell_rate", rating(call, oip));
            }
            post.put("images", keptImages(call, u.getString("id"), post.getJSONArray("images")));
            if (album != null) {
                AlbumModule.addPost(store, album, post);
            }
            return post.getString("id");
        });

        // A user's experiences (of one imported product, or matching a keyword), newest first.
        s.on("order_import", "get_experiences", call -> {
            Store store = call.store();
            String viewer = call.uid();
            String target = call.p("target_uid", viewer);
            String oipId = call.p("order_import_id", "");
            String keyword = call.p("keyword", "").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : store.where("posts", "uid", target)) {
                if (!"EXPERIENCE".equals(post.getString("post_type"))) {
                    continue;
                }
                if (!oipId.isEmpty() && !oipId.equals(post.getString("order_import_id"))) {
                    continue;
                }
                if (!keyword.isEmpty()) {
                    JSONObject p = store.get("products", post.getString("product_id"));
                    String text = post.getString("message") + " " + (p == null ? "" : p.getString("name"));
                    if (!text.contains(keyword)) {
                        continue;
                    }
                }
                rows.add(post);
            }
            return Shapes.page(Shapes.newestFirst(rows), call.p("last_id"), call.i("limit", 10),
                    post -> PostModule.feedItem(store, "POST", post.getString("id"), post.getString("post_time"), viewer));
        });
    }

    // ------------------------------------------------------------------ rules

    /** Stores one scraped product line unless the user has it already; null when skipped. */
    private static JSONObject importLine(Store store, String uid, String storeId, JSONObject site, JSONObject order, JSONObject line) {
        String name = text(line, "name", "title", "product_name");
        if (name.isEmpty()) {
            return null;
        }
        String orderId = text(order, "order_id", "orderId", "id");
        String orderType = text(order, "order_type", "type").toUpperCase().equals("CART") ? "CART" : "ORDER";
        for (JSONObject oip : store.where("imported_products", "uid", uid)) {
            if (storeId.equals(oip.getString("store_id")) && orderId.equals(oip.getString("order_id"))
                    && orderType.equals(oip.getString("order_type")) && name.equals(oip.getString("product_name"))) {
                return null;
            }
        }
        String url = text(line, "url", "origin_url", "link");
        String thumb = text(line, "thumb_img", "pic", "image", "img");
        String price = text(line, "price", "total_price", "amount");
        JSONObject product = url.isEmpty() ? null : ProductModule.byUrl(store, url);
        if (product == null) {
            product = store.first("products", "name", name);
        }
        if (product == null) {
            product = new JSONObject(true);
            product.put("name", name);
            product.put("price", price);
            product.put("thumb_img", thumb);
            product.put("origin_url", url);
            product.put("category_id", "");
            product.put("description", "");
            JSONArray sku = new JSONArray();
            if (!url.isEmpty()) {
                JSONObject s = new JSONObject(true);
                s.put("store_id", storeId);
                s.put("origin", url);
                s.put("price", price);
                s.put("sku_data", "");
                sku.add(s);
            }
            product.put("sku", sku);
            product.put("create_time", Shapes.now());
            store.insert("products", product);
        }
        JSONObject oip = new JSONObject(true);
        oip.put("uid", uid);
        oip.put("product_id", product.getString("id"));
        oip.put("store_id", storeId);
        oip.put("order_type", orderType);
        oip.put("order_id", orderId);
        oip.put("product_name", name);
        oip.put("thumb_img", thumb.isEmpty() ? product.getString("thumb_img") : thumb);
        oip.put("price", Shapes.price(Shapes.money(price)));
        String qty = text(line, "quantity", "num", "count");
        oip.put("quantity", qty.isEmpty() ? "1" : qty);
        oip.put("currency_symbol", site != null && site.getString("currency") != null ? site.getString("currency") : "¥");
        oip.put("bought_info", text(line, "sku", "sku_info", "bought_info"));
        oip.put("order_time", time(text(order, "order_time", "time", "create_time")));
        oip.put("status", "NORMAL");
        oip.put("fell_rate", "0");
        oip.put("create_time", Shapes.now());
        store.insert("imported_products", oip);
        return oip;
    }

    private static JSONArray first(JSONObject o, String... keys) {
        for (String k : keys) {
            if (o.get(k) instanceof JSONArray) {
                return o.getJSONArray(k);
            }
        }
        return null;
    }

    private static String text(JSONObject o, String... keys) {
        for (String k : keys) {
            String v = o.getString(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    /** Unix seconds from unix seconds, milliseconds or a "yyyy-MM-dd[ HH:mm[:ss]]" date; now when unknown. */
    private static String time(String t) {
        if (t.matches("\\d{12,}")) {
            return String.valueOf(Long.parseLong(t) / 1000);
        }
        if (t.matches("\\d+")) {
            return t;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"}) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f);
                fmt.setLenient(false);
                return String.valueOf(fmt.parse(t).getTime() / 1000);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return Shapes.now();
    }

    /** The user's bought (not cart) products. */
    static List<JSONObject> orders(Store store, String uid) {
        List<JSONObject> out = new ArrayList<>();
        if (uid == null || uid.isEmpty()) {
            return out;
        }
        for (JSONObject oip : store.where("imported_products", "uid", uid)) {
            if (!"CART".equals(oip.getString("order_type"))) {
                out.add(oip);
            }
        }
        return out;
    }

    /** The user's purchase of the product, if any. */
    static JSONObject boughtBy(Store store, String uid, String productId) {
        for (JSONObject oip : orders(store, uid)) {
            if (productId.equals(oip.getString("product_id"))) {
                return oip;
            }
        }
        return null;
    }

    /** The user's own imported products named by ids. */
    private static List<JSONObject> own(Call call, JSONObject u) throws ApiError {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : Shapes.ids(call.p("ids"))) {
            JSONObject oip = call.store().get("imported_products", id);
            if (oip == null || !u.getString("id").equals(oip.getString("uid"))) {
                throw new ApiError("商品不存在");
            }
            rows.add(oip);
        }
        if (rows.isEmpty()) {
            throw new ApiError("请选择商品");
        }
        return rows;
    }

    /** The open list named by hua_list_id, when the experience is to join one. */
    private static JSONObject joinList(Call call) throws ApiError {
        String id = call.p("hua_list_id", "");
        if (id.isEmpty()) {
            return null;
        }
        JSONObject a = call.store().get("albums", id);
        if (a == null || !AlbumModule.isPublic(a) || !"OPEN".equals(a.getString("type"))) {
            throw new ApiError("花单不存在或不是开放花单");
        }
        return a;
    }

    /** The rating sent (1 / -1; 0 = none); a rating is also kept on the bought product. */
    private static String rating(Call call, JSONObject oip) {
        String r = call.p("fell_rate", "0");
        if (!r.equals("1") && !r.equals("-1")) {
            return "0";
        }
        oip.put("fell_rate", r);
        return r;
    }

    /** The pictures kept by id (attach_ids, the user's earlier uploads) followed by the new ones (pic[]). */
    private static JSONArray keptImages(Call call, String uid, JSONArray before) {
        JSONArray images = new JSONArray();
        for (String id : Shapes.ids(call.p("attach_ids"))) {
            JSONObject a = call.store().get("attachments", id);
            if (a != null && uid.equals(a.getString("uid"))) {
                images.add(new JSONObject(true).fluentPut("id", a.getString("id")).fluentPut("filename", a.getString("filename")));
            }
        }
        images.addAll(PostModule.saveImages(call, uid));
        return images;
    }

    /** The experience written about the bought product, if any. */
    static JSONObject experience(Store store, JSONObject oip) {
        for (JSONObject post : store.where("posts", "order_import_id", oip.getString("id"))) {
            if ("EXPERIENCE".equals(post.getString("post_type"))) {
                return post;
            }
        }
        return null;
    }

    private static String name(Store store, JSONObject oip) {
        JSONObject p = store.get("products", oip.getString("product_id"));
        return oip.getString("product_name") + " " + (p == null ? "" : p.getString("name"));
    }

    private static Calendar cal(JSONObject oip) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(Shapes.num(oip.getString("order_time")) * 1000L));
        return c;
    }

    static String yearOf(JSONObject oip) {
        return String.valueOf(cal(oip).get(Calendar.YEAR));
    }

    static int monthOf(JSONObject oip) {
        return cal(oip).get(Calendar.MONTH) + 1;
    }

    /** Newest purchase first (then newest import). */
    static List<JSONObject> byOrderTime(List<JSONObject> rows) {
        List<JSONObject> out = Shapes.newestFirst(rows);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(Shapes.num(b.getString("order_time")), Shapes.num(a.getString("order_time")));
            }
        });
        return out;
    }

    private static JSONObject chartPoint(String label, double amount, int count) {
        JSONObject o = new JSONObject(true);
        o.put("month", label);
        o.put("total_amount", Math.round(amount * 100) / 100.0);
        o.put("total_count", count);
        return o;
    }

    private static JSONArray options(Map<String, String> map) {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, String> e : map.entrySet()) {
            out.add(option(e.getKey(), e.getValue()));
        }
        return out;
    }

    private static JSONObject option(String val, String name) {
        return new JSONObject(true).fluentPut("val", val).fluentPut("name", name);
    }

    /** An imported product as ImportedProductModel reads it, for other modules' answers. */
    public static JSONObject view(Store store, JSONObject oipRow, String viewerUid) {
        return oipRow == null ? null : imported(store, oipRow, viewerUid == null ? "" : viewerUid);
    }

    /**
     * The import service's spider script for a store (GET /spider/<store_id>, FetchMallActivity
     * injects it into the mall's pages); null for an unknown store. The real scripts, which read
     * each mall's order pages, can't be had: this one only reports the page it runs on through the
     * app's bridge; the mall page's part (BAH.run needLogin, startFetch, addOrder, updateProgress,
     * endOrders) is played by the host.
     */
    static String spider(Store store, String storeId) {
        JSONObject site = store.get("stores", storeId);
        if (site == null) {
            return null;
        }
        return "/* spider stand-in: " + site.getString("name") + " */\n"
                + "BAH.run(\"logUrl\", JSON.stringify({url: location.href}));\n";
    }

    // ------------------------------------------------------------------ shapes

    /** An import site as ImportSupportModel reads it, with the user's own import history. */
    static JSONObject site(Store store, JSONObject site, String viewer) {
        JSONObject o = new JSONObject(true);
        String id = site.getString("id");
        o.put("store_id", id);
        o.put("name", site.getString("name"));
        o.put("logo", site.getString("logo"));
        o.put("url", site.getString("url"));
        o.put("region", site.getString("region"));
        long last = 0;
        for (JSONObject log : store.where("import_logs", "store_id", id)) {
            if (viewer.equals(log.getString("uid"))) {
                last = Math.max(last, Shapes.num(log.getString("create_time")));
            }
        }
        int mine = 0;
        List<String> users = new ArrayList<>();
        for (JSONObject oip : store.where("imported_products", "store_id", id)) {
            if (viewer.equals(oip.getString("uid"))) {
                mine++;
                if (last == 0) {
                    last = Shapes.num(oip.getString("create_time"));
                }
            }
            if (!users.contains(oip.getString("uid"))) {
                users.add(oip.getString("uid"));
            }
        }
        o.put("last_import_time", last == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(last * 1000L)));
        o.put("total_import_products", String.valueOf(mine));
        o.put("import_user_count", String.valueOf(users.size()));
        return o;
    }

    /** An imported product as ImportedProductModel reads it (id = oip_id = the import's id). */
    static JSONObject imported(Store store, JSONObject oip, String viewer) {
        JSONObject o = new JSONObject(true);
        String id = oip.getString("id");
        o.put("id", id);
        o.put("oip_id", id);
        o.put("uid", oip.getString("uid"));
        o.put("product_id", oip.getString("product_id"));
        JSONObject p = store.get("products", oip.getString("product_id"));
        if (p != null) {
            o.put("product", ProductModule.product(store, p, viewer, false));
        }
        String name = oip.getString("product_name") == null ? (p == null ? "" : p.getString("name")) : oip.getString("product_name");
        o.put("product_name", name);
        o.put("name", name);
        String thumb = oip.getString("thumb_img");
        o.put("thumb_img", thumb == null || thumb.isEmpty() ? (p == null ? "" : p.getString("thumb_img")) : thumb);
        o.put("price", oip.getString("price"));
        o.put("bought_price", oip.getString("price"));
        o.put("quantity", oip.getString("quantity") == null ? "1" : oip.getString("quantity"));
        o.put("currency_symbol", oip.getString("currency_symbol") == null ? "¥" : oip.getString("currency_symbol"));
        o.put("bought_info", oip.getString("bought_info") == null ? "" : oip.getString("bought_info"));
        o.put("order_time", oip.getString("order_time"));
        o.put("order_id", oip.getString("order_id") == null ? "" : oip.getString("order_id"));
        o.put("order_type", oip.getString("order_type"));
        o.put("store_id", oip.getString("store_id"));
        JSONObject site = store.get("stores", oip.getString("store_id"));
        o.put("store_name", site == null ? "" : site.getString("name"));
        o.put("status", oip.getString("status") == null ? "NORMAL" : oip.getString("status"));
        o.put("fell_rate", oip.getString("fell_rate") == null ? "0" : oip.getString("fell_rate"));
        JSONObject exp = experience(store, oip);
        if (exp != null) {
            o.put("experience", PostModule.post(store, exp, viewer));
        }
        boolean joined = false;
        for (JSONObject item : store.where("album_items", "order_import_id", id)) {
            JSONObject a = store.get("albums", item.getString("hua_list_id"));
            if (a != null && "OPEN".equals(a.getString("type"))) {
                joined = true;
            }
        }
        o.put("joined_open_list", joined);
        o.put("remind_buy", ReportModule.hasRemind(store, id, "buy"));
        o.put("remind_price", ReportModule.hasRemind(store, id, "price"));
        o.put("remind_expire", ReportModule.hasRemind(store, id, "expire"));
        o.put("is_same", false);
        o.put("showType", "");
        return o;
    }

    /** One buyer of a product as ProductBoughtModel reads it; a hidden purchase shows no one (uid "0"). */
    static JSONObject buyer(Store store, JSONObject oip, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("id", oip.getString("id"));
        if ("HIDDEN".equals(oip.getString("status"))) {
            JSONObject anon = new JSONObject(true);
            anon.put("uid", "0");
            anon.put("username", "匿名花友");
            anon.put("avatar", "");
            anon.put("vip", "0");
            anon.put("signature", "");
            o.put("user", anon);
        } else {
            o.put("user", Shapes.user(store, oip.getString("uid"), viewer));
        }
        o.put("price", oip.getString("price"));
        o.put("bought_price", oip.getString("price"));
        o.put("bought_info", oip.getString("bought_info") == null ? "" : oip.getString("bought_info"));
        o.put("fell_rate", oip.getString("fell_rate") == null ? "0" : oip.getString("fell_rate"));
        o.put("order_time", oip.getString("order_time"));
        return o;
    }
}
