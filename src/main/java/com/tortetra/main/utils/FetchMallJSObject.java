/*
 * Object whose annotated methods can be called from WebView JavaScript. Two methods echo their
 * argument back through a toast, and one returns it without doing anything else.
 */
package com.tortetra.main.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * js桥
 */
public class FetchMallJSObject {
    Context context;

    public FetchMallJSObject(Context context) {
        this.context = context;
    }


    @JavascriptInterface
    public String showToast(String str){
        Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
        return "receive : " + str;
    }

    @JavascriptInterface
    public String startFetch(String url){
        // The result of showToast is discarded, and only the url goes back to JavaScript.
        showToast("startFetch" + url);
        return url;
    }

    @JavascriptInterface
    public String endFetch(String msg){
        showToast("endFetch" + msg);
        return msg;
    }

    @JavascriptInterface
    public String loadUrl(String url){
        return url;
    }

}
