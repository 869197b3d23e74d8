/*
 * Shows one list row for another user: avatar, name, follower count and a follow button, plus a
 * fixed strip of at most three of that user's products. The constructor inflates and binds the row
 * and builds a horizontal, non-scrolling RecyclerView with a BoughtProductsAdapter. initData
 * stores a SameUserModel and fills the header. The adapter and its SameUserProductVH cells read
 * that model and the outer fields only when binding, so initData must run before the strip lays
 * out. Taps on the avatar or name log an event and open the user page. The follow button posts a
 * toggle and, on success, flips the model's flag and updates the button.
 */
package com.tortetra.main.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.UserActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.SameUserModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;

import java.util.HashMap;
import java.util.Map;

public class ContentItemSameUser extends ContentItem{
    private String TAG = "ContentItemExp";
    private Context mContext;
    /**
     * The tracking info and settings passed to the constructor, used when logging both user taps
     * and product taps.
     */
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;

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
     * Created once in the constructor; it has no list of its own and reads whatever model initData
     * stored last.
     */
    BoughtProductsAdapter adapter;

    /**
     * Replaced on every initData as the row is recycled; the follow callback compares against it
     * to see whether the row still shows the clicked user.
     */
    SameUserModel sameUserModel;
    /**
     * Screen width minus 8dp, computed once. Each product cell gets a third of it; for example, a
     * 1080px screen at density 3 gives 1080 − 24 = 1056, so each cell is 352px.
     */
    int boughtProductsWidth;

