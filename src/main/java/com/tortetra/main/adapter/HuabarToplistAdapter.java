/*
 * Flattens three ranked lists into one RecyclerView: a brand section, then a store section, then a
 * product section, each present only when its list is non-empty. Brand and store sections are a
 * header row, their entries and a footer toggle; the product section has a header and entries with
 * no footer. getItemViewType, getItem, getRealPosition and getItemCount all walk this layout by
 * subtracting each section's length in turn, so they must change together. Brand and store entries
 * past the first three stay in the list but are drawn at zero height until the footer sets the
 * section's show-all flag.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.HuabarActivity;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;

/**
 * 花吧榜单（单品、商家、品牌）
 */

public class HuabarToplistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These lists are public and are read on every count, type and bind call; callers fill them
     * and must notify the adapter themselves.
     */
    public ArrayList<ProductModel> plist = new ArrayList<>();
    public ArrayList<HuabarModel> slist = new ArrayList<>();
    public ArrayList<HuabarModel> blist = new ArrayList<>();
    private Activity mActivity;
    /**
     * Supplies the name shown in each section header.
     */
    private HuabarModel huabarModel;

    /**
     * Per-section expand flags, flipped by the footer rows; while false, only the first maxShowNum
     * entries are shown.
     */
    private Boolean showAllBrand = false;
    private Boolean showAllStore = false;
    /**
     * Entries whose zero-based index within their section is at or above this value are collapsed,
     * so indexes 0 to 2 always show.
     */
    private int maxShowNum = 3;

    static final String TAG = "HuabarToplistAdapter";

    /**
     * View type ids; getItemViewType returns -1 for a position outside every section.
     */
    private static int BRAND_TOP = 0; // 品牌榜单
    private static int BRAND_ITEM = 1;
    private static int BRAND_BOTTOM = 2;
    private static int STORE_TOP = 3; // 商家榜单
    private static int STORE_ITEM = 4;
    private static int STORE_BOTTOM = 5;
    private static int PRODUCT_TOP = 6; // 单品榜单
    private static int PRODUCT_ITEM = 7;

    public HuabarToplistAdapter(Activity mActivity, HuabarModel huabarModel) {
        this.mActivity = mActivity;
        this.huabarModel = huabarModel;
    }

    class ToplistItemVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.item_box)
        View item_box;
        @BindView(R.id.item_thumb_img)
        ImageView item_thumb_img;
        @BindView(R.id.item_name)
        TextView item_name;
        @BindView(R.id.item_desc)
        TextView item_desc;

        ToplistItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ToplistDivideVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.item_box)
        View item_box;
        @BindView(R.id.item_name)
        TextView item_name;

        ToplistDivideVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and footers share the divider layout; every other type, including -1, gets the
        // entry layout.
        if (viewType == BRAND_TOP || viewType == BRAND_BOTTOM || viewType == STORE_TOP || viewType == STORE_BOTTOM || viewType == PRODUCT_TOP) {
            return new ToplistDivideVH(LayoutInflater.from(mActivity).inflate(R.layout.activity_huabar_toplist_divide, null));
        } else {
            return new ToplistItemVH(LayoutInflater.from(mActivity).inflate(R.layout.activity_huabar_toplist_item, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 brands, no stores and 3 products: 0 is BRAND_TOP, 1-2 BRAND_ITEM, 3
        // BRAND_BOTTOM, 4 PRODUCT_TOP and 5-7 PRODUCT_ITEM, which matches a count of 8.
        if (blist.size() > 0) {
            if (position == 0) {
                return BRAND_TOP;
            } else if (position <= blist.size()) {
                return BRAND_ITEM;
            } else if (position == blist.size() + 1) {
                return BRAND_BOTTOM;
            }
            // Skips the brand block (entries plus header and footer) so the store checks see a
            // position relative to their own header.
            position -= (blist.size() + 2);
        }

        if (slist.size() > 0) {
            if (position == 0) {
                return STORE_TOP;
            } else if (position <= slist.size()) {
                return STORE_ITEM;
            } else if (position == slist.size() + 1) {
                return STORE_BOTTOM;
            }
            position -= (slist.size() + 2);
        }

        // Products have no footer, so this section spans plist.size() + 1 rows.
        if (plist.size() > 0) {
            if (position == 0) {
                return PRODUCT_TOP;
            } else if (position <= plist.size()) {
                return PRODUCT_ITEM;
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so it
        // reflects the lists as they are now.
        int viewHolderType = getItemViewType(position);
        Log.i(TAG, "viewType:" + viewHolderType);

        if (holder instanceof ToplistItemVH) {
            ToplistItemVH vh = (ToplistItemVH) holder;
            // Product entries are never collapsed; a tap routes to the product's page by id
            // through CommonUtils.routeGo.
            if (viewHolderType == PRODUCT_ITEM) {
                final ProductModel p = getItem(position);
                vh.item_name.setText(p.getName());
                vh.item_desc.setText(p.getBuy_info());
                GlideImageLoader.showRoundUrlImage(mActivity, vh.item_thumb_img, CommonUtils.getOssImage(p.getThumb_img(), 240, 240), 10);
                vh.item_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.routeGo(mActivity, "https://m.shop.example/".concat("product/").concat(p.getId()));
                    }
                });
            } else {
                // Index within the brand or store section, used only for the collapse test.
                int realPosition = getRealPosition(position);
                Log.i(TAG, "realPosition:" + realPosition);
                // Any non-product entry is treated as a brand unless it is a store entry.
                boolean showAll = viewHolderType == STORE_ITEM ? showAllStore : showAllBrand;
                if (realPosition >= maxShowNum && !showAll) {
                    // Collapsing sets the box height to 0 instead of removing the row, so
                    // positions and the item count stay the same. The cast requires item_box to
                    // sit in a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.item_box.getLayoutParams();
                    layoutParams.height = 0;
                    vh.item_box.setLayoutParams(layoutParams);
                } else {
                    // The height is reset to WRAP_CONTENT because a recycled holder may arrive
                    // still collapsed from another position.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.item_box.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    vh.item_box.setLayoutParams(layoutParams);

                    // getItem is generic, so the declared type here selects the cast; brand and
                    // store entries are both HuabarModel.
                    final HuabarModel b = getItem(position);
                    vh.item_name.setText(b.getName());
                    vh.item_desc.setText(String.format("%s个关注 ● %s个主题 ● %s次讨论", b.getUser_count(), b.getItem_count(), b.getReply_count()));
                    GlideImageLoader.showRoundUrlImage(mActivity, vh.item_thumb_img, CommonUtils.getOssImage(b.getThumb_img(), 240, 240), 10);
                    vh.item_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the id is passed, unlike the list adapter.
                            Intent intent = new Intent(mActivity, HuabarActivity.class);
                            intent.putExtra("id", b.getId());
                            mActivity.startActivity(intent);
                        }
                    });
                }
            }
        } else {
            final ToplistDivideVH toplistDivideVH = (ToplistDivideVH) holder;
            if (viewHolderType == STORE_TOP) {
                // The header text wraps the huabar's name.
                toplistDivideVH.item_name.setText("----".concat(huabarModel.getName()).concat("商家推荐榜----"));
            } else if (viewHolderType == STORE_BOTTOM) {
                if (showAllStore) {
                    toplistDivideVH.item_name.setText("收起所有商家▲");
                } else {
                    toplistDivideVH.item_name.setText("查看更多商家▼");
                }
                // A click flips the flag and updates the label at once, then rebinds every row so
                // entry heights follow the new flag; each later bind sets the label from the flag
                // again.
                toplistDivideVH.item_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showAllStore) {
                            showAllStore = false;
                            toplistDivideVH.item_name.setText("查看更多商家▼");
                        } else {
                            showAllStore = true;
                            toplistDivideVH.item_name.setText("收起所有商家▲");
                        }
                        notifyDataSetChanged();
                    }
                });
            } else if (viewHolderType == BRAND_TOP) {
                toplistDivideVH.item_name.setText("----".concat(huabarModel.getName()).concat("品牌推荐榜----"));
            } else if (viewHolderType == BRAND_BOTTOM) {
                if (showAllBrand) {
                    toplistDivideVH.item_name.setText("收起所有品牌▲");
                } else {
                    toplistDivideVH.item_name.setText("查看更多品牌▼");
                }
                toplistDivideVH.item_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showAllBrand) {
                            showAllBrand = false;
                            toplistDivideVH.item_name.setText("查看更多品牌▼");
                        } else {
                            showAllBrand = true;
                            toplistDivideVH.item_name.setText("收起所有品牌▲");
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Only PRODUCT_TOP reaches this branch, as it is the last divider type.
                toplistDivideVH.item_name.setText("----".concat(huabarModel.getName()).concat("热门单品排行榜----"));
            }
        }
    }

    /**
     * Returns the model at a position, or null for a header, footer or out-of-range position. For
     * example, with 2 brands, position 2 returns blist.get(1). The cast is unchecked, so a caller
     * asking for the wrong type gets a ClassCastException at the assignment.
     */
    public <T> T getItem(int position) {
        if (blist.size() > 0) {
            if (position == 0)
                return null;
            if (position <= blist.size())
                return (T) blist.get(position - 1);
            if (position == blist.size() + 1)
                return null;
            position -= (blist.size() + 2);
        }

        if (slist.size() > 0) {
            if (position == 0)
                return null;
            if (position <= slist.size())
                return (T) slist.get(position - 1);
            if (position == slist.size() + 1)
                return null;
            position -= (slist.size() + 2);
        }

        if (plist.size() > 0) {
            if (position == 0)
                return null;
            if (position <= plist.size())
                return (T) plist.get(position - 1);
        }
        return null;
    }

    /**
     * Maps a position to a zero-based index within the brand or store section, or to a negative
     * code for headers and footers: -1 and -2 for the brand top and bottom, -3 and -4 for the
     * store ones, -5 for the product top and -7 past the end.
     */
    private int getRealPosition(int position) {
        if (blist.size() > 0) {
            if (position == 0) {
                return -1;
            } else if (position <= blist.size()) {
                return position - 1;
            } else if (position == blist.size() + 1) {
                return -2;
            }
            position -= (blist.size() + 2);
        }

        if (slist.size() > 0) {
            if (position == 0) {
                return -3;
            } else if (position <= slist.size()) {
                return position - 1;
            } else if (position == slist.size() + 1) {
                return -4;
            }
            position -= (slist.size() + 2);
        }

        if (plist.size() > 0) {
            if (position == 0) {
                return -5;
            } else if (position <= plist.size()) {
                return position - 6;
            }
        }

        return -7;
    }

    @Override
    public int getItemCount() {
        // Sums the same section sizes that getItemViewType walks: each list's size plus header and
        // footer for brands and stores, plus a header only for products. When all lists are empty
        // the result is 0.
        int count = 0;
        if (plist.size() > 0) {
            count += plist.size() + 1;
        }
        if (slist.size() > 0) {
            count += slist.size() + 2;
        }
        if (blist.size() > 0) {
            count += blist.size() + 2;
        }
        return count;
    }
}
