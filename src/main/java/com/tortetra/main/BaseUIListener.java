package com.tortetra.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hands a QQ SDK result to a Handler as a message with the given what: arg1 0 and obj = the
 * response on completion, arg1 1 and obj = the UiError on error, arg1 2 on cancel.
 */
public class BaseUIListener implements IUiListener {
    public static final int RESULT_COMPLETE = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_CANCEL = 2;

    private Handler mHandler;
    private int mWhat;

    public BaseUIListener(Context context, Handler handler, int what) {
        this.mHandler = handler;
        this.mWhat = what;
    }

    private void send(int result, Object obj) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(mWhat);
        msg.arg1 = result;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onComplete(Object response) {
        send(RESULT_COMPLETE, response);
    }

    @Override
    public void onError(UiError e) {
        send(RESULT_ERROR, e);
    }

    @Override
    public void onCancel() {
        send(RESULT_CANCEL, null);
    }
}
