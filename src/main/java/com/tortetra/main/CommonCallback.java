/*
 * Single-method callback interface that passes an integer code with a Bundle.
 */
package com.tortetra.main;

import android.os.Bundle;

public interface CommonCallback {
    void onCallbackResult(int code, Bundle data);
}
