// Replacement of the Tencent X5 web SDK (not served by any registry): answers a certificate error;
// cancel() hands on to Android's own SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
