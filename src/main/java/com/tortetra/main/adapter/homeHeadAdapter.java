/*
 * Binds the home page header views and fills them from an ImportedProductModel. initData picks one
 * of three states (logged out, logged in with nothing imported, logged in with purchases), then
 * fills the summary figures, the background image and the chart. The summary comes from
 * summaryJson, the background image from the cache or a download, and the chart from the model's
 * chart data. OnClick sends taps to other screens, and most routes open LoginActivity first when
 * there is no current user. The chart tap and the BottomActions year picker both write the target
 * year and month into the Homepage380Fragment, then refresh the tip text from those values. Views
 * are bound in the constructor, so initData must only be called after construction.
 */
package com.tortetra.main.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.tortetra.main.R;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.InvitationActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.MyCartActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.SameUserListActivity;
import com.tortetra.main.activity.SearchActivity;
import com.tortetra.main.activity.UserFollowersActivity;
import com.tortetra.main.activity.WebViewActivity;
import com.tortetra.main.activity.WriteHualistActivity;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.SimpleCacheHelper;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.extend_views.badge_view.BadgeTextView;
import com.tortetra.main.fragment.Homepage380Fragment;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.HuajiChart;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

// 首页适配器
public class homeHeadAdapter extends BaseRecyclerViewViewHolder {
    //快捷查看
    @BindView(R.id.fast_view_outbox)
    View fast_view_outbox;
    @BindView(R.id.fast_view_surplus_count)
    TextView fast_view_surplus_count;
    @BindView(R.id.fast_view_product_name)
    TextView fast_view_product_name;
    @BindView(R.id.fast_view_thumb)
    ImageView fast_view_thumb;
    @BindView(R.id.fast_view_product_copy)
    ImageView fast_view_product_copy;
    @BindView(R.id.fast_view_product_bg)
    View fast_view_product_bg;
    @BindView(R.id.fast_view_product_stat)
    TextView fast_view_product_stat;
    @BindView(R.id.fast_view_recommend)
    TextView fast_view_recommend;
    @BindView(R.id.fast_view_unrecommend)
    TextView fast_view_unrecommend;
    @BindView(R.id.my_product_recycler_outbox)
    View my_product_recycler_outbox;
    @BindView(R.id.my_product_with_year_no_data)
    View my_product_with_year_no_data;

