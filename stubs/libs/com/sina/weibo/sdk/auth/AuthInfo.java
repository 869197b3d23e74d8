// Stand-in for the Weibo sign-in service (not served by any registry): the app key, redirect URL
// and scope a sign-in would use.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
