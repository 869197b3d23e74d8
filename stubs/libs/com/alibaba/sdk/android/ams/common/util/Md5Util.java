// Replacement of the Aliyun push SDK's Md5Util (not served by any registry): real MD5 through
// okio (OkHttp's own dependency), as 32 lowercase hex digits, or the middle 16 of them for the
// short form.
package com.alibaba.sdk.android.ams.common.util;

import okio.ByteString;

public class Md5Util {
    private static final Md5Util INSTANCE = new Md5Util();

    public static Md5Util getInstance() {
        return INSTANCE;
    }

    public String md5_32_system(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }

    public static String toShort(String text) {
        return INSTANCE.md5_32_system(text).substring(8, 24);
    }
}
