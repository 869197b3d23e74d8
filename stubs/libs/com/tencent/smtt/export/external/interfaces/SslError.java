// Replacement of the Tencent X5 web SDK (not served by any registry): the certificate error a page
// load met, as Android's WebView reported it.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}
