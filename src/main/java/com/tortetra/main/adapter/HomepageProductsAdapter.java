/*
 * Feeds a homepage RecyclerView from one shared list of product models, in which a null entry
 * stands for the load-more row and an entry flagged as home head stands for the header.
 * getItemViewType picks one of three layouts from the entry. onCreateViewHolder inflates that
 * layout and wraps it in either a header holder or a ProductVH, and onBindViewHolder hands the
 * entry to that holder's initData. ProductVH fills the row and loads the thumbnail; on a tap it
 * logs a tracking event and opens the product screen. The activity passed in is used for
 * inflation, image loading and navigation, and it must be a MainActivity once a header row is
 * created.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.MainActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.SetRemindActivity;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.fragment.Homepage380Fragment;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomepageProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ProductItemFrame = 1;
    public static final int LoadMoreFrame = 2;
    public static final int HomeHead = 3;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads the same list the
     * caller changes. The caller must notify the adapter after any change.
     */
    ArrayList<ImportedProductModel> mlist = new ArrayList<>();
    private boolean myImportProductView = true;
    private boolean loadMoreLayout = false;
    /**
     * When true, initData gives each product row a 10dp top margin.
     */
    private boolean isItemDecoration = false;
    private Activity mActivity;
    Homepage380Fragment parentFrame;
    /**
     * Set from each newly inflated row's context in onCreateViewHolder, so it is set before any
     * row is bound. initData reads it to convert the item-decoration margin.
     */
    private Context mContext;
    private HuaTJinfo tJinfo;
    private HuaTJ.HuaTJSetting tjSetting;

    public boolean getMyImportProductView() {
        return myImportProductView;
    }

    public boolean isItemDecoration() {
        return isItemDecoration;
    }

    public void setItemDecoration(boolean itemDecoration) {
        isItemDecoration = itemDecoration;
    }

    public void setMyImportProductView(boolean myImportProductView) {
        this.myImportProductView = myImportProductView;
    }

    public void setParentFrame(Homepage380Fragment parentFrame) {
        this.parentFrame = parentFrame;
    }

    public HomepageProductsAdapter(ArrayList<ImportedProductModel> mlist, Activity activity, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        mActivity = activity;
        this.mlist = mlist;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
    }

    /**
     * Decided per entry: a null entry gives LoadMoreFrame, an entry whose isHomeHead is true gives
     * HomeHead, and any other entry gives ProductItemFrame. position must lie within mlist.
     */
    @Override
    public int getItemViewType(int position) {
        if (mlist.get(position) == null) {
            return LoadMoreFrame;
        } else if (mlist.get(position).isHomeHead()) {
            return HomeHead;
        }
        return ProductItemFrame;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HomeHead) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.content_home_head, parent, false);
            // The cast requires mActivity to be a MainActivity. parentFrame is passed as it
            // stands, so setParentFrame must run first if the header is to get a fragment.
            homeHeadAdapter homeHead = new homeHeadAdapter(view, (MainActivity) mActivity, parentFrame);
            mContext = view.getContext();
            return homeHead;
        }
        // LoadMoreFrame and ProductItemFrame both use ProductVH; only the inflated layout differs.
        View view = LayoutInflater.from(mActivity).inflate(viewType == LoadMoreFrame ? R.layout.vh_loadmoreview : R.layout.vh_homepage_product, parent, false);
        ProductVH productItem = new ProductVH(view);
        mContext = view.getContext();
        return productItem;
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row, just like the two-argument
     * overload.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (holder instanceof homeHeadAdapter) {
            ((homeHeadAdapter) holder).initData(mlist.get(position));
            return;
        }
        if (!loadMoreLayout) {
            // A holder built on the load-more layout was never bound, so its thumb_img is null and
            // that row gets no data.
            if (((ProductVH) holder).thumb_img != null) {
                ((ProductVH) holder).initData(mlist.get(position));
            }
            return;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof homeHeadAdapter) {
            ((homeHeadAdapter) holder).initData(mlist.get(position));
            return;
        }
        if (!loadMoreLayout) {
            if (((ProductVH) holder).thumb_img != null) {
                ((ProductVH) holder).initData(mlist.get(position));
            }
            return;
        }
    }

    /**
     * Counts every entry, including the header and the null load-more entry.
     */
    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class ProductVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.product_box)
        View product_box;

        @BindView(R.id.thumb_img)
        ImageView thumb_img;

        @BindView(R.id.product_name)
        TextView product_name;

        @BindView(R.id.product_symbol)
        TextView product_symbol;

        @BindView(R.id.product_price)
        TextView product_price;

        @BindView(R.id.product_desc)
        TextView product_desc;

        @BindView(R.id.item_user_0)
        View item_user_0;

        @BindView(R.id.item_user_1)
        View item_user_1;

        @BindView(R.id.item_user_2)
        View item_user_2;

        @BindView(R.id.item_user_0_avatar)
        ImageView item_user_0_avatar;

        @BindView(R.id.item_user_1_avatar)
        ImageView item_user_1_avatar;

        @BindView(R.id.item_user_2_avatar)
        ImageView item_user_2_avatar;

        @BindView(R.id.buy_users_count)
        TextView buy_users_count;

        @BindView(R.id.exp_count)
        TextView exp_count;

        @BindView(R.id.hualist_count)
        TextView hualist_count;

        @BindView(R.id.pro_buy_tool)
        View pro_buy_tool;

        @BindView(R.id.item_user_box)
        View item_user_box;

        @BindView(R.id.fellRateLabel)
        TextView fellRateLabel;

        /**
         * The entry last bound to this holder. The click listener reads it at click time, so a
         * recycled holder opens the product it currently shows.
         */
        ImportedProductModel productModel;

        ProductVH(View itemView) {
            super(itemView);
            // Only the product layout carries these views; the load-more layout stays unbound
            if (itemView.findViewById(R.id.hualist_count) != null) {
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Expects an item whose thumbnail and fell rate are non-null, because both are
         * dereferenced below.
         */
        private void initData(final ImportedProductModel item) {
            productModel = item;
            // Keeps name and product_name in step, and name wins. With name "" and product_name
            // "Tea", both become "Tea" and the row shows "Tea". If both are empty, neither
            // changes.
            if (productModel.getName() != null && productModel.getName().length() > 0) {
                productModel.setProduct_name(productModel.getName());
            } else if (productModel.getProduct_name() != null && productModel.getProduct_name().length() > 0) {
                productModel.setName(productModel.getProduct_name());
            }
            product_name.setText(productModel.getName());
            // String.format with "%s" turns a null value into the text "null" instead of throwing.
            product_symbol.setText(String.format("%s", productModel.getCurrency_symbol()));
            product_price.setText(String.format("%s", productModel.getPrice()));
            product_desc.setText(String.format("%s", productModel.getBought_info()));
            // A thumbnail containing "//" is taken as a full URL and loaded as it is. Any other
            // value goes through CommonUtils.getOssImage with a resize that fills a width of 100dp
            // (converted to pixels) on a white background. Corners are rounded by 5dp.
            GlideImageLoader.showRoundUrlImage(mActivity, thumb_img, item.getThumb_img().contains("//") ? item.getThumb_img() : CommonUtils.getOssImage(item.getThumb_img(), "?x-oss-process=image/resize,m_fill,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mActivity, 100)), ScreenUtils.dp2px(mActivity, 5));
            if (isItemDecoration) {
                Integer top = ScreenUtils.dp2px(mContext, 10);
                // Copies the current layout params so the width and height stay, then replaces all
                // four margins with a top margin only.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(product_box.getLayoutParams());
                lp.setMargins(0, top, 0, 0);
                product_box.setLayoutParams(lp);
            }

            product_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the click against the model's id, while the navigation below uses
                    // product_id; the two fields are read separately.
                    HuaTJ.add(tJinfo, "click", "targetId." + productModel.getId(), tjSetting.getPageStayTime());
                    {
                        Intent intent = new Intent(mActivity, ProductActivity.class);
                        intent.putExtra("id", productModel.getProduct_id());
                        mActivity.startActivity(intent);
                    }
                }
            });

            // A fell rate of "1" shows the recommend label ("推荐") in a highlight colour. "-1"
            // shows the not-recommend label on the plain background, and any other value shows " ?
            // " on the plain background.
            if (productModel.getFell_rate().equals("1")) {
                fellRateLabel.setTextColor(Color.parseColor("#ff8b79"));
                fellRateLabel.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_round_fellrate_lab));
                fellRateLabel.setText("推荐");
            } else {
                fellRateLabel.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_round_fellrate_lab_b));
                fellRateLabel.setTextColor(mActivity.getResources().getColor(R.color.content));
                if (productModel.getFell_rate().equals("-1")) {
                    fellRateLabel.setText("不推荐");
                } else {
                    fellRateLabel.setText(" ? ");
                }
            }
        }
    }

    /**
     * A bottom sheet offering three reminder choices for one product. setId must supply the
     * product id and its index in mlist before a choice is tapped.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {
        View remind_price, remind_buy, remind_expire;
        String id;
        int position;

        BottomActions(Context activity, int theme) {
            super(activity, theme);
            // Inflated without a parent, then handed to CommonDialog.setContent.
            View content = getLayoutInflater().inflate(R.layout.dialog_home_product_bottom_actions, null);
            remind_buy = content.findViewById(R.id.remind_buy);
            remind_price = content.findViewById(R.id.remind_price);
            remind_expire = content.findViewById(R.id.remind_expire);
            remind_buy.setOnClickListener(this);
            remind_price.setOnClickListener(this);
            remind_expire.setOnClickListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(content, 0);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Anchors the dialog to the bottom edge and stretches it to the full display width in
            // pixels.
            getWindow().setGravity(Gravity.BOTTOM);
            Display d = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Point size = new Point();
            d.getSize(size);
            lp.width = size.x;
            getWindow().setAttributes(lp);
        }

        /**
         * Returns this so the call can be chained after the constructor.
         */
        BottomActions setId(String id, int position) {
            this.position = position;
            this.id = id;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Every choice opens SetRemindActivity with the id, the position and a type. Only the
            // price choice also sends the current price, read from mlist at the stored position.
            Intent intent = new Intent(mActivity, SetRemindActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("position", position);
            switch (v.getId()) {
                case R.id.remind_price:
                    intent.putExtra("type", "price");
                    intent.putExtra("price", mlist.get(position).getPrice());
                    break;
                case R.id.remind_buy:
                    intent.putExtra("type", "buy");
                    break;
                case R.id.remind_expire:
                    intent.putExtra("type", "expire");
            }
            // Started for a result with request code 10101, so the result comes back to
            // mActivity's onActivityResult.
            mActivity.startActivityForResult(intent, 10101);
        }
    }
}
