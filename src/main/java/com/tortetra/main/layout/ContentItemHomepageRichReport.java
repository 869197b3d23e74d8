/*
 * Fills the homepage report card with figures from a server response and sends taps to the
 * matching screens. The constructor inflates the layout, binds the views and gives the four
 * numeric text views a bundled bold typeface. initData then copies fields from the response's
 * "data" object into text views, shows or hides the ad box, and may schedule a tip. When
 * "index_bg" differs from the last value seen, a background thread downloads the image to a cache
 * file, and on success showTopBg loads that same file; both steps build the file name from
 * richreport_bg_str. onClick sends signed-out users to login first, then opens the screen for the
 * tapped view.
 */
package com.tortetra.main.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.android.volley.Response;
import com.tortetra.main.R;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.SameStyleActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ContentItemHomepageRichReport extends ContentItem {

    /**
     * Typed as MainActivity rather than Context because initData calls showReportTips on it; it is
     * also used for inflation, Glide and every startActivity call.
     */
    private MainActivity mContext;
    private String TAG = "HomeRichReport";

    @BindView(R.id.richreport_bg)
    ImageView richreport_bg;

    @BindView(R.id.ad1_box)
    View ad1_box;
    @BindView(R.id.ad1_image)
    ImageView ad1_image;

    @BindView(R.id.report_product_value)
    TextView report_product_value;
    @BindView(R.id.report_cash_value)
    TextView report_cash_value;
    @BindView(R.id.report_invite_value)
    TextView report_invite_value;

    @BindView(R.id.no_store_page)
    View no_store_page;
    @BindView(R.id.has_store_page)
    View has_store_page;
    @BindView(R.id.report_store_1)
    ImageView report_store_1;
    @BindView(R.id.report_store_2)
    ImageView report_store_2;
    @BindView(R.id.report_store_3)
    ImageView report_store_3;
    @BindView(R.id.report_store_4)
    ImageView report_store_4;

    @BindView(R.id.total_amount)
    TextView total_amount;

    @BindView(R.id.month_amount)
    TextView month_amount;

    @BindView(R.id.same_user_amount)
    TextView same_user_amount;

    HuaTJinfo tJinfo;
    /**
     * Supplies the page stay time that onClick passes to HuaTJ.add for each logged tap.
     */
    HuaTJ.HuaTJSetting tjSetting;


    public ContentItemHomepageRichReport(MainActivity context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(LayoutInflater.from(context).inflate(R.layout.content_item_home_rich_report, parent, false));
        this.mContext = context;

        // Must come before the typeface calls below, because the @BindView fields stay null until
        // bind runs.
        ButterKnife.bind(this, itemView);

        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;

        // Loaded from the app's assets on each construction and applied only to the four numeric
        // views; total_amount and same_user_amount keep their layout font.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "din-alternate-bold.ttf");
        month_amount.setTypeface(typeface);
        report_invite_value.setTypeface(typeface);
        report_product_value.setTypeface(typeface);
        report_cash_value.setTypeface(typeface);
    }

    public void initData(JSONObject jsonData) {
        // A null response, or one missing a non-null "data" object, leaves every view as it was,
        // ad box visibility included.
        if (jsonData != null && jsonData.containsKey("data") && jsonData.getJSONObject("data") != null) {
            JSONObject jsonTemp = jsonData.getJSONObject("data");


            //提示总订单
            if (jsonTemp.containsKey("verifyTips") && !MainApplication.getUid().equals("")) {
                if (SimpleCacheHelper.get("tips_first_time_boon", MainApplication.getUid()) == null) {

                    // Posting with a 100 ms delay runs the code on the UI thread after layout has
                    // had a chance to run, so the window position and measured height are filled
                    // in rather than zero.
                    month_amount.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            month_amount.getLocationInWindow(location);
                            // Vertical centre of month_amount in window coordinates, for example a
                            // top of 400 and a measured height of 60 give 400 + 30 = 430.
                            int moveY = location[1] + month_amount.getMeasuredHeight() / 2;
                            mContext.showReportTips(moveY);
                        }
                    }, 100);
                }
            }

            if (jsonTemp.containsKey("total_amount")) {
                // Each field is written only when its key is present, so an absent key keeps the
                // previous text; for example "1280.5" becomes "总消费：1280.5元".
                total_amount.setText("总消费：" + String.format("%s元", jsonTemp.getString("total_amount")));
            }

            if (jsonTemp.containsKey("month_amount")) {
                month_amount.setText(jsonTemp.getString("month_amount"));
            }

            if (jsonTemp.containsKey("similar_user_count")) {
                // onClick compares this exact text with "同款花友0人", so changing the format here also
                // changes that zero-count check.
                same_user_amount.setText("同款花友" + String.format("%s人", jsonTemp.getString("similar_user_count")));
            }

            if (jsonTemp.containsKey("total_quantity")) {
                report_product_value.setText(jsonTemp.getString("total_quantity"));
            }

            if (jsonTemp.containsKey("cash")) {
                report_cash_value.setText(jsonTemp.getString("cash"));
            }
            if (jsonTemp.containsKey("invite_cash")) {
                // Prefixed with a plus sign, so "3.00" is shown as "+3.00".
                report_invite_value.setText("+"+jsonTemp.getString("invite_cash"));
            }

            if (jsonTemp.containsKey("index_bg")) {
                // Comparing with the last stored value means a repeated initData with the same
                // background does not download it again.
                if (!jsonTemp.getString("index_bg").equals(richreport_bg_str)) {
                    // Set before the thread starts; the download callback and showTopBg read the
                    // field later, so a newer value stored in the meantime changes which file they
                    // use.
                    richreport_bg_str = jsonTemp.getString("index_bg");
                    //下载背景图到快速缓存位置
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MainApplication.getApi().DownloadSmallFile(CommonUtils.getOssImage(richreport_bg_str,""), CommonUtils.getCacheFileDir("splash_ad"), Md5Util.toShort(richreport_bg_str)+"_index_bg.jpg", new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    // After a successful download, records the background value
                                    // under the key "index_bg.jpg" with the value "1", then shows
                                    // the file.
                                    SimpleCacheHelper.set("index_bg.jpg", richreport_bg_str, "1");
                                    showTopBg();
                                }
                            }, null);
                        }
                    }).start();
                }

            }

            //广告1
            if (jsonTemp.containsKey("ad")) {
                final JSONObject adJson = jsonTemp.getJSONObject("ad");

                // Visibility is set in both branches, so the box always follows the latest data
                // rather than an earlier call.
                ad1_box.setVisibility(View.VISIBLE);

                //glide加载图片
                Glide.with(mContext)
                        .load(CommonUtils.getOssImage(adJson.getString("image"), String.format("?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_%s,h_%s", ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenWidth(mContext) * 235 / 1080)))
                        .into(ad1_image);

                // adJson is final so the listener reads the ad captured in this call.
                ad1_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When "need_login" is "1" and the uid is empty, the user goes to login
                        // instead of the ad URL.
                        if ("1".equals(adJson.getString("need_login")) && MainApplication.getUid().equals("")) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }
                        CommonUtils.routeGo(mContext, adJson.getString("url"));
                    }
                });
            } else {
                ad1_box.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Last "index_bg" value received; it keys both the cache file name and the change check in
     * initData.
     */
    String richreport_bg_str = "";
    /**
     * Loads the cached background file as a bitmap; the options ask Glide to encode it as PNG at
     * quality 100.
     */
    void showTopBg() {
        Glide.with(mContext)
                .asBitmap()
                .load(new File(CommonUtils.getCacheFileDir("splash_ad") +"/" + Md5Util.toShort(richreport_bg_str)+"_index_bg.jpg"))
                .apply(new RequestOptions().encodeFormat(Bitmap.CompressFormat.PNG).encodeQuality(100))
                .into(richreport_bg);
    }

    /**
     * Each id listed here must have a case below; an id with no case does nothing.
     */
    @OnClick({R.id.no_store_page, R.id.report_product, R.id.report_cash, R.id.amount_str_place, R.id.report_invite, R.id.report_store_more, R.id.total_amount, R.id.month_amount, R.id.same_user_amount})
    public void onClick(View view) {
        switch (view.getId()) {
            // Three views share this branch and open the same report flow.
            case R.id.month_amount:
            case R.id.total_amount:
            case R.id.amount_str_place:
                //首页-订单报表
                HuaTJ.add(new HuaTJinfo("HOME", "REPORT"), "click", "", tjSetting.getPageStayTime());

                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                // A bought count of "0" or "" shows a dialog offering to import orders; any other
                // value opens the report page.
                if (MainApplication.getCurrentUser().getBought_count_all().equals("0") || MainApplication.getCurrentUser().getBought_count_all().equals("")) {
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage("导入商品，查看报表")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mContext.startActivity(new Intent(mContext, ImportOrderActivity.class));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                } else {
                    CommonUtils.routeGo(mContext, "https://m.app.example/?m=report");
                }
                break;
            case R.id.report_product:
                //首页-我的商品
                HuaTJ.add(new HuaTJinfo("HOME", "MY_PRODUCT"), "click", "", tjSetting.getPageStayTime());

                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                Intent intentMyRecod = new Intent(mContext, MyHuajiActivity.class);
                mContext.startActivity(intentMyRecod);
                break;
            case R.id.no_store_page:
            case R.id.report_store_more:

                HuaTJ.add(new HuaTJinfo("HOME", "IMPORT_PRODUCT"), "click", "", tjSetting.getPageStayTime());

                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                mContext.startActivity(new Intent(mContext, ImportOrderActivity.class));

                break;
            case R.id.report_cash:
                //首页-报表黄金
                HuaTJ.add(new HuaTJinfo("HOME", "GOLD_MALL"), "click", "", tjSetting.getPageStayTime());

                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                // Appends the current user's app token and uid as query parameters to the gold
                // mall address, then opens it in WebViewActivity.
                String url = String.format("%s?apptoken=%s&&uid=%s", "https://m.app.example/goldmall", MainApplication.getCurrentUser().getApp_token(), MainApplication.getCurrentUser().getUid());

                Intent intentWebview = new Intent(mContext, WebViewActivity.class);
                intentWebview.putExtra("url", url);
                mContext.startActivity(intentWebview);
                break;
            case R.id.report_invite:
                //首页-报表邀请
                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                mContext.startActivity(new Intent(mContext, InvitationActivity.class));
                break;
            case R.id.same_user_amount:
                //首页-同款花友
                HuaTJ.add(new HuaTJinfo("HOME", "SAME_STYLE"), "click", "", tjSetting.getPageStayTime());

                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }


                Intent intent = new Intent(mContext, SameStyleActivity.class);
                // Matches only the exact text initData writes when similar_user_count is "0"; in
                // that case the activity gets the extra "count" set to "0".
                if (same_user_amount.getText().toString().equals("同款花友0人")) {
                    intent.putExtra("count", "0");
                }
                mContext.startActivity(intent);
                break;
        }
    }
}
