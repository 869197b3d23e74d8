package com.tortetra.main.common;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.api.BaseApi;
import com.tortetra.main.api.BaseApiOkHttp;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.dialog.LoginBindDialog;
import com.tortetra.main.model.UserModel;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Application: the logged-in user and its saved files, the shared API wrappers, and the
 * app-wide state the screens hand to each other.
 *
 * Private files (getFilesDir): "user" holds {"username","password"} of the account that logged in
 * with a password, "user_cache" holds the last user JSON (with app_token), "device_id" the id sent
 * in the deviceid header.
 */
public class MainApplication extends Application {
    private static String TAG = "MainApplication";

    private static MainApplication mainApp;
    private static volatile UserModel user;
    private static BaseApi api;
    private static BaseApiOkHttp apiOkHttp;

    /** Sent as the deviceid header on every request. */
    public String deviceId = "";
    /** data of ?m=utils&c=inc, set by SplashActivity; null until then. */
    public JSONObject inc;
    /** DownloadManager id of the update APK, -1 when none. */
    public long downloadUpdateApkId = -1;
    public String downloadUpdateApkFilePath = "";
    /** True while the start-up login (initUser) runs. */
    public volatile boolean isLogining = false;
    public boolean isFromOutside = false;
    public boolean refreshHualistFragmentMyList = false;
    public boolean refreshHualistActivity = false;
    public String clipProductId = "";
    /** Session start in unix seconds. */
    public String appStartTime = "0";
    public Tencent mTencent;

