// Replacement of the Weibo SDK's MD5 helper (not served by any registry): real MD5 through
// okio (OkHttp's own dependency), as 32 lowercase hex digits of the UTF-8 bytes.
package com.sina.weibo.sdk.utils;

import okio.ByteString;

public class MD5 {

    public static String hexdigest(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
