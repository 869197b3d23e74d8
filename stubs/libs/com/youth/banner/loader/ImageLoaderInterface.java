// Replacement of the youth banner library (not served by any registry): makes a Banner page's view
// and shows one image (URL, file or resource) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
