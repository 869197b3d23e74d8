/*
 * Sends HTTP requests through one Volley RequestQueue per instance: a raw file download, a plain
 * GET, and GET, form POST and multipart POST calls that carry headers and target
 * Constant.ApiBasehost. Each public call first runs checkNetwork, which reports an offline device
 * to the error listener and stops. Otherwise it builds the request, tags it, sets a single-attempt
 * 120-second retry policy and adds it to the queue. The Bianhua calls share one header set and,
 * when a user is logged in, add that user's uid unless the caller already supplied one.
 */
package com.tortetra.main.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tortetra.main.common.Constant;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.TDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApi {

    /**
     * Created once in the constructor from the given Context. Every request of this instance goes
     * into it, so cancelQueueByTag only reaches requests sent through the same BaseApi object.
     */
    private RequestQueue queue   = null;
    private final static String TAG = "BaseApi";

    public BaseApi(Context context){
        queue = Volley.newRequestQueue(context);
    }

    // 没有网络时通知 errorListener 并返回 false
    private boolean checkNetwork(Response.ErrorListener errorListener){
        // The listener is called synchronously on the calling thread, before any request exists.
        // Callers must be ready for onErrorResponse to run inside the public call itself rather
        // than later.
        if (TDevice.getNetworkType()==TDevice.NETTYPE_NONE){
            if (errorListener!=null){
                errorListener.onErrorResponse(new VolleyError("没有开启网络"));
            }
            return false;
        }
        return true;
    }
    /**
     * The whole body is written to saveDir/filename, then callBack gets "". The empty string is
     * all the callback receives; a failed write goes to errorListener instead.
     */
    public void DownloadSmallFile(String url,final String saveDir,String filename,final Response.Listener callBack,
                                  Response.ErrorListener errorListener){
        if (!checkNetwork(errorListener)) return ;
        final String savename=saveDir+"/"+filename;
        // A raw Request<byte[]> is used rather than StringRequest so the body reaches
        // deliverResponse as unconverted bytes.
        Request request = new Request<byte[]>(Request.Method.GET,url,errorListener){
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // The bytes are passed on unchanged, with a cache entry parsed from the response
                // headers so Volley's caching rules apply to the download.
                return Response.success(
                        response.data,
                        HttpHeaderParser.parseCacheHeaders(response)
                );
            }
            @Override
            protected void deliverResponse(byte[] response) {
                // deliverResponse runs on Volley's delivery thread, which is the main thread for a
                // queue from Volley.newRequestQueue, so the file write happens there. The inner
                // finally closes the stream even when write throws. The outer catch then delivers
                // the error and returns before callBack runs.
                try {
                    FileOutputStream fos=new FileOutputStream(savename);
                    try {
                        fos.write(response);
                    } finally {
                        fos.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    deliverError(new VolleyError(e));
                    return;
                }
                callBack.onResponse("");
            }
        };
        request.setTag(url);
        // Timeout 120000 ms (120 s), 0 retries, backoff multiplier 1.0: one attempt that may wait
        // up to two minutes. Every request in this class uses the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);
    }
    public void CustomGetApi(String url, Response.Listener<String> responseListener,
                             Response.ErrorListener errorListener){
        if (!checkNetwork(errorListener)) return ;
        // The url is used exactly as given: no base host, uid or custom headers are added, and the
        // body arrives as a String.
        StringRequest request = new StringRequest(Request.Method.GET, url, responseListener,errorListener);
        request.setTag(url);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);
    }

    /**
     * 会提交header包括userToken等值
     * 返回值为字符串原样
     * @param path
     * @param params key/val 拼成 url 参数
     * @param responseListener
     * @param errorListener
     */
    public void BianhuaGetApi(String path,Map<String,String>params, Response.Listener<String> responseListener,
                              Response.ErrorListener errorListener){
        // The map becomes a query string through CommonUtils.buildUrlParams, so both overloads
        // behave the same from here on.
        BianhuaGetApi(path, CommonUtils.buildUrlParams(params),responseListener,errorListener);
    }
    public void BianhuaGetApi(String path,String param, Response.Listener<String> responseListener,
                              Response.ErrorListener errorListener){
        if (!checkNetwork(errorListener)) return ;

        String url;
        // A path containing "://" is treated as a full URL and used without the base host. param
        // is appended verbatim, with no separator added between it and the path.
        if(path.contains("://")){
            url = path+param;
        }else{
            url = Constant.ApiBasehost+path+param;
        }
        // 已登录且参数里没有uid时补上uid
        if ( MainApplication.getCurrentUser()!=null && !param.startsWith("uid=") && !param.contains("&uid=") ) {
             url = url + "&uid=" + MainApplication.getCurrentUser().getUid();
        }

        Log.d(TAG, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, responseListener,errorListener){

            // Volley calls getHeaders when it performs the request, so client-time and user-token
            // reflect the moment of sending, not of enqueueing. client-time is in seconds:
            // 12,345,678 ms becomes 12345 after integer division. With no logged-in user,
            // user-token is sent empty rather than left out.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("client-time",String.valueOf(System.currentTimeMillis()/1000));
                map.put("api-version","v1.0");
                map.put("client-version","3.8.7");
                map.put("platform","android");
                map.put("access-key","");
                map.put("deviceid", MainApplication.getMainApp().deviceId);
                if ( MainApplication.getCurrentUser()!=null){
                    map.put("user-token", MainApplication.getCurrentUser().getApp_token());
                }else{
                    map.put("user-token","");
                }
                return map;
            }
        };
        // The tag is path, not the built url, so cancelQueueByTag needs the same path value that
        // was passed in.
        request.setTag(path);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);
    }

    /**
     * 会提交header
     * 返回值为字符串原样
     * @param url
     * @param postData null 也可以 其它的自己传key val 格式
     * @param responseListener
     * @param errorListener
     */
    public void BianhuaPostApi(String url, Map<String,String>postData, Response.Listener<String> responseListener,
                               Response.ErrorListener errorListener){
        if (!checkNetwork(errorListener)) return ;
        // A null map becomes an empty one, so the uid step and getParams never see null.
        if (postData == null) {
            postData = new HashMap<>();
        }
        // postData is reassigned above, so it cannot be captured by the anonymous request class.
        // Both names refer to the same map, which means the uid added below is sent and also
        // appears in the caller's map.
        final Map<String, String> finalPostData = postData;
        String geturl;
        if (url.contains("://")) {
            geturl = url;
        }else{
            geturl = Constant.ApiBasehost+url;
            // 除了登录接口 已登录且未带uid时补上uid
            if (!url.equals("?m=user&c=login") && !finalPostData.containsKey("uid") &&  MainApplication.getCurrentUser()!=null) {
                postData.put("uid", MainApplication.getCurrentUser().getUid());
            }
        }
        Log.i(TAG, "BianhuaPostApi: " + geturl);
        Log.i(TAG, "BianhuaPostApi: " + finalPostData.keySet().toString());
        StringRequest request = new StringRequest(Request.Method.POST,geturl, responseListener,
                errorListener){
            @Override
            protected Map<String, String> getParams() {
                return finalPostData;
            }
            // The headers are the same as in BianhuaGetApi and are likewise built at send time.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("client-time",String.valueOf(System.currentTimeMillis()/1000));
                map.put("api-version","v1.0");
                map.put("client-version","3.8.7");
                map.put("platform","android");
                map.put("access-key","");
                map.put("deviceid", MainApplication.getMainApp().deviceId);
                if ( MainApplication.getCurrentUser()!=null){
                    map.put("user-token", MainApplication.getCurrentUser().getApp_token());
                }else{
                    map.put("user-token","");
                }
                return map;
            }

        };
        request.setTag(url);

        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);
    }

    /**
     * 会提交header
     * 返回值为字符串原样
     * @param url
     * @param postData null 也可以 其它的自己传key val 格式
     * @param responseListener
     * @param errorListener
     */
    public void BianhuaPostFileApi(String url, Map<String,String>postData, Response.Listener<String> responseListener,
                                   Response.ErrorListener errorListener,@NonNull final List<File> files, final String fileKey, boolean needResize){
        if (!checkNetwork(errorListener)) return ;
        if (postData == null) {
            postData = new HashMap<>();
        }
        final Map<String, String> finalPostData = postData;
        // 已登录且未带uid时补上uid
        if ( !finalPostData.containsKey("uid") && MainApplication.getCurrentUser()!=null) {
            finalPostData.put("uid", MainApplication.getCurrentUser().getUid());
        }
        String geturl;
        if (url.contains("://")) {
            geturl = url;
        }else{
            geturl = Constant.ApiBasehost+url;
        }
        // Fields, files, fileKey and needResize are all handed to MultiPartRequest, and the shared
        // headers are added on top.
        MultiPartRequest request = new MultiPartRequest(geturl, errorListener, responseListener, fileKey, files, finalPostData,
                needResize){
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("client-time",String.valueOf(System.currentTimeMillis()/1000));
                map.put("api-version","v1.0");
                map.put("client-version","3.8.7");
                map.put("platform","android");
                map.put("access-key","");
                map.put("deviceid", MainApplication.getMainApp().deviceId);
                if ( MainApplication.getCurrentUser()!=null){
                    map.put("user-token", MainApplication.getCurrentUser().getApp_token());
                }else{
                    map.put("user-token","");
                }
                return map;
            }

        };
        request.setTag(url);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        queue.add(request);
    }


    /**
     * Forwards to RequestQueue.cancelAll. The tag to pass is the url for the download, plain GET
     * and both POST calls, and the path for BianhuaGetApi.
     */
    public void cancelQueueByTag(String tag){
        queue.cancelAll(tag);
    }
}