    // 我的统计
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.month_amount)
    TextView month_amount;
    @BindView(R.id.report_invite_value)
    TextView report_invite_value;
    @BindView(R.id.report_product_value)
    TextView report_product_value;
    @BindView(R.id.report_cash_value)
    TextView report_cash_value;

    // 底部tab信息字段
    @BindView(R.id.tab_cart_value)
    TextView tab_cart_value;
    @BindView(R.id.tab_savemoney_value)
    TextView tab_savemoney_value;
    @BindView(R.id.tab_savemoney_tip)
    TextView tab_savemoney_tip;

    // 常用用户
    @BindView(R.id.item_user_box)
    View item_user_box;
    @BindView(R.id.similar_user_more)
    ImageView similar_user_more;
    @BindView(R.id.similar_item_user_0)
    View similar_item_user_0;
    @BindView(R.id.similar_item_user_1)
    View similar_item_user_1;
    @BindView(R.id.similar_item_user_2)
    View similar_item_user_2;
    @BindView(R.id.similar_item_user_count)
    View similar_item_user_count;

    @BindView(R.id.similar_item_user_0_avatar)
    ImageView similar_item_user_0_avatar;
    @BindView(R.id.similar_item_user_1_avatar)
    ImageView similar_item_user_1_avatar;
    @BindView(R.id.similar_item_user_2_avatar)
    ImageView similar_item_user_2_avatar;

    // 存储当前的product
    private ImportedProductModel product;
    @BindView(R.id.my_product_import)
    TextView my_product_import;
    @BindView(R.id.none_my_hualist_outbox)
    View none_my_hualist_outbox;
    @BindView(R.id.my_star_hualist_recycler_outbox)
    View my_star_hualist_recycler_outbox;
    @BindView(R.id.none_star_hualist_outbox)
    View none_star_hualist_outbox;

    @BindView(R.id.none_import_outbox)
    View none_import_outbox;
    @BindView(R.id.none_login_outbox)
    View none_login_outbox;


    /**
     * Fast-view paging state; of these, only fastViewModels is read here, by the
     * fast_view_product_bg click, which opens its first element.
     */
    String fastViewLastId = "";
    boolean fastViewNext = true;
    Integer fastViewIndex = 1;
    Integer maxSize = 0;
    Integer productFellRateCash = 0;
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;
    static int LOAD_AUTO = 0;
    ArrayList<ImportedProductModel> fastViewModels = new ArrayList<>();

    String recommentHualistId = "";
    String unRecommentHualistId = "";
    String uid = "";
    int toolbarHeight = 0;
    boolean downOk = false;
    String TAG = "Homepage";

    // 常用用户数量气泡提示控件
    BadgeTextView tab_similar_user_badge;
    @BindView(R.id.tab_similar_user_box)
    View tab_similar_user_box;
    @BindView(R.id.tab_similar_user_tip)
    TextView tab_similar_user_tip;
    @BindView(R.id.tab_similar_user_count)
    TextView tab_similar_user_count;
    @BindView(R.id.chart_box)
    View chart_box;
    @BindView(R.id.chart_year)
    TextView chart_year;
    @BindView(R.id.tip_product_total)
    TextView tip_product_total;
    @BindView(R.id.title_product_total)
    TextView title_product_total;
    @BindView(R.id.huaji_Chart)
    HuajiChart huaji_Chart;
    @BindView(R.id.my_star_hualist_title)
    TextView my_star_hualist_title;
    @BindView(R.id.my_star_hualist_count)
    TextView my_star_hualist_count;
    @BindView(R.id.my_star_hualist_recycler)
    RecyclerView my_star_hualist_recycler;
    @BindView(R.id.chart_year_box)
    View chart_year_box;
    @BindView(R.id.richreport_bg)
    ImageView richreport_bg;
    /**
     * Summary of the current product, replaced on each initData; fillSummaryData and the
     * richreport_bg click both read its keys.
     */
    JSONObject summaryJson = new JSONObject();
    final double[] chartData = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Background key last applied to richreport_bg; fillSummaryData compares against it so the
     * same image is not downloaded and loaded twice.
     */
    String richreport_bg_str = "";
    boolean isLoadingMore = false;
    boolean hasNext = false;
    boolean productsInited = false;
    Homepage380Fragment fragment;
    private Context context;

    /**
     * ButterKnife.bind must run before any bound field is touched below, otherwise chart_year,
     * huaji_Chart and the amount views are still null.
     */
    public homeHeadAdapter(View itemView, MainActivity mActivity, Homepage380Fragment fragment) {
        super(itemView);
        this.view = itemView;
        this.mActivity = mActivity;
        this.fragment = fragment;
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // The chart title starts at the current year and has the form "<year>年"; the click
        // listener below and BottomActions both parse that suffix back off.
        chart_year.setText(CommonUtils.getDateNow("yyyy年"));
        huaji_Chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips "年" from the title and parses the remaining digits as the target year,
                // then takes the month the chart currently has selected, so the tip reflects the
                // chart's selection.
                fragment.setTargetYear(Integer.valueOf(chart_year.getText().toString().replace("年", "")));
                fragment.setTargetMonth(huaji_Chart.getCurrentMonth());
                initvateTipView();
            }
        });
        // One font loaded from the app assets and shared by the four figure views; total_amount
        // keeps its default face.
        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "din-alternate-bold.ttf");
        month_amount.setTypeface(typeface);
        report_invite_value.setTypeface(typeface);
        report_product_value.setTypeface(typeface);
        report_cash_value.setTypeface(typeface);

        // The badge is created in code rather than bound, attaches itself to tab_similar_user_box,
        // and starts hidden; fillSummaryData decides later whether it shows.
        tab_similar_user_badge = new BadgeTextView(mActivity);
        tab_similar_user_badge.setTargetView(tab_similar_user_box);
        tab_similar_user_badge.setVisibility(View.GONE);
        tab_similar_user_badge.setBadgeColor(mActivity.getResources().getColor(R.color.red));
        tab_similar_user_badge.setmDefaultTopPadding(ScreenUtils.dp2px(mActivity, 26));
        tab_similar_user_badge.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    /**
     * 根据选中的年份和月份更新商品统计提示
     */
    private void initvateTipView() {
        // Builds the label from the fragment's target: "全部" when no year is set, "<year>年" with a
        // year, and "<year>年<month>月" when the month is also above zero, e.g. a year with month 3
        // gives "<year>年3月", while a null or 0 month leaves only the year.
        String tip = "全部";
        if (fragment.getTargetYear() != null) {
            tip = fragment.getTargetYear().toString() + "年";
        }
        if (fragment.getTargetMonth() != null && fragment.getTargetMonth() > 0) {
            tip += fragment.getTargetMonth().toString() + "月";
        }
        if (tip.length() > 0) {
            this.tip_product_total.setText(tip);
        }
    }

    /**
     * 初始化数据
     */
    public void initData(ImportedProductModel product) {
        // A product must be passed in, because its summary and chart data are read unconditionally
        // below.
        this.product = product;
        // An empty uid means logged out: the login prompt replaces the product list and the chart,
        // and the import prompt is hidden so only one placeholder shows.
        if (MainApplication.getUid().equals("")) {
            my_product_recycler_outbox.setVisibility(View.GONE);
            chart_box.setVisibility(View.GONE);
            none_login_outbox.setVisibility(View.VISIBLE);
            none_import_outbox.setVisibility(View.GONE);
        } else {
            none_login_outbox.setVisibility(View.GONE);
            Log.i(TAG, "initData: " + MainApplication.getCurrentUser().getBought_count());
            // Bought_count is compared as the string "0"; any other value, including an empty
            // string, counts as having imported products and shows the chart.
            if (MainApplication.getCurrentUser().getBought_count().equals("0")) {
                none_import_outbox.setVisibility(View.VISIBLE);
                chart_box.setVisibility(View.GONE);
            } else {
                none_import_outbox.setVisibility(View.GONE);
                chart_box.setVisibility(View.VISIBLE);
            }
        }

        // initCacheHeaderBg must run after this assignment and before fillSummaryData, because it
        // writes index_bg into this object for fillSummaryData to read.
        summaryJson = product.getSummaryJson();
        initCacheHeaderBg();
        fillSummaryData();
        huaji_Chart.setData(product.getChartData());
    }

    /**
     * 初始化缓存的背景图片
     */
    private void initCacheHeaderBg() {
        // Reads the last background key stored by fillSummaryData under "index_bg.jpg" / "1".
        String indexBG = SimpleCacheHelper.get("index_bg.jpg", "1");
        if (indexBG != null && !indexBG.equals("")) {
            // Same path scheme as the download in fillSummaryData: the splash_ad cache dir, the
            // short MD5 of the key, then "_index_bg.jpg".
            String indexFilePath = CommonUtils.getCacheFileDir("splash_ad") + "/" + Md5Util.toShort(indexBG) + "_index_bg.jpg";
            File file = new File(indexFilePath);
            if (file.exists()) {
                // Set only when the file is really on disk; in that case it replaces whatever
                // index_bg the summary already held with the cached key.
                summaryJson.put("index_bg", indexBG);
            }
        }
    }

    /**
     * 填充头部提取的数据
     */
    private void fillSummaryData() {
        // The report tip shows only for a logged-in user with no "tips_first_time_boon" cache
        // entry for that uid, and only when the summary carries verifyTips.
        if (summaryJson.containsKey("verifyTips") && !MainApplication.getUid().equals("") && SimpleCacheHelper.get("tips_first_time_boon", MainApplication.getUid()) == null) {
            // Removing the key means a second fill with the same summary object does not show the
            // tip again.
            summaryJson.remove("verifyTips");
            // The 100 ms delay lets month_amount be laid out first so that its window position and
            // height are real. The tip is aimed at the view's vertical centre; e.g. a top at 300
            // px and a height of 80 px give 340.
            month_amount.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    month_amount.getLocationInWindow(location);
                    int amountY = location[1] + month_amount.getMeasuredHeight() / 2;
                    mActivity.showReportTips(amountY);
                }
            }, 100);
        }
        // Each figure below is set only when its key is present; a missing key leaves the view's
        // earlier text in place.
        if (summaryJson.containsKey("total_amount"))
            total_amount.setText(String.format("总消费：%s元", summaryJson.getString("total_amount")));
        if (summaryJson.containsKey("month_amount"))
            month_amount.setText(summaryJson.getString("month_amount"));
        if (summaryJson.containsKey("similar_user_count")) {
            report_product_value.setText(summaryJson.getString("similar_user_count"));
            tab_similar_user_count.setText(summaryJson.getString("similar_user_count"));
        }
        if (summaryJson.containsKey("cash")) {
            report_cash_value.setText(summaryJson.getString("cash"));
        }
        if (summaryJson.containsKey("invite_cash"))
            report_invite_value.setText(String.format("+%s", summaryJson.getString("invite_cash")));
        if (summaryJson.containsKey("index_bg")) {
            // Download and reload only when the background key differs from the one already
            // applied.
            if (!summaryJson.getString("index_bg").equals(richreport_bg_str)) {
                richreport_bg_str = summaryJson.getString("index_bg");
                // Final copy of the key, so the callback can tell whether a newer background
                // replaced it while the download ran.
                final String bgStr = richreport_bg_str;
                MainApplication.getApiOkHttp().DownloadSmallFile(CommonUtils.getOssImage(richreport_bg_str, ""), CommonUtils.getCacheFileDir("splash_ad"), Md5Util.toShort(richreport_bg_str) + "_" + "index_bg.jpg", new NetCallback() {
                    @Override
                    public void onResp(String tag) {
                        // Download callbacks are not assumed to be on the UI thread, so the image
                        // load is posted to richreport_bg.
                        downOk = true;
                        richreport_bg.post(new Runnable() {
                            @Override
                            public void run() {
                                // Drops a finished download when richreport_bg_str has already
                                // moved on to another key, so an older image cannot overwrite a
                                // newer one.
                                if (!bgStr.equals(richreport_bg_str)) return;
                                Glide.with(mActivity).asBitmap().load(new File(String.format("%s/%s_%s", CommonUtils.getCacheFileDir("splash_ad"), Md5Util.toShort(bgStr), "index_bg.jpg"))).apply(new RequestOptions().encodeFormat(Bitmap.CompressFormat.PNG).encodeQuality(100)).into(richreport_bg);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                    }
                });
                // The key is cached before the download completes; initCacheHeaderBg still checks
                // that the file exists before using it.
                SimpleCacheHelper.set("index_bg.jpg", richreport_bg_str, "1");
                // Loads whatever is already at the target path right away; the download callback
                // loads the same path again once the file is written.
                Glide.with(mActivity).asBitmap().load(new File(String.format("%s/%s_%s", CommonUtils.getCacheFileDir("splash_ad"), Md5Util.toShort(richreport_bg_str), "index_bg.jpg"))).apply(new RequestOptions().encodeFormat(Bitmap.CompressFormat.PNG).encodeQuality(100)).into(richreport_bg);
            }
        }
        // Default badge offset, replaced further down when similar-user avatars are laid out.
        tab_similar_user_badge.setmDefaultRightPadding(ScreenUtils.dp2px(context, 36));
        // Real tab values need a logged-in user with a bought count other than "0"; otherwise the
        // else branch fills placeholders.
        if (MainApplication.getUid().length() > 0 && !MainApplication.getCurrentUser().getBought_count().equals("0")) {
            my_product_import.setText("所有商品(" + MainApplication.getCurrentUser().getBought_count() + "件)");
            if (summaryJson.containsKey("cart_count")) tab_cart_value.setText(summaryJson.getString("cart_count"));
            if (summaryJson.containsKey("save_rate")) tab_savemoney_value.setText(summaryJson.getString("save_rate"));
            if (summaryJson.containsKey("save_rank"))
                tab_savemoney_tip.setText("排名第" + summaryJson.getString("save_rank") + "位");
            // has_new_same_user is a numeric string; the badge shows only when it parses to a
            // value above zero.
            if (summaryJson.containsKey("has_new_same_user") && summaryJson.getString("has_new_same_user") != null && summaryJson.getString("has_new_same_user").length() > 0 && Integer.valueOf(summaryJson.getString("has_new_same_user")) > 0) {
                tab_similar_user_badge.setVisibility(View.VISIBLE);
            } else {
                tab_similar_user_badge.setVisibility(View.GONE);
            }
            // Up to three avatars are shown, and entries past the third are ignored. Each visible
            // slot is shifted 12 dp further right than the previous one, so the margins are 0, 12
            // and 24 dp.
            JSONArray jsonArray = summaryJson.getJSONArray("new_same_user");
            if (jsonArray != null && jsonArray.size() > 0) {
                View[] item_similar_user_item_array = new View[]{similar_item_user_0, similar_item_user_1, similar_item_user_2};
                ImageView[] item_similar_user_item_avatar_array = new ImageView[]{similar_item_user_0_avatar, similar_item_user_1_avatar, similar_item_user_2_avatar};
                int left = 0;
                for (int i = 0; i < 3; i++) {
                    if (i < jsonArray.size()) {
                        item_similar_user_item_array[i].setVisibility(View.VISIBLE);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // An empty avatar string skips the image load but still shows and
                        // positions the slot.
                        if (jsonObject.getString("avatar").length() > 0)
                            GlideImageLoader.showAvatar(view.getContext(), item_similar_user_item_avatar_array[i], jsonObject.getString("avatar"), ScreenUtils.dp2px(view.getContext(), 25));
                        FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) item_similar_user_item_array[i].getLayoutParams();
                        lp.leftMargin = ScreenUtils.dp2px(view.getContext(), left);
                        item_similar_user_item_array[i].setLayoutParams(lp);
                        left += 12;
                    } else {
                        item_similar_user_item_array[i].setVisibility(View.GONE);
                    }
                }
                // The count view sits right after the last avatar: at 12 dp for one user and at 36
                // dp for three.
                similar_item_user_count.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) similar_item_user_count.getLayoutParams();
                lp.width = ScreenUtils.dp2px(view.getContext(), 25);
                lp.leftMargin = ScreenUtils.dp2px(view.getContext(), left);
                similar_item_user_count.setLayoutParams(lp);
                // Puts the badge near the count view's right edge: box width minus (left + 2) dp
                // minus the count width. For example, a 600 px box at density 2 with left 36 and a
                // 50 px count gives 600 - 76 - 50 = 474 px. Widths read before layout are 0.
                tab_similar_user_badge.setmDefaultRightPadding(tab_similar_user_box.getWidth() - ScreenUtils.dp2px(view.getContext(), left + 2) - similar_item_user_count.getWidth());
                // The badge is shrunk to a 2 dp dot instead of a number.
                tab_similar_user_badge.setWidth(ScreenUtils.dp2px(view.getContext(), 2));
                tab_similar_user_badge.setHeight(ScreenUtils.dp2px(view.getContext(), 2));
            }
        } else {
            // Placeholder state: "?" values and all three avatar slots visible, so the row looks
            // populated even without data.
            my_product_import.setText("所有商品");
            tab_cart_value.setText("?");
            tab_similar_user_count.setText("?");
            tab_savemoney_value.setText("?");
            tab_savemoney_tip.setText("排名第?位");
            similar_item_user_0.setVisibility(View.VISIBLE);
            similar_item_user_1.setVisibility(View.VISIBLE);
            similar_item_user_2.setVisibility(View.VISIBLE);
            similar_item_user_count.setVisibility(View.VISIBLE);
            tab_similar_user_badge.setVisibility(View.GONE);
        }
        // Runs after both branches and decides the final badge visibility, so a logged-out user
        // never sees it even if has_new_same_user is set.
        if (!MainApplication.getUid().equals("") && summaryJson.getString("has_new_same_user") != null && summaryJson.getString("has_new_same_user").length() > 0 && Integer.parseInt(summaryJson.getString("has_new_same_user")) > 0) {
            tab_similar_user_badge.setVisibility(View.VISIBLE);
        } else {
            tab_similar_user_badge.setVisibility(View.GONE);
        }
    }

    private View view;
    private MainActivity mActivity;

    /**
     * ButterKnife delivers clicks only from the views whose ids are listed here, so a case label
     * below fires only when its id is also in this list.
     */
    @OnClick({2131296748, 2131296608, 2131296611, 2131296602, 2131296792, 2131297337, 2131297329, 2131296364,
            2131297333, 2131297625, 2131297066, 2131297106, 2131297089, 2131297130, 2131297128, 2131297133, 2131296604,
            2131297354, 2131297124, 2131297097, 2131297088, 2131296483, 2131297545, 2131297526})
    void OnClick(View v) {
        // Most actions need a logged-in user. When getCurrentUser() is null they open LoginActivity and
        // return instead.
        switch (v.getId()) {
            case R.id.none_my_hualist_btn:
            case R.id.my_hualist_count:
                if (MainApplication.getCurrentUser() == null) {
                    context.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                } else {
                    Intent intent = new Intent(mActivity, WriteHualistActivity.class);
                    intent.putExtra("type", "normal");
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.action_search_big:
            case R.id.action_search:
                // HuaTJ.add records a named click event; getPageStayTime supplies the stay-time
                // argument for every event in this handler.
                HuaTJ.add(new HuaTJinfo("HOME", "SEARCH"), "click", "", getPageStayTime());
                context.startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.tab_similar_user_box:
            case R.id.report_product: {
                HuaTJ.add(new HuaTJinfo("HOME", "MY_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mActivity, SameUserListActivity.class);
                mActivity.startActivity(intent);
                // The badge is hidden once the list is opened, until the next fill shows it again.
                tab_similar_user_badge.setVisibility(View.GONE);
                break;
            }
            case R.id.amount_str_place:
            case R.id.month_amount:
            case R.id.total_amount:
                HuaTJ.add(new HuaTJinfo("HOME", "REPORT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                // A bought_count_all of "0" or "" means there is no data for the report, so a
                // dialog offers the import screen instead; any other value routes to the report
                // page.
                if (MainApplication.getCurrentUser().getBought_count_all().equals("0") || MainApplication.getCurrentUser().getBought_count_all().equals("")) {
                    new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT).setMessage("导入商品，查看报表").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.startActivity(new Intent(mActivity, ImportOrderActivity.class));
                        }
                    }).setNegativeButton("取消", null).create().show();
                } else {
                    CommonUtils.routeGo(mActivity, "https://m.app.example/?m=report");
                }
                break;
            case R.id.tab_cart_btn:
                if (MainApplication.getCurrentUser() == null) {
                    context.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                context.startActivity(new Intent(mActivity, MyCartActivity.class));
                break;
            case R.id.my_product_import:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_IMPORT_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                mActivity.startActivity(new Intent(mActivity, MyHuajiActivity.class));
                break;
            case R.id.import_order:
            case R.id.none_import_btn:
                HuaTJ.add(new HuaTJinfo("HOME", "IMPORT_PRODUCT"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                mActivity.startActivity(new Intent(mActivity, ImportOrderActivity.class));
                break;
            // Opens the first fast-view product; it does nothing while the list is empty.
            case R.id.fast_view_product_bg:
                if (fastViewModels.size() > 0) {
                    Intent intent2 = new Intent(mActivity, ProductActivity.class);
                    intent2.putExtra("id", fastViewModels.get(0).getProduct_id());
                    context.startActivity(intent2);
                }
                break;
            case R.id.none_login_btn:
                context.startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            // This route does not check for a logged-in user before opening the web page.
            case R.id.report_cash:
                HuaTJ.add(new HuaTJinfo("HOME", "GOLD_MALL"), "click", "", getPageStayTime());
                Intent intent4 = new Intent(mActivity, WebViewActivity.class);
                intent4.putExtra("url", "https://m.app.example/goldmall");
                mActivity.startActivity(intent4);
                break;
            case R.id.action_users:
                HuaTJ.add(new HuaTJinfo("HOME", "FRIENDS"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    context.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                context.startActivity(new Intent(mActivity, UserFollowersActivity.class));
                break;
            // This case only records the click; nothing is opened.
            case R.id.hualist_recommend_title:
                HuaTJ.add(new HuaTJinfo("HOME", "RECOMMEND_LIST"), "click", "", getPageStayTime());
                break;
            case R.id.report_invite:
                if (MainApplication.getCurrentUser() == null) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                } else {
                    Intent intent3 = new Intent(mActivity, InvitationActivity.class);
                    mActivity.startActivity(intent3);
                }
                break;
            case R.id.my_star_hualist_count:
                if (MainApplication.getCurrentUser() == null) {
                    context.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                // Chooses the hualist sub-tab from the section title, "推荐" when the title contains
                // it and "关注" otherwise, then simulates a tap on the main tab so MainActivity
                // switches to it.
                if (my_star_hualist_title.getText().toString().contains("推荐")) {
                    mActivity.hualistFragmentTab = "推荐";
                } else {
                    mActivity.hualistFragmentTab = "关注";
                }
                mActivity.onClick(mActivity.tab_hualist_box);
                break;

            case R.id.my_hualist_all:
                HuaTJ.add(new HuaTJinfo("HOME", "MY_LIST"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                } else {
                    Intent intent = new Intent(mActivity, MyHuajiActivity.class);
                    intent.putExtra("tab", "lists");
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.none_star_hualist_btn:
                mActivity.onClick(mActivity.tab_hualist_box);
                break;
            case R.id.chart_year_box:
                if (MainApplication.getCurrentUser() == null) {
                    context.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                // Opens the year picker; a chosen year updates the fragment and the chart title
                // through BottomActions.onClick.
                new BottomActions(mActivity, R.style.dialog_bottom).show();
                break;
            case R.id.action_boon:
                HuaTJ.add(new HuaTJinfo("HOME", "BOON"), "click", "", getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    context.startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                } else {
                    // Stores today's date as yyyyMMdd under "sign_today" before routing.
                    SimpleCacheHelper.set("sign_today", CommonUtils.getDateNow("yyyyMMdd"));
                    CommonUtils.routeGo(mActivity, "https://m.app.example/?m=boon");
                }
                break;
            case R.id.richreport_bg:
                // The background image acts as an ad link only when bg_ad_url is non-empty; if
                // bg_ad_need_login is true and there is no uid, the login screen opens instead.
                if (summaryJson.containsKey("bg_ad_url") && !summaryJson.getString("bg_ad_url").equals("")) {
                    if (summaryJson.containsKey("bg_ad_need_login") && summaryJson.getBoolean("bg_ad_need_login") && MainApplication.getUid().equals("")) {
                        context.startActivity(new Intent(mActivity, LoginActivity.class));
                        return;
                    }
                    CommonUtils.routeGo(mActivity, summaryJson.getString("bg_ad_url"));
                }
                break;
        }
    }

    /**
     * Bottom sheet listing selectable chart years; it is the click listener for its own rows and
     * writes the selection back to the fragment and chart_year.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {
        ArrayList<Integer> years = new ArrayList<>();

        BottomActions(Context context, int theme) {
            super(context, theme);
            View content = getLayoutInflater().inflate(R.layout.dialog_home_chart_years_bottom_actions, null);
            LinearLayout year_list_box = (LinearLayout) content.findViewById(R.id.year_list_box);
            int this_year = Integer.valueOf(CommonUtils.getDateNow("yyyy"));
            // Sixteen rows, from the current year down to fifteen years earlier inclusive. Each
            // row is a 44 dp centred label followed by a 2 px divider, and the years list mirrors
            // the labels in the same order.
            for (int i = this_year; i >= this_year - 15; i--) {
                years.add(i);
                TextView tv = new TextView(content.getContext());
                tv.setText(String.format("%s年", i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = ScreenUtils.dp2px(content.getContext(), 44);
                lp.gravity = Gravity.CENTER;
                tv.setGravity(Gravity.CENTER);
                year_list_box.addView(tv, lp);
                // 线
                View line = new View(content.getContext());
                line.setBackgroundResource(R.color.light);
                LinearLayout.LayoutParams lp_line = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_line.height = 2;
                year_list_box.addView(line, lp_line);
                tv.setOnClickListener(this);
            }
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(content, 0);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Anchors the sheet to the bottom and stretches it to the full display width; this
            // runs in onCreate because the window attributes are applied there.
            this.getWindow().setGravity(Gravity.BOTTOM);
            Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes(); //获取对话框当前的参数值
            Point outSize = new Point();
            d.getSize(outSize);
            lp.width = outSize.x;//宽度
            getWindow().setAttributes(lp);
        }

        @Override
        public void onClick(View v) {
            // Only the year TextViews get this listener, so the cast holds. The label "<year>年" is
            // parsed back to an Integer.
            TextView text = (TextView) v;
            fragment.setTargetYear(Integer.valueOf(text.getText().toString().replace("年", "")));
            chart_year.setText(fragment.getTargetYear().toString() + "年");
            // Clearing the month makes the tip show the whole year, because initvateTipView adds a
            // month only when it is non-null and above zero.
            fragment.setTargetMonth(null);
            initvateTipView();
            dismiss();
        }
    }

    /**
     * Always returns an empty string, which is the stay-time value passed to every HuaTJ.add call
     * above.
     */
    public String getPageStayTime() {
        return "";
    }
}
