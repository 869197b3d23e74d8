/*
 * Shows a paged list of SameUserModel entries from the user/same_style endpoint, each with the
 * user's avatar, name, a same-item count, a follow button and a row of up to three of their
 * products. initView wires the list and, unless a logged-in user has no bought items, calls
 * initData. initData requests a page using last_id as the cursor and merges the decoded entries
 * into sameUserModels, which backs SameStyleAdapter; a null entry at the end stands for the
 * load-more row. Each SameStyleVH builds its own BoughtProductsAdapter over one user's products.
 * Clicks on a user or a product log the event with HuaTJ and open the matching screen.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tortetra.main.layout.BaseItemDecoration;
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

public class SameStyleActivity extends BaseActivity {
    /**
     * The activity itself, kept so inner classes and listeners can pass it as a Context.
     */
    SameStyleActivity _this;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    @BindView(R.id.none_order_page)
    View none_order_page;
    String TAG = "SameStyleActivity";
    /**
     * Backs SameStyleAdapter. A null element is the load-more placeholder and, when present, is
     * the last element, so next-page items are inserted before it.
     */
    ArrayList<SameUserModel> sameUserModels = new ArrayList<>();
    /**
     * Paging cursor sent with every request and replaced by data.last_id from each successful
     * response; it starts empty for the first page.
     */
    String last_id = "";
    SameStyleAdapter adapter = new SameStyleAdapter();
    /**
     * Screen width less 8 dp, split into thirds for the product boxes. For example, a 1080 px
     * screen where dp2px(8) gives 24 yields 1056, so each box is 352 px wide.
     */
    int boughtProductsWidth;
    /**
     * LOAD_AUTO rebuilds the list from scratch and LOAD_NEXT appends a page; any value other than
     * LOAD_AUTO takes the appending path in initData.
     */
    static int LOAD_AUTO = 0, LOAD_NEW = 1, LOAD_NEXT = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_style);
        _this = this;
        ButterKnife.bind(_this);
        boughtProductsWidth = ScreenUtils.getScreenWidth(_this) - ScreenUtils.dp2px(_this, 8);
        Intent intent = getIntent();
        // count arrives as a string extra and is only compared against "0" and empty in initView;
        // without the extra it stays "1".
        if (intent != null && intent.hasExtra("count")) {
            count = intent.getStringExtra("count");
        }
        // initView runs after binding because it uses the bound views.
        initView();
    }

    String count = "1";

    void initView() {
        // A zero count changes only the title; loading still proceeds below.
        if (count.equals("0") || count.equals("")) {
            toolbar.setTitle("暂未发现同款花友");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        item_box.addItemDecoration(new BaseItemDecoration(_this, BaseItemDecoration.VERTICAL_LIST));
        item_box.setAdapter(adapter);
        // Scrolling to the end asks for the next page with LOAD_NEXT.
        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                initData(LOAD_NEXT);
            }
        });
        // checkCanDoRefresh always returns false, so the pull-to-refresh gesture never starts and
        // onRefreshBegin has nothing to do.
        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        // A logged-in user (non-empty uid) whose bought_count_all is "0" sees none_order_page
        // instead of the list. When the uid is empty, the short-circuit skips reading the current
        // user and the list path is taken.
        if (!MainApplication.getUid().equals("") && MainApplication.getCurrentUser().getBought_count_all().equals("0")) {
            none_order_page.setVisibility(View.VISIBLE);
            ptr_classic_layout.setVisibility(View.GONE);
        } else {
            sameUserModels.add(null);
            adapter.notifyDataSetChanged();
            initData(LOAD_AUTO);
        }
    }

    /**
     * Requests one page and merges it into sameUserModels when the response callback runs later.
     * For LOAD_AUTO the list is emptied first, so the rebuilt list starts with the new page.
     */
    void initData(int loadtype) {
        if (loadtype == LOAD_AUTO) {
            sameUserModels.clear();
            adapter.notifyDataSetChanged();
        }
        // Sorting is always by price; only last_id changes between pages.
        Map<String, String> params = new HashMap<>();
        params.put("last_id", last_id);
        params.put("order_by", "price");
        MainApplication.getApi().BianhuaGetApi("?m=user&c=same_style", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: " + response);
                // stays true unless the response reports a further page
                boolean lastPage = true;
                try {
                    JSONObject jSONObject = JSONObject.parseObject(response);
                    int code = jSONObject.getIntValue("code");
                    // A positive code is a server-reported error shown with msg as its text; zero
                    // or negative codes are treated as success.
                    if (code > 0) {
                        SameStyleActivity.this.showToast(jSONObject.getString("msg"));
                    } else {
                        JSONObject jo = jSONObject.getJSONObject("data");
                        last_id = jo.getString("last_id");
                        lastPage = !jo.getBoolean("next");

                        try {
                            JSONArray data = jo.getJSONArray("data");
                            for (int i = 0; i < data.size(); i++) {
                                // LOAD_AUTO appends to the emptied list, while LOAD_NEXT inserts
                                // at size-1, just before the trailing placeholder. For example,
                                // [a, b, null] with two new items becomes [a, b, c, null] and then
                                // [a, b, c, d, null].
                                if (loadtype == LOAD_AUTO) {
                                    sameUserModels.add(data.getJSONObject(i).toJavaObject(SameUserModel.class));
                                } else {
                                    sameUserModels.add(sameUserModels.size() - 1, data.getJSONObject(i).toJavaObject(SameUserModel.class));
                                }
                            }

                            // A full rebuild adds a new placeholder only when more pages exist,
                            // then redraws everything.
                            if (loadtype == LOAD_AUTO) {
                                if (!lastPage) {
                                    sameUserModels.add(null);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (data.size() > 0) {
                                    // Start index of the inserted block. In the example above,
                                    // size is 5 and two items arrived, so 5 - 2 - 1 = 2, covering
                                    // positions 2 and 3 before the placeholder.
                                    adapter.notifyItemRangeInserted(sameUserModels.size() - data.size() - 1, data.size());
                                }
                            }

                            // On the last page the trailing placeholder is dropped. After removal,
                            // size equals the index the placeholder occupied, which is the
                            // position notifyItemRemoved needs.
                            if (lastPage && sameUserModels.size() > 0 && sameUserModels.get(sameUserModels.size() - 1) == null) {
                                sameUserModels.remove(sameUserModels.size() - 1);
                                adapter.notifyItemRemoved(sameUserModels.size());
                            }
                        } catch (Exception e) {
                            SameStyleActivity.this.showToast("网络繁忙");
                        }
                    }
                } catch (Exception e) {
                    SameStyleActivity.this.showToast("网络繁忙");
                }
                // Runs after success, server error and parse failure alike; only a response with
                // next true lets the list ask for more.
                item_box.onLoadMoreComplete(!lastPage);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is reported the same way as a last page.
                item_box.onLoadMoreComplete(false);
            }
        });
    }

    /**
     * Maps null entries of sameUserModels to the load-more row type and all others to a user row.
     */
    class SameStyleAdapter extends RecyclerView.Adapter<BaseRecyclerViewViewHolder> {
        @Override
        public int getItemViewType(int position) {
            if (sameUserModels.get(position) == null) {
                return ContentItem.TypeLoadMore;
            } else {
                return ContentItem.TypeSameUser;
            }
        }

        @Override
        public BaseRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ContentItem.TypeLoadMore) {
                return new ContentItemLoadMore(_this, parent);
            } else {
                return new SameStyleVH();
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewViewHolder holder, int position) {
            // Load-more rows have nothing to bind.
            if (holder instanceof SameStyleVH) {
                SameStyleVH vh = (SameStyleVH) holder;
                vh.initData(sameUserModels.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return sameUserModels.size();
        }
    }

    class SameStyleVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.item_avatar)
        AvatarView item_avatar;
        @BindView(R.id.item_username)
        TextView item_username;
        @BindView(R.id.fans_count_str)
        TextView fans_count_str;
        @BindView(R.id.action_star)
        TextView action_star;
        @BindView(R.id.bought_products)
        RecyclerView bought_products;
        /**
         * The bound entry, read again by onClick and the follow response so they act on this row's
         * current user.
         */
        SameUserModel sameStyleUserModel;
        BoughtProductsAdapter productsAdapter;

        public SameStyleVH() {
            super(LayoutInflater.from(_this).inflate(R.layout.vh_same_style_item, null));
            ButterKnife.bind(this, itemView);
            // canScrollHorizontally returns false, so the product row stays fixed.
            bought_products.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
        }

        public void initData(SameUserModel sameStyleUserModel) {
            this.sameStyleUserModel = sameStyleUserModel;
            UserModel user = sameStyleUserModel.getUser();
            GlideImageLoader.showAvatar(_this, item_avatar, user.getAvatar(), ScreenUtils.dp2px(_this, 24));
            item_avatar.setVip(user.getVip());
            CommonUtils.setUsername(_this, item_username, user);
            // The current user's own row hides the follow button; otherwise its text and selected
            // state mirror is_follow.
            if (MainApplication.getCurrentUser() != null && MainApplication.getCurrentUser().getUid().equals(user.getUid())) {
                action_star.setVisibility(View.GONE);
            } else {
                action_star.setVisibility(View.VISIBLE);
                action_star.setText(user.is_follow() ? "已关注" : "关注");
                action_star.setSelected(user.is_follow());
            }
            // same_count is inserted into the label as given, so "3" becomes "3件同款".
            fans_count_str.setText(String.format("%s件同款", sameStyleUserModel.getSame_count()));
            // A fresh adapter on every bind, so a recycled holder shows the new user's products.
            productsAdapter = new BoughtProductsAdapter(sameStyleUserModel);
            bought_products.setAdapter(productsAdapter);
            productsAdapter.notifyDataSetChanged();
        }

        @OnClick({R.id.action_star, R.id.item_username, R.id.item_avatar})
        void onClick(View v) {
            int id = v.getId();
            // A logged-out user is sent to LoginActivity instead of the request being made.
            if (id == R.id.action_star) {
                if (MainApplication.getCurrentUser() == null) {
                    Intent intent = new Intent(_this, LoginActivity.class);
                    _this.startActivity(intent);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("po_uid", sameStyleUserModel.getUser().getUid());
                    // The action is chosen from the state before the tap: del when already
                    // following, otherwise add.
                    params.put("action", sameStyleUserModel.getUser().is_follow() ? "del" : "add");
                    MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user", params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jSONObject = JSONObject.parseObject(response);
                                int code = jSONObject.getIntValue("code");
                                if (code > 0) {
                                    Toast.makeText(_this, jSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The toast text is picked before the flag is flipped, so it
                                    // describes the change just made. Then is_follow, the button
                                    // and the current user's star count are updated together, +1
                                    // on follow and -1 on unfollow.
                                    Toast.makeText(_this, sameStyleUserModel.getUser().is_follow() ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT).show();
                                    sameStyleUserModel.getUser().setIs_follow(!sameStyleUserModel.getUser().is_follow());
                                    action_star.setSelected(sameStyleUserModel.getUser().is_follow());
                                    action_star.setText(sameStyleUserModel.getUser().is_follow() ? "已关注" : "关注");
                                    MainApplication.getCurrentUser().UpdateStarsNumber(sameStyleUserModel.getUser().is_follow() ? 1 : -1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(_this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else if (id == R.id.item_avatar || id == R.id.item_username) {
                // The click is logged with the user's uid and page stay time before UserActivity
                // opens for that uid.
                HuaTJ.add(new HuaTJinfo("SAME_STYLE", "CONTENT_LIST"), "click", "uid." + sameStyleUserModel.getUser().getUid(), getPageStayTime());
                Intent intent = new Intent(_this, UserActivity.class);
                intent.putExtra("uid", sameStyleUserModel.getUser().getUid());
                _this.startActivity(intent);
            }
        }
    }

    /**
     * One product cell in a user's row, sized to a third of boughtProductsWidth when bound.
     */
    public class SameUserProductVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.product_box)
        View product_box;
        @BindView(R.id.product_image)
        ImageView product_image;
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.product_price)
        TextView product_price;
        @BindView(R.id.same_tag)
        View same_tag;

        public SameUserProductVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void initData(final ImportedProductModel productModel) {
            // product_box must sit in a LinearLayout, since its params are cast to
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) product_box.getLayoutParams();
            lp.width = boughtProductsWidth / 3;
            product_box.setLayoutParams(lp);
            // A thumb_img containing "//" is used as a full URL; otherwise it goes through
            // CommonUtils.getOssImage with a pad-resize query sized to 88 dp square.
            GlideImageLoader.showUrlImage(_this, product_image, productModel.getThumb_img().contains("//") ? productModel.getThumb_img() : CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(_this, 88) + ",h_" + ScreenUtils.dp2px(_this, 88)));
            product_name.setText(productModel.getBought_info());
            product_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The log uses the product's id, while ProductActivity is opened with
                    // product_id.
                    HuaTJ.add(new HuaTJinfo("SAME_STYLE", "CONTENT_LIST"), "click", "id." + productModel.getId(), getPageStayTime());
                    Intent intent = new Intent(_this, ProductActivity.class);
                    intent.putExtra("id", productModel.getProduct_id());
                    startActivity(intent);
                }
            });
            same_tag.setVisibility(productModel.isIs_same() ? View.VISIBLE : View.GONE);
            product_price.setText(productModel.getProduct().getPrice());
        }
    }

    /**
     * Serves the products of a single SameUserModel, showing at most the first three.
     */
    class BoughtProductsAdapter extends RecyclerView.Adapter<SameUserProductVH> {
        static final String TAG = "BoughtProductsAda";
        SameUserModel sameStyleUserModel;

        public BoughtProductsAdapter(SameUserModel sameStyleUserModel) {
            this.sameStyleUserModel = sameStyleUserModel;
        }

        @Override
        public SameUserProductVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SameUserProductVH(LayoutInflater.from(_this).inflate(R.layout.vh_same_style_product_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SameUserProductVH holder, int position) {
            holder.initData(sameStyleUserModel.getProducts().get(position));
        }

        @Override
        public int getItemCount() {
            if (sameStyleUserModel == null) {
                return 0;
            } else {
                // For example, five products give 3 rows, two give 2, and a null model gives 0.
                return Math.min(sameStyleUserModel.getProducts().size(), 3);
            }
        }
    }

    /**
     * Handles the import_order button: logs the click and opens ImportOrderActivity with request
     * code 100.
     */
    @OnClick({R.id.import_order})
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.import_order) {
            HuaTJ.add(new HuaTJinfo("SAME_STYLE", "IMPORT_ORDER"), "click", "", getPageStayTime());
            Intent intent = new Intent(_this, ImportOrderActivity.class);
            startActivityForResult(intent, 100);
        }
    }
}
