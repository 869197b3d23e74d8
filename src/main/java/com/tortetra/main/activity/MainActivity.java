package com.tortetra.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.BadgeHelper;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.database.ToastHelper;
import com.tortetra.main.dialog.CenterDialog;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.fragment.BaseFragment;
import com.tortetra.main.fragment.Homepage380Fragment;
import com.tortetra.main.fragment.HualistFragment;
import com.tortetra.main.fragment.NoticeFragment;
import com.tortetra.main.fragment.UcenterFragment;
import com.tortetra.main.receiver.AliyunMessageReceiver;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends BaseActivity {

    MainActivity _this;

    String TAG = "MainActivity";

    @BindView(R.id.tab_ucenter_box)
    View tab_ucenter_box;
    @BindView(R.id.tab_ucenter_icon)
    View tab_ucenter_icon;
    @BindView(R.id.badge_gps_ucenter)
    View badge_gps_ucenter;
    @BindView(R.id.tab_ucenter_title)
    View tab_ucenter_title;
    @BindView(R.id.tab_notice_icon)
    View tab_notice_icon;
    @BindView(R.id.badge_gps_notice)
    View badge_gps_notice;
    @BindView(R.id.tab_notice_title)
    View tab_notice_title;
    @BindView(R.id.tab_hualist_icon)
    View tab_hualist_icon;
    @BindView(R.id.badge_gps_hualist)
    View badge_gps_hualist;
    @BindView(R.id.tab_hualist_title)
    View tab_hualist_title;
    @BindView(R.id.tab_homepage_icon)
    View tab_homepage_icon;
    @BindView(R.id.tab_homepage_title)
    View tab_homepage_title;
    @BindView(R.id.tips_first_time_boon)
    View tips_first_time_boon;
    @BindView(R.id.tips_first_time_report)
    LinearLayout tips_first_time_report;
    @BindView(R.id.main_container)
    View main_container;
    @BindView(R.id.tab_homepage_box)
    public View tab_homepage_box;
    @BindView(R.id.tab_hualist_box)
    public View tab_hualist_box;
    @BindView(R.id.tab_notice_box)
    View tab_notice_box;
    @BindView(R.id.tab_huaji_icon)
    public View tab_huaji_icon;
    @BindView(R.id.tab_huaji_box)
    public View tab_huaji_box;

    @BindView(R.id.red_package_box)
    View red_package_box;
    @BindView(R.id.red_package_close)
    View red_package_close;
    @BindView(R.id.red_package_text)
    TextView red_package_text;

    @BindView(R.id.toast_box)
    View toast_box;
    @BindView(R.id.toast_avatar)
    AvatarView toast_avatar;
    @BindView(R.id.toast_message)
    TextView toast_message;
    @BindView(R.id.toast_close)
    View toast_close;

    BadgeTextView ucenterBadge;
    BadgeTextView noticeBadge;
    BadgeTextView hualistBadge;

    ArrayList<JSONObject> toasts = new ArrayList<>();

    boolean preClose = false;
    public Integer hualistStarNewSum = 0;
    public String hualistFragmentTab = "";
    private FragmentManager fragmentManager;
    public BaseFragment contentFragment;
    private UcenterFragment UcenterFragment;
    public HualistFragment hualistFragment;
    private NoticeFragment noticeFragment;
    private Homepage380Fragment homepageFragment;


    /**
     * Set in onCreate, so it always points to the most recently created instance.
     */
    public static MainActivity staticMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        _this = this;
        staticMainActivity = this;

        /**
         * 设置状态栏透明
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // From Lollipop on, the translucent flag is swapped for a fully transparent status bar
        // drawn over the layout. From M on, the status bar icons are dark. Older devices keep the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Content draws under the status bar, so the boon tip is padded down by its height.
        tips_first_time_boon.setPadding(0, ScreenUtils.getStatusBarHeight(_this), 0, 0);

        fragmentManager = getSupportFragmentManager();

        initView();
        // A start that names a tab (e.g. a tapped chat notice) opens it, as onNewIntent does for a
        // running activity; a little after the home tab's click above, since a bound click is
        // taken only once the one before it is through.
        tab_homepage_box.postDelayed(new Runnable() {
            @Override
            public void run() {
                onNewIntent(getIntent());
            }
        }, 100);

        refreshAdsLaunch();

    }


    @Override
    public void onResume() {
        // Only the home fragment registers with the push receiver, and only while it is the
        // visible tab. The contains check keeps it from being added twice over repeated resumes.
        if (this.contentFragment instanceof Homepage380Fragment) {
            if (!AliyunMessageReceiver.ehList.contains(homepageFragment)) {
                AliyunMessageReceiver.ehList.add(homepageFragment);
            }
        }
        super.onResume();
        bagdeHandler.sendEmptyMessage(0);
        // The in-memory toast queue is replaced with the stored list on every resume before the
        // first entry is shown.
        toasts = ToastHelper.getList();
        toastHandler.sendEmptyMessage(0);
        redPkgHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Adds the four unread kinds, each only when it is present and positive, into one notice
     * count. Badges are shown or hidden only; no number is set on them. The "quan" count alone
     * drives the user-center badge.
     */
    public Handler bagdeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int notice_count = 0;
            Map<String, Integer> data = BadgeHelper.getUnRead(true);
            if (data.containsKey("chat_message") && data.get("chat_message") > 0) {
                notice_count += data.get("chat_message");
            }
            if (data.containsKey("notice_message") && data.get("notice_message") > 0) {
                notice_count += data.get("notice_message");
            }
            if (data.containsKey("notice_at") && data.get("notice_at") > 0) {
                notice_count += data.get("notice_at");
            }
            if (data.containsKey("notice_comment") && data.get("notice_comment") > 0) {
                notice_count += data.get("notice_comment");
            }
            Log.i(TAG, "handleMessage: " + "notice_count" + notice_count);
            if (notice_count > 0) {
                noticeBadge.setVisibility(View.VISIBLE);
            } else {
                noticeBadge.setVisibility(View.GONE);
            }
            if (data.containsKey("quan") && data.get("quan") > 0) {
                Log.i(TAG, "onResume: " + data.get("quan"));
                ucenterBadge.setVisibility(View.VISIBLE);
            } else {
                ucenterBadge.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 显示更改提示
     */
    public void refreshHualistBadge(final Integer amount) {
        // Posted to the UI thread so it can be called from any thread. Visibility follows the
        // "quan" unread count.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Integer> data = BadgeHelper.getUnRead(true);
                if (data.containsKey("quan") && data.get("quan") > 0) {
                    hualistBadge.setVisibility(View.VISIBLE);
                } else {
                    hualistBadge.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showBoonTips() {
        tips_first_time_boon.setVisibility(View.VISIBLE);
    }

    public void showReportTips(int top) {
        View reportTips = tips_first_time_report.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reportTips.getLayoutParams();
        // Division binds before subtraction, so half of 120 dp is taken off top. With top = 500 px
        // and 2 px per dp, 120 dp is 240 px, half is 120, and the height becomes 380.
        layoutParams.height = top - ScreenUtils.dp2px(_this, 120) / 2;
        reportTips.setLayoutParams(layoutParams);
        // While the boon tip is showing, the report tip waits. This listener replaces the bound
        // onClick for the boon tip, so dismissing it also shows the report tip.
        if (tips_first_time_boon.getVisibility() == View.VISIBLE) {
            tips_first_time_boon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleCacheHelper.set("tips_first_time_boon", "1", "1");
                    tips_first_time_boon.setVisibility(View.GONE);
                    tips_first_time_report.setVisibility(View.VISIBLE);
                }
            });
        } else {
            tips_first_time_report.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (!intent.hasExtra("fragment")) {
            return;
        }
        try {
            String fragment = intent.getStringExtra("fragment");
            // An intent whose "fragment" extra is null makes this switch throw, and the catch
            // below swallows it. Unknown values fall through and change nothing. Notice is clicked
            // only when it is not already selected, but the other tabs are clicked anyway, so they
            // may refresh.
            switch (fragment) {
                case "homepage":
                    tab_homepage_box.callOnClick();
                    break;
                case "hualist":
                    tab_hualist_box.callOnClick();
                    break;
                case "center":
                    tab_huaji_box.callOnClick();
                    break;
                case "notice":
                    if (!tab_notice_box.isSelected()) {
                        tab_notice_box.callOnClick();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {

        ucenterBadge = new BadgeTextView(this);
        ucenterBadge.setTargetView(badge_gps_ucenter);
        ucenterBadge.setVisibility(View.GONE);
        ucenterBadge.setBadgeColor(getResources().getColor(R.color.red));

        noticeBadge = new BadgeTextView(this);
        noticeBadge.setTargetView(badge_gps_notice);
        noticeBadge.setVisibility(View.GONE);
        noticeBadge.setBadgeColor(getResources().getColor(R.color.red));

        hualistBadge = new BadgeTextView(this);
        hualistBadge.setTargetView(badge_gps_hualist);
        hualistBadge.setVisibility(View.GONE);
        hualistBadge.setBadgeColor(getResources().getColor(R.color.red));

        // Posted so the first click runs after the tab views are laid out. It opens the home tab
        // on start.
        tab_homepage_box.post(new Runnable() {
            @Override
            public void run() {
                tab_homepage_box.callOnClick();
            }
        });

        // The size check keeps an empty queue from throwing on remove(0) before the next toast is
        // requested.
        toast_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast_box.setVisibility(View.GONE);
                if (toasts.size() > 0) {
                    toasts.remove(0);
                }
                ToastHelper.del("");
                toastHandler.sendEmptyMessage(0);
            }
        });
    }

    public void clearSeleted() {
        tab_hualist_box.setSelected(false);
        tab_hualist_icon.setSelected(false);
        tab_hualist_title.setSelected(false);

        tab_homepage_box.setSelected(false);
        tab_homepage_icon.setSelected(false);
        tab_homepage_title.setSelected(false);

        tab_notice_box.setSelected(false);
        tab_notice_icon.setSelected(false);
        tab_notice_title.setSelected(false);

        tab_ucenter_box.setSelected(false);
        tab_ucenter_icon.setSelected(false);
        tab_ucenter_title.setSelected(false);

        tab_huaji_box.setSelected(false);
        tab_huaji_icon.setSelected(false);
    }


    Handler redPkgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @OnClick({R.id.tab_ucenter_box, R.id.tab_notice_box, R.id.tab_hualist_box, R.id.tab_homepage_box, R.id.tab_huaji_box, R.id.tips_first_time_boon, R.id.tips_first_time_report, R.id.red_package_close, R.id.red_package_box})
    public void onClick(View v) {

        Log.i(TAG, "onClick: called");

        // Tips, the red package box and its close button are handled here and always return. They
        // never clear or change the tab selection below.
        switch (v.getId()) {
            case R.id.red_package_close:
                red_package_box.setVisibility(View.GONE);
                v.setSelected(true);
                return;
            case R.id.red_package_box:
                // An empty uid means no user is logged in, and such taps go to LoginActivity.
                if (MainApplication.getUid().equals("")) {
                    startActivity(new Intent(_this, LoginActivity.class));
                } else {
                    CommonUtils.routeGo(_this, "https://m.shop.example/?m=red_package");
                }
                return;
            case R.id.tips_first_time_boon:
                SimpleCacheHelper.set("tips_first_time_boon", "1", "1");
                tips_first_time_boon.setVisibility(View.GONE);
                return;
            case R.id.tips_first_time_report:
                SimpleCacheHelper.set("tips_first_time_boon", "1", MainApplication.getUid());
                tips_first_time_report.setVisibility(View.GONE);
                return;
        }


        // This tab opens a dialog rather than a fragment, so it never joins the selected-tab
        // state. Its selected flag is held for 500 ms so a quick second tap cannot open the dialog
        // twice. The stats event is logged even when the user is sent to login.
        if (v.getId() == R.id.tab_huaji_box) {
            HuaTJ.add(new HuaTJinfo("TOP_PAGE", "HUAJI"), "click", "", getPageStayTime());
            if (MainApplication.getUid().equals("")) {
                startActivity(new Intent(_this, LoginActivity.class));
                return;
            }
            if (v.isSelected()) {
                return;
            }
            v.setSelected(true);
            CenterDialog.getInstance(_this).showDialog();
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setSelected(false);
                }
            }, 500);
            return;
        }

        // Other tabs are cleared only when this tab was not already selected. A repeat tap still
        // reaches switchContent, which turns it into a refresh.
        if (!v.isSelected()) {
            clearSeleted();
            v.setSelected(true);
        }

        switch (v.getId()) {
            case R.id.tab_ucenter_box:
                HuaTJ.add(new HuaTJinfo("TOP_PAGE", "CENTER"), "click", "", getPageStayTime());

                tab_ucenter_icon.setSelected(true);
                tab_ucenter_title.setSelected(true);

                if (UcenterFragment == null) {
                    UcenterFragment = new UcenterFragment();

                    Bundle mBundle = new Bundle();
                    mBundle.putString("key", "fragment 1");
                    UcenterFragment.setArguments(mBundle);
                }
                switchContent(contentFragment, UcenterFragment);

                break;
            case R.id.tab_hualist_box:

                Log.i(TAG, "onClick: tab_hualist_box");

                HuaTJ.add(new HuaTJinfo("TOP_PAGE", "DISCOVER"), "click", "", getPageStayTime());

                tab_hualist_icon.setSelected(true);
                tab_hualist_title.setSelected(true);

                if (hualistFragment == null) {
                    hualistFragment = new HualistFragment();

                    Bundle mBundle = new Bundle();
                    mBundle.putString("key", "fragment 1");
                    hualistFragment.setArguments(mBundle);
                }
                switchContent(contentFragment, hualistFragment);

                break;
            case R.id.tab_notice_box:

                HuaTJ.add(new HuaTJinfo("TOP_PAGE", "MESSAGE"), "click", "", getPageStayTime());

                if (MainApplication.getUid().equals("")) {
                    startActivity(new Intent(_this, LoginActivity.class));
                    return;
                }
                tab_notice_icon.setSelected(true);
                tab_notice_title.setSelected(true);

                if (noticeFragment == null) {
                    noticeFragment = new NoticeFragment();

                    Bundle mBundle = new Bundle();
                    mBundle.putString("key", "fragment 1");
                    noticeFragment.setArguments(mBundle);
                }
                switchContent(contentFragment, noticeFragment);

                break;
            case R.id.tab_homepage_box:

                HuaTJ.add(new HuaTJinfo("TOP_PAGE", "HOME"), "click", "", getPageStayTime());

                tab_homepage_icon.setSelected(true);
                tab_homepage_title.setSelected(true);

                if (homepageFragment == null) {
                    homepageFragment = new Homepage380Fragment();

                    Bundle mBundle = new Bundle();
                    mBundle.putString("key", "fragment 1");
                    homepageFragment.setArguments(mBundle);
                }
                switchContent(contentFragment, homepageFragment);

                break;
        }
    }

    /**
     * Keeps every tab fragment alive: the first visit adds it to main_container and later visits
     * only hide and show it. hide and show do not run the fragments' lifecycle callbacks, so
     * onPause and onResume are called here by hand. contentFragment is updated before the
     * transaction is built, so a second call with the same target takes the refresh branch
     * instead.
     */
    public void switchContent(BaseFragment from, final BaseFragment to) {
        if (contentFragment != to) {
            contentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (from != null && from.isAdded()) {
                transaction.hide(from);
                from.onPause();
            }
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets a tab switch go through even after the state has
                // been saved, such as one triggered from onNewIntent.
                transaction.add(R.id.main_container, to).commitAllowingStateLoss();
            } else {
                transaction.show(to).commitAllowingStateLoss();
                to.onResume();
            }
        } else if (to instanceof Homepage380Fragment && contentFragment instanceof Homepage380Fragment) {
            homepageFragment.callAutoRefresh();
        } else if (to instanceof HualistFragment && contentFragment instanceof HualistFragment) {
            hualistFragment.callAutoRefresh();
        }
    }


    @Override
    public void onBackPressed() {
        // Two back presses within 3000 ms leave the app; the first press only arms preClose and
        // shows a toast.
        if (preClose) {
            onCustomDestroy();
        } else {
            preClose = true;
            showToast("再按一次退出程序");
            main_container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    preClose = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole app process, including any other activities and services in it.
        Process.killProcess(Process.myPid());
    }

    protected void onCustomDestroy() {
        // The home screen is opened first so the UI leaves at once. The process ends only when the
        // online-status callback calls onDestroy.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);


        MainApplication.getMainApp().setOnlineStatus("leave", new CommonCallback() {
            @Override
            public void onCallbackResult(int code, Bundle data) {
                Log.i(TAG, "onCallbackResult: Exit");
                onDestroy();
            }
        });

    }

    @Override
    public String getAction() {
        return ".activity.main";
    }

    @Override
    public void onMessage(Intent intent) {
        // New red package notices go to the base class. Every other message reloads the toast
        // queue, which is shown only when it is non-empty, and refreshes the badges.
        if (intent != null && intent.hasExtra("action") && intent.getStringExtra("action").equals("notifyNewRedPackage")) {
            super.onMessage(intent);
            return;
        }
        toasts = ToastHelper.getList();
        if (toasts.size() > 0) {
            toastHandler.sendEmptyMessage(0);
        }
        bagdeHandler.sendEmptyMessage(0);
    }

    /**
     * The toast list works as a queue, and only its head is shown. Closing a toast removes the
     * head and shows the next one. Tapping a toast removes the head and navigates, but the next
     * one appears only on the next handler message.
     */
    Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (toasts.size() > 0) {
                final JSONObject toastJSON = toasts.get(0);


                GlideImageLoader.showAvatar(_this, toast_avatar, toastJSON.getString("avatar"));
                toast_message.setText(toastJSON.getString("message"));
                toast_box.setVisibility(View.VISIBLE);

                toast_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast_box.setVisibility(View.GONE);
                        if (toasts.size() > 0) {
                            toasts.remove(0);
                        }
                        ToastHelper.del("");
                        // The route is the base address followed by item_type, a slash and
                        // item_id; item_type "post" with item_id "42" ends in "post/42".
                        CommonUtils.routeGo(_this, "https://m.sample-site.example/".concat(toastJSON.getString("item_type")).concat("/").concat(toastJSON.getString("item_id")));
                    }
                });
            }
        }
    };


    /**
     * Keeps the launch ad ready for the next start. The cache holds "id|file|target", so id 7 is
     * stored as "7|ad-7|" plus the target. The image is fetched only when the cached id differs,
     * and the cache is written only after the download succeeds, so a failed download is tried
     * again next time. A response without "target" empties the cache.
     */
    void refreshAdsLaunch() {
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=ads&c=launch", "", new NetCallback() {
            @Override
            public void onResp(String response) {
                final JSONObject jsonObject = JSONObject.parseObject(response);
                boolean needDownloadImage = true;
                if (jsonObject.containsKey("target")) {
                    String ssplashAdCache = SimpleCacheHelper.get("splash_ad", "1");
                    if (ssplashAdCache != null) {
                        String[] splashAdCache = ssplashAdCache.split("\\|");
                        // Only the first field, the ad id, is compared. The file name and target
                        // are rebuilt from the response.
                        if (splashAdCache[0].equals(jsonObject.getString("id"))) {
                            //已下载
                            needDownloadImage = false;
                        }
                    }
                    if (needDownloadImage) {
                        MainApplication.getApiOkHttp().DownloadSmallFile(CommonUtils.getOssImage(jsonObject.getString("half_image"), ""), CommonUtils.getCacheFileDir("splash_ad"), "ad-" + jsonObject.getString("id"), new NetCallback() {
                            @Override
                            public void onResp(String response) {
                                SimpleCacheHelper.set("splash_ad", jsonObject.getString("id") + "|" + "ad-" + jsonObject.getString("id") + "|" + jsonObject.getString("target"), "1");
                            }

                            @Override
                            public void onFail(@NonNull String msg) {

                            }
                        });
                    }
                } else {
                    SimpleCacheHelper.set("splash_ad", "", "1");
                }


            }

            @Override
            public void onFail(@NonNull String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10101 is passed to the home fragment only when the home tab is the one
        // showing.
        if (Integer.valueOf(requestCode).equals(10101) && contentFragment instanceof Homepage380Fragment) {
            homepageFragment.callRefreshProduct(resultCode, data);
        }
    }
}
