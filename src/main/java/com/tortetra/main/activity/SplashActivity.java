/*
 * Runs the app's launch screen. After storage permission is granted and any login in progress has
 * ended, it either forwards the incoming intent at once when the main screen already exists, or
 * compares the installed version with the last one seen and with the server's version config.
 * Depending on those results it may show a forced update dialog, a once-a-day update dialog, a
 * three-page first-run guide or a cached ad with a countdown, and otherwise ends by opening
 * MainActivity or routing a bianhua-scheme link. Shared flags (showSplash, initStarted,
 * splash_layout's selected state) carry decisions between the handlers, network callbacks and
 * dialog listeners.
 */
package com.tortetra.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.TDevice;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {


    /**
     * Static reference to the latest created instance, set in onCreate and used as the Context
     * inside handlers, callbacks and listeners.
     */
    public static SplashActivity _this;
    String TAG = "SplashActivity";
    @BindView(R.id.splash_layout)
    View splash_layout;
    @BindView(R.id.splash_viewpager)
    ViewPager splash_viewpager;
    @BindView(R.id.pager_1)
    TextView pager_1;
    @BindView(R.id.pager_2)
    TextView pager_2;
    @BindView(R.id.pager_3)
    TextView pager_3;
    @BindView(R.id.pager_4)
    TextView pager_4;
    @BindView(R.id.pager_box)
    View pager_box;
    @BindView(R.id.adbox)
    View adbox;
    @BindView(R.id.adimage)
    ImageView adimage;
    @BindView(R.id.adlife)
    TextView adlife;
    @BindView(R.id.background)
    View background;

    /**
     * One map per guide page: "thumb_img" holds the drawable resource id and "pager" the indicator
     * TextView, and index i here matches index i in pagerContainter.
     */
    ArrayList<Map<String, Object>> pics = new ArrayList<>();
    ArrayList<View> pagerContainter = new ArrayList<>();
    GlideImageLoader glide = new GlideImageLoader();
    /**
     * When true, a countdown tick returns without rescheduling itself, so the ad countdown stops.
     */
    boolean adCloseHandlerLocker = false;
    /**
     * Set by initApp when the guide should be shown; onFinish reads it to pick the guide over
     * intent handling.
     */
    boolean showSplash = false;
    /**
     * Guards against repeated onResume calls, for example after the permission dialog closes, so
     * startup is kicked off only once.
     */
    boolean initStarted = false;

    Handler initActivityHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Log.i(TAG, "handleMessage: " + MainApplication.getMainApp().hashCode());

            // Polls every 100 ms while the application reports a login in progress, so navigation
            // waits until that flag clears.
            if (MainApplication.getMainApp().isLogining) {
                initActivityHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            // If MainActivity already exists, the version checks and the guide are skipped and the
            // intent is handled directly.
            if (MainActivity.staticMainActivity != null && getIntent() != null) {
                handlerIntent(getIntent());
                return;
            }

            initApp();


        }
    };

    Handler adCloseHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (adCloseHandlerLocker) {
                return;
            }

            // The remaining seconds live only in adlife's text: each tick reads it, shows one less
            // and reschedules in 1 s. Starting from "3", the text reads 2 after 1 s and 1 after 2
            // s, and at 3 s MainActivity opens.
            int adlife_ = Integer.valueOf(adlife.getText().toString());

            if (adlife_ > 1) {
                adlife.setText(String.valueOf(adlife_ - 1));
                adCloseHandler.sendEmptyMessageDelayed(0, 1000);

            } else {
                // A selected splash_layout means the ad was tapped and has already routed, so the
                // countdown must not also open MainActivity.
                if (!splash_layout.isSelected()) {
                    Intent intent = new Intent(_this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        _this = this;
        ButterKnife.bind(this);

        // Starts user initialisation; the init handler later waits on isLogining before going on.
        MainApplication.getMainApp().initUser(null, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.i(TAG, "onRequestPermissionsResult: ");

        // Request code 1 is the storage request made in onResume. Only a denial with no rationale
        // to show ("don't ask again") opens the app's settings page and closes this screen. A
        // plain denial does nothing here, so the next onResume asks again.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

                Toast.makeText(this, "您禁止了存储权限,请手动打开后再使用", Toast.LENGTH_LONG).show();

                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, startup waits for storage permission; returning here means
            // init starts on a later resume once it is granted.
            if (ContextCompat.checkSelfPermission(_this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(_this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }


        if (!initStarted) {
            initStarted = true;
            initActivityHandler.sendEmptyMessage(0);
        }
    }

    void initApp() {
        String prev_app_version = SimpleCacheHelper.get("prev_app_version", "1");

        Log.i(TAG, "initApp: prevAppVersion");

        // A missing or empty stored version is treated as "0.0.0", so a first install compares the
        // built-in version against that.
        if (prev_app_version == null || prev_app_version.equals("")) {
            prev_app_version = "0.0.0";
        }


        try {

            int compare = CommonUtils.compareVersion("3.8.7", prev_app_version);

            Log.i(TAG, "initApp: 3.8.7:" + prev_app_version);
            Log.i(TAG, "compare : " + compare);

            // A positive comparison shows the guide and stores the built-in version, so later
            // launches compare against that value. In every case, including when compareVersion
            // throws, the version check runs next.
            if (compare > 0) {

                Log.i(TAG, "initApp: 显示过场动画");
                SimpleCacheHelper.set("prev_app_version", "3.8.7", "1");
                showSplash = true;
                checkVersion();

            } else {

                checkVersion();

            }

        } catch (Exception ex) {

            checkVersion();
        }


    }

    void initSplash() {

        Map<String, Object> map = new HashMap<>();
        map.put("thumb_img", R.mipmap.splash_page_1);
        map.put("pager", pager_1);
        pics.add(map);

        map = new HashMap<>();
        map.put("thumb_img", R.mipmap.splash_page_2);
        map.put("pager", pager_2);
        pics.add(map);

        map = new HashMap<>();
        map.put("thumb_img", R.mipmap.splash_page_3);
        map.put("pager", pager_3);
        pics.add(map);

        for (int i = 0; i < pics.size(); i++) {

            View view = LayoutInflater.from(_this).inflate(R.layout.activity_splash_item, null);

            ImageView img = (ImageView) view.findViewById(R.id.thumb_img);
            img.setImageDrawable(getResources().getDrawable((Integer) pics.get(i).get("thumb_img")));

            // Only the third and last page reacts to taps. It calls goMainActivity, which skips
            // the ad because the pager is visible by then.
            if (i == 2) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goMainActivity();
                    }
                });
            }


            pagerContainter.add(view);
        }

        // Serves the pre-inflated views. instantiateItem adds the stored view and returns it as
        // the key so isViewFromObject can match by identity, and destroyItem removes the same
        // view.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pagerContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pagerContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pagerContainter.get(position));
                return pagerContainter.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);

            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }


        };

        splash_viewpager.setAdapter(pagerAdapter);

        // Reads ViewPager's private edge-effect fields by reflection. If they cannot be read, the
        // error is printed, rightEdge stays null and the overscroll exit below never fires.
        try {
            Field mLeftEdge;
            Field mRightEdge;

            mLeftEdge = splash_viewpager.getClass().getDeclaredField("mLeftEdge");
            mRightEdge = splash_viewpager.getClass().getDeclaredField("mRightEdge");

            if (mLeftEdge != null && mRightEdge != null) {
                mLeftEdge.setAccessible(true);
                mRightEdge.setAccessible(true);
                leftEdge = (EdgeEffect) mLeftEdge.get(splash_viewpager);
                rightEdge = (EdgeEffect) mRightEdge.get(splash_viewpager);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        splash_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Marks only the indicator at the selected position as selected.
                for (int i = 0; i < pics.size(); i++) {
                    ((TextView) pics.get(i).get("pager")).setSelected((i == position));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // leave the guide once the user overscrolls past the last page
                if (rightEdge == null || rightEdge.isFinished()) {
                    // With no right edge effect, or a finished one, no overscroll is in progress,
                    // so the guide stays.
                    return;
                }

                // Leaving follows the same path as a normal launch: the intent is handled if
                // present, else goMainActivity runs.
                if (getIntent() != null) {
                    handlerIntent(getIntent());
                } else {
                    goMainActivity();
                }

            }
        });


        // Showing the pager also makes goMainActivity skip the ad later.
        splash_viewpager.setVisibility(View.VISIBLE);
        pager_box.setVisibility(View.VISIBLE);
        splash_layout.setBackgroundColor(getResources().getColor(R.color.white));
        pager_1.setSelected(true);
    }


    /**
     * Stops with a non-cancelable dialog, whose only button closes the screen, when there is no
     * network. Otherwise it fetches the server config and turns it into an update level: 2 when
     * min_ver is newer than the built-in version, 1 when only max_ver is, 0 when neither is or a
     * field is missing, and -1 when the request fails. onFinish receives the level on the UI
     * thread because it shows dialogs and changes views.
     */
    public void checkVersion() {


        if (TDevice.getNetworkType() == TDevice.NETTYPE_NONE) {
            new AlertDialog.Builder(_this, AlertDialog.THEME_HOLO_LIGHT)
                    .setMessage("花记小管家发现你没有开启网络")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return;
        }


        MainApplication.getApiOkHttp().BianhuaGetApi("?m=utils&c=inc", "", new NetCallback() {
            @Override
            public void onResp(String data) {
                final JSONObject inc = JSONObject.parseObject(data);
                MainApplication.getMainApp().inc = inc;

                int finalUpdate_ = 0;
                try {
                    String min_ver = inc.getJSONObject("app_version").getString("min_ver");
                    String max_ver = inc.getJSONObject("app_version").getString("max_ver");

                    if (CommonUtils.compareVersion(min_ver, "3.8.7") > 0) {
                        finalUpdate_ = 2;
                    } else if (CommonUtils.compareVersion(max_ver, "3.8.7") > 0) {
                        finalUpdate_ = 1;
                    }
                } catch (Exception ex) {
                }

                final int finalUpdate = finalUpdate_;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Bundle bundle = new Bundle();
                        // The bundle carries the download URL, the change notes and an APK file
                        // name built from max_ver, so "4.0.0" gives "4.0.0.apk". It stays empty if
                        // app_version is absent.
                        JSONObject ver = inc.getJSONObject("app_version");
                        if (ver != null) {
                            bundle.putString("url", ver.getString("url"));
                            bundle.putString("desc", ver.getString("description"));
                            bundle.putString("fileName", ver.getString("max_ver") + ".apk");
                        }

                        onFinish(finalUpdate, bundle);

                    }
                });


            }

            @Override
            public void onFail(@NonNull String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFinish(-1, null);
                    }
                });
            }
        });
    }


    /**
     * Level 2 shows a non-cancelable dialog that either queues the download or closes the screen,
     * with no further navigation. Level 1 shows an optional dialog at most once per calendar day,
     * tracked by storing today's yyyy-MM-dd under lastTipUpdate2, and its dismiss listener
     * continues startup after either button. Every other case continues at once, including level 1
     * already shown today and -1 from a failed request: the guide if showSplash is set, else the
     * intent, else goMainActivity.
     */
    void onFinish(int update, final Bundle bundle) {

        String lastTipUpdate = SimpleCacheHelper.get("lastTipUpdate2");

        if (update > 1) {

            new AlertDialog.Builder(_this, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("APP版本陈旧，请及时更新")
                    .setMessage("最近更新内容：" + "\n" + bundle.getString("desc"))
                    .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(_this, "正在下载...请稍后", Toast.LENGTH_SHORT).show();
                            downloadApp(bundle.getString("url"), bundle.getString("fileName"));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();


        } else if (update > 0 && (lastTipUpdate == null || !lastTipUpdate.equals(CommonUtils.getDateNow("yyyy-MM-dd")))) {

            SimpleCacheHelper.set("lastTipUpdate2", CommonUtils.getDateNow("yyyy-MM-dd"));

            new AlertDialog.Builder(_this, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("新版本发布了，快去更新吧")
                    .setMessage("最近更新内容：" + "\n" + bundle.getString("desc"))
                    .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(_this, "正在下载...请稍后", Toast.LENGTH_SHORT).show();
                            downloadApp(bundle.getString("url"), bundle.getString("fileName"));
                        }
                    })
                    .setNegativeButton("稍后更新", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                            if (showSplash) {
                                initSplash();
                            } else if (getIntent() != null) {
                                handlerIntent(getIntent());
                            } else {
                                goMainActivity();
                            }

                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

        } else {

            if (showSplash) {
                initSplash();
            } else if (getIntent() != null) {
                handlerIntent(getIntent());
            } else {
                goMainActivity();
            }
        }
    }

    /**
     * Queues the APK with the system DownloadManager into the public Downloads folder, creating
     * that folder first, and records the target path and download id on the application object.
     * Any exception shows a toast and closes the screen.
     */
    void downloadApp(String url, String fileName) {
        try {

            Uri uri = Uri.parse(url);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // 指定下载地址
            DownloadManager.Request request = new DownloadManager.Request(uri);
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);


            request.setVisibleInDownloadsUi(true);
            request.setTitle("花记APP");
            MainApplication.getMainApp().downloadUpdateApkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + fileName;

            Log.i(TAG, "downloadApp: " + MainApplication.getMainApp().downloadUpdateApkFilePath);
            MainApplication.getMainApp().downloadUpdateApkId = downloadManager.enqueue(request);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(_this, "下载安装包失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Set by reflection in initSplash. rightEdge drives the overscroll exit, and both stay null if
     * the reflection fails.
     */
    EdgeEffect leftEdge;
    EdgeEffect rightEdge;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // A new intent delivered to this running screen gets the same handling as a launch intent.
        handlerIntent(intent);

    }

    /**
     * A link with the bianhua scheme is routed by its full URI string, isFromOutside is set on the
     * application and this screen closes. Any other intent, or an exception such as a missing data
     * URI, falls back to goMainActivity.
     */
    private void handlerIntent(Intent intent) {
        try {
            if (intent.getScheme() != null && intent.getScheme().equals("bianhua")) {//花记APP内部页跳转Scheme

                Uri data = intent.getData();
                MainApplication.getMainApp().isFromOutside = true;
                CommonUtils.routeGo(this, data.toString());
                this.finish();
            } else {//桌面图标打开
                goMainActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            goMainActivity();
        }
    }

    void goMainActivity() {


        // A visible pager means the guide was shown, so the ad is skipped.
        if (splash_viewpager.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(_this, MainActivity.class));
            finish();
            return;
        }

        String splash_ad = SimpleCacheHelper.get("splash_ad", "1");


        // Without a cached ad, MainActivity opens immediately.
        if (splash_ad == null || _this == null || splash_ad.equals("")) {
            startActivity(new Intent(_this, MainActivity.class));
            finish();
            return;
        }


        background.setVisibility(View.VISIBLE);
        adbox.setVisibility(View.VISIBLE);

        // The cached value is split on '|', escaped because split takes a regex. ads[1] is the
        // image file name under the splash_ad cache dir and ads[2] is the route opened on tap, so
        // "a|b.jpg|c" shows b.jpg and routes to c.
        final String[] ads = splash_ad.split("\\|");

        glide.displayFileImage(_this, adimage, new File(CommonUtils.getCacheFileDir("splash_ad") + "/" + ads[1]), R.color.white);

        adbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting splash_layout tells the running countdown not to open MainActivity as
                // well.
                splash_layout.setSelected(true);
                CommonUtils.routeGo(_this, ads[2]);
                finish();
            }
        });


        // The first tick comes after 1 s, and the countdown starts from whatever adlife's text
        // holds.
        adCloseHandler.sendEmptyMessageDelayed(0, 1000);

    }


}
