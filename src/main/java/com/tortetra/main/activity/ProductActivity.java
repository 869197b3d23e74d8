/*
 * Shows one product's detail page. initData fetches the product named by the "id" extra, and
 * FillDataHandler then fills the header, labels the three tabs and selects the first tab with
 * content. A ViewPager holds three prebuilt pages (experience posts, sku selling channels,
 * hualists) that load when selected. The experience and hualist lists page on a last_id cursor,
 * with a null footer row during load-more. A second request fetches buyers and lays their avatars
 * out overlapping. Favorite, share and add-to-hualist work through the top bar and the
 * BottomActions dialog, with view changes posted to the UI thread.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.ExpAdapter;
import com.tortetra.main.adapter.HualistListAdapter;
import com.tortetra.main.adapter.ProductSellAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductBoughtModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.SkuModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductActivity extends BaseActivity {

    /**
     * Same object as this, assigned in onCreate; the anonymous callbacks below use it where the
     * activity or a Context is needed.
     */
    ProductActivity _this;
    String TAG = "ProductActivity";

    /**
     * Top-bar favorite icon. The fill handler and both favorite toggles choose its drawable from
     * product.isIs_favorite().
     */
    @BindView(R.id.action_favorite)
    ImageView action_favorite;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.product_name)
    TextView product_name;
    @BindView(R.id.thumb_img)
    ImageView thumb_img;
    @BindView(R.id.product_price_text)
    TextView product_price_text;
    @BindView(R.id.product_price_info)
    TextView product_price_info;
    @BindView(R.id.bought_count)
    TextView bought_count;
    @BindView(R.id.good_count)
    TextView good_count;
    @BindView(R.id.bad_count)
    TextView bad_count;

    /**
     * Row holding the buyer avatars; it is hidden when the buyer request returns an empty list.
     */
    @BindView(R.id.item_user_box)
    View item_user_box;
    @BindView(R.id.product_recommend_str)
    TextView product_recommend_str;

    /**
     * Eight avatar views, each paired in initViews with the frame of the same number; pair i shows
     * boughtUsers entry i.
     */
    @BindView(R.id.product_user_1_avatar)
    AvatarView product_user_1_avatar;
    @BindView(R.id.product_user_2_avatar)
    AvatarView product_user_2_avatar;
    @BindView(R.id.product_user_3_avatar)
    AvatarView product_user_3_avatar;
    @BindView(R.id.product_user_4_avatar)
    AvatarView product_user_4_avatar;
    @BindView(R.id.product_user_5_avatar)
    AvatarView product_user_5_avatar;
    @BindView(R.id.product_user_6_avatar)
    AvatarView product_user_6_avatar;
    @BindView(R.id.product_user_7_avatar)
    AvatarView product_user_7_avatar;
    @BindView(R.id.product_user_8_avatar)
    AvatarView product_user_8_avatar;

    /**
     * Frames that carry the avatars; load_bought_data shifts each one by leftMargin so
     * neighbouring avatars overlap.
     */
    @BindView(R.id.product_user_1_frame)
    RelativeLayout product_user_1_frame;
    @BindView(R.id.product_user_2_frame)
    RelativeLayout product_user_2_frame;
    @BindView(R.id.product_user_3_frame)
    RelativeLayout product_user_3_frame;
    @BindView(R.id.product_user_4_frame)
    RelativeLayout product_user_4_frame;
    @BindView(R.id.product_user_5_frame)
    RelativeLayout product_user_5_frame;
    @BindView(R.id.product_user_6_frame)
    RelativeLayout product_user_6_frame;
    @BindView(R.id.product_user_7_frame)
    RelativeLayout product_user_7_frame;
    @BindView(R.id.product_user_8_frame)
    RelativeLayout product_user_8_frame;

    /**
     * Shown non-cancelable in initData. It is dismissed by the fill handler once the header is
     * set, or when the product request fails.
     */
    ProgressDialog loadingDialog;

    /**
     * Created in onCreate before initData starts the request, so it exists when the product
     * response sends its message.
     */
    FillDataHandler fillDataHandler;
    /**
     * Fills the header from product on the looper of the thread that created it, which is the main
     * thread because onCreate builds it.
     */
    static class FillDataHandler extends Handler {

        /**
         * Weak reference so a queued message does not keep a destroyed activity alive; if the
         * activity is gone, the message does nothing.
         */
        private final WeakReference<ProductActivity> mActivity;

        public FillDataHandler(ProductActivity activity) {
            mActivity = new WeakReference<ProductActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ProductActivity activity = mActivity.get();
            if(activity != null){
                // Screen width in pixels, used as both w and h of the padded square resize
                // requested for the thumbnail.
                int screen_w = ScreenUtils.getScreenWidth(activity);

                activity.product_name.setText(activity.product.getName());

                GlideImageLoader.showRoundUrlImage(
                        activity, activity.thumb_img, CommonUtils.getOssImage(
                                activity.product.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_"+ screen_w +",h_"+ screen_w),
                        ScreenUtils.dp2px(activity, 6));

                // The buyer count text is set only when the count is not "0"; otherwise the view
                // keeps its layout text.
                if(!activity.product.getBought_count().equals("0")){
                    activity.bought_count.setText(String.format("%s人买过", activity.product.getBought_count()));
                }

                // Shares of good and bad among all ratings, to one decimal: good 3 and bad 1 give
                // 75.0% and 25.0%. The block is skipped when good is "0", which leaves both texts
                // as laid out.
                if(!activity.product.getGood_count().equals("0") && Integer.parseInt(activity.product.getGood_count()) > 0){
                    float good_percent = (float) Integer.parseInt(activity.product.getGood_count()) / (Integer.parseInt(activity.product.getGood_count()) + Integer.parseInt(activity.product.getBad_count())) * 100;
                    activity.good_count.setText(String.format("%.1f%%", good_percent));
                    float bad_percent = (float) Integer.parseInt(activity.product.getBad_count()) / (Integer.parseInt(activity.product.getGood_count()) + Integer.parseInt(activity.product.getBad_count())) * 100;
                    activity.bad_count.setText(String.format("%.1f%%", bad_percent));
                }

                // A positive min that differs from max shows "min - max", for example "12 - 30". A
                // positive min equal to max falls to the next branch and shows min alone. A null,
                // empty or non-positive min leaves the text unchanged.
                if(activity.product.getBought_min_price() != null &&
                        activity.product.getBought_min_price().length() > 0 &&
                        !activity.product.getBought_min_price().equals(activity.product.getBought_max_price()) &&
                        Float.parseFloat(activity.product.getBought_min_price()) > 0) {
                    activity.product_price_info.setText(String.format("%s - %s", activity.product.getBought_min_price(), activity.product.getBought_max_price()));

                } else if(activity.product.getBought_min_price() != null &&
                        activity.product.getBought_min_price().length() > 0 &&
                        Float.parseFloat(activity.product.getBought_min_price()) > 0) {
                    activity.product_price_info.setText(String.format("%s", activity.product.getBought_min_price()));
                }

                // The recommendation line is visible only when the product has non-empty recommend
                // text.
                if(activity.product.getRecommend() != null && activity.product.getRecommend().length() > 0) {
                    activity.product_recommend_str.setText(activity.product.getRecommend());
                    activity.product_recommend_str.setVisibility(View.VISIBLE);
                }else {
                    activity.product_recommend_str.setVisibility(View.GONE);
                }

                activity.action_favorite.setImageDrawable(activity.getResources().getDrawable(activity.product.isIs_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));



                // Posted to the tab layout, so labels and tab selection run on a later main-thread
                // pass, after this handler has returned.
                activity.tablayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The default tab is the first with content. An experience count other
                        // than "0" gives 0, else a non-empty sku list gives 1, else a reference
                        // count other than "0" gives 2, else 0. Example: experience "0", two skus
                        // and reference "5" select tab 1 and label it with (2).
                        Integer default_tab_index = null;
                        if(!activity.product.getExperience_count().equals("0")) {
                            activity.tablayout.getTabAt(0).setText(String.format("经验(%s)", activity.product.getExperience_count()));
                            default_tab_index = 0;
                        } else {
                            activity.tablayout.getTabAt(0).setText("经验");
                        }
                        if(activity.product.getSku() != null && activity.product.getSku().size() > 0) {
                            activity.tablayout.getTabAt(1).setText(String.format("去购买(%s)", activity.product.getSku().size()));
                            if(default_tab_index == null) default_tab_index = 1;
                        } else {
                            activity.tablayout.getTabAt(1).setText("去购买");
                        }
                        if(!activity.product.getReference_count().equals("0")) {
                            activity.tablayout.getTabAt(2).setText(String.format("花单(%s)", activity.product.getReference_count()));
                            if(default_tab_index == null) default_tab_index = 2;
                        } else {
                            activity.tablayout.getTabAt(2).setText("花单");
                        }
                        CommonUtils.smallTabWidth(activity.tablayout, ScreenUtils.dp2px(activity, 8));

                        // Loaded here because selecting tab 0 while the pager is already on page 0
                        // fires no onPageSelected. When tab 1 or 2 is chosen, onPageSelected loads
                        // that page as well.
                        activity.load_exp_data(LOAD_AUTO);

                        activity.tablayout.getTabAt(default_tab_index != null ? default_tab_index : 0).select();
                        activity.tablayout.requestLayout();
                    }
                });
                // Runs before the posted tab runnable, so the dialog closes as soon as the header
                // texts are set.
                if(activity.loadingDialog != null) activity.loadingDialog.dismiss();
            }
        }
    }

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Pages in pager order: 0 experience, 1 selling, 2 hualist. The onPageSelected switch and the
     * tab indexes rely on this order.
     */
    View page_exp, page_sell, page_hualist;
    /**
     * Pull-to-refresh frames around each page's list. Pulling is disabled, but load callbacks
     * still call refreshComplete on them.
     */
    PtrClassicFrameLayout ptr_exp, ptr_sell, ptr_hualist;
    /**
     * Fixed page list that the PagerAdapter serves; initViews fills it once.
     */
    ArrayList<View> viewContainter = new ArrayList<>();

    /**
     * Experience rows. A trailing null is the load-more footer while a next page is being fetched.
     */
    ArrayList<PostModel> bc_exp = new ArrayList<>();
    ExpAdapter exp_adapter;
    LoadMoreRecyclerView item_box_exp;
    /**
     * Set on the first load call, so later LOAD_AUTO calls send no request.
     */
    boolean exp_is_inited = false;
    /**
     * Cursor from the last experience response, sent as last_id for the next page; it is empty
     * until the first response arrives.
     */
    String exp_last_id = "";

    /**
     * Filled once from product.getSku(); this page makes no network request.
     */
    ArrayList<SkuModel> bc_sell = new ArrayList<>();
    ProductSellAdapter sell_adapter;
    RecyclerView item_box_sell;
    boolean sell_is_inited = false;

    ArrayList<HualistModel> bc_hualist = new ArrayList<>();
    HualistListAdapter hualist_adapter;
    LoadMoreRecyclerView item_box_hualist;
    /**
     * Same first-load flag and cursor as the experience page, here for hualists.
     */
    boolean hualist_is_inited = false;
    String hualist_last_id = "";

    /**
     * Read from the "id" extra and sent with each request on this page.
     */
    String product_id;
    /**
     * Null until the product response arrives. load_sell_data waits for it, and the fill handler
     * and click branches read it.
     */
    ProductModel product;

    /**
     * Views are bound and the handler created before initViews builds pages, adapters and
     * userViews. initData starts last, so every callback finds these ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        this._this = this;
        try {
            this.product_id = getIntent().getStringExtra("id");
        } catch (Exception e) {
            showToast("商品不存在");
            finish();
        }

        fillDataHandler = new FillDataHandler(_this);

        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a product view with its id and stay time each time the page comes to the front.
        HuaTJ.add(new HuaTJinfo("PRODUCT_DETAIL",""),
                "view", "id." + product_id,
                getPageStayTime());
    }

    /**
     * Inflates the three pages from one shared layout and gives each its list and adapter, then
     * attaches pager and tabs and fills userViews. The adapters hold the bc_* lists, so the load
     * methods change those lists and then notify.
     */
    void initViews() {
        page_exp = getLayoutInflater().inflate(R.layout.ptr_frame_layout, null);
        ptr_exp = (PtrClassicFrameLayout)getView(page_exp, R.id.ptr_classic_layout);
        // checkCanDoRefresh returns false, so a pull never starts a refresh on this page.
        ptr_exp.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });

        item_box_exp = (LoadMoreRecyclerView)getView(page_exp, R.id.item_box);
        item_box_exp.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        exp_adapter = new ExpAdapter(bc_exp, _this, false, false, false, false, new HuaTJinfo("PRODUCT_DETAIL", "CONTENT_LIST"), _this).setInProduct(true);
        item_box_exp.setAdapter(exp_adapter);
        item_box_exp.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small), LinearLayout.VERTICAL));
        // Called when the list asks for more rows; it fetches the page after exp_last_id.
        item_box_exp.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                load_exp_data(LOAD_NEXT);
            }
        });


        page_sell = getLayoutInflater().inflate(R.layout.ptr_frame_layout, null);
        ptr_sell = (PtrClassicFrameLayout)getView(page_sell, R.id.ptr_classic_layout);
        // Same disabled pull-to-refresh as the experience page.
        ptr_sell.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        // Plain RecyclerView without load-more, because every sku arrives with the product.
        item_box_sell = (RecyclerView)getView(page_sell, R.id.item_box);
        item_box_sell.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        sell_adapter = new ProductSellAdapter(bc_sell, _this, new HuaTJinfo("PRODUCT_DETAIL", "CONTENT_LIST"), _this);
        item_box_sell.setAdapter(sell_adapter);



        page_hualist = getLayoutInflater().inflate(R.layout.ptr_frame_layout, null);
        ptr_hualist = (PtrClassicFrameLayout)getView(page_hualist, R.id.ptr_classic_layout);
        ptr_hualist.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        item_box_hualist = (LoadMoreRecyclerView)getView(page_hualist, R.id.item_box);
        item_box_hualist.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
        hualist_adapter = new HualistListAdapter(bc_hualist, _this, new HuaTJinfo("PRODUCT_DETAIL", "CONTENT_LIST"), _this);
        item_box_hualist.setAdapter(hualist_adapter);
        item_box_hualist.addItemDecoration(new BaseItemDecoration(_this, LinearLayout.VERTICAL));
        // Load-more for hualists, using hualist_last_id as the cursor.
        item_box_hualist.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                load_hualist_data(LOAD_NEXT);
            }
        });



        viewContainter.add(page_exp);
        viewContainter.add(page_sell);
        viewContainter.add(page_hualist);

        // Serves the prebuilt pages. instantiateItem adds the stored view and returns it as its
        // key, and isViewFromObject compares by identity. destroyItem only detaches the view, so a
        // page keeps its list and scroll state when it comes back.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainter.get(position));
                return viewContainter.get(position);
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
        });
        // Each selection logs the tab index and asks that page to load; the load methods' inited
        // flags stop repeats from refetching.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HuaTJ.add(new HuaTJinfo("PRODUCT_DETAIL", "TAB_AREA"),
                        "click", "index." + position,
                        getPageStayTime());
                switch (position){
                    case 0:
                        load_exp_data(LOAD_AUTO);
                        break;
                    case 1:
                        load_sell_data();
                        break;
                    case 2:
                        load_hualist_data(LOAD_AUTO);
                        break;
                }
            }
        });

        // Creates one tab per page. getPageTitle returns null, so the labels come later from the
        // fill handler's posted runnable.
        tablayout.setupWithViewPager(viewpager);



        // Index i pairs avatar i with frame i. load_bought_data and the avatar click cases use the
        // same index into boughtUsers.
        userViews.add(new View[]{product_user_1_avatar, product_user_1_frame});
        userViews.add(new View[]{product_user_2_avatar, product_user_2_frame});
        userViews.add(new View[]{product_user_3_avatar, product_user_3_frame});
        userViews.add(new View[]{product_user_4_avatar, product_user_4_frame});
        userViews.add(new View[]{product_user_5_avatar, product_user_5_frame});
        userViews.add(new View[]{product_user_6_avatar, product_user_6_frame});
        userViews.add(new View[]{product_user_7_avatar, product_user_7_frame});
        userViews.add(new View[]{product_user_8_avatar, product_user_8_frame});

    }

    /**
     * LOAD_AUTO is the first load: it replaces the list and is sent only once. LOAD_NEXT appends
     * the page after the stored last_id and shows a footer row meanwhile.
     */
    static int LOAD_AUTO = 0, LOAD_NEW = 1, LOAD_NEXT = -1;

    /**
     * Loads experience posts for product_id. A repeat LOAD_AUTO sends nothing. The inited flag is
     * set before the request, so a LOAD_AUTO that arrives while the first request is in flight
     * does not send a second one.
     */
    void load_exp_data(final int code) {
        Map<String, String> params = new HashMap<>();
        params.put("id", this.product_id);
        if(code == LOAD_AUTO){
            if(exp_is_inited)
                params = null;

        } else if(code == LOAD_NEXT) {
            // The null footer row is added and announced in one posted runnable, so both run
            // after the RecyclerView's current pass, not from inside its load-more callback.
            item_box_exp.post(new Runnable() {
                @Override
                public void run() {
                    bc_exp.add(null);
                    exp_adapter.notifyItemInserted(bc_exp.size() - 1);
                }
            });

            // Asks for the page that follows the cursor from the previous response.
            params.put("last_id", exp_last_id);
        }
        exp_is_inited = true;

        if(params != null) {
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=product&c=get_experience_by_product_id",
                    params,
                    new NetCallback() {
                        @Override
                        public void onResp(String result) {

                            final JSONObject result_data = JSONObject.parseObject(result);
                            // Kept for the next LOAD_NEXT; the value from this response replaces
                            // the previous cursor.
                            exp_last_id = result_data.getString("last_id");

                            JSONArray array = result_data.getJSONArray("data");

                            // First load: the list is rebuilt only from items whose isExp() is
                            // true, and other item kinds are dropped. Each kept post is marked
                            // liked or not from LikeHelper by its pid.
                            if(code == LOAD_AUTO){
                                bc_exp.clear();
                                for(int i = 0; i < array.size(); i++) {
                                    PostModel model = new PostModel(array.getJSONObject(i).getJSONObject("item_object"));
                                    if(model.isExp()){
                                        model.setLike(LikeHelper.isLike(model.getPid(), "POST"));
                                        bc_exp.add(model);
                                    }
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        exp_adapter.notifyDataSetChanged();
                                        if(bc_exp.size() > 0)
                                            item_box_exp.smoothScrollBy(0, 0);
                                    }
                                });

                            }else if(code == LOAD_NEXT) {
                                // Next page: rows are built into a separate list and appended on
                                // the UI thread after the footer is removed. Example: 10 posts
                                // plus footer and 4 new rows: the footer at index 10 goes, size
                                // becomes 10, then 4 are added with notifyItemRangeInserted(10,
                                // 4).
                                ArrayList<PostModel> models = new ArrayList<>();
                                for(int i = 0; i < array.size(); i++) {
                                    PostModel model = new PostModel(array.getJSONObject(i).getJSONObject("item_object"));
                                    if(model.isExp()){
                                        model.setLike(LikeHelper.isLike(model.getPid(), "POST"));
                                        models.add(model);
                                    }
                                }

                                final ArrayList<PostModel> finalModels = models;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The last row is treated as the footer only while
                                        // isLoadingMore() is true.
                                        if(item_box_exp.isLoadingMore()){
                                            bc_exp.remove(bc_exp.size() - 1);
                                            exp_adapter.notifyItemRemoved(bc_exp.size());
                                        }
                                        bc_exp.addAll(finalModels);
                                        exp_adapter.notifyItemRangeInserted(bc_exp.size() - finalModels.size(), finalModels.size());
                                    }
                                });
                            }

                            // Runs for both codes. The response's "next" flag tells the list
                            // whether more pages exist, and fastjson's getBooleanValue gives false
                            // when the key is absent.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    item_box_exp.onLoadMoreComplete(result_data.getBooleanValue("next"));
                                    ptr_exp.refreshComplete();
                                }
                            });
                        }

                        @Override
                        public void onFail(@NonNull String msg) {
                            showToast(msg);
                            // Posted like the footer row, so it runs after that row is added even
                            // when onFail is called at once (no network).
                            item_box_exp.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a LOAD_NEXT call added a footer, so only then is the
                                    // last row removed before load-more ends as failed.
                                    if(code == LOAD_NEXT && item_box_exp.isLoadingMore()){
                                        bc_exp.remove(bc_exp.size() - 1);
                                        exp_adapter.notifyItemRemoved(bc_exp.size());
                                    }
                                    item_box_exp.onLoadMoreComplete(false);
                                    ptr_exp.refreshComplete();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Fills the selling page once from the product's skus. If the product has not arrived yet, it
     * returns before setting sell_is_inited, so a later selection tries again.
     */
    void load_sell_data() {
        if(sell_is_inited)
            return;
        if(this.product == null)
            return;
        sell_is_inited = true;
        // No skus: the empty text is shown and the list frame hidden. sell_is_inited is already
        // true, so this runs once.
        if(this.product.getSku() == null || this.product.getSku().size() == 0) {
            TextView emptyview_text = (TextView)getView(page_sell, R.id.emptyview_text);
            emptyview_text.setText("暂无可售渠道");
            emptyview_text.setVisibility(View.VISIBLE);
            ptr_sell.setVisibility(View.GONE);
            return;
        }

        bc_sell.addAll(this.product.getSku());
        sell_adapter.notifyDataSetChanged();
    }

    /**
     * Same flow as load_exp_data but for hualists. Every item is kept, and each is mapped straight
     * to HualistModel by fastjson.
     */
    void load_hualist_data(final int code) {
        Map<String, String> params = new HashMap<>();
        params.put("id", this.product_id);
        if(code == LOAD_AUTO){
            if(hualist_is_inited)
                params = null;

        } else if(code == LOAD_NEXT) {
            // Footer row added on a later main-thread pass, as in the experience list.
            item_box_hualist.post(new Runnable() {
                @Override
                public void run() {
                    bc_hualist.add(null);
                    hualist_adapter.notifyItemInserted(bc_hualist.size() - 1);
                }
            });

            params.put("last_id", hualist_last_id);
        }
        hualist_is_inited = true;

        if(params != null) {
            MainApplication.getApiOkHttp().BianhuaGetApi("?m=product&c=get_list_by_product_id",
                    params,
                    new NetCallback() {
                        @Override
                        public void onResp(String result) {

                            final JSONObject result_data = JSONObject.parseObject(result);
                            // Cursor for the next hualist page, replaced by each response.
                            hualist_last_id = result_data.getString("last_id");

                            JSONArray array = result_data.getJSONArray("data");

                            if(code == LOAD_AUTO){
                                bc_hualist.clear();
                                for(int i = 0; i < array.size(); i++) {
                                    HualistModel model = array.getJSONObject(i).getJSONObject("item_object").toJavaObject(HualistModel.class);
                                    bc_hualist.add(model);
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hualist_adapter.notifyDataSetChanged();
                                        if(bc_hualist.size() > 0)
                                            item_box_hualist.smoothScrollBy(0, 0);
                                    }
                                });

                            }else if(code == LOAD_NEXT) {
                                ArrayList<HualistModel> models = new ArrayList<>();
                                for(int i = 0; i < array.size(); i++) {
                                    HualistModel model = array.getJSONObject(i).getJSONObject("item_object").toJavaObject(HualistModel.class);
                                    models.add(model);
                                }

                                final ArrayList<HualistModel> finalModels = models;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Footer removed before appending, as in the experience
                                        // list; the inserted range starts at the size before the
                                        // append.
                                        if(item_box_hualist.isLoadingMore()){
                                            bc_hualist.remove(bc_hualist.size() - 1);
                                            hualist_adapter.notifyItemRemoved(bc_hualist.size());
                                        }
                                        bc_hualist.addAll(finalModels);
                                        hualist_adapter.notifyItemRangeInserted(bc_hualist.size() - finalModels.size(), finalModels.size());
                                    }
                                });
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    item_box_hualist.onLoadMoreComplete(result_data.getBooleanValue("next"));
                                    ptr_hualist.refreshComplete();
                                }
                            });
                        }

                        @Override
                        public void onFail(@NonNull String msg) {
                            showToast(msg);
                            // For LOAD_NEXT, the footer row is taken back out on a later pass,
                            // then load-more ends as failed.
                            item_box_hualist.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(code == LOAD_NEXT && item_box_hualist.isLoadingMore()){
                                        bc_hualist.remove(bc_hualist.size() - 1);
                                        hualist_adapter.notifyItemRemoved(bc_hualist.size());
                                    }
                                    item_box_hualist.onLoadMoreComplete(false);
                                    ptr_hualist.refreshComplete();
                                }
                            });
                        }
                    });
        }
    }


    /**
     * Asks for five buyers ordered by price and appends them to boughtUsers. It is called from
     * initData's success callback, so it starts only after product is set.
     */
    void load_bought_data() {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("limit", "5");
        params.put("order_by", "price");
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=get_bought_users",
                params,
                new NetCallback() {
                    @Override
                    public void onResp(String result) {
                        final JSONObject result_data = JSONObject.parseObject(result);
                        final JSONArray list = result_data.getJSONArray("data");
                        // Each element of "data" becomes a ProductBoughtModel, kept in response
                        // order.
                        for (int i = 0; i < list.size(); i++) {
                            boughtUsers.add(list.getObject(i, ProductBoughtModel.class));
                        }

                        _this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty buyer list hides the whole avatar row.
                                if (list.size() == 0) {
                                    item_user_box.setVisibility(View.GONE);
                                }else {
                                    // Lays out one frame per buyer, up to the eight pairs in
                                    // userViews, overlapping from left to right.
                                    item_user_box.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // width taken by the price texts plus 20dp
                                            int fw = 0;
                                            fw += ScreenUtils.dp2px(_this, 20);
                                            fw += ScreenUtils.getTextRect(product_price_text.getTextSize(), product_price_text.getText().toString()).width();
                                            fw += ScreenUtils.getTextRect(product_price_info.getTextSize(), product_price_info.getText().toString()).width();


                                            // Each frame is placed at marginLeft, and then
                                            // marginLeft grows by 16dp (32dp / 2). The loop stops
                                            // after placing a frame once fw + marginLeft + 50dp
                                            // would pass the screen width. Example at 2 px per dp
                                            // on a 720 px screen with fw 560: the first frame goes
                                            // at 0 and 560+32+100=692 fits; the second goes at 32
                                            // and 724 passes, so the loop ends.
                                            int marginLeft = 0;
                                            for (int i = 0; i < boughtUsers.size() && i < userViews.size(); i++) {
                                                View[] views = userViews.get(i);
                                                ProductBoughtModel buyer = boughtUsers.get(i);
                                                // A uid of "0" marks a buyer whose avatar is not
                                                // loaded; the avatar click case shows a toast
                                                // instead of opening that buyer's profile.
                                                if (!buyer.getUser().getUid().equals("0")) {
                                                    GlideImageLoader.showAvatar(
                                                            _this, (AvatarView) views[0], buyer.getUser().getAvatar(), ScreenUtils.dp2px(_this, 50));
                                                    ((AvatarView)views[0]).setVip(buyer.getUser().getVip());
                                                }
                                                // The frames sit in a FrameLayout, so leftMargin
                                                // alone sets each frame's horizontal offset.
                                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)views[1].getLayoutParams();
                                                lp.leftMargin = marginLeft;
                                                views[1].setLayoutParams(lp);

                                                marginLeft += ScreenUtils.dp2px(_this, 32) / 2;

                                                if((fw + marginLeft + ScreenUtils.dp2px(_this, 50)) > ScreenUtils.getScreenWidth(_this)) {
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * userViews holds the eight avatar/frame pairs and boughtUsers the buyers in response order;
     * layout and clicks both read them by index.
     */
    ArrayList<View[]> userViews = new ArrayList<>();
    ArrayList<ProductBoughtModel> boughtUsers = new ArrayList<>();
    /**
     * Starts the page: shows the loading dialog, then requests the product with detail=1 for
     * product_id.
     */
    void initData() {
        loadingDialog = ProgressDialog.show(_this, "", "", false, false);

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=product&c=get",
                "&detail=1&id=" + this.product_id,
                new NetCallback() {
                    @Override
                    public void onResp(String result) {
                        // product is set before load_bought_data and the fill message, because
                        // both read it.
                        product = JSONObject.parseObject(result, ProductModel.class);
                        load_bought_data();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message is sent from the UI thread, and the main-thread
                                // handler fills the header.
                                fillDataHandler.sendEmptyMessage(0);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String msg) {
                        showToast(msg);
                        // Without a product there is nothing to show: the non-cancelable loading
                        // dialog goes and the page closes, as for a missing id in onCreate.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                finish();
                            }
                        });
                    }
                });


    }




    /**
     * Clicks from every listed view arrive here and are dispatched by id; a listed id that matches
     * no case does nothing.
     */
    @OnClick({2131297573, 2131297236, 2131297239, 2131297238, 2131297241, 2131297240, 2131297243, 2131297242,
            2131297245, 2131297244, 2131297237, 2131296314, 2131297607, 2131297195, 2131296441, R.id.action_favorite})
    void onClick(View v) {
        switch (v.getId()){
            case R.id.top_return:
                finish();
                break;
            // Without a current user, this opens login. Otherwise it posts del when the product is
            // already a favorite and add when it is not. On success the flag flips and
            // favorite_count follows it, e.g. not favorite with "4" becomes favorite with "5";
            // icon and toast follow on the UI thread.
            case R.id.action_favorite:
                HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "FAVORITE"),
                        "click", "id." + this.product.getId(),
                        getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(_this, LoginActivity.class));
                }else {
                    Map<String, String> body = new HashMap<>();
                    body.put("item_id", this.product.getId());
                    body.put("item_type", "PRODUCT");
                    MainApplication.getApiOkHttp().BianhuaPostApi(
                            this.product.isIs_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add",
                            body,
                            new NetCallback() {
                                @Override
                                public void onResp(String result) {
                                    product.setIs_favorite(!product.isIs_favorite());
                                    // Computed after the flip, so a new favorite adds 1 and a
                                    // removal subtracts 1.
                                    product.setFavorite_count(String.valueOf(Integer.valueOf(product.getFavorite_count()) + (product.isIs_favorite() ? 1 : -1)));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            action_favorite.setImageDrawable(getResources().getDrawable(product.isIs_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));
                                            showToast(product.isIs_favorite() ? "收藏成功" : "取消收藏成功");
                                        }
                                    });
                                }

                                @Override
                                public void onFail(@NonNull String msg) {
                                    showToast(msg);
                                }
                            });
                }
                break;
            case R.id.product_user_1_avatar:
            case R.id.product_user_2_avatar:
            case R.id.product_user_3_avatar:
            case R.id.product_user_4_avatar:
            case R.id.product_user_5_avatar:
            case R.id.product_user_6_avatar:
            case R.id.product_user_7_avatar:
            case R.id.product_user_8_avatar:
                // p maps avatars 1 to 8 onto indexes 0 to 7 in boughtUsers; an index beyond the
                // fetched buyers does nothing.
                int p = -1;
                switch (v.getId()){
                    case R.id.product_user_1_avatar:
                        p = 0;
                        break;
                    case R.id.product_user_2_avatar:
                        p = 1;
                        break;
                    case R.id.product_user_3_avatar:
                        p = 2;
                        break;
                    case R.id.product_user_4_avatar:
                        p = 3;
                        break;
                    case R.id.product_user_5_avatar:
                        p = 4;
                        break;
                    case R.id.product_user_6_avatar:
                        p = 5;
                        break;
                    case R.id.product_user_7_avatar:
                        p = 6;
                        break;
                    case R.id.product_user_8_avatar:
                        p = 7;
                        break;
                }

                if(p > -1 && boughtUsers.size() > p) {
                    if (boughtUsers.get(p).getUser().getUid().equals("0")) {
                        showToast("花友暂未公开商品，不能查看用户主页。");
                        return;
                    }
                    Intent intent = new Intent(_this, UserActivity.class);
                    intent.putExtra("uid", boughtUsers.get(p).getUser().getUid());
                    startActivity(intent);
                }
                break;
            // Both open the full buyer list for this product.
            case R.id.price_box:
            case R.id.bought_count:
                Intent intent = new Intent(_this, ProductBoughtUsersActivity.class);
                intent.putExtra("id", product.getId());
                startActivity(intent);
                break;
            // Builds one preview entry per product image. Each entry uses the header image's size
            // and window position, less the status bar height, as its start bounds. With no
            // images, no preview opens.
            case R.id.thumb_img:
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                for (int i = 0; i < this.product.getImages().size(); i++) {
                    final AttachModel attach = this.product.getImages().get(i);
                    ImageInfo imageInfo1 = new ImageInfo();
                    imageInfo1.setBigImageUrl(CommonUtils.getOssImage(attach.getFilename(), ""));
                    // The thumbnail asks for a padded square of 168dp, converted to pixels.
                    imageInfo1.setThumbnailUrl(CommonUtils.getOssImage(attach.getFilename(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(_this, 168) + ",h_" + ScreenUtils.dp2px(_this, 168)));
                    imageInfo1.imageViewWidth = thumb_img.getWidth();
                    imageInfo1.imageViewHeight = thumb_img.getHeight();
                    int[] location = new int[2];
                    thumb_img.getLocationInWindow(location);
                    imageInfo1.imageViewX = location[0];
                    imageInfo1.imageViewY = location[1] - ScreenUtils.getStatusBarHeight(_this);
                    imageInfo.add(imageInfo1);
                }

                if (imageInfo.size() == 0)
                    return;

                intent = new Intent(_this, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                // Turns off the default activity switch animation for the preview.
                overridePendingTransition(0, 0);
                break;
            case R.id.action_menu:
                // Bottom sheet with add-to-hualist, share and favorite actions, using the
                // dialog_bottom style.
                BottomActions b = new BottomActions(_this, R.style.dialog_bottom);
                b.show();
                break;

        }
    }

    /**
     * Inner class, so its handlers read the activity's product and start activities from it; its
     * views bind through the generated binding class.
     */
    class BottomActions extends CommonDialog {
        @BindView(R.id.action_add_into_hualist)
        View action_add_into_hualist;
        @BindView(R.id.action_favorite)
        View action_favorite;
        @BindView(R.id.action_favorite_icon)
        View action_favorite_icon;
        @BindView(R.id.action_favorite_str)
        TextView action_favorite_str;
        @BindView(R.id.action_share)
        View action_share;
        BottomActions(Context context, int themeId) {
            super(context, themeId);
            // Content is inflated and bound here, before show(), so show() can set the favorite
            // views.
            View v = getLayoutInflater().inflate(R.layout.dialog_product_actions, null);
            ButterKnife.bind(this, v);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(v, 0);
        }
        /**
         * Pins the window to the bottom and sets its width to the display width in pixels.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            Display d = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Point point = new Point();
            d.getSize(point);
            lp.width = point.x;
            window.setAttributes(lp);
        }

        @Override
        public void show() {
            // The favorite state is refreshed from product each time the sheet opens.
            action_favorite_icon.setSelected(product.isIs_favorite());
            action_favorite_str.setText(product.isIs_favorite() ? "取消收藏" : "收藏");
            super.show();
        }

        @OnClick({R.id.action_add_into_hualist, R.id.action_share, R.id.action_favorite})
        public void onClick(View v) {
            // Closes the sheet before the chosen action runs.
            dismiss();
            switch (v.getId()){
                case R.id.action_add_into_hualist:
                    HuaTJ.add(new HuaTJinfo("PRODUCT_DETAIL", "ADD_TO_LIST"),
                            "click", "",
                            getPageStayTime());
                    // An empty uid sends the user to login. The favorite branch below checks
                    // getCurrentUser() instead.
                    if(MainApplication.getUid().equals("")) {
                        startActivity(new Intent(_this, LoginActivity.class));
                    } else {
                        // AddIntoHualistActivity receives a one-item list holding this product
                        // under "products".
                        ArrayList<ProductModel> products = new ArrayList<>();
                        products.add(product);
                        Intent intent = new Intent(_this, AddIntoHualistActivity.class);
                        intent.putExtra("products", products);
                        startActivity(intent);
                    }
                    break;
                case R.id.action_share:
                    // When the share dialog calls back, share_count goes up by one, e.g. "7"
                    // becomes "8".
                    ShareDialog.getInstance(_this).setCallback(new CommonCallback() {
                        @Override
                        public void onCallbackResult(int code, Bundle data) {
                            product.setShare_count(String.valueOf(Integer.valueOf(product.getShare_count()) + 1));
                        }
                    }).show("PRODUCT", product);
                    break;
                // Posts del when the product is already a favorite and add when it is not, with
                // the same body as the top-bar button.
                case R.id.action_favorite:
                    HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "FAVORITE"),
                            "click", "id." + product.getId(),
                            getPageStayTime());
                    if (MainApplication.getCurrentUser() == null) {
                        startActivity(new Intent(_this, LoginActivity.class));
                    }else {
                        Map<String, String> body = new HashMap<>();
                        body.put("item_id", product.getId());
                        body.put("item_type", "PRODUCT");
                        MainApplication.getApiOkHttp().BianhuaPostApi(
                                product.isIs_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add",
                                body,
                                new NetCallback() {
                                    @Override
                                    public void onResp(String result) {
                                        // Same toggle as the top-bar button, including its icon.
                                        product.setIs_favorite(!product.isIs_favorite());
                                        product.setFavorite_count(String.valueOf(Integer.valueOf(product.getFavorite_count()) + (product.isIs_favorite() ? 1 : -1)));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // ProductActivity.this reaches the activity's own
                                                // action_favorite, which this dialog's field of the
                                                // same name hides.
                                                ProductActivity.this.action_favorite.setImageDrawable(getResources().getDrawable(product.isIs_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));
                                                ProductActivity.this.showToast(product.isIs_favorite() ? "收藏成功" : "取消收藏成功");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(@NonNull String msg) {
                                        ProductActivity.this.showToast(msg);
                                    }
                                });
                    }
                    break;
            }
        }
    }


    /**
     * Releases the trade SDK before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        AlibcTradeSDK.destory();
        super.onDestroy();
    }
}
