/*
 * Builds one event log record from page info, event data and the app start time, logs it, and
 * posts it with the user id to the app's log endpoint. Pages supply their stay time through the
 * nested interface.
 */
package com.tortetra.main.utils;

import android.util.Log;

import com.tortetra.main.common.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class HuaTJ {
    static String TAG = "HuaTJ";

    public static void add(HuaTJinfo info, String event, String data, String pageStayTime) {
        // With no page info there is nothing to report, so no request is sent.
        if (info == null) return;
        // The first ten digits of the millisecond clock give the time in whole seconds. For
        // example, 1700000000123 becomes "1700000000".
        String log = String.format("[\"e=%s&l=%s&a=%s&t=%s&d=%s&pt=%s&f=%s\"]", event, info.getLocation(), info.getAction(), String.valueOf(System.currentTimeMillis()).substring(0, 10), data, pageStayTime, MainApplication.getMainApp().getAppStartTime());
        Log.i(TAG, "add: "+log);
        Map<String, String> params = new HashMap<>();
        params.put("logs", log);
        params.put("uid", MainApplication.getUid());

        MainApplication.getApiOkHttp().BianhuaPostApi("?m=log&c=event", params, null);
    }

    public interface HuaTJSetting {
        String getPageStayTime();
    }
}
