// Replacement of the MPAndroidChart library (not served by any registry): a point, used as the
// offset at which a marker is drawn from its entry.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
