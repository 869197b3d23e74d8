/*
 * Activity extending WBShareCallBackActivity that adds nothing beyond calling the superclass
 * onCreate.
 */
package com.tortetra.main;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
