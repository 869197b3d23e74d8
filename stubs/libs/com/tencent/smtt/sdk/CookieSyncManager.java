// Replacement of the Tencent X5 web SDK (not served by any registry): prepares cookie syncing,
// handed on to Android's own android.webkit.CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

    public static void createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
    }
}
