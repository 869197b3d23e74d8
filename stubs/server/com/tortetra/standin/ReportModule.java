// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The spending report (m=report get_summary2), computed from the imported orders that
 * OrderImportModule stores in "imported_products" {uid, product_id, order_type
 * ORDER|CART, price, order_time}, and reminders on imported products (m=remind): table reminds
 * {uid, oip_id, type buy|price|expire, ...}.
 */
public class ReportModule implements Module {

    @Override
    public void register(ApiServer s) {
        s.store().seed("report.json");
        s.on("report", "get_summary2", this::summary);
        for (String type : new String[]{"buy", "price", "expire"}) {
            s.on("remind", "get_" + type + "_remind", c -> getRemind(c, type));
            s.on("remind", "set_" + type + "_remind", c -> setRemind(c, type));
            s.on("remind", "delete_" + type + "_remind", c -> deleteRemind(c, type));
        }
    }

    /** Whether the imported product (oip id) has a reminder of this type (buy|price|expire). */
    public static boolean hasRemind(Store store, String oipId, String type) {
        return remind(store, oipId, type) != null;
    }

    private static JSONObject remind(Store store, String oipId, String type) {
        for (JSONObject r : store.where("reminds", "oip_id", oipId)) {
            if (type.equals(r.getString("type"))) {
                return r;
            }
        }
        return null;
    }

    private Object summary(Call c) {
        Store store = c.store();
        JSONObject me = c.user();
        String uid = me == null ? "" : me.getString("id");
        JSONObject out = new JSONObject(true);
        double total = 0;
        double month = 0;
        double listPrice = 0;
        int cart = 0;
        Set<String> productIds = new HashSet<>();
        Calendar now = Calendar.getInstance();
        for (JSONObject oip : store.where("imported_products", "uid", uid)) {
            if ("CART".equals(oip.getString("order_type"))) {
                cart++;
                continue;
            }
            double price = Paging.dbl(oip.get("price"));
            total += price;
            Calendar t = Calendar.getInstance();
            t.setTimeInMillis(Paging.num(oip.getString("order_time")) * 1000);
            if (t.get(Calendar.YEAR) == now.get(Calendar.YEAR) && t.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                month += price;
            }
            JSONObject product = store.get("products", oip.getString("product_id"));
            listPrice += Math.max(price, product == null ? price : Paging.dbl(product.get("price")));
            if (oip.getString("product_id") != null) {
                productIds.add(oip.getString("product_id"));
            }
        }
        List<JSONObject> same = new ArrayList<>();
        for (JSONObject u : store.table("users")) {
            if (u.getString("id").equals(uid)) {
                continue;
            }
            for (JSONObject oip : store.where("imported_products", "uid", u.getString("id"))) {
                if (!"CART".equals(oip.getString("order_type")) && productIds.contains(oip.getString("product_id"))) {
                    same.add(u);
                    break;
                }
            }
        }
        int saveRate = saveRate(total, listPrice);
        out.put("total_amount", money(total));
        out.put("month_amount", money(month));
        out.put("cart_count", String.valueOf(cart));
        out.put("similar_user_count", String.valueOf(same.size()));
        out.put("has_new_same_user", String.valueOf(me == null ? 0 : UserModule.newSameUsers(store, uid, same.size())));
        JSONArray avatars = new JSONArray();
        for (JSONObject u : same) {
            if (avatars.size() < 3) {
                avatars.add(new JSONObject(true).fluentPut("uid", u.getString("id")).fluentPut("avatar", UserModule.str(u, "avatar")));
            }
        }
        out.put("the_same_user", avatars);
        out.put("cash", me == null ? 0 : me.getIntValue("cash"));
        int invite = 0;
        for (JSONObject inv : store.where("invites", "uid", uid)) {
            invite += inv.getIntValue("amount");
        }
        out.put("invite_cash", String.valueOf(invite));
        out.put("save_rate", String.valueOf(saveRate));
        out.put("save_rank", total > 0 ? String.valueOf(saveRank(store, uid, saveRate)) : "0");
        JSONObject bg = store.first("report_settings", "name", "index_bg");
        if (bg != null) {
            out.put("index_bg", bg.getString("image"));
            out.put("bg_ad_url", UserModule.str(bg, "ad_url"));
            out.put("bg_ad_need_login", bg.getBooleanValue("ad_need_login"));
        }
        return out;
    }

