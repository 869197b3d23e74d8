/*
 * Hosts a web page in an in-app WebView and ties it to the app's own screens. The URL from the
 * launching intent goes through filterUrl, which adds client and user parameters for the app's own
 * hosts. The WebViewClient turns custom-scheme and known m.tortetra.com links into native routes,
 * and the WebChromeClient drives the progress bar and the toolbar title. A JavaScript object named
 * BAH lets pages ask for login or sharing. It answers only while bridgeAllowed, reset at every
 * page start, says the current page's host is accepted. A successful login from LoginActivity
 * reloads the current page through filterUrl so the user's credentials are added.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.common.Constant;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.LinkModel;
import com.tortetra.main.utils.CommonUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;

public class WebViewActivity extends BaseActivity {
    String TAG = "WebViewActivity";
    /**
     * Page to load, already passed through filterUrl; set once in onCreate, while later navigation
     * is tracked by the WebView itself.
     */
    String url = "";
    /**
     * Set for article and deal pages by shouldOverrideUrlLoading and cleared at the start of every
     * intercepted navigation; item_type holds the upper-cased path kind such as "ARTICLE" or
     * "DEAL".
     */
    String item_id = "";
    String item_type = "";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.WVbrower)
    WebView WVbrower;
    WebViewActivity self;
    /**
     * Gate checked first by every bridge method. It is written from the WebView callbacks and is
     * volatile, so a bridge call made on another thread reads the latest value.
     */
    volatile boolean bridgeAllowed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        this.self = this;
        // The intent must carry a "url" extra: filterUrl splits the string straight away, so a
        // null here throws.
        url = getIntent().getStringExtra("url");
        url = filterUrl(url);
        InitView();
        InitData();
    }
    String filterUrl(String _url){
        // the app token is kept out of the log
        Log.i(TAG, "onCreate: "+_url.split("&apptoken=")[0]);
        if(isAppHost(_url)){
            StringBuilder param = new StringBuilder();
            param.append("si=p_");
            param.append("android");
            param.append(",v_"+"3.8.7");
            if(MainApplication.getCurrentUser() != null){
                param.append(",u_"+MainApplication.getCurrentUser().getUid());
            }
            // Picks the joiner for the si parameter: "&" after an existing non-empty query and "?"
            // when there is none, so "...?a=1" becomes "...?a=1&si=...".
            String[] ss = _url.split("[?]");
            if(ss.length > 1){
                _url += ss[1].length() > 0 ? "&" : "";
            }else{
                _url += "?";
            }
            _url += param;
            // The "uid=" test stops a second token and uid from being added when an already
            // filtered URL comes back here, as it does on the reload after login.
            if(( MainApplication.getCurrentUser() != null && (!_url.contains("uid=")))){
                _url += "&apptoken="+ MainApplication.getCurrentUser().getApp_token();
                _url += "&uid="+ MainApplication.getCurrentUser().getUid();
            }
        }
        Log.i(TAG, "filterUrl: "+_url.split("&apptoken=")[0]);
        return _url;
    }
    /**
     * Accepts the bare domain or any subdomain of it, compared in lower case. "M.Tortetra.com"
     * passes, while "eviltortetra.com" fails because the suffix test needs the leading dot. A URL
     * with no host returns false.
     */
    private boolean isAppHost(String _url){
        String host = Uri.parse(_url).getHost();
        if(host == null){
            return false;
        }
        host = host.toLowerCase();
        return host.equals("tortetra.com") || host.endsWith(".tortetra.com");
    }
    // the bridge answers the app's own sites only (routeGo opens m.sample-site.example)
    private boolean isBridgeHost(String _url){
        // A missing host becomes the string "null" through String.valueOf, which the pattern never
        // matches, so such URLs are refused. The pattern takes the bare "sample-site.example" or
        // "app.example" host or any subdomain of either.
        return isAppHost(_url) || String.valueOf(Uri.parse(_url).getHost()).toLowerCase().matches("(.+\\.)?(sample-site|app)\\.example");
    }
    void InitView(){

        // The navigation arrow steps back through page history first and closes the screen only
        // when there is no page left to return to.
        toolbar.setNavigationIcon(R.mipmap.top_return);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.menu_web_view);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if(!webviewGoBack()){
                        finish();
                    }
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_action_close:{
                        finish();
                        break;
                    }
                }
                // Returns false for every item, including close after it has called finish.
                return false;
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu into the toolbar that InitView already filled, and returns true
        // so the options menu is shown.
        toolbar.inflateMenu(R.menu.menu_web_view);
        return true;
    }
    void InitData(){

        WVbrower.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView _webview, String _url) {
                Log.i(TAG, _url);

                // Parsing a lower-cased copy makes the scheme, host and path checks
                // case-insensitive. It also means every path segment taken from _uri, including
                // item_id, is lower case.
                Uri _uri = Uri.parse(_url.toLowerCase());
                item_id = "";
                item_type = "";
                if(_uri.getScheme().equals("bianhua")){
                    if(_url.equals("bianhua://login")){

                        startActivityForResult(new Intent(self, LoginActivity.class), 101);
                    }else{
                        CommonUtils.routeGo(self, _url);
                    }

                    return true;
                }

                // Any scheme other than http or https is swallowed: the WebView does not load it
                // and nothing else happens.
                if(!(_uri.getScheme().toLowerCase().equals("https") || _uri.getScheme().toLowerCase().equals("http"))){
                    return true;
                }
                if(_uri.getHost().equals("m.tortetra.com")){
                    // The leading slash is dropped before splitting, so "/post/123" gives ["post",
                    // "123"]. Java's split drops trailing empty strings, so "/post/123/" gives the
                    // same two parts, while "/post/" gives only ["post"] and is ignored.
                    String[] host_uri_arr = _uri.getPath().substring(1).split("/");
                    int cate = -1;
                    if(host_uri_arr.length == 2){
                        if(!host_uri_arr[1].equals("")){
                            switch (host_uri_arr[0]) {
                                case "post":
                                    cate = 0;
                                    break;
                                case "list":
                                    cate = 1;
                                    break;
                                case "blog":
                                    //blog
                                    cate = 3;
                                    break;
                                case "u":
                                    cate = 4;
                                    break;
                                case "deal": {
                                    cate = 9;
                                    break;
                                }
                                case "product": {
                                    cate = 5;
                                    break;
                                }
                                case "article": {
                                    cate = 8;
                                    break;
                                }
                                case "qa": {
                                    cate = 6;
                                    break;
                                }
                                case "bar":
                                    cate = 2;
                                    break;
                                case "ucenter": {
                                    cate = 7;
                                    break;
                                }
                            }
                            switch (cate) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:{
                                    CommonUtils.routeGo(self, "bianhua://" + host_uri_arr[0] + "/" + host_uri_arr[1]);
                                    return true;
                                }

                                // For ucenter, only "cash" is routed natively, and the break then
                                // lets the method return false, so the WebView loads the same page
                                // as well.
                                case 7:{
                                    if(host_uri_arr[1].equals("cash")){
                                        CommonUtils.routeGo(self, "bianhua://" + host_uri_arr[0] + "/" + host_uri_arr[1]);
                                    }
                                    break;
                                }
                                // Article and deal links still load in the WebView; only their id
                                // and kind are recorded in the fields.
                                case 8:
                                case 9:
                                { //article||deal detail
                                    item_id = host_uri_arr[1];
                                    item_type = host_uri_arr[0].toUpperCase();
                                    break;

                                }
                            }
                        }
                    }
                }
                // Each hit-test branch returns false, as does the final line, so whatever reaches
                // this point loads in the WebView.
                int type = _webview.getHitTestResult().getType();
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    return false;
                }
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView _webview, String _url, Bitmap favicon) {
                super.onPageStarted(_webview, _url, favicon);
                // The gate is recomputed from the host of each page as it starts loading, so a
                // page reached by navigation gets bridge access only if its own host qualifies.
                bridgeAllowed = isBridgeHost(_url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses to load any page whose certificate check fails.
                sslErrorHandler.cancel();
            }
        });
        WVbrower.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webview, int progress) {
                // The bar hides only on exactly 100 and reappears as soon as a new load reports a
                // lower value.
                if (progress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                }
                progressBar1.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView webview, String title) {
                super.onReceivedTitle(webview, title);
                //标题
                Uri _uri = Uri.parse(WVbrower.getUrl().toLowerCase());
                if(_uri.getHost().equals("m.tortetra.com")){
                    int cate = -1;
                    String[] host_uri_arr = _uri.getPath().substring(1).split("/");
                    if(host_uri_arr.length == 2){
                        if(!host_uri_arr[1].equals("")){
                            switch (host_uri_arr[0]) {
                                case "product":
                                    cate = 0;
                                    break;
                                case "article":
                                    cate = 1;
                                    break;
                                case "deal":
                                    cate = 2;
                                    break;
                            }
                            switch(cate){
                                case 0:{
                                    title = "商品详情";
                                    break;
                                }
                                case 1:{
                                    // The regex lets Integer.valueOf run only on 1 to 9 digits,
                                    // which always fits in an int; anything else counts as 0.
                                    // "/article/55" keeps the page's own title, "/article/101"
                                    // gets the fixed one, and "/article/abc" keeps the page title.
                                    Integer id = host_uri_arr[1].matches("\\d{1,9}") ? Integer.valueOf(host_uri_arr[1]) : 0;
                                    if(id > 100){
                                        title = "文章详情";
                                    }
                                    break;
                                }
                                case 2:{
                                    Integer id = host_uri_arr[1].matches("\\d{1,9}") ? Integer.valueOf(host_uri_arr[1]) : 0;
                                    if(id > 100){
                                        title = "优惠详情";
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Product pages always get a fixed title, while article and deal pages get one
                // only for ids above 100.
                toolbar.setTitle(title);
            }
        });

        WebSettings webSettings = WVbrower.getSettings();
        // Appends the app's own marker to the default user-agent, so pages served to this WebView
        // can tell they run inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString()+ Constant.AppUA);


        webSettings.setSupportZoom(true); //支持缩放

        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // JavaScript must stay on for the BAH bridge and for the evaluateJavascript callbacks used
        // by the share methods.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);

        // Pages reach JsListener as window.BAH, but each call returns "" at once unless
        // bridgeAllowed is true.
        WVbrower.addJavascriptInterface(new JsListener(), "BAH");
        // Set before the first loadUrl so the gate matches the first page even before
        // onPageStarted has fired for it.
        bridgeAllowed = isBridgeHost(url);
        WVbrower.loadUrl(url);
    }


    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keys a step through page history and fall through to the default handling, closing
        // the screen, only when there is no history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webviewGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: reload url + "+resultCode+":"+requestCode);
        if (requestCode == 101) { // 登录成功
            if(resultCode == 101){
                Log.i(TAG, "onActivityResult: reload url");
                // After login the current page goes through filterUrl again; with a user now
                // present, the apptoken and uid parameters are added unless the URL already has
                // "uid=".
                WVbrower.loadUrl(filterUrl(WVbrower.getUrl()));
            }
        }
    }
    /**
     * Returns true only when a history step was taken. The null check covers calls made after the
     * view fields have been cleared.
     */
    boolean webviewGoBack(){
        if (WVbrower != null) {

            if(WVbrower.canGoBack()) {
                WVbrower.goBack();
                return true;
            }
        }
        return false;
    }
    /**
     * Each bridge method returns "" whatever happens. Parse or dialog failures are caught and
     * dropped, so a malformed JSON string simply does nothing.
     */
    private class JsListener {
        @JavascriptInterface //此注释必加
        public String share(String _value) {
            // Refuses the call unless the page that last started loading passed isBridgeHost.
            if(!bridgeAllowed) return "";
            try{
                JSONObject jsonData = JSONObject.parseObject(_value);
                LinkModel m = new LinkModel();
                m.setLink_title(jsonData.getString("title"));
                m.setLink_image(jsonData.getString("image"));
                m.setLink_url(jsonData.getString("url"));
                // The description is set only when "message" exists and is not empty, so an empty
                // message leaves the link's default description.
                if(jsonData.containsKey("message") && !jsonData.getString("message").equals("")){
                    m.setLink_desc(jsonData.getString("message"));
                }
                // Shows the share sheet for a link built from the page's "title", "image" and
                // "url" values.
                ShareDialog.getInstance(self).show("LINK", m);
            }catch(Exception err){

            }
            return "";
        }
        @JavascriptInterface //此注释必加
        public String need_login(String _value) {
            if(!bridgeAllowed) return "";

            startActivityForResult(new Intent(self, LoginActivity.class), 101);
            return "";
        }

        @JavascriptInterface //此注释必加
        public String shareImage(String json) {
            if(!bridgeAllowed) return "";
            Log.i(TAG, "shareImage: "+json);
            try{
                JSONObject jsonData = JSONObject.parseObject(json);
                LinkModel m = new LinkModel();
                m.setLink_title("");
                m.setLink_url("");
                // The title and URL are blanked, so the sheet shares an image. "hdImage", when
                // present, replaces "image".
                m.setLink_image(jsonData.getString("image"));

                if(jsonData.containsKey("hdImage")){
                    m.setLink_image(jsonData.getString("hdImage"));
                }
                // Saving to the gallery happens only when "isSave" is exactly the string "1". The
                // share sheet below is shown either way.
                if(jsonData.containsKey("isSave") && jsonData.getString("isSave").equals("1")){
                    final String savedir = MainApplication.getMainApp().getFilesDir().toString();

                    // The file name is today's date plus the image URL's last path segment, as in
                    // "yyyyMMdd-b.jpg" for ".../a/b.jpg". When the URL has no path segment, a
                    // short hash of the current time stands in.
                    String _toalFileName = Uri.parse(m.getLink_image()).getLastPathSegment();

                    if(_toalFileName == null) _toalFileName = Md5Util.toShort(String.valueOf(System.currentTimeMillis()));
                    final String saveFileName = CommonUtils.getDateNow("yyyyMMdd-")+_toalFileName;
                    // Downloads into the app's files directory. A failed download reaches the
                    // empty error listener, so nothing is saved or reported.
                    MainApplication.getApi().DownloadSmallFile(m.getLink_image(), savedir, saveFileName, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                    String localFilePath = savedir + "/" + saveFileName;

                                    // Prepares a Looper on the io thread if it has none, before
                                    // the media scanner calls; quit is then called on it before
                                    // loop, so loop returns straight away.
                                    if(Looper.myLooper() == null) Looper.prepare();

                                    MediaScannerConnection.scanFile(self, new String[] {localFilePath},
                                            new String[] { "image/*" }, new MediaScannerConnection.OnScanCompletedListener() {
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                    try {
                                        // The file is offered to the media system three ways: a
                                        // scanner connection, an insert into the images store
                                        // titled with the file name, and a scan broadcast. A
                                        // missing file only prints a stack trace.
                                        MediaStore.Images.Media.insertImage(getContentResolver(), localFilePath, saveFileName, null);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ localFilePath)));

                                    Looper.myLooper().quit();
                                    Looper.loop();

                                    emitter.onComplete();
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }
                                @Override
                                public void onNext(@NonNull String s) {

                                }
                                @Override
                                public void onError(@NonNull Throwable e) {

                                }
                                @Override
                                public void onComplete() {

                                }
                            });



                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
                }
                String callback = "";
                // "func" names a global page function; with "done" the page runs "done();" after
                // the share sheet reports any result, on the UI thread. A missing "func" leaves
                // the string empty, and no script is run.
                if(jsonData.containsKey("func")){
                    callback = jsonData.getString("func");
                }
                final String _callback = callback;
                ShareDialog.getInstance(self).setCallback(new CommonCallback() {
                    @Override
                    public void onCallbackResult(int i, Bundle bundle) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!_callback.equals("")) WVbrower.evaluateJavascript(_callback+"();", null);
                            }
                        });
                    }
                }).show("LINK", m);
            }catch(Exception err){

            }
            return "";
        }
        @JavascriptInterface //此注释必加
        public String shareToQuan(String json) {
            if(!bridgeAllowed) return "";
            Log.i(TAG, "shareToQuan: "+json);
            try{
                JSONObject jsonData = JSONObject.parseObject(json);
                LinkModel m = new LinkModel();
                m.setLink_title(jsonData.getString("title"));
                m.setLink_image(jsonData.getString("image"));
                m.setLink_url(jsonData.getString("url"));
                // Unlike share, a message is copied even when it is empty.
                if(jsonData.containsKey("message")){
                    m.setLink_desc(jsonData.getString("message"));
                }
                // "hdImage" replaces the image and blanks the URL, so the share sends the picture
                // instead of a link.
                if(jsonData.containsKey("hdImage")){
                    m.setLink_image(jsonData.getString("hdImage"));
                    m.setLink_url("");
                }
                if(jsonData.containsKey("isSave") && jsonData.getString("isSave").equals("1")){
                    final String savedir = MainApplication.getMainApp().getFilesDir().toString();

                    String _toalFileName = Uri.parse(m.getLink_image()).getLastPathSegment();

                    if(_toalFileName == null) _toalFileName = Md5Util.toShort(String.valueOf(System.currentTimeMillis()));
                    final String saveFileName = CommonUtils.getDateNow("yyyyMMdd-")+_toalFileName;
                    MainApplication.getApi().DownloadSmallFile(m.getLink_image(), savedir, saveFileName, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                                    String localFilePath = savedir + "/" + saveFileName;

                                    if(Looper.myLooper() == null) Looper.prepare();

                                    MediaScannerConnection.scanFile(self, new String[] {localFilePath},
                                            new String[] { "image/*" }, new MediaScannerConnection.OnScanCompletedListener() {
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                    try {
                                        MediaStore.Images.Media.insertImage(getContentResolver(), localFilePath, saveFileName, null);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ localFilePath)));

                                    Looper.myLooper().quit();
                                    Looper.loop();

                                    emitter.onComplete();
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }
                                @Override
                                public void onNext(@NonNull String s) {

                                }
                                @Override
                                public void onError(@NonNull Throwable e) {

                                }
                                @Override
                                public void onComplete() {

                                }
                            });



                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
                }
                String callback = "";
                if(jsonData.containsKey("func")){
                    callback = jsonData.getString("func");
                }
                final String _callback = callback;
                ShareDialog.getInstance(self).setCallback(new CommonCallback() {
                    @Override
                    public void onCallbackResult(int i, Bundle bundle) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!_callback.equals("")) WVbrower.evaluateJavascript(_callback+"();", null);
                            }
                        });
                    }
                }).setData("LINK", m).call("share_wechat_timeline");
            }catch(Exception err){

            }
            return "";
        }
    }
}
