// Stand-in for the Umeng share service (not served by any registry): the picture of a share, from
// a file, a resource id, a URL or a bitmap. Nothing is sent anywhere, so nothing is kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public boolean isLoadImgByCompress = true;

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
