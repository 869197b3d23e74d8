/*
 * Watches download-complete broadcasts for the app update APK whose id and file path were stored
 * on MainApplication. It queries DownloadManager for that id and, on success, starts the package
 * installer on the stored file. On Android N and later the file is passed as a FileProvider
 * content Uri, and before that as a file Uri. A failed download is removed, and pending or running
 * states are ignored.
 */
package com.tortetra.main.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.tortetra.main.common.MainApplication;

import java.io.File;

public class UpdateAppReceiver extends BroadcastReceiver {
    String TAG = "UpdateAppReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Cursor c = null;
        try {

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // The broadcast's own download id is never read; the stored id is queried instead,
                // and a negative value means no update download is tracked.
                long downloadApkId = MainApplication.getMainApp().downloadUpdateApkId;
                String downloadApkFilePath = MainApplication.getMainApp().downloadUpdateApkFilePath;
                if (downloadApkId < 0) return;

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadApkId);

                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                c = dm.query(query);
                // An empty result, for example a download already removed, leaves nothing to do.
                if(c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    switch(c.getInt(columnIndex)) {
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Log.i(TAG, "onReceive: SplashActivity.downloadUpdateApkFilePath"+ downloadApkFilePath);

                            // Without a stored file path there is nothing to install, even though
                            // the download succeeded.
                            if (downloadApkFilePath == null || downloadApkFilePath.equals("")) break;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                                File file = new File(downloadApkFilePath);
                                // The authority string must match a FileProvider declared by the
                                // app, or getUriForFile throws and the outer catch logs it.
                                Uri apkUri = FileProvider.getUriForFile(context, "com.tortetra.main.fileprovider", file);
                                Intent install = new Intent(Intent.ACTION_VIEW);
                                // The receiver's context is not an activity, so starting the
                                // installer needs a new task.
                                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Lets the installer read the content Uri, which it could not open
                                // otherwise.
                                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                context.startActivity(install);
                            } else {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setDataAndType(Uri.fromFile(new File(downloadApkFilePath)), "application/vnd.android.package-archive");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // 清除失败的下载
                            dm.remove(downloadApkId);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            // Closed in finally so the cursor is released on early returns, breaks and exceptions
            // alike.
            if (c != null) c.close();
        }
    }
}
