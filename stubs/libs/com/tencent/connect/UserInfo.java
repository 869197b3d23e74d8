// Stand-in for the QQ sign-in service (not served by any registry): there is no QQ here, so
// getUserInfo() ends at once with listener.onError(UiError, errorDetail "QQ sign-in service not
// available here").
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, Tencent.NOT_AVAILABLE, Tencent.NOT_AVAILABLE));
    }
}
