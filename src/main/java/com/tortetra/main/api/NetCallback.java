package com.tortetra.main.api;

import android.support.annotation.NonNull;

/**
 * Result of a BaseApiOkHttp call. Both methods run on OkHttp's worker thread.
 */
public interface NetCallback {
    /**
     * Bianhua* calls pass the envelope's "data" as a string ("" when absent); the other calls pass
     * the raw body or the saved file path.
     */
    void onResp(String body);

    void onFail(@NonNull String message);
}
