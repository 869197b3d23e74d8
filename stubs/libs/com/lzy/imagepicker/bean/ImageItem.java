// Replacement of the lzy imagepicker library (not served by any registry): one picked picture,
// its file path (or URL) and its size in pixels.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public int width;
    public int height;
}
