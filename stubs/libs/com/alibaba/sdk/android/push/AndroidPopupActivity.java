// Stand-in for the Aliyun push service (not served by any registry): the screen a tapped
// notification opens. Its starting Intent carries string extras "title", "summary" and "extraMap"
// (a JSON object of strings); onCreate hands them to onSysNoticeOpened(title, summary, map).
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extraMap = getIntent().getStringExtra("extraMap");
        onSysNoticeOpened(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"),
                MessageReceiver.toMap(extraMap == null ? "{}" : extraMap));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
