// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory tables of JSONObject rows, each with a string "id". Filled from seed files
 * (seed/<module>.json on the class path, an object {table: [rows]}); reset() reloads them.
 * Requests are served one at a time under this object's lock, so handlers need no locking.
 */
public class Store {

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final List<String> seeds = new ArrayList<>();

    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized JSONObject get(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject row : table(table)) {
            if (id.equals(row.getString("id"))) {
                return row;
            }
        }
        return null;
    }

    /** Adds the row; a row without "id" gets the next numeric id of its table. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        List<JSONObject> rows = table(table);
        if (row.getString("id") == null || row.getString("id").isEmpty()) {
            row.put("id", String.valueOf(nextId(rows)));
        } else {
            row.put("id", row.getString("id"));
        }
        rows.add(row);
        return row;
    }

    public synchronized boolean remove(String table, String id) {
        JSONObject row = get(table, id);
        return row != null && table(table).remove(row);
    }

    /** Rows whose field, as a string, equals value. */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        String v = value == null ? null : String.valueOf(value);
        for (JSONObject row : table(table)) {
            String f = row.getString(field);
            if (v == null ? f == null : v.equals(f)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JSONObject first(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows after the one whose id is lastId (from the start when lastId is null, "" or "0"), at most limit. */
    public static List<JSONObject> page(List<JSONObject> rows, String lastId, int limit) {
        int start = 0;
        if (lastId != null && !lastId.isEmpty() && !"0".equals(lastId)) {
            start = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (lastId.equals(rows.get(i).getString("id"))) {
                    start = i + 1;
                    break;
                }
            }
        }
        int end = limit <= 0 ? rows.size() : Math.min(rows.size(), start + limit);
        return new ArrayList<>(rows.subList(Math.min(start, end), end));
    }

    /** Loads seed/<file> into the tables (rows are appended to tables of the same name). */
    public synchronized void seed(String file) {
        if (!seeds.contains(file)) {
            seeds.add(file);
        }
        load(file);
    }

    /** Empties every table and loads the seed files again. */
    public synchronized void reset() {
        tables.clear();
        for (String file : seeds) {
            load(file);
        }
    }

    private void load(String file) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed/" + file);
        if (in == null) {
            throw new IllegalStateException("seed file not found on the class path: seed/" + file);
        }
        JSONObject seed;
        try {
            seed = JSON.parseObject(readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String name : seed.keySet()) {
            JSONArray rows = seed.getJSONArray(name);
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = (JSONObject) expand(rows.getJSONObject(i));
                insert(name, row);
            }
        }
    }

    private static final Pattern NOW = Pattern.compile("@now(?:-(\\d+)([dhm]))?");

    /**
     * Turns "/img/..." and "/files/..." strings into full URLs on this server, and "@now",
     * "@now-3d", "@now-5h", "@now-10m" into unix seconds (as a string) at load time.
     */
    private static Object expand(Object value) {
        if (value instanceof String) {
            String s = (String) value;
            Matcher m = NOW.matcher(s);
            if (m.matches()) {
                long t = ApiServer.now();
                if (m.group(1) != null) {
                    long n = Long.parseLong(m.group(1));
                    t -= n * ("d".equals(m.group(2)) ? 86400 : "h".equals(m.group(2)) ? 3600 : 60);
                }
                return String.valueOf(t);
            }
            return (s.startsWith("/img/") || s.startsWith("/files/")) ? ApiServer.url(s) : s;
        }
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                e.setValue(expand(e.getValue()));
            }
            return o;
        }
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, expand(a.get(i)));
            }
            return a;
        }
        return value;
    }

    private static int nextId(List<JSONObject> rows) {
        int max = 0;
        for (JSONObject row : rows) {
            try {
                max = Math.max(max, Integer.parseInt(row.getString("id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers don't count
            }
        }
        return max + 1;
    }

    static String readAll(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
