package com.tortetra.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.tortetra.main.common.MainApplication;

import java.io.File;

/**
 * Device state and system intents.
 */
public class TDevice {

    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_MOBILE = 2;

    /**
     * The active network: NETTYPE_NONE (0) when there is none or it is not connected,
     * NETTYPE_WIFI, or NETTYPE_MOBILE for any other connected network.
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getMainApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETTYPE_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }

    /**
     * Opens the system share chooser with text, plus the image at imagePath when that is a local
     * file.
     */
    public static void showSystemShareOption(Activity context, String text, String title, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        File image = (imagePath == null || imagePath.equals("")) ? null : new File(imagePath);
        if (image != null && image.isFile()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.tortetra.main.fileprovider", image);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(image);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(intent, title));
    }
}
