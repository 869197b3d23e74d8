/*
 * Lists users returned by the same_style endpoint, each with avatar, follower stats, a
 * same-product count, product thumbnails and a follow button. onCreate reads the count extra, and
 * initView wires the toolbar, the list and load-more, then either shows the import page or starts
 * the first request. initData fills sameUserModels, the list that SameUserListAdapter reads. In
 * it, a null entry is the load-more footer and a txtTip entry is the import tip header. last_id
 * carries the paging cursor from one response to the next request. The inner holders and adapters
 * share the activity's context and read rows from that list.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.layout.ContentItemLoadMore;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.SameUserModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.tortetra.main.view.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 同款用户
 */
public class SameUserListActivity extends BaseActivity {
    String TAG = "SameUserListActivity";
    SameUserListActivity context;

    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    /**
     * Import prompt shown instead of the list when the signed-in user has no bought products or
     * the first page comes back empty.
     */
    @BindView(R.id.none_order_page)
    View none_order_page;

    /**
     * Rows in display order. A null entry renders as the load-more footer and is kept last; an
     * entry whose same_type is txtTip renders as the import tip; every other entry renders as a
     * user row.
     */
    ArrayList<SameUserModel> sameUserModels = new ArrayList<>();
    /**
     * Paging cursor sent with each request. It starts empty and is replaced by the server's
     * last_id after each response with a non-positive code.
     */
    String last_id = "";
    SameUserListAdapter adapter = new SameUserListAdapter();
    /**
     * Same-user count from the launching intent. It must stay an integer string or be empty, since
     * initView parses it.
     */
    String count="1";
    /**
     * LOAD_AUTO and LOAD_NEXT tell initData how to merge a page: LOAD_AUTO rebuilds the list from
     * scratch, LOAD_NEXT inserts rows before the footer.
     */
    static int LOAD_AUTO = 0;
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;
    int boughtProductsWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_userlist);
        context = this;
        ButterKnife.bind(context);
        boughtProductsWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 8);
        Intent intent=getIntent();
        if(intent!=null&&intent.hasExtra("count")){
            // A count of ? is stored as 0, so the title check and the integer parse in initView
            // treat it as zero.
            count=intent.getStringExtra("count").equals("?")?"0":intent.getStringExtra("count");
        }
        initView();
    }

    void initView() {
        if (count.equals("0")||count.equals("")) {
            toolbar.setTitle("暂未发现同款花友");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置适配器
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        item_box.setAdapter(adapter);
        // Reaching the end of the list asks for the next page. initData later tells the list
        // through onLoadMoreComplete whether more pages remain.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                initData(LOAD_NEXT);
            }
        });
        // checkCanDoRefresh always returns false, so pull-to-refresh never starts.
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 开始刷新
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        // Integer.parseInt throws on anything but an integer string, so an empty count is taken as
        // zero and any other count must be numeric by this point.
        adapter.setSameUserCount(count.equals("") ? 0 : Integer.parseInt(count));
        // A signed-in user with no bought products gets the import page and no request. With an
        // empty uid the && stops before getCurrentUser() is touched.
        if (!MainApplication.getUid().equals("") && MainApplication.getCurrentUser().getBought_count_all().equals("0")) {
            none_order_page.setVisibility(View.VISIBLE);
            ptr_classic_layout.setVisibility(View.GONE);
        } else {
            // The null row shows the loading footer, but initData(LOAD_AUTO) clears it again right
            // away, before the request goes out.
            sameUserModels.add(null);
            adapter.notifyDataSetChanged();
            initData(LOAD_AUTO);
        }
    }

    void initData(final int loadtype) {
        if (loadtype == LOAD_AUTO) {
            // A full reload drops every row, the footer included, before the request is sent.
            sameUserModels.clear();
            adapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("last_id", last_id);
        params.put("order_by", "price");
        MainApplication.getApi().BianhuaGetApi("?m=user&c=same_style", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: " + response);
                // next_page stays false unless a successful response sets it, so an error code or
                // a failed parse ends load-more.
                boolean next_page = false;
                try {
                    SameUserModel txtTip = new SameUserModel();
                    txtTip.setSame_type("txtTip");
                    // The tip row heads the first page. It is appended before parsing, so it is
                    // added even when the server returns an error code.
                    if (loadtype == LOAD_AUTO) sameUserModels.add(txtTip);

                    JSONObject res = JSONObject.parseObject(response);
                    // A positive code is a server error whose msg is shown; zero or below carries
                    // data.
                    if (res.getIntValue("code") > 0) {
                        showToast(res.getString("msg"));
                    } else {
                        JSONObject data = res.getJSONObject("data");
                        last_id = data.getString("last_id");
                        next_page = data.getBoolean("next");
                        JSONArray dataArr = data.getJSONArray("data");
                        // A later page is merged even when empty, so only an empty first page
                        // reaches the empty-page branch.
                        if (dataArr.size() > 0 || loadtype != LOAD_AUTO) {
                            for (int i = 0; i < dataArr.size(); i++) {
                                if (loadtype == LOAD_AUTO) {
                                    sameUserModels.add(dataArr.getJSONObject(i).toJavaObject(SameUserModel.class));
                                } else {
                                    // Later pages go before the last row, normally the footer.
                                    // With [tip, A, null] and new rows C and D, C lands at index 2
                                    // and D at index 3, giving [tip, A, C, D, null].
                                    sameUserModels.add(sameUserModels.size() - 1, dataArr.getJSONObject(i).toJavaObject(SameUserModel.class));
                                }
                            }
                            if (loadtype == LOAD_AUTO) {
                                if (next_page) {
                                    sameUserModels.add(null);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (dataArr.size() > 0) {
                                    // The inserted block starts at size minus count minus one. For
                                    // the five-row result above, 5 - 2 - 1 = 2, which is where C
                                    // went.
                                    adapter.notifyItemRangeInserted(sameUserModels.size() - dataArr.size() - 1, dataArr.size());
                                }
                            }
                            // When the server reports no further page, a trailing footer is
                            // removed. After the removal the size equals the footer's old index,
                            // so [tip, A, null] drops index 2 and notifies position 2.
                            if (!next_page && sameUserModels.size() > 0 && sameUserModels.get(sameUserModels.size() - 1) == null) {
                                sameUserModels.remove(sameUserModels.size() - 1);
                                adapter.notifyItemRemoved(sameUserModels.size());
                            }
                            ptr_classic_layout.setVisibility(View.VISIBLE);
                            none_order_page.setVisibility(View.GONE);
                        } else {
                            // An empty first page wipes the whole list and switches to the
                            // empty page.
                            sameUserModels.clear();
                            adapter.notifyDataSetChanged();
                            ptr_classic_layout.setVisibility(View.GONE);
                            none_order_page.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or format failure only shows a busy toast; rows already added stay
                    // in the list.
                    showToast("网络繁忙");
                }
                // Reached after success, an error code and a caught failure alike, so the list
                // always learns whether load-more may continue.
                item_box.onLoadMoreComplete(next_page);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also ends load-more, and the list keeps its rows.
                item_box.onLoadMoreComplete(false);
            }
        });

    }


    @OnClick(R.id.import_order)
    void onClick(View view) {
        // Only the empty page's import button is wired here; the tip row's button has its own
        // handler in ProductTxtTip.
        if (view.getId() == R.id.import_order) {
            HuaTJ.add(new HuaTJinfo("SAME_STYLE", "IMPORT_ORDER"), "click", "", getPageStayTime());
            // Records the click together with the page stay time, then opens the import screen
            // with request code 100.
            startActivityForResult(new Intent(context, ImportOrderActivity.class), 100);
        }
    }


    /**
     * The row type comes from each entry in sameUserModels. Only user rows are bound with data, so
     * tip and footer rows keep what their holders set up when they were created.
     */
    class SameUserListAdapter extends RecyclerView.Adapter<BaseRecyclerViewViewHolder> {
        int sameUserCount = 0;

        public int getSameUserCount() {
            return sameUserCount;
        }

        public void setSameUserCount(int sameUserCount) {
            this.sameUserCount = sameUserCount;
        }

        @Override
        public int getItemViewType(int position) {
            if (sameUserModels.get(position) == null) {
                return ContentItem.TypeLoadMore;
            } else if (sameUserModels.get(position).getSame_type().equals("txtTip")) {
                return ContentItem.TypeImportTip;
            } else {
                return ContentItem.TypeSameUser;
            }
        }

        @Override
        public BaseRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ContentItem.TypeLoadMore) {
                return new ContentItemLoadMore(context, parent);
            } else if (viewType == ContentItem.TypeImportTip) {
                View view = LayoutInflater.from(context).inflate(R.layout.vh_product_texttip, parent, false);
                ProductTxtTip productTxtTip = new ProductTxtTip(view);
                // The tip text is set once at creation, since onBindViewHolder never touches tip
                // rows.
                productTxtTip.setTip_txt(String.format("同步买过的商品,发现更多同款好友"));
                return productTxtTip;
            } else {
                return new SameUserListVH(parent);
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewViewHolder holder, int position) {
            if (holder instanceof SameUserListVH) {
                ((SameUserListVH) holder).initData(sameUserModels.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return sameUserModels.size();
        }
    }


    /**
     * Holder for the tip row at the head of the first page. Its button opens the import screen
     * with a plain startActivity, unlike the empty page's button, which asks for a result.
     */
    class ProductTxtTip extends BaseRecyclerViewViewHolder {
        @BindView(R.id.tip_txt)
        TextView tip_txt;
        @BindView(R.id.my_product_import)
        TextView my_product_import;

        ProductTxtTip(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setTip_txt(String tip_txt) {
            this.tip_txt.setText(tip_txt);
        }

        @OnClick(R.id.my_product_import)
        void onClick(View view) {
            //同步用户选择的订单
            Intent intent = new Intent(context, ImportOrderActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Adapter over one model's product list, with one SameUserProductVH per product. A null model
     * gives zero items.
     */
    class BoughtProductsAdapter extends RecyclerView.Adapter<SameUserProductVH> {
        static final String TAG = "BoughtProductsAda";
        SameUserModel sameStyleUserModel;

        public BoughtProductsAdapter(SameUserModel sameStyleUserModel) {
            this.sameStyleUserModel = sameStyleUserModel;
        }

        @Override
        public SameUserProductVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SameUserProductVH(LayoutInflater.from(context).inflate(R.layout.vh_same_user_list_product, parent, false));
        }

        @Override
        public void onBindViewHolder(SameUserProductVH holder, int position) {
            holder.initData(sameStyleUserModel.getProducts().get(position));
        }

        @Override
        public int getItemCount() {
            return sameStyleUserModel == null ? 0 : sameStyleUserModel.getProducts().size();
        }
    }

    public class SameUserProductVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.product_image)
        ImageView product_image;
        @BindView(R.id.product_price)
        TextView product_price;

        public SameUserProductVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(ImportedProductModel importedProductModel) {
            // Products without an id are skipped, leaving whatever image and price the recycled
            // holder showed before.
            if (importedProductModel.getId() != null && importedProductModel.getId().length() > 0) {
                // A thumb_img containing // is used as a full URL. Any other value goes through
                // CommonUtils.getOssImage with resize options for a white-padded box 32 dp wide
                // and high, in pixels.
                GlideImageLoader.showUrlImage(context, product_image, importedProductModel.getThumb_img().contains("//") ? importedProductModel.getThumb_img() : CommonUtils.getOssImage(importedProductModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(context, 32) + ",h_" + ScreenUtils.dp2px(context, 32)));
                product_price.setText(importedProductModel.getProduct().getPrice());
            }
        }
    }

    /**
     * Holder for one user row. The number of thumbnail slots shown, and how much each one fades,
     * depends on the free width to the right of the stats text.
     */
    class SameUserListVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.user_avatar)
        AvatarView user_avatar;
        @BindView(R.id.user_username)
        TextView user_username;
        @BindView(R.id.user_stat)
        TextView user_stat;//关注与粉丝
        @BindView(R.id.action_star)
        TextView action_star;
        @BindView(R.id.same_count_txt)
        TextView same_count_txt;//同款数目
        @BindView(R.id.bought_products)
        RecyclerView bought_products;

        @BindView(R.id.same_product_6)
        View same_product_6;
        @BindView(R.id.same_product_5)
        View same_product_5;
        @BindView(R.id.same_product_4)
        View same_product_4;
        @BindView(R.id.same_product_3)
        View same_product_3;
        @BindView(R.id.same_product_2)
        View same_product_2;
        @BindView(R.id.same_product_1)
        View same_product_1;

        @BindView(R.id.same_product_img_6)
        ImageView same_product_img_6;
        @BindView(R.id.same_product_img_5)
        ImageView same_product_img_5;
        @BindView(R.id.same_product_img_4)
        ImageView same_product_img_4;
        @BindView(R.id.same_product_img_3)
        ImageView same_product_img_3;
        @BindView(R.id.same_product_img_2)
        ImageView same_product_img_2;
        @BindView(R.id.same_product_img_1)
        ImageView same_product_img_1;
        @BindView(R.id.same_product_price_1)
        TextView same_product_price_1;
        BoughtProductsAdapter productsAdapter;

        /**
         * The row's model, kept so onClick can read the user's uid and follow state.
         */
        SameUserModel sameStyleUserModel;

        public SameUserListVH(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.vh_same_user_list, parent, false));
            ButterKnife.bind(this, itemView);
            // The layout manager refuses horizontal scrolling, so the product list stays fixed in
            // place.
            bought_products.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

        }

        public void initData(SameUserModel sameStyleUserModel) {
            this.sameStyleUserModel = sameStyleUserModel;
            UserModel user = sameStyleUserModel.getUser();

            GlideImageLoader.showAvatar(context, user_avatar, user.getAvatar(), ScreenUtils.dp2px(context, 44));
            user_avatar.setVip(user.getVip());
            CommonUtils.setUsername(context, user_username, user);
            user_stat.setText(String.format("%s人关注 · %s篇经验 ", user.getFollowers(), user.getPost_count()));
            same_count_txt.setText(String.format("%s件同款", sameStyleUserModel.getSame_count().toString()));
            // The follow button's selected state and label both mirror is_follow, and onClick
            // keeps them in step after a toggle.
            action_star.setSelected(user.is_follow());
            action_star.setText(user.is_follow() ? "已关注" : "关注");

            Rect rectUserStat=new Rect();
            user_stat.getPaint().getTextBounds(user_stat.getText().toString(),0,user_stat.getText().length(),rectUserStat);
            // user_stat_left is where the stats text ends: the 44 dp avatar, the measured text
            // width and 15 dp of spacing. Thumbnails may only be placed to the right of it.
            int user_stat_left=ScreenUtils.dp2px(context,44)+rectUserStat.width()+ScreenUtils.dp2px(context,15);
            Rect rectSameCount=new Rect();
            // The same-count text is measured with the stats view's paint, so the width assumes
            // both views draw text the same way.
            user_stat.getPaint().getTextBounds(same_count_txt.getText().toString(),0,same_count_txt.getText().length(),rectSameCount);
            // The right-hand edge starts at the screen width minus the same-count text and 20 dp.
            // Each slot shown takes its own width off this edge.
            int canUseProductWidth=ScreenUtils.getScreenWidth(context)-(rectSameCount.width()+ScreenUtils.dp2px(context,20));
            // Slots are tried from 1 to 6, and each one fits only if its left edge stays right of
            // user_stat_left. Suppose dp2px gives 3 px per dp, on a 1080 px screen with a 150 px
            // count text and a 300 px stats text. The edge is 870 and the limit 477. Slot 1 (96
            // px) leaves 774, and each 54 px slot then leaves 720, 666, 612, 558 and 504. All stay
            // above 477, so all six show when there are six products.
            for (int i=1;i<=6;i++){
                int nesWidth=canUseProductWidth-ScreenUtils.dp2px(context,i==1?32:18);
                // Once a slot after the first fails this check, every later slot fails too, since
                // each takes the same 18 dp from an edge that no longer moves.
                if(i<=sameStyleUserModel.getProducts().size()&&nesWidth>user_stat_left){
                    ImageView product_img=getProductImg(i);
                    if(product_img!=null){
                        // Same URL rule as SameUserProductVH: a thumb_img with // is loaded as
                        // given, otherwise as a resized image from getOssImage.
                        GlideImageLoader.showUrlImage(context,product_img,sameStyleUserModel.getProducts().get(i-1).getThumb_img().contains("//")?sameStyleUserModel.getProducts().get(i-1).getThumb_img():CommonUtils.getOssImage(sameStyleUserModel.getProducts().get(i-1).getThumb_img(),"?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_"+ScreenUtils.dp2px(context,32)+",h_"+ScreenUtils.dp2px(context,32)));
                    }
                    if(i==1){
                        same_product_price_1.setText(sameStyleUserModel.getProducts().get(i-1).getPrice());
                        View box_1=getProductViewBox(i);
                        box_1.setAlpha(1f);
                    }else{
                        // Later slots fade by index over the product count. With 4 products, slots
                        // 2, 3 and 4 get alpha 0.75, 0.5 and 0.25.
                        float alpha=1f-(float)1/sameStyleUserModel.getProducts().size()*(i-1);
                        View box=getProductViewBox(i);
                        box.setAlpha(alpha);
                    }
                    // Each of the six slots is set to visible or gone on every bind, so a recycled
                    // holder never keeps slots from its previous user.
                    getProductViewBox(i).setVisibility(View.VISIBLE);
                    canUseProductWidth=canUseProductWidth-ScreenUtils.dp2px(context,i==1?32:18);
                }else{
                    getProductViewBox(i).setVisibility(View.GONE);
                }
            }
        }

        //显示的商品框
        View getProductViewBox(int pos){
            // Maps slot numbers 1 to 6 to their boxes and returns null for any other number, which
            // the loop in initData never passes.
            switch (pos){
                case 1:return same_product_1;
                case 2:return same_product_2;
                case 3:return same_product_3;
                case 4:return same_product_4;
                case 5:return same_product_5;
                case 6:return same_product_6;
            }
            return null;
        }
        /**
         * Maps slot numbers 1 to 6 to their image views and returns null otherwise; initData
         * checks for null before loading.
         */
        ImageView getProductImg(int pos){
            switch (pos){
                case 1:return same_product_img_1;
                case 2:return same_product_img_2;
                case 3:return same_product_img_3;
                case 4:return same_product_img_4;
                case 5:return same_product_img_5;
                case 6:return same_product_img_6;
            }
            return null;
        }
        /**
         * The avatar and the name open the user's page after recording the click with the uid. The
         * follow button sends the user to login first when no one is signed in.
         */
        @OnClick({R.id.user_avatar, R.id.user_username, R.id.action_star})
        void onClick(View view) {
            if (view.getId() == R.id.user_avatar || view.getId() == R.id.user_username) {
                HuaTJ.add(new HuaTJinfo("SAME_STYLE", "CONTENT_LIST"), "click", "uid." + sameStyleUserModel.getUser().getUid(), getPageStayTime());

                Intent intent = new Intent(context, UserActivity.class);
                intent.putExtra("uid", sameStyleUserModel.getUser().getUid());
                context.startActivity(intent);
            } else if (view.getId() == R.id.action_star) {
                if (MainApplication.getCurrentUser() == null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    //actionStar
                    Map<String, String> params = new HashMap<>();
                    params.put("po_uid", sameStyleUserModel.getUser().getUid());
                    // The action flips the current state: del for a followed user, add otherwise.
                    params.put("action", sameStyleUserModel.getUser().is_follow() ? "del" : "add");
                    MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user", params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject res = JSONObject.parseObject(response);
                                if (res.getIntValue("code") > 0) {
                                    Toast.makeText(context, res.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The toast reads is_follow before the next line toggles it,
                                    // so the message matches the action just done.
                                    Toast.makeText(context, sameStyleUserModel.getUser().is_follow() ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT).show();
                                    sameStyleUserModel.getUser().setIs_follow(!sameStyleUserModel.getUser().is_follow());
                                    action_star.setSelected(sameStyleUserModel.getUser().is_follow());
                                    action_star.setText(sameStyleUserModel.getUser().is_follow() ? "已关注" : "关注");
                                    // After the toggle, a follow adds 1 to the signed-in user's
                                    // star count and an unfollow subtracts 1.
                                    MainApplication.getCurrentUser().UpdateStarsNumber(!sameStyleUserModel.getUser().is_follow() ? -1 : 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }
}
