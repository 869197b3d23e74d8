// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/** The {data, last_id, next} page the clients read, and small list helpers. */
public final class Paging {

    private Paging() {
    }

    /** One page of rows after lastId, each mapped (a null result is left out). */
    public static JSONObject page(List<JSONObject> rows, String lastId, int limit, Function<JSONObject, Object> map) {
        List<JSONObject> part = Store.page(rows, lastId, limit);
        JSONArray data = new JSONArray();
        for (JSONObject row : part) {
            Object o = map.apply(row);
            if (o != null) {
                data.add(o);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        String last = part.isEmpty() ? (lastId == null ? "" : lastId) : part.get(part.size() - 1).getString("id");
        out.put("last_id", last);
        boolean next = false;
        if (!part.isEmpty()) {
            next = rows.indexOf(part.get(part.size() - 1)) < rows.size() - 1;
        }
        out.put("next", next);
        return out;
    }

    /** The rows, newest (highest numeric id) first. */
    public static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JSONObject r) -> num(r.getString("id"))).reversed());
        return out;
    }

    public static List<JSONObject> sortedDesc(List<JSONObject> rows, Function<JSONObject, Double> key) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing(key));
        Collections.reverse(out);
        return out;
    }

    public static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    public static double dbl(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JSONArray array(List<?> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }
}
