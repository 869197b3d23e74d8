// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings and small services: m=utils (inc), m=ads (launch), m=log (event), m=share
 * (channels, after_share), m=pushinfo (get_items), m=red_package (open), m=cashxp (rewards,
 * get_xpcash_detail). Tables: settings, ads, events, share_channels, shares, pushinfo,
 * red_packages, red_package_opens, rewards, cash_history.
 */
public class MiscModule implements Module {

    @Override
    public void register(ApiServer s) {
        s.store().seed("misc.json");
        s.on("utils", "inc", this::inc);
        s.on("ads", "launch", this::adsLaunch);
        s.on("log", "event", this::logEvent);
        s.on("share", "channels", this::shareChannels);
        s.on("share", "after_share", this::afterShare);
        s.on("pushinfo", "get_items", this::pushItems);
        s.on("red_package", "open", this::openRedPackage);
        s.on("cashxp", "rewards", this::rewards);
        s.on("cashxp", "get_xpcash_detail", this::cashDetail);
    }

    /** Every settings row keyed by its name, values as stored (app_version is an object). */
    private Object inc(Call c) {
        JSONObject out = new JSONObject(true);
        for (JSONObject row : c.store().table("settings")) {
            out.put(row.getString("name"), row.get("value"));
        }
        return out;
    }

    /** The newest online launch ad that is running now; {} when none (the app then clears its cache). */
    private Object adsLaunch(Call c) {
        long now = ApiServer.now();
        for (JSONObject ad : Paging.newestFirst(c.store().where("ads", "position", "launch"))) {
            if (!"ONLINE".equals(ad.getString("status"))) {
                continue;
            }
            if (ad.getLongValue("start_time") > now || (ad.getLongValue("end_time") > 0 && ad.getLongValue("end_time") < now)) {
                continue;
            }
            JSONObject out = new JSONObject(true);
            out.put("id", ad.getString("id"));
            out.put("target", ad.getString("target"));
            out.put("half_image", ad.getString("half_image"));
            out.put("title", ad.getString("title"));
            return out;
        }
        return new JSONObject();
    }

    /** logs = JSON array of "e=..&l=..&a=..&t=..&d=..&pt=..&f=.." strings; each becomes an events row. */
    private Object logEvent(Call c) throws ApiError {
        String logs = c.need("logs", "缺少日志");
        JSONArray list;
        try {
            list = JSON.parseArray(logs);
        } catch (Exception e) {
            throw new ApiError("日志格式错误");
        }
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            JSONObject ev = new JSONObject(true);
            ev.put("uid", c.p("uid", c.uid()));
            ev.put("deviceid", c.header("deviceid"));
            for (String pair : list.getString(i).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    ev.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            c.store().insert("events", ev);
            n++;
        }
        return new JSONObject().fluentPut("count", n);
    }

