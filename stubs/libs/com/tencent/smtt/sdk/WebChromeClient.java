// Replacement of the Tencent X5 web SDK (not served by any registry): progress and title callbacks
// of a WebView, called from Android's own android.webkit.WebChromeClient (see WebView).
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