    private static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Percent saved against the products' list prices. */
    private static int saveRate(double paid, double list) {
        return list <= 0 ? 0 : (int) Math.round((list - paid) * 100 / list);
    }

    /** 1 + the number of users with imports who saved a larger share. */
    private static int saveRank(Store store, String uid, int rate) {
        int rank = 1;
        for (JSONObject u : store.table("users")) {
            if (u.getString("id").equals(uid)) {
                continue;
            }
            double paid = 0;
            double list = 0;
            for (JSONObject oip : store.where("imported_products", "uid", u.getString("id"))) {
                if ("CART".equals(oip.getString("order_type"))) {
                    continue;
                }
                double price = Paging.dbl(oip.get("price"));
                JSONObject product = store.get("products", oip.getString("product_id"));
                paid += price;
                list += Math.max(price, product == null ? price : Paging.dbl(product.get("price")));
            }
            if (paid > 0 && saveRate(paid, list) > rate) {
                rank++;
            }
        }
        return rank;
    }

    // ---- reminders ----

    private static JSONObject ownOip(Call c, JSONObject me) throws ApiError {
        JSONObject oip = c.store().get("imported_products", c.p("oip_id"));
        if (oip == null || !me.getString("id").equals(oip.getString("uid"))) {
            throw new ApiError("商品不存在");
        }
        return oip;
    }

    private Object getRemind(Call c, String type) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject oip = ownOip(c, me);
        JSONObject r = remind(c.store(), oip.getString("id"), type);
        if (r == null) {
            return null;
        }
        JSONObject o = (JSONObject) r.clone();
        o.remove("uid");
        return o;
    }

    private Object setRemind(Call c, String type) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject oip = ownOip(c, me);
        JSONObject r = new JSONObject(true);
        switch (type) {
            case "buy":
                boolean repeat = "1".equals(c.p("repeat"));
                r.put("remind_repeat", repeat ? "1" : "0");
                if (repeat) {
                    int cycle = c.i("repeat_cycle", 0);
                    if (cycle <= 0) {
                        throw new ApiError("请填写提醒周期");
                    }
                    r.put("repeat_cycle", String.valueOf(cycle));
                    r.put("fix_date", "");
                } else {
                    r.put("fix_date", String.valueOf(date(c.need("fix_date", "请选择提醒日期"))));
                    r.put("repeat_cycle", "");
                }
                break;
            case "price":
                double price = Paging.dbl(c.p("price"));
                if (price <= 0) {
                    throw new ApiError("请填写提醒价格");
                }
                r.put("threshold_price", money(price));
                break;
            default:
                r.put("open_date", String.valueOf(date(c.need("open_date", "请选择开封日期"))));
                int days = c.i("expire_days", 0);
                if (days <= 0) {
                    throw new ApiError("请填写保质期天数");
                }
                r.put("expire_days", String.valueOf(days));
                r.put("remind_before", String.valueOf(c.i("remind_before", 0)));
        }
        JSONObject old = remind(c.store(), oip.getString("id"), type);
        if (old != null) {
            c.store().remove("reminds", old.getString("id"));
        }
        r.put("uid", me.getString("id"));
        r.put("oip_id", oip.getString("id"));
        r.put("type", type);
        r.put("create_time", ApiServer.now());
        c.store().insert("reminds", r);
        return new JSONObject();
    }

    private Object deleteRemind(Call c, String type) throws ApiError {
        JSONObject me = c.needUser();
        JSONObject oip = ownOip(c, me);
        JSONObject old = remind(c.store(), oip.getString("id"), type);
        if (old == null) {
            throw new ApiError("提醒不存在");
        }
        c.store().remove("reminds", old.getString("id"));
        return new JSONObject();
    }

    /** "yyyy-M-d" as unix seconds. */
    private static long date(String s) throws ApiError {
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(s.trim()).getTime() / 1000;
        } catch (ParseException e) {
            throw new ApiError("日期格式错误");
        }
    }
}