    private Object shareChannels(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject ch : c.store().table("share_channels")) {
            JSONObject o = new JSONObject(true);
            o.put("id", ch.getString("id"));
            o.put("cover", ch.getString("cover"));
            o.put("need_login", UserModule.str(ch, "need_login", "0"));
            o.put("type", ch.getString("type"));
            o.put("target", UserModule.str(ch, "target"));
            out.add(o);
        }
        return out;
    }

    /** Records a share {type, target, type_val} and pays the once-a-day share reward. */
    private Object afterShare(Call c) {
        JSONObject s = new JSONObject(true);
        s.put("uid", c.uid());
        s.put("type", c.p("type", ""));
        s.put("target", c.p("target", ""));
        s.put("type_val", c.p("type_val", ""));
        s.put("create_time", ApiServer.now());
        s.put("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        JSONObject me = c.user();
        int reward = 0;
        if (me != null) {
            boolean sharedToday = false;
            for (JSONObject old : c.store().where("shares", "uid", me.getString("id"))) {
                if (s.getString("day").equals(old.getString("day"))) {
                    sharedToday = true;
                }
            }
            if (!sharedToday) {
                reward = 2;
                addCash(c.store(), me, reward, "每日分享奖励");
            }
        }
        c.store().insert("shares", s);
        return new JSONObject().fluentPut("cash", reward);
    }

    /** Recommended items of a position {data:[{id, item_type, item_id, item_object}]}, in sort order. */
    private Object pushItems(Call c) {
        String position = c.p("position", "RECOMMEND_LIST");
        Store store = c.store();
        List<JSONObject> rows = Paging.sortedDesc(store.where("pushinfo", "position", position),
                r -> -Paging.dbl(r.get("sort")));
        JSONArray data = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject obj = itemObject(store, r.getString("item_type"), r.getString("item_id"), c.uid());
            if (obj == null) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", r.getString("id"));
            o.put("item_type", r.getString("item_type"));
            o.put("item_id", r.getString("item_id"));
            o.put("custom_title", UserModule.str(r, "custom_title"));
            o.put("custom_image", UserModule.str(r, "custom_image"));
            o.put("item_object", obj);
            data.add(o);
        }
        return new JSONObject(true).fluentPut("position", position).fluentPut("data", data);
    }

    static JSONObject itemObject(Store store, String type, String id, String viewer) {
        switch (type == null ? "" : type) {
            case "HUA_LIST":
                return CrossViews.album(store, store.get("albums", id), viewer);
            case "POST":
                return CrossViews.post(store, store.get("posts", id), viewer);
            case "PRODUCT":
                return CrossViews.product(store, store.get("products", id), viewer);
            default:
                return null;
        }
    }

    /**
     * Opens a red packet: each user opens one packet once. Its prizes are handed out in order
     * ({type: cash|goods, data, count}); when none is left the answer is "empty".
     */
    private Object openRedPackage(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String id = c.need("id", "红包不存在");
        Store store = c.store();
        JSONObject rp = store.get("red_packages", id);
        if (rp == null) {
            throw new ApiError("红包不存在");
        }
        long end = rp.getLongValue("end_time");
        if (end > 0 && end < ApiServer.now()) {
            throw new ApiError("红包已过期");
        }
        for (JSONObject o : store.where("red_package_opens", "rp_id", id)) {
            if (me.getString("id").equals(o.getString("uid"))) {
                throw new ApiError("你已经拆过这个红包了");
            }
        }
        String type = "empty";
        String data = "";
        JSONArray prizes = rp.getJSONArray("prizes");
        if (prizes != null) {
            for (int i = 0; i < prizes.size(); i++) {
                JSONObject p = prizes.getJSONObject(i);
                if (p.getIntValue("count") > 0) {
                    p.put("count", p.getIntValue("count") - 1);
                    type = p.getString("type");
                    data = p.getString("data");
                    break;
                }
            }
        }
        if ("cash".equals(type)) {
            addCash(store, me, Integer.parseInt(data), "红包：" + rp.getString("name"));
        }
        JSONObject open = new JSONObject(true);
        open.put("rp_id", id);
        open.put("uid", me.getString("id"));
        open.put("type", type);
        open.put("data", data);
        open.put("create_time", ApiServer.now());
        store.insert("red_package_opens", open);
        return new JSONObject(true).fluentPut("type", type).fluentPut("data", data);
    }

    /** Thanks an author with coins: {type POST|ANSWER, quantity, parent_id, parent_id2}. */
    private Object rewards(Call c) throws ApiError {
        JSONObject me = c.needUser();
        String type = c.p("type", "POST");
        int quantity = c.i("quantity", 0);
        if (quantity <= 0) {
            throw new ApiError("请选择感谢的花币数量");
        }
        Store store = c.store();
        JSONObject item = "ANSWER".equals(type) ? store.get("answers", c.p("parent_id")) : store.get("posts", c.p("parent_id"));
        if (item == null) {
            throw new ApiError("内容不存在");
        }
        String toUid = item.getString("uid");
        if (me.getString("id").equals(toUid)) {
            throw new ApiError("不能感谢自己");
        }
        if (me.getIntValue("cash") < quantity) {
            throw new ApiError("花币不足");
        }
        JSONObject to = store.get("users", toUid);
        addCash(store, me, -quantity, "感谢" + (to == null ? "" : to.getString("username")));
        if (to != null) {
            addCash(store, to, quantity, me.getString("username") + "的感谢");
        }
        JSONObject r = new JSONObject(true);
        r.put("uid", me.getString("id"));
        r.put("to_uid", toUid);
        r.put("item_type", type);
        r.put("item_id", c.p("parent_id"));
        r.put("parent_id2", c.p("parent_id2", ""));
        r.put("quantity", quantity);
        r.put("create_time", ApiServer.now());
        store.insert("rewards", r);
        return new JSONObject().fluentPut("cash", me.getString("cash"));
    }

    /** Adds amount (may be negative) to the user's coins and writes the history line. */
    static void addCash(Store store, JSONObject user, int amount, String desc) {
        user.put("cash", String.valueOf(user.getIntValue("cash") + amount));
        JSONObject h = new JSONObject(true);
        h.put("uid", user.getString("id"));
        h.put("type", "CASH");
        // a credit has no sign: UserCashHistoryAdapter puts the "+" in front of it
        h.put("amount", String.valueOf(amount));
        h.put("desc", desc);
        h.put("create_time", String.valueOf(ApiServer.now()));
        store.insert("cash_history", h);
    }

    private Object cashDetail(Call c) throws ApiError {
        String uid = c.p("id", c.uid());
        if (uid.isEmpty()) {
            throw new ApiError(Call.NOT_LOGGED_IN);
        }
        String type = c.p("type", "CASH");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : Paging.newestFirst(c.store().where("cash_history", "uid", uid))) {
            if (type.equals(h.getString("type"))) {
                rows.add(h);
            }
        }
        String lastId = c.p("last_id");
        if ("-1".equals(lastId)) {
            return Paging.page(new ArrayList<>(), lastId, 20, r -> r);
        }
        return Paging.page(rows, lastId, c.i("limit", 20), h -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", h.getString("id"));
            o.put("amount", h.getString("amount"));
            o.put("desc", h.getString("desc"));
            o.put("create_time", h.getString("create_time"));
            return new JSONObject(o);
        });
    }
}