    /**
     * All three ids reach this one method through the binding class, which switches on the clicked
     * view's id.
     */
    @OnClick({
            R.id.item_avatar,
            R.id.item_username,
            R.id.action_star
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_avatar:
            case R.id.item_username:
                // setAction changes the shared tJinfo to "SAME_STYLE" before the event is logged
                // with a "uid.<uid>" label.
                HuaTJ.add(tJinfo.setAction("SAME_STYLE"), "click", "uid." + sameUserModel.getUser().getUid(), tjSetting.getPageStayTime());

                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("uid", sameUserModel.getUser().getUid());
                mContext.startActivity(intent);
                break;

            case R.id.action_star:
                // Without a logged-in user the login screen opens and no request is sent.
                if (MainApplication.getCurrentUser() == null) {
                    Intent intent_login = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent_login);
                    return;
                }

                Map<String, String> options = new HashMap<>();
                options.put("po_uid", sameUserModel.getUser().getUid());
                // The action comes from the follow state at click time: "del" when already
                // followed, otherwise "add".
                options.put("action", sameUserModel.getUser().is_follow() ? "del": "add");
                // The model is captured here so the callback updates the user who was tapped, even
                // if recycling has since bound the row to another model.
                final SameUserModel clickedModel = sameUserModel;

                MainApplication.getApi().BianhuaPostApi("?m=user&c=star_user", options, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parse errors or errors while reading fields fall through to the catch,
                        // which only prints the stack trace and shows no toast.
                        try {
                            JSONObject obj = JSONObject.parseObject(response);
                            // A positive code means the server refused; its msg is shown and the
                            // model is left unchanged.
                            if (obj.getIntValue("code") > 0) {
                                Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                // The toast text is picked from the old state before the flag is
                                // flipped on the next line.
                                Toast.makeText(mContext, clickedModel.getUser().is_follow() ? "取消关注成功" : "关注成功", Toast.LENGTH_SHORT).show();
                                // The flag is flipped locally rather than re-fetched, so the model
                                // now matches the action that was sent.
                                clickedModel.getUser().setIs_follow(!clickedModel.getUser().is_follow());
                                // The button is redrawn only if this row still holds the same
                                // model; otherwise the newly bound user's button is left as
                                // initData set it.
                                if (sameUserModel == clickedModel) {
                                    action_star.setSelected(clickedModel.getUser().is_follow());
                                    action_star.setText(clickedModel.getUser().is_follow() ? "已关注" : "关注");
                                }

                                // The current user's star count changes by +1 after a follow and
                                // by −1 after an unfollow.
                                MainApplication.getCurrentUser().UpdateStarsNumber(clickedModel.getUser().is_follow() ? 1 : -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure shows the VolleyError message and leaves the
                        // follow state unchanged.
                        Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    public void initData(SameUserModel sameUserModel) {
        this.sameUserModel = sameUserModel;

        UserModel user = this.sameUserModel.getUser();

        GlideImageLoader.showAvatar(mContext, item_avatar, user.getAvatar(), ScreenUtils.dp2px(mContext, 24));
        item_avatar.setVip(user.getVip());
        CommonUtils.setUsername(mContext, item_username, user);

        // The follow button is hidden when the shown user is the logged-in user, matched by uid.
        // It is also shown and filled when no one is logged in.
        if (MainApplication.getCurrentUser() != null && MainApplication.getCurrentUser().getUid().equals(user.getUid())) {
            action_star.setVisibility(View.GONE);
        } else {
            action_star.setVisibility(View.VISIBLE);
            action_star.setText(user.is_follow() ? "已关注" : "关注");
            action_star.setSelected(user.is_follow());
        }

        // The follower count is inserted into a fixed label through String.format.
        fans_count_str.setText(String.format("%s人关注", user.getFollowers()));

        // The adapter pulls products from sameUserModel, so without this call the strip would keep
        // drawing the previous model's products.
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner class so it can read the outer sameUserModel directly, instead of holding a copy.
     */
    class BoughtProductsAdapter extends RecyclerView.Adapter<SameUserProductVH> {
        static final String TAG = "BoughtProductsAda";
        private Context context;

        public BoughtProductsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public SameUserProductVH onCreateViewHolder(ViewGroup parent, int i) {
            // Inflated against parent without attaching (false), so the RecyclerView attaches the
            // cell itself.
            SameUserProductVH vh = new SameUserProductVH(LayoutInflater.from(context).inflate(R.layout.content_item_same_user_product, parent, false));
            return vh;
        }

        @Override
        public void onBindViewHolder(SameUserProductVH holder, int position) {
            ImportedProductModel contentModel = sameUserModel.getProducts().get(position);
            holder.initData(contentModel);
        }

        @Override
        public int getItemCount() {
            // Caps the strip at three cells: 5 products give 3 cells, 2 give 2. It expects
            // getProducts() to be non-null.
            return Math.min(sameUserModel.getProducts().size(), 3);
        }
    }

    public ContentItemSameUser(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        // The row layout is inflated before super so itemView exists when ButterKnife binds the
        // fields on the next lines.
        super(LayoutInflater.from(context).inflate(R.layout.content_item_same_user, parent, false));
        mContext = context;
        ButterKnife.bind(this, this.itemView);

        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;

        boughtProductsWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 8);

        // Horizontal scrolling is turned off, so the strip stays fixed; at most three cells, each
        // a third of boughtProductsWidth, fill its width.
        bought_products.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        adapter = new BoughtProductsAdapter(mContext);
        bought_products.setAdapter(adapter);
    }

    /**
     * An inner class so each cell can use the row's boughtProductsWidth, mContext and tracking
     * fields.
     */
    public class SameUserProductVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.product_box)
        View product_box;
        @BindView(R.id.product_image)
        ImageView product_image;
        @BindView(R.id.product_name)
        TextView product_name;

        public SameUserProductVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(final ImportedProductModel productModel) {
            // The cast expects product_box to sit inside a LinearLayout in the cell layout; the
            // width is set again on every bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) product_box.getLayoutParams();
            layoutParams.width = boughtProductsWidth / 3;
            product_box.setLayoutParams(layoutParams);

            // A thumb containing "//" is used as a complete URL. Any other thumb goes through
            // getOssImage with a white-padded resize to an 88dp square.
            GlideImageLoader.showUrlImage(mContext, product_image,  productModel.getThumb_img().contains("//") ? productModel.getThumb_img() : CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mContext, 88) + ",h_" + ScreenUtils.dp2px(mContext, 88)));
            // Two lines of text: the product's price, then the store name.
            product_name.setText(productModel.getProduct().getPrice() + "\n" + productModel.getStore_name());

            // A new listener is set on each bind and replaces the old one, so a recycled cell
            // opens the product it now shows.
            product_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged with the record's getId(), while the product page is
                    // opened with getProduct_id().
                    HuaTJ.add(tJinfo.setAction("PRODUCT"), "click", "id." + productModel.getId(), tjSetting.getPageStayTime());

                    Intent intent = new Intent(mContext, ProductActivity.class);
                    intent.putExtra("id", productModel.getProduct_id());
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
