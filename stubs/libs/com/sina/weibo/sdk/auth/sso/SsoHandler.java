// Stand-in for the Weibo sign-in service (not served by any registry): there is no Weibo here, so
// authorize() ends at once with listener.onWeiboException("Weibo sign-in service not available
// here"), and authorizeCallBack() has no Weibo screen result to hand on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo sign-in service not available here"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
