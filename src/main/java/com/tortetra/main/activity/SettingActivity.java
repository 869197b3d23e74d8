/*
 * Builds the settings screen and handles every tap on its rows. On creation it binds views and
 * hides the logout row when no user is logged in. It then compares the config's app_version
 * max_ver with the fixed version 3.8.7 to set the text of version_info. The single OnClick handler
 * sends each row to an article route, a login, password or chat screen, the share dialog, logout,
 * or an update dialog. The update dialog reuses the inc object stored in onCreate, and its
 * download button passes inc's url and max_ver to downloadApp, which queues the APK with the
 * system DownloadManager.
 */
package com.tortetra.main.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.LinkModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

public class SettingActivity extends BaseActivity {

    /**
     * Used only as the log tag in downloadApp.
     */
    String TAG = "SettingActivity";
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, and used as
     * the Context for dialogs, toasts and started activities.
     */
    public static SettingActivity _this;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.setting_link_aboutus)
    View setting_link_aboutus;
    @BindView(R.id.setting_link_checkupdate)
    View setting_link_checkupdate;
    @BindView(R.id.setting_link_protocol)
    View setting_link_protocol;
    @BindView(R.id.setting_link_pwd)
    View setting_link_pwd;
    @BindView(R.id.setting_link_feedback)
    View setting_link_feedback;
    @BindView(R.id.setting_link_shareapp)
    View setting_link_shareapp;
    @BindView(R.id.setting_link_logout)
    View setting_link_logout;

    @BindView(R.id.version_info)
    TextView version_info;
    @BindView(R.id.version_bottom)
    TextView version_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        _this = this;
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Visibility is decided once, at creation; a later logout hides the row directly in
        // OnClick.
        setting_link_logout.setVisibility(MainApplication.getCurrentUser() == null ? View.GONE : View.VISIBLE);


        // The shown version is a fixed string, the same literal that max_ver is compared against
        // below.
        version_bottom.setText(String.format("花记 v%s", "3.8.7"));
        try {
            // Kept in the inc field so the update branch of OnClick can read description, url and
            // max_ver later.
            inc = MainApplication.getMainApp().inc.getJSONObject("app_version");
            int vision = CommonUtils.compareVersion(inc.getString("max_ver"), "3.8.7");
            if (vision > 0) {//the updateVersion is bigger
                version_info.setText("最新：" + inc.getString("max_ver"));
                version_info.setTextColor(getResources().getColor(R.color.red));
            } else
                version_info.setText("暂无更新");
        } catch (Exception e) {
            version_info.setText("暂无更新");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event with the stay time on every resume, not only on the first show.
        HuaTJ.add(new HuaTJinfo("SETTING", ""), "view", "", getPageStayTime());
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here, so an older instance being destroyed
        // cannot wipe a newer instance's handle.
        if (_this == this) {
            _this = null;
        }
        super.onDestroy();
    }

    /**
     * Stays null if onCreate failed before the assignment; the update branch is then never
     * reached, because version_info lacks the "latest" prefix.
     */
    JSONObject inc;

    @OnClick(value = {R.id.setting_link_aboutus,//关于我们
            R.id.setting_link_checkupdate,//检查更新
            R.id.setting_link_protocol,//用户协议
            R.id.setting_link_pwd,//修改支付密码
            R.id.setting_link_feedback,//建议反馈
            R.id.setting_link_shareapp,//分享应用
            R.id.setting_link_logout//退出登录
    })
    void OnClick(View v) {
        // Every bound row arrives here, so the view id alone selects the action.
        switch (v.getId()) {
            case R.id.setting_link_aboutus://关于我们
                CommonUtils.routeGo(this, "bianhua://article/4");
                break;
            case R.id.setting_link_protocol:
                CommonUtils.routeGo(this, "bianhua://article/1");
                break;
            case R.id.setting_link_checkupdate:
                // The label text acts as the update flag: unless onCreate wrote the "latest"
                // prefix, the tap does nothing.
                if (!version_info.getText().toString().startsWith("最新")) return;
                // setCancelable(false) forces the user to pick a button instead of dismissing the
                // dialog by tapping outside it.
                new AlertDialog.Builder(_this).setTitle("新版本发布了，快去更新吧").setMessage("最近更新内容：\n" + inc.getString("description")).setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(_this, "正在下载...请稍后", Toast.LENGTH_SHORT).show();
                        // The saved file name is max_ver plus ".apk"; for example, max_ver "3.9.0"
                        // gives "3.9.0.apk" in the Downloads directory.
                        downloadApp(inc.getString("url"), inc.getString("max_ver").concat(".apk"));
                    }
                }).setNegativeButton("稍后更新", null).setCancelable(false).create().show();

                break;
            case R.id.setting_link_feedback:
                // Feedback needs a logged-in user; without one the login screen opens instead.
                if (MainApplication.getCurrentUser() == null)
                    startActivity(new Intent(_this, LoginActivity.class));
                else
                    CommonUtils.routeGo(_this, "bianhua://chat_uid/1");
                break;
            case R.id.setting_link_logout://退出登录
                // Logout clears the in-memory user, deletes the stored "user" and "user_cache"
                // files, hides the tapped row and resets the analytics account to empty strings.
                MainApplication.setUser(null);
                MainApplication.getMainApp().delFile("user");
                MainApplication.getMainApp().delFile("user_cache");
                Toast.makeText(_this, "退出登录成功", Toast.LENGTH_SHORT).show();
                v.setVisibility(View.GONE);
                MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "");
                break;

            case R.id.setting_link_shareapp:
                LinkModel linkModel = new LinkModel();
                linkModel.setLink_image("https://m.app.example/frontend/src/assets/appicon.png");
                linkModel.setLink_title("让你的消费更有价值-花记App");
                linkModel.setLink_url("https://m.app.example/".concat(CommonUtils.buildSI("invite")));
                // The callback body is empty, so the share result is ignored.
                ShareDialog.getInstance(_this).setCallback(new CommonCallback() {
                    @Override
                    public void onCallbackResult(int code, Bundle bundle) {
                    }
                }).show("LINK", linkModel);
                break;

            case R.id.setting_link_pwd:
                // Changing the password needs a logged-in user; otherwise the login screen opens.
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(_this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, ChangepwdActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 下载apk
     */
    void downloadApp(String fileUrl, String fileName) {
        try {
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(downloadDir, fileName);
            // Resolves the target path so that a name with path parts is caught: "../x.apk"
            // resolves to a parent other than Downloads and throws, which the catch below turns
            // into the failure toast.
            File apkParent = apkFile.getCanonicalFile().getParentFile();
            if (apkParent == null || !apkParent.equals(downloadDir.getCanonicalFile())) {
                throw new IllegalArgumentException("Invalid file name: " + fileName);
            }
            Uri resource = Uri.parse(fileUrl);//下载的链接
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            // Creates the Downloads directory if it is absent; the return value is not checked, so
            // a failure shows up only when enqueue throws.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();//设备上创建保存文件的目录
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);//规定 保存路径及名字
            request.setVisibleInDownloadsUi(true);//显示下载界面
            request.setTitle("花记APP");
            // 记录保存文件的路径（外部存储设备的公共下载目录）
            MainApplication.getMainApp().downloadUpdateApkFilePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString() + "/" + fileName;
            Log.i(TAG, "downloadApp: " + MainApplication.getMainApp().downloadUpdateApkFilePath);
            MainApplication.getMainApp().downloadUpdateApkId = downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(_this, "下载安装包失败", Toast.LENGTH_SHORT).show();
        }
    }
}
