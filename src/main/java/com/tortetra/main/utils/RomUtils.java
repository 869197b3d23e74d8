/*
 * Picks one way of darkening the status bar from a system property, the display build string and
 * the API level, for LightStatusBarUtils to act on.
 */
package com.tortetra.main.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which way of darkening the status bar text this ROM offers.
 */
public class RomUtils {
    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_M = 3;
    public static final int NONE = 0;

    /**
     * 1: MIUI, 2: Flyme, 3: Android 6.0 or later, 0: none of them.
     */
    public static int getLightStatausBarAvailableRomType() {
        // The checks run in this order, so a device with the MIUI property on API 23 or later
        // still gets MIUI, not ANDROID_M.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return MIUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ANDROID_M;
        }
        return NONE;
    }

    /**
     * Reads a hidden system property through reflection. Any failure returns null, which
     * TextUtils.isEmpty treats the same as an empty value.
     */
    private static String getSystemProperty(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
