// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on a free loopback port answering the app's "?m=X&c=Y" paths with
 * {code, msg, data} from its Store, keeping uploaded files under /files/ and drawing a placeholder
 * PNG for any image path it has no file for. Started once per class loader by get(), which also
 * points the app at it through the system property BASEHOST_PROPERTY.
 */
public class ApiServer {

    /** The system property Constant.ApiBasehost reads. */
    public static final String BASEHOST_PROPERTY = "tortetra.api.basehost";

    /** Every module group of the API; each registers its handlers and loads its seed. */
    static List<Module> modules() {
        return Arrays.asList(
                new UserModule(),
                new MiscModule(),
                new ChatModule(),
                new BarModule(),
                new ReportModule(),
                new SearchModule(),
                new AlbumModule(),
                new OrderImportModule(),
                new PostModule(),
                new ProductModule());
    }

    private static ApiServer instance;

    private final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Call.Upload> files = new LinkedHashMap<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private HttpServer http;
    private String baseUrl;
    private int uploadCount;

    /** The running server, started on first use; the base-host property is (re)set on each call. */
    public static synchronized ApiServer get() {
        if (instance == null) {
            ApiServer s = new ApiServer();
            s.start();
            instance = s;
            try {
                for (Module m : modules()) {
                    m.register(s);
                }
            } catch (RuntimeException e) {
                instance = null;
                s.http.stop(0);
                throw e;
            }
        }
        System.setProperty(BASEHOST_PROPERTY, instance.baseUrl);
        // The app's image host (Constant.OssImageHost) points here too.
        System.setProperty("tortetra.img.host", instance.baseUrl);
        // So does the import service that hands out the malls' spider scripts (Constant.ImportHost).
        System.setProperty("tortetra.import.host", instance.baseUrl);
        return instance;
    }

    /** A full URL on the running server for a path such as "/img/a.png". */
    public static String url(String path) {
        ApiServer s = instance;
        String base = s != null ? s.baseUrl : System.getProperty(BASEHOST_PROPERTY, "http://127.0.0.1/");
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Unix time in seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    /** Reloads the seed data and forgets the uploads, so a test starts from known data. */
    public void reset() {
        synchronized (store) {
            store.reset();
            files.clear();
        }
    }

    /** Registers the handler of "?m=module&c=action"; a second registration of the same path throws. */
    public void on(String module, String action, Handler h) {
        String key = module + "/" + action;
        if (handlers.containsKey(key)) {
            throw new IllegalStateException("m=" + module + "&c=" + action + " is registered twice");
        }
        handlers.put(key, h);
    }

    /** Runs a handler directly (no HTTP), as the user with the given token; returns its data. */
    public Object call(String module, String action, Map<String, String> params, String userToken) throws ApiError {
        Handler h = handlers.get(module + "/" + action);
        if (h == null) {
            throw new ApiError("unknown api m/c");
        }
        synchronized (store) {
            return h.handle(new Call(this, params, userToken));
        }
    }

    private void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.err.println("[standin] API server at " + baseUrl);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String query = uri.getRawQuery();
            // An image key that is already a full URL on this server, put after the image host.
            int embedded = path.indexOf("/files/", 1) > 0 ? path.indexOf("/files/", 1) : path.indexOf("/img/", 1);
            if (path.startsWith("/http") && embedded > 0) {
                path = path.substring(embedded);
            }
            if (path.startsWith("/files/") || path.startsWith("/img/")) {
                serveFile(ex, path, query);
                return;
            }
            if (path.startsWith("/spider/")) {
                String js;
                synchronized (store) {
                    js = OrderImportModule.spider(store, path.substring("/spider/".length()));
                }
                send(ex, js == null ? 404 : 200, "application/javascript; charset=utf-8", (js == null ? "" : js).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = Store.readBytes(ex.getRequestBody());
            Call call = new Call(this, ex.getRequestMethod(), query, ex.getRequestHeaders(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            send(ex, 200, "application/json; charset=utf-8", answer(call).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String answer(Call call) {
        String m = call.p("m");
        String c = call.p("c");
        Handler h = handlers.get(m + "/" + c);
        JSONObject env = new JSONObject(true);
        if (h == null) {
            System.err.println("[standin] unknown api m=" + m + "&c=" + c + " " + call.params());
            env.put("code", 1);
            env.put("msg", "unknown api m/c");
            return env.toJSONString();
        }
        synchronized (store) {
            try {
                Object data = h.handle(call);
                env.put("code", 0);
                env.put("msg", "");
                if (data != null) {
                    env.put("data", data);
                }
            } catch (ApiError e) {
                env.put("code", e.code);
                env.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("code", 1);
                env.put("msg", "服务器错误: " + e);
            }
            String out = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect);
            if (Boolean.getBoolean("tortetra.standin.log")) {
                System.err.println("[standin] " + call.method() + " m=" + m + "&c=" + c + " "
                        + call.params() + " -> " + (out.length() > 300 ? out.substring(0, 300) + "..." : out));
            }
            return out;
        }
    }

    /** Keeps an uploaded file and returns its public URL. */
    String saveUpload(Call.Upload u) {
        synchronized (store) {
            uploadCount++;
            String orig = u.filename == null ? "" : u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String name = "u" + uploadCount + "_" + (orig.isEmpty() ? "file" : orig);
            files.put(name, u);
            return url("/files/" + name);
        }
    }

    /** The bytes of a kept upload (name as in its /files/ URL, or the whole URL); null if none. */
    public byte[] uploaded(String nameOrUrl) {
        synchronized (store) {
            String name = nameOrUrl.substring(nameOrUrl.lastIndexOf('/') + 1);
            Call.Upload u = files.get(name);
            return u == null ? null : u.data;
        }
    }

    private void serveFile(HttpExchange ex, String path, String query) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Call.Upload u;
        synchronized (store) {
            u = path.startsWith("/files/") ? files.get(name) : null;
        }
        byte[] data;
        String type;
        if (u != null) {
            data = u.data;
            type = u.contentType != null ? u.contentType : guessType(name);
        } else {
            data = placeholder(path);
            type = "image/png";
        }
        if (query != null && query.contains("x-oss-process=image/info")) {
            int[] wh = Images.size(data);
            JSONObject info = new JSONObject(true);
            info.put("ImageWidth", new JSONObject().fluentPut("value", String.valueOf(wh[0])));
            info.put("ImageHeight", new JSONObject().fluentPut("value", String.valueOf(wh[1])));
            send(ex, 200, "application/json; charset=utf-8", info.toJSONString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, data);
    }

    private static final Pattern SIZE = Pattern.compile("(\\d{2,4})x(\\d{2,4})");

    /** A PNG of one solid colour from the path's hash, sized by a "WxH" in the name (else 400x400). */
    private byte[] placeholder(String path) {
        synchronized (placeholders) {
            byte[] png = placeholders.get(path);
            if (png == null) {
                int w = 400;
                int h = 400;
                Matcher m = SIZE.matcher(path.substring(path.lastIndexOf('/') + 1));
                if (m.find()) {
                    w = Integer.parseInt(m.group(1));
                    h = Integer.parseInt(m.group(2));
                }
                int hash = path.hashCode();
                int rgb = ((hash & 0x7f7f7f) | 0x404040);
                png = Images.solidPng(w, h, rgb);
                placeholders.put(path, png);
            }
            return png;
        }
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".amr")) {
            return "audio/amr";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }
}
