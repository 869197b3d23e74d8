/*
 * Issues the same kinds of calls as the Volley-based client through one OkHttpClient per instance:
 * a file download, a raw GET, and GET, form POST and multipart image POST calls that carry headers
 * and target Constant.ApiBasehost. Each call checks the network first and reports an offline
 * device through callback.onFail before anything is built. The Bianhua calls unwrap a JSON
 * envelope: on code 0 they pass its data on, and when the message reports an invalid user they
 * clear the stored user. OkHttp runs the remaining callbacks on its own worker threads, so callers
 * must switch to the main thread before touching views.
 */
package com.tortetra.main.api;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.common.Constant;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.PictureUtil;
import com.tortetra.main.utils.TDevice;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseApiOkHttp {

    /**
     * Built once per instance; every call from this instance shares its timeouts, connection pool
     * and disk cache.
     */
    private OkHttpClient okHttpClient;
    private final static String TAG = "BaseApiOkHttp";

    public BaseApiOkHttp(){
        // Connects within 15 s and allows 20 s between reads or writes. The cache holds 10 * 1024
        // * 1024 = 10,485,760 bytes in the app cache directory, and OkHttp stores only responses
        // whose headers allow caching.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(MainApplication.getMainApp().getCacheDir(), 10 * 1024 * 1024))
                .build();
    }

    public void DownloadSmallFile(String url,final String saveDir,String filename,final NetCallback callback){
        // The offline report happens synchronously on the caller's thread, while every later
        // outcome arrives on an OkHttp thread.
        if (TDevice.getNetworkType()==TDevice.NETTYPE_NONE){
            if (callback!=null){
                callback.onFail("没有开启网络");
            }
            return ;
        }
        final String savename=saveDir+"/"+filename;
        Request request = new Request.Builder().url(url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback!=null){
                    // IOException messages can be null, so onFail may receive null for transport
                    // failures.
                    callback.onFail(e.getMessage());
                }
            }
            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the stream and then the response, even when writing
                // fails. bytes() reads the whole body into memory first. On success the callback
                // gets the saved path saveDir + "/" + filename. Any exception, including a missing
                // directory, becomes "数据异常".
                try (Response r = response; FileOutputStream fos=new FileOutputStream(savename)) {
                    fos.write(response.body().bytes());
                    if (callback!=null){
                        callback.onResp(savename);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (callback!=null){
                        callback.onFail("数据异常");
                    }
                }
            }
        }
        );
    }
    public void CustomGetApi(String url, final NetCallback callback){
        if (TDevice.getNetworkType()==TDevice.NETTYPE_NONE){
            if (callback!=null){
                callback.onFail("没有开启网络");
            }
            return ;
        }
        Request request = new Request.Builder().url(url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback!=null){
                    callback.onFail(e.getMessage());
                }
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the body and closes it. The text is passed on as-is, without
                    // the envelope parsing of the Bianhua calls.
                    String string = response.body().string();
                    if (callback!=null){
                        callback.onResp(string);
                    }
                }catch (Exception e){
                    if (callback!=null){
                        callback.onFail("数据异常");
                    }
                }
            }
        }
        );
    }

    public void BianhuaGetApi(String path,Map<String,String> params, final NetCallback callback){

        // The map becomes a query string through CommonUtils.buildUrlParams before reaching the
        // String overload.
        BianhuaGetApi(path, CommonUtils.buildUrlParams(params),callback);
    }
    public void BianhuaGetApi(String path,String param, final NetCallback callback){
        if (TDevice.getNetworkType()==TDevice.NETTYPE_NONE){
            if (callback!=null){
                callback.onFail("没有开启网络");
            }
            return ;
        }

        String url;
        // A path containing "://" skips the base host. param is appended verbatim, with no
        // separator added.
        if(path.contains("://")){
            url = path+param;
        }else{
            url = Constant.ApiBasehost+path+param;
        }
        // 已登录且参数里没有uid时补上uid
        if ( MainApplication.getCurrentUser()!=null && !param.startsWith("uid=") && !param.contains("&uid=")) {
            url = url + "&uid=" + MainApplication.getCurrentUser().getUid();
        }

        Log.i(TAG, "BianhuaGetApi: " + url);

        // Headers are fixed while this Request is built, so client-time is the enqueue time in
        // seconds (12,345,678 ms gives 12345). user-token is empty when no user is logged in.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("client-time", String.valueOf(System.currentTimeMillis()/1000))
                .addHeader("api-version", "v1.0")
                .addHeader("client-version", "3.8.7")
                .addHeader("platform", "android")
                .addHeader("access-key", "")
                .addHeader("deviceid", MainApplication.getMainApp().deviceId)
                .addHeader("user-token", ( MainApplication.getCurrentUser()!=null )?MainApplication.getCurrentUser().getApp_token():"")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callback!=null){
                            callback.onFail(e.getMessage());
                        }
                    }
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // fastjson's getIntValue returns 0 for a missing code, so a body
                            // without code counts as success. A body that is not a JSON object, or
                            // a null msg when code is non-zero, throws and ends in "数据异常".
                            JSONObject resp = JSONObject.parseObject(response.body().string());
                            if (resp.getIntValue("code") != 0) {
                                if (resp.getString("msg").contains("无效的用户")) {
                                    // The stored user is cleared on the OkHttp thread before the
                                    // callback runs, and this happens even when callback is null.
                                    MainApplication.setUser(null);
                                    if (callback!=null){
                                        callback.onFail("登录状态已失效");
                                    }
                                } else {
                                    if (callback!=null){
                                        callback.onFail(resp.getString("msg"));
                                    }
                                }
                            } else {
                                if (callback!=null){
                                    // data is passed in its string form: for
                                    // {"code":0,"data":{"id":1}}, onResp gets {"id":1}. A missing
                                    // data key gives "".
                                    callback.onResp((resp.containsKey("data")) ? resp.getString("data") : "" );
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (callback!=null){
                                callback.onFail("数据异常");
                            }
                        }
                    }
                }
        );
    }

    public void BianhuaPostApi(String url,Map<String,String>postData, final NetCallback callback){
        if (TDevice.getNetworkType()==TDevice.NETTYPE_NONE){
            if (callback!=null){
                callback.onFail("没有开启网络");
            }
            return ;
        }
        if (postData == null) {
            postData = new HashMap<>();
        }
        // Same map as postData, so a uid added below also appears in the caller's map.
        final Map<String, String> finalPostData = postData;
        String geturl;
        if (url.contains("://")) {
            geturl = url;
        }else{
            geturl = Constant.ApiBasehost+url;
            // 除了登录接口 已登录且未带uid时补上uid
            if (!url.equals("?m=user&c=login") && !finalPostData.containsKey("uid")  && MainApplication.getCurrentUser()!=null) {
                postData.put("uid", MainApplication.getCurrentUser().getUid());
            }
        }

        Log.i(TAG, "post: " + geturl);
        Log.i(TAG, "post: " + finalPostData.keySet().toString());

        FormBody.Builder builder = new FormBody.Builder();
        // Each entry becomes one form-encoded field, in the map's iteration order.
        for (String key: finalPostData.keySet()) {
            builder.add(key, finalPostData.get(key));
        }
        Request request = new Request.Builder().url(geturl).post(builder.build())
                .addHeader("client-time",String.valueOf(System.currentTimeMillis()/1000))
                .addHeader("api-version","v1.0")
                .addHeader("client-version","3.8.7")
                .addHeader("platform", "android")
                .addHeader("access-key", "")
                .addHeader("deviceid", MainApplication.getMainApp().deviceId)
                .addHeader("user-token", ( MainApplication.getCurrentUser()!=null )?MainApplication.getCurrentUser().getApp_token():"")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (callback!=null){
                            callback.onFail(e.getMessage());
                        }
                    }
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject resp = JSONObject.parseObject(responseStr);
                            // Envelope handling matches BianhuaGetApi: a non-zero code fails with
                            // msg, or logs out on an invalid-user message; code 0 passes data on.
                            if (resp.getIntValue("code") != 0) {
                                if (resp.getString("msg").contains("无效的用户")) {
                                    MainApplication.setUser(null);
                                    if (callback!=null){
                                        callback.onFail("登录状态已失效");
                                    }
                                } else {
                                    if (callback!=null){
                                        callback.onFail(resp.getString("msg"));
                                    }
                                }
                            } else {
                                if (callback!=null){
                                    callback.onResp((resp.containsKey("data")) ? resp.getString("data") : "" );
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (callback!=null){
                                callback.onFail("数据异常");
                            }
                        }
                    }
                }
        );
    }


    /**
     * Content type given to every file part in BianhuaPostImageApi, whatever the file's actual
     * format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    public void BianhuaPostImageApi(String url, Map<String,String>postData, final NetCallback callback,
                                    @NonNull final List<File> files, final String fileKey, final boolean needCompress){
        if (TDevice.getNetworkType()==TDevice.NETTYPE_NONE){
            if (callback!=null){
                callback.onFail("没有开启网络");
            }
            return ;
        }
        if (postData == null) {
            postData = new HashMap<>();
        }
        final Map<String, String> finalPostData = postData;
        // 已登录且未带uid时补上uid
        if ( !finalPostData.containsKey("uid")  && MainApplication.getCurrentUser()!=null) {
            // Added for relative and full URLs alike, with no exception for the login path.
            finalPostData.put("uid", MainApplication.getCurrentUser().getUid());
        }
        if (!url.contains("://")) {
            url = Constant.ApiBasehost+url;
        }

        // url was reassigned above, so it is not effectively final; this copy is what the lambda
        // and observer capture.
        final String finalUrl = url;
        Log.i(TAG, "post: " + finalUrl);
        Log.i(TAG, "post: " + finalPostData.keySet().toString());

        // The parts are built on an io-scheduler thread because PictureUtil.bitmapToPath may run
        // once for each file. The result is observed on the main thread, where the call is then
        // enqueued.
        Observable
            .create((ObservableOnSubscribe<MultipartBody.Builder>) e -> {
                MultipartBody.Builder formBuilder = new MultipartBody.Builder();
                formBuilder.setType(MultipartBody.FORM);

                for (String f : finalPostData.keySet()) {
                    formBuilder.addFormDataPart(f, finalPostData.get(f));
                }
                // All files share the same fileKey and keep their own names. With needCompress
                // set, each file is replaced by the one at the path bitmapToPath returns; if that
                // throws IOException, the original file is sent instead.
                for(int i=0;i<files.size();i++){
                    File file = files.get(i);
                    try {
                        if (needCompress) {
                            String path = PictureUtil.bitmapToPath(file.getPath());
                            file=new File(path);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // RequestBody.create with a File reads the file when the request body is
                    // written, not here.
                    formBuilder.addFormDataPart(fileKey,file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
                }
                // onNext must come before onComplete: the observer stores the builder in onNext
                // and builds the body in onComplete.
                e.onNext(formBuilder);
                e.onComplete();
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<MultipartBody.Builder>() {
                // Holds the builder between onNext and onComplete, which both run on the main
                // thread in that order.
                MultipartBody.Builder builder;
                @Override
                public void onSubscribe(@NonNull Disposable d) { }
                @Override
                public void onNext(@NonNull MultipartBody.Builder formBuilder) {builder = formBuilder;}
                @Override
                public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                    if (callback!=null){
                        callback.onFail("数据异常");
                    }
                }
                @Override
                public void onComplete() {
                    RequestBody requestBody = builder.build();
                    Request request = new Request.Builder().url(finalUrl).post(requestBody)
                            .addHeader("client-time",String.valueOf(System.currentTimeMillis()/1000))
                            .addHeader("api-version","v1.0")
                            .addHeader("client-version","3.8.7")
                            .addHeader("platform", "android")
                            .addHeader("access-key", "")
                            .addHeader("deviceid", MainApplication.getMainApp().deviceId)
                            .addHeader("user-token", ( MainApplication.getCurrentUser()!=null )?MainApplication.getCurrentUser().getApp_token():"")
                            .build();
                    // Response handling mirrors BianhuaGetApi. Code 0 passes data (or "") to
                    // onResp, an invalid-user message clears the stored user, and other failures
                    // report msg or "数据异常".
                    okHttpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    if (callback!=null){
                                        callback.onFail(e.getMessage());
                                    }
                                }
                                @Override
                                public void onResponse(Call call, Response response) {
                                    try {
                                        JSONObject resp = JSONObject.parseObject(response.body().string());
                                        if (resp.getIntValue("code") != 0) {
                                            if (resp.getString("msg").contains("无效的用户")) {
                                                MainApplication.setUser(null);
                                                if (callback!=null){
                                                    callback.onFail("登录状态已失效");
                                                }
                                            } else {
                                                if (callback!=null){
                                                    callback.onFail(resp.getString("msg"));
                                                }
                                            }
                                        } else {
                                            if (callback!=null){
                                                callback.onResp((resp.containsKey("data")) ? resp.getString("data") : "" );
                                            }
                                        }
                                    }catch (Exception e){
                                        if (callback!=null){
                                            callback.onFail("数据异常");
                                        }
                                    }
                                }
                            }
                    );
                }
            });
    }





}
