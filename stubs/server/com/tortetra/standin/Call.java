// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: query parameters, form fields and multipart fields merged (body fields win), the
 * headers, the uploaded files, and the user known by the "user-token" header.
 */
public class Call {

    /** The message the clients treat as "not logged in" (BaseApiOkHttp clears the user on it). */
    public static final String NOT_LOGGED_IN = "无效的用户,请重新登录";

    /** One uploaded file part. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Upload(String field, String filename, String contentType, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final ApiServer server;
    private final String method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Upload> uploads = new ArrayList<>();

    Call(ApiServer server, String method, String query, Map<String, List<String>> rawHeaders,
         String contentType, byte[] body) {
        this.server = server;
        this.method = method;
        for (Map.Entry<String, List<String>> h : rawHeaders.entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        parseUrlEncoded(query, params);
        if (body != null && body.length > 0 && contentType != null) {
            String ct = contentType.toLowerCase();
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            } else if (ct.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body);
            }
        }
    }

    /** A call made by a test or a module directly, without HTTP. */
    public Call(ApiServer server, Map<String, String> params, String userToken) {
        this.server = server;
        this.method = "GET";
        this.params.putAll(params);
        if (userToken != null) {
            headers.put("user-token", userToken);
        }
    }

    public ApiServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    /** The parameter, or null when absent. */
    public String p(String name) {
        return params.get(name);
    }

    /** The parameter, or def when absent or empty. */
    public String p(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int i(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public List<Upload> uploads(String field) {
        List<Upload> out = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.field.equals(field)) {
                out.add(u);
            }
        }
        return out;
    }

    public boolean hasFile(String field) {
        return !uploads(field).isEmpty();
    }

    /** Keeps the first file sent under field and returns its public URL (null when none was sent). */
    public String saveFile(String field) {
        List<Upload> list = uploads(field);
        return list.isEmpty() ? null : server.saveUpload(list.get(0));
    }

    /** Keeps every file sent under field, in order, and returns their public URLs. */
    public List<String> saveFiles(String field) {
        List<String> urls = new ArrayList<>();
        for (Upload u : uploads(field)) {
            urls.add(server.saveUpload(u));
        }
        return urls;
    }

    /** The user row whose app_token equals the user-token header; null when none. */
    public JSONObject user() {
        String token = header("user-token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        return store().first("users", "app_token", token);
    }

    public JSONObject needUser() throws ApiError {
        JSONObject u = user();
        if (u == null) {
            throw new ApiError(NOT_LOGGED_IN);
        }
        return u;
    }

    /** The logged-in user's id, or "" when there is none. */
    public String uid() {
        JSONObject u = user();
        return u == null ? "" : u.getString("id");
    }

    /** The parameter, or throws the message the app shows when it is missing or empty. */
    public String need(String name, String msg) throws ApiError {
        String v = p(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(msg);
        }
        return v;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headEnd = indexOf(body, sep, start);
        int dataStart;
        if (headEnd < 0 || headEnd > end) {
            sep = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            headEnd = indexOf(body, sep, start);
            if (headEnd < 0 || headEnd > end) {
                return;
            }
        }
        dataStart = headEnd + sep.length;
        String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String partType = null;
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attr(line, "name");
                filename = attr(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                partType = line.substring(13).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (filename != null) {
            uploads.add(new Upload(name, filename, partType, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
