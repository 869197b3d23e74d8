/*
 * Switches an activity's status bar icons and text between dark (dark = true) and light.
 * setLightStatusBar asks RomUtils which mechanism the device offers and calls the matching private
 * setter. Each setter changes only the status bar bit and keeps the window's other flags. The two
 * reflective setters print and swallow any failure, so a device without those fields is left
 * unchanged.
 */
package com.tortetra.main.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark (dark = true) or light status bar text and icons, in the way RomUtils finds available.
 */
public class LightStatusBarUtils {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        switch (RomUtils.getLightStatausBarAvailableRomType()) {
            case RomUtils.MIUI:
                // This branch sets both the extra flag and the standard light-status-bar flag. The
                // standard setter returns at once below API 23, so older builds get only the extra
                // flag.
                setMIUIStatusBarDarkMode(activity.getWindow(), dark);
                setAndroidMStatusBar(activity, dark);
                break;
            case RomUtils.FLYME:
                setFlymeStatusBarDarkMode(activity.getWindow(), dark);
                break;
            case RomUtils.ANDROID_M:
                setAndroidMStatusBar(activity, dark);
                break;
            // NONE, or any other value, leaves the status bar as it is.
            default:
                break;
        }
    }

    private static void setAndroidMStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so that layout or fullscreen flags set elsewhere
        // survive. Only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set (dark icons) or cleared.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static void setMIUIStatusBarDarkMode(Window window, boolean dark) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes (value, mask) with darkModeFlag as the mask. With dark the bit
            // is passed as the value and set; otherwise 0 is passed and the bit is cleared, and
            // other extra flags are untouched.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setFlymeStatusBarDarkMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears the bit in the window's own copy of the attributes. The window only
            // sees the change after setAttributes on the next line.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
