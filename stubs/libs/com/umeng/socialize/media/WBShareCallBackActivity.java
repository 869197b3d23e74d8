// Stand-in for the Umeng share service (not served by any registry): the screen Weibo returns to
// after a share. The stand-in has already told the share listener, so it has nothing to show and
// closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