    private boolean isInit = false;
    private Bitmap snapshot;
    private String orderStr = "";
    private String fetchStep = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mainApp = this;
        user = null;
        api = null;
        apiOkHttp = null;
        appStartTime = String.valueOf(System.currentTimeMillis() / 1000);
        deviceId = readFile("device_id");
        if (deviceId.equals("")) {
            deviceId = UUID.randomUUID().toString();
            rewriteFile(deviceId, "device_id");
        }
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        isInit = true;
    }

    public static MainApplication getMainApp() {
        return mainApp;
    }

    public static UserModel getCurrentUser() {
        return user;
    }

    /**
     * The logged-in uid, or "" when logged out.
     */
    public static String getUid() {
        UserModel u = user;
        if (u == null || u.getUid() == null) {
            return "";
        }
        return u.getUid();
    }

    /**
     * Sets (or with null clears) the user in memory only; the saved files are written by the
     * callers (saveCacheUser, rewriteFile).
     */
    public static void setUser(UserModel u) {
        user = u;
    }

    /** The one Volley wrapper: cancelQueueByTag reaches only requests of the same queue. */
    public static synchronized BaseApi getApi() {
        if (api == null) {
            api = new BaseApi(mainApp);
        }
        return api;
    }

    public static synchronized BaseApiOkHttp getApiOkHttp() {
        if (apiOkHttp == null) {
            apiOkHttp = new BaseApiOkHttp();
        }
        return apiOkHttp;
    }

    /** A short toast from any thread. */
    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mainApp, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isInit() {
        return isInit;
    }

    public String getAppStartTime() {
        return appStartTime;
    }

    /**
     * Restores the session at start: the cached user first, then (when auto) a fresh login with
     * the saved password if it belongs to that user or no user is cached. isLogining stays true
     * until that login answers. cb (may be null) gets 0 when a user is set, otherwise 1.
     */
    public void initUser(final CommonCallback cb, boolean auto) {
        isLogining = true;
        String cache = readFile("user_cache");
        if (!cache.equals("")) {
            try {
                setUser(JSONObject.parseObject(cache, UserModel.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String username = null;
        String password = null;
        try {
            JSONObject account = JSONObject.parseObject(readFile("user"));
            if (account != null) {
                username = account.getString("username");
                password = account.getString("password");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserModel cached = getCurrentUser();
        if (auto && username != null && password != null
                && (cached == null || username.equals(cached.getUsername()))) {
            startLogin(username, password, new CommonCallback() {
                @Override
                public void onCallbackResult(int code, Bundle data) {
                    isLogining = false;
                    if (cb != null) {
                        cb.onCallbackResult(getCurrentUser() != null ? 0 : 1, data);
                    }
                }
            });
            return;
        }
        isLogining = false;
        if (cb != null) {
            cb.onCallbackResult(getCurrentUser() != null ? 0 : 1, null);
        }
    }

    /**
     * POST ?m=user&c=login {username, password} → data = user. On success the user is set and
     * both files are written; cb(0, bundle with "is_register" when the server says so, else
     * null). On failure cb(1, {"msg"}). cb runs on the UI thread.
     */
    public void startLogin(final String username, final String password, final CommonCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        getApi().BianhuaPostApi("?m=user&c=login", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject data = userData(response, cb);
                if (data == null) {
                    return;
                }
                JSONObject account = new JSONObject();
                account.put("username", data.getString("username") != null ? data.getString("username") : username);
                account.put("password", password);
                rewriteFile(account.toJSONString(), "user");
                loginDone(data, cb);
            }
        }, failListener(cb));
    }

    /**
     * Third-party login. type is "wechat", "qq" or "weibo", payload the provider's profile as
     * JSON. POST ?m=user&c=third_login {source_tag: type, source_info: payload} → data = user
     * (with is_register when the server just made the account), or {"need_bind": true} when the
     * social account must first be bound to an existing account: then LoginBindDialog opens on
     * the calling activity (cb) and reports through cb. May be called from any thread; cb runs on
     * the UI thread.
     */
    public void initThirdUser(final String payload, final String type, final CommonCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("source_tag", type);
        params.put("source_info", payload);
        getApi().BianhuaPostApi("?m=user&c=third_login", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject data = userData(response, cb);
                if (data == null) {
                    return;
                }
                if (data.getBooleanValue("need_bind")) {
                    if (!(cb instanceof Activity) || ((Activity) cb).isFinishing()) {
                        callbackFail(cb, "请先绑定账号");
                        return;
                    }
                    final LoginBindDialog dialog = LoginBindDialog.getInstance((Activity) cb);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            callbackFail(cb, "已取消绑定");
                        }
                    });
                    dialog.showDialog(payload, type, new CommonCallback() {
                        @Override
                        public void onCallbackResult(int code, Bundle result) {
                            dialog.dismiss();
                            if (cb != null) {
                                cb.onCallbackResult(code, result);
                            }
                        }
                    });
                    return;
                }
                loginDone(data, cb);
            }
        }, failListener(cb));
    }

    private void loginDone(JSONObject data, CommonCallback cb) {
        UserModel u = data.toJavaObject(UserModel.class);
        saveCacheUser(data.toJSONString());
        setUser(u);
        if (cb == null) {
            return;
        }
        Bundle bundle = null;
        if (data.getBooleanValue("is_register")) {
            bundle = new Bundle();
            bundle.putBoolean("is_register", true);
        }
        cb.onCallbackResult(0, bundle);
    }

    /** The answer's data, or null after cb(1, {"msg"}) when the call failed or can't be read. */
    private JSONObject userData(String response, CommonCallback cb) {
        try {
            JSONObject json = JSONObject.parseObject(response);
            if (json.getIntValue("code") != 0) {
                callbackFail(cb, json.getString("msg"));
                return null;
            }
            return json.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            callbackFail(cb, "网络繁忙");
            return null;
        }
    }

    private Response.ErrorListener failListener(final CommonCallback cb) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callbackFail(cb, "网络繁忙");
            }
        };
    }

    private void callbackFail(CommonCallback cb, String msg) {
        if (cb == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg == null ? "网络繁忙" : msg);
        cb.onCallbackResult(1, bundle);
    }

    /**
     * Switches to an alias account of the current user (listed by ?m=user&c=majia_get_all):
     * POST ?m=user&c=majia_login {uid: current uid, majia_uid: targetUid} → data = the alias
     * user. cb(0) when switched, otherwise cb(1, {"msg"}); cb runs on the UI thread.
     */
    public void startMajiaLogin(UserModel current, String targetUid, final CommonCallback cb) {
        if (current == null) {
            callbackFail(cb, "请先登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", current.getUid());
        params.put("majia_uid", targetUid);
        getApi().BianhuaPostApi("?m=user&c=majia_login", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject data = userData(response, cb);
                if (data == null) {
                    return;
                }
                loginDone(data, cb);
            }
        }, failListener(cb));
    }

    /**
     * After a social sign-up: fetches the provider's avatar and uploads it as the user's avatar
     * (?m=user&c=profile, file field "image", as UcenterProfileActivity does).
     */
    public void uploadAvatar(String imageUrl) {
        if (imageUrl == null || imageUrl.equals("")) {
            return;
        }
        final String dir = getCacheDir().getPath();
        getApiOkHttp().DownloadSmallFile(imageUrl, dir, "third_avatar.jpg", new NetCallback() {
            @Override
            public void onResp(String path) {
                List<File> files = new ArrayList<>();
                files.add(new File(path));
                getApi().BianhuaPostFileApi("?m=user&c=profile", null, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = JSONObject.parseObject(response);
                            if (json.getIntValue("code") == 0 && getCurrentUser() != null) {
                                getCurrentUser().setAvatar(json.getJSONObject("data").getString("avatar"));
                                saveCacheUser(JSONObject.toJSONString(getCurrentUser()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG, "uploadAvatar: " + error);
                    }
                }, files, "image", false);
            }

            @Override
            public void onFail(@NonNull String message) {
                Log.i(TAG, "uploadAvatar: " + message);
            }
        });
    }

    public void saveCacheUser(String userJson) {
        rewriteFile(userJson, "user_cache");
    }

    /**
     * Presence ("keep" on return, "leave" on going to the background). The API has no presence
     * call, so nothing is sent; cb (if any) is always called back, at once.
     */
    public void setOnlineStatus(String status) {
        setOnlineStatus(status, null);
    }

    public void setOnlineStatus(String status, CommonCallback cb) {
        Log.i(TAG, "setOnlineStatus: " + status);
        if (cb != null) {
            cb.onCallbackResult(0, null);
        }
    }

    /* ---------- private files ---------- */

    public synchronized void rewriteFile(String content, String name) {
        try {
            OutputStream out = new FileOutputStream(new File(getFilesDir(), name));
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file's text, or "" when it does not exist.
     */
    public synchronized String readFile(String name) {
        File file = new File(getFilesDir(), name);
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(readAll(file), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public synchronized void delFile(String name) {
        new File(getFilesDir(), name).delete();
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    /* ---------- snapshot, cache and external files ---------- */

    public void setSnapshot(Bitmap bitmap) {
        snapshot = bitmap;
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }

    public boolean isExistsCache(String name) {
        return new File(getCacheDir(), name).exists();
    }

    /**
     * Writes bmp as PNG to getCacheDir()/name at once (on the calling thread); cb may be null.
     */
    public void writeCacheFile(Bitmap bmp, String name, CommonCallback cb) {
        File file = new File(getCacheDir(), name);
        boolean ok = saveBitmap(bmp, file, Bitmap.CompressFormat.PNG);
        if (cb != null) {
            cb.onCallbackResult(ok ? 0 : 1, ok ? filepathBundle(file.getPath()) : null);
        }
    }

    /**
     * Saves bmp as JPEG to the app's external files under subdir ("caches" or "images"). cb gets
     * (0, {"filepath"}) or 1, on a worker thread without a Looper.
     */
    public void writeExtFile(final Bitmap bmp, final String subdir, final String filename, final CommonCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = getExternalFilesDir(subdir);
                boolean ok = dir != null && (dir.exists() || dir.mkdirs());
                File file = new File(dir, filename);
                ok = ok && saveBitmap(bmp, file, Bitmap.CompressFormat.JPEG);
                cb.onCallbackResult(ok ? 0 : 1, ok ? filepathBundle(file.getPath()) : null);
            }
        }).start();
    }

    /**
     * Same as the Bitmap form for an image at imageUrl: downloaded when fromUrl, otherwise copied
     * from that local path.
     */
    public void writeExtFile(final String imageUrl, final String subdir, final String filename, final CommonCallback cb, final boolean fromUrl) {
        final File dir = getExternalFilesDir(subdir);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.onCallbackResult(1, null);
                }
            }).start();
            return;
        }
        if (fromUrl) {
            getApiOkHttp().DownloadSmallFile(imageUrl, dir.getPath(), filename, new NetCallback() {
                @Override
                public void onResp(String path) {
                    cb.onCallbackResult(0, filepathBundle(path));
                }

                @Override
                public void onFail(@NonNull String message) {
                    cb.onCallbackResult(1, null);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, filename);
                try {
                    byte[] data = readAll(new File(imageUrl));
                    OutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    cb.onCallbackResult(0, filepathBundle(file.getPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                    cb.onCallbackResult(1, null);
                }
            }
        }).start();
    }

    private static boolean saveBitmap(Bitmap bmp, File file, Bitmap.CompressFormat format) {
        if (bmp == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                return bmp.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Bundle filepathBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filepath", path);
        return bundle;
    }

    /* ---------- hand-off from FetchMallActivity to ImportOrderActivity ---------- */

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr == null ? "" : orderStr;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setFetchStep(String fetchStep) {
        this.fetchStep = fetchStep == null ? "" : fetchStep;
    }

    public String getFetchStep() {
        return fetchStep;
    }
}
