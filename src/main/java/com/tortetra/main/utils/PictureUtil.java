package com.tortetra.main.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tortetra.main.common.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture helpers for uploads.
 */
public class PictureUtil {

    /** The longer side of an upload is brought down to about this many px. */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a smaller JPEG copy of the image at filePath into the cache dir and returns the
     * copy's path. Throws IOException when the file is not a readable image or cannot be written.
     */
    public static String bitmapToPath(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + filePath);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + filePath);
        }
        File dir = new File(MainApplication.getMainApp().getCacheDir(), "upload");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "small_" + new File(filePath).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                throw new IOException("cannot compress: " + filePath);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out.getPath();
    }
}
