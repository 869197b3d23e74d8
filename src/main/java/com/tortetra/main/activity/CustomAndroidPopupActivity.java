/*
 * Opens the app when the user taps a push notification delivered through the push service's system
 * channel. onSysNoticeOpened stores the extra map and starts a handler that waits for login to
 * finish, then routes by the ex_type extra. The handler polls every 100 ms while login is in
 * progress and picks the running main activity as the context if one exists. It always finishes
 * this activity after routing.
 */
package com.tortetra.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomAndroidPopupActivity extends AndroidPopupActivity {
    CustomAndroidPopupActivity activity;
    String TAG = "CustomAndroidPopup";
    Map<String, String> extraMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> map) {
        Log.d(TAG, "Receive XiaoMi notification, title: " + title + ", content: " + summary + ", extraMap: " + map);
        activity = this;
        // The handler reads extraMap later, so the map must be set before the message is sent.
        extraMap = map;
        messageHandler.sendEmptyMessage(0);
    }

    Handler messageHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isLogining = MainApplication.getMainApp().isLogining;
            if (isLogining) {
                messageHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                Context context;
                // Prefers the running main activity as the launch context, and falls back to this
                // activity when none is recorded.
                if (MainActivity.staticMainActivity == null) {
                    context = activity;
                } else {
                    context = MainActivity.staticMainActivity;
                }
                try {
                    // A missing ex_type makes the string switch throw, which lands in the catch
                    // and opens the main activity.
                    switch (extraMap.get("ex_type")) {
                        case "url":
                            CommonUtils.routeGo(context, extraMap.get("ex_data"));
                            break;

                        case "notification":
                            String url = extraMap.get("ex_data");
                            // Relative paths are joined to the site's base URL after one leading
                            // slash is dropped; for example "/topic/3" becomes the base plus
                            // "topic/3".
                            if (!url.contains("sample-site.example")) {
                                url = "https://m.sample-site.example/" + url.substring(url.startsWith("/") ? 1 : 0);
                            }
                            CommonUtils.routeGo(context, url);
                            break;
                        case "private":
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("fragment", "notice");
                            context.startActivity(intent);
                            break;
                        default:
                            context.startActivity(new Intent(context, MainActivity.class));
                            break;
                    }
                } catch (Exception e) {
                    startActivity(new Intent(activity, MainActivity.class));
                } finally {
                    // Runs whether routing succeeded or failed, so this screen never stays open
                    // after a notification is handled.
                    finish();
                }
            }
        }
    };
}
