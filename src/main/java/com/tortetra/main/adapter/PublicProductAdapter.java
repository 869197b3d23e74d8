/*
 * Shows a product list in a RecyclerView. The kind of each row comes from its entry in mlist: a
 * null at position 0 with categories present is the category header, any other null is a load-more
 * row, and the showType "txtTip" or "nonedata" picks a tip row or an empty-data row. Every other
 * entry is drawn as a product card. A tap on a card records a HuaTJ click event and then opens
 * another activity. Category selection is kept in two places, categoryIndex in the adapter and
 * lastTextView in the header holder, and each choice is passed to the parent fragment's
 * updateProductCategory. That means setHualistFragment has to be called before the user taps a
 * tab. mContext is only set when a holder is created, and binding and the click handlers depend on
 * it.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.HualistActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.fragment.HualistFragment;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ProductCategory;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class PublicProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this default with the caller's list itself, not a copy, so the
     * caller's later changes show up here. Null entries are placeholders for the header row or the
     * load-more row.
     */
    ArrayList<ProductModel> mlist=new ArrayList<ProductModel>();
    /**
     * These view type codes are returned by getItemViewType and read in onCreateViewHolder.
     * ProductCategoryFrame is also the fallback for any code not matched there.
     */
    public static final int ProductItemFrame = 1;
    public static final int LoadMoreFrame = 2;
    public static final int txtTipFrame = 3;
    public static final int ProductCategoryFrame = 4;
    public static final int noneDataFrame = 5;
    private HualistFragment parentFragment;
    private ArrayList<ProductCategory> productCategories=new ArrayList<ProductCategory>();
    /**
     * Set to the inflated view's context each time a holder is created. Binding, tab styling and
     * click handlers read it later, so it stays null until the first onCreateViewHolder.
     */
    private Context mContext;
    /**
     * Holds the id of the selected category as a string. initTabs treats "" or "0" as All and "-1"
     * as Follow. Tab and button clicks overwrite it, and onBindViewHolder passes it back into
     * initTabs on rebind.
     */
    private String categoryIndex="";
    private Activity mActivity;
    private HuaTJinfo tJinfo;
    private HuaTJ.HuaTJSetting tjSetting;

    public PublicProductAdapter(ArrayList<ProductModel> mlist,Activity activity,HuaTJinfo tJinfo,HuaTJ.HuaTJSetting tjSetting){
        this.mActivity=activity;
        this.mlist=mlist;
        this.tJinfo=tJinfo;
        this.tjSetting=tjSetting;
    }
    public void setHualistFragment(HualistFragment fragment){
        this.parentFragment=fragment;
    }
    /**
     * Replacing the list affects whether position 0 counts as a header. Tabs already added by
     * initTabs are not rebuilt, because it only creates them while the container has at most two
     * children.
     */
    public void setProductCategories(ArrayList<ProductCategory> categories){
        this.productCategories=categories;
    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
       // Product rows and load-more rows share ProductVH, and only the layout differs. ProductVH
       // skips view binding when the load-more layout lacks the product views.
       if(viewType==ProductItemFrame||viewType==LoadMoreFrame) {
            View view = LayoutInflater.from(mActivity).inflate(viewType == LoadMoreFrame ? R.layout.vh_loadmoreview : R.layout.vh_public_product_item, parent, false);
            ProductVH vh = new ProductVH(view);
            mContext = view.getContext();
            return vh;
        }else if(viewType==txtTipFrame){
           View view = LayoutInflater.from(mActivity).inflate(R.layout.vh_product_texttip, parent, false);
           ProductTxtTip vh = new ProductTxtTip(view);
           mContext = view.getContext();
           return vh;
       }
       else if(viewType==noneDataFrame){
           View view=LayoutInflater.from(mActivity).inflate(R.layout.vh_none_hotproduct,parent,false);
           noneProduct noneDataVH=new noneProduct(view);
           mContext = view.getContext();
           return noneDataVH;
       }  else{
           // Reached for ProductCategoryFrame and for any other code. The header holder binds its
           // buttons and sets lastTextView as soon as it is constructed.
           View view = LayoutInflater.from(mActivity).inflate(R.layout.vh_product_category, parent, false);
           ProductCategoryVH vh = new ProductCategoryVH(view);
           mContext = view.getContext();
           return vh;
       }
    }
    @Override
    public int getItemViewType(int position) {
        // The header only takes position 0, and only while categories are present. A null at
        // position 0 with no categories becomes a load-more row, as does a null anywhere else.
        if(mlist.get(position)==null&&position==0&&productCategories.size()>0){
            return ProductCategoryFrame;
        }else {
            if(mlist.get(position)==null){
                return LoadMoreFrame;
            }else{
                // A null showType, or any value other than "txtTip" or "nonedata", falls through
                // to a normal product card.
                if(mlist.get(position)!=null&&mlist.get(position).getShowType()!=null&&mlist.get(position).getShowType().equals("txtTip"))
                {
                    return txtTipFrame;
                }else if(mlist.get(position)!=null&&mlist.get(position).getShowType()!=null&&mlist.get(position).getShowType().equals("nonedata"))
                {
                    return noneDataFrame;
                } else{
                    return ProductItemFrame;
                }
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is caught here. The row keeps whatever was set before
        // the failure, and no error is reported.
        try {
            if(position==0&&mlist.get(position)==null&&productCategories.size()>0){
                ProductCategoryVH categoryVH=(ProductCategoryVH) holder;
                // The header is restyled from categoryIndex on every bind, so the highlight it
                // shows comes from the adapter's state rather than from the recycled holder.
                categoryVH.initTabs(productCategories,categoryIndex);
            }else{
                if(mlist.get(position)==null)
                {
                    // Load-more rows have no data to bind. This check also protects the
                    // getShowType call below from a null entry.
                    return;
                }
               final ProductModel productModel=mlist.get(position);
                if("txtTip".equals(mlist.get(position).getShowType())){
                    ProductTxtTip txtTip=(ProductTxtTip)holder;
                    // A null or empty description leaves the tip text as it was.
                    if(productModel.getDescription()!=null&&productModel.getDescription().length()>0){
                        txtTip.tip_txt.setText(productModel.getDescription());
                    }
                }else{
                    //商品视图布局
                    ProductVH productVH = (ProductVH) holder;
                    // A value containing "//" is used as a full URL. Anything else is a relative
                    // key, expanded by getOssImage with a resize query whose width is 100dp in
                    // pixels, for example w_300 at density 3. The corner radius is 5dp. A null
                    // thumb_img clears the image.
                    if (productModel.getThumb_img() != null) {
                        GlideImageLoader.showRoundUrlImage(mActivity, productVH.thumb_img, productModel.getThumb_img().contains("//") ? productModel.getThumb_img() : CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_fill,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mActivity, 100)), ScreenUtils.dp2px(mActivity, 5));
                    } else {
                        productVH.thumb_img.setImageDrawable(null);
                    }
                    productVH.product_name.setText(productModel.getName());
                    // This inner try only covers the referral and recommendation block. A failure
                    // there skips just that part, and the price, counts and click handler are
                    // still set.
                    try {
                        // Both views are hidden first, so a recycled row never shows stale
                        // content. Afterwards at most one of them is shown, and the referral list
                        // takes priority over the recommend text. For example, a product with one
                        // referer entry named "Spring" shows "# Spring" and hides its recommend
                        // text.
                        productVH.hua_list_tool.setVisibility(View.GONE);
                        productVH.product_desc.setVisibility(View.GONE);
                        //如果商品下方包含花单推荐，优先显示
                        if (productModel.getReferer_by() != null && productModel.getReferer_by().size() > 0) {
                            // Only the first referer entry is used, both for the label and for the
                            // HualistActivity id.
                            final JSONObject jsonObject = productModel.getReferer_by().getJSONObject(0);
                            productVH.hua_list_tool.setVisibility(View.VISIBLE);
                            productVH.hua_list_name.setText("# " + jsonObject.getString("name"));
                            productVH.hua_list_tool.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The event carries an empty target, unlike the product_box
                                    // click, which includes the product id.
                                    HuaTJ.add(tJinfo,"click","",tjSetting.getPageStayTime());
                                    Intent hualistIn = new Intent(mContext, HualistActivity.class);
                                    // The id is read again from productModel when the click
                                    // happens. The handler captures the final productModel from
                                    // this bind.
                                    hualistIn.putExtra("id", productModel.getReferer_by().getJSONObject(0).getString("id"));
                                    mContext.startActivity(hualistIn);
                                }
                            });
                        } else {
                            if (productModel.getRecommend() != null && productModel.getRecommend().length() > 0) {
                                productVH.product_desc.setText(productModel.getRecommend());
                                productVH.product_desc.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception error) {

                    }
                    // The listener is replaced on every bind, so a recycled row always opens the
                    // product it currently shows. The HuaTJ event is recorded before the activity
                    // starts.
                    productVH.product_box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For a product whose id is 42, the event target is "targetId.42".
                            HuaTJ.add(tJinfo,"click","targetId."+productModel.getId(),tjSetting.getPageStayTime());
                            Intent productIn = new Intent(mActivity, ProductActivity.class);
                            productIn.putExtra("id", productModel.getId());
                            mActivity.startActivity(productIn);
                        }
                    });
                    // A non-empty min that differs from max shows a range. For example, "10" and
                    // "25" give "10 - 25", while "10" and "10" give "10". An empty min clears the
                    // price text.
                    if (productModel.getBought_min_price().length() > 0 && !productModel.getBought_min_price().equals(productModel.getBought_max_price())) {
                        productVH.product_price.setText(String.format("%s - %s", productModel.getBought_min_price(), productModel.getBought_max_price()));
                    } else {
                        if (productModel.getBought_min_price().length() > 0) {
                            productVH.product_price.setText(String.format("%s", productModel.getBought_min_price()));
                        } else {
                            productVH.product_price.setText("");
                        }
                    }
                    // Non-numeric counts are treated as 0. For example, 1 gives "1人买过" and 5
                    // gives "5人买过".
                    if (productModel.getBought_users() != null && productModel.getBought_count() != null && CommonUtils.toCount(productModel.getBought_count()) >= 1) {
                        productVH.buy_users_count.setVisibility(View.VISIBLE);
                        if (CommonUtils.toCount(productModel.getBought_count()) > 1) {
                            productVH.buy_users_count.setText(String.format("%s人买过", productModel.getBought_count()));
                        } else {
                            productVH.buy_users_count.setText("1人买过");
                        }

                    } else {
                        productVH.buy_users_count.setVisibility(View.GONE);
                    }
                    // For example, an experience_count of "4" gives "4篇经验". A count of 0 or null
                    // hides the view.
                    if (productModel.getExperience_count() != null && CommonUtils.toCount(productModel.getExperience_count()) > 0) {
                        productVH.exp_count.setText(productModel.getExperience_count() + "篇经验");
                        productVH.exp_count.setVisibility(View.VISIBLE);
                    } else {
                        productVH.exp_count.setVisibility(View.GONE);
                    }
                    if (productModel.getReferer_by() != null && productModel.getReferer_by().size() > 0) {
                        // The label counts every referer entry, not just the first. For example,
                        // three entries give "3花单收录".
                        productVH.hualist_count.setText(productModel.getReferer_by().size() + "花单收录");
                        productVH.hualist_count.setVisibility(View.VISIBLE);
                    } else {
                        productVH.hualist_count.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception error){

        }
    }
    @Override
    public int getItemCount() {
        // The count includes null placeholder entries, so the header and load-more rows are
        // counted too.
        return mlist.size();
    }
    /**
     * Used for both product rows and load-more rows. Its fields stay null on a load-more row,
     * which is safe because onBindViewHolder returns early for null entries.
     */
    class ProductVH extends BaseRecyclerViewViewHolder{
        @BindView(R.id.product_box)
        View product_box;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.product_desc)
        TextView product_desc;
        @BindView(R.id.buy_users_count)
        TextView buy_users_count;
        @BindView(R.id.hua_list_tool)
        View hua_list_tool;
        @BindView(R.id.hua_list_name)
        TextView hua_list_name;
        @BindView(R.id.exp_count)
        TextView exp_count;
        @BindView(R.id.hualist_count)
        TextView hualist_count;
        @BindView(R.id.product_price)
        TextView product_price;
        @BindView(R.id.good_count)
        TextView good_count;
         ProductVH(@NonNull View itemView) {
            super(itemView);
            // the load-more layout has none of the product views, so skip binding there
            if(itemView.findViewById(R.id.hua_list_name)!=null) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Holds the empty-data layout as inflated. It has no bound views, so nothing in it changes per
     * item.
     */
    class noneProduct extends BaseRecyclerViewViewHolder{

        noneProduct(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * The header row: an All button, a Follow button and a strip of category tabs built from
     * categories. It tracks the highlighted view in lastTextView, and taps on the buttons or tabs
     * go to the parent fragment.
     */
    class ProductCategoryVH extends BaseRecyclerViewViewHolder{
        @BindView(R.id.product_btn_all)
        TextView product_btn_all;
        @BindView(R.id.product_btn_follow)
        TextView product_btn_follow;
        @BindView(R.id.categoryTabs)
        LinearLayout categoryTabs;
        /**
         * The dynamically added category tab views. Inside initTabs, the category data comes
         * from the categories parameter, and this.itemList refers to these views.
         */
        ArrayList<TextView> itemList=new ArrayList<>();
        ProductCategoryVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Starts with All as the highlighted view, so that the first later tap clears All's
            // highlight before setting the new one.
            lastTextView=product_btn_all;
        }
        /**
         * Highlights one choice from selectedId. For example, "" or "0" marks All, "-1" marks
         * Follow, and "7" marks the tab whose tag is "7". A non-empty value that is not a number
         * throws NumberFormatException, which the caller's try catches. Tabs are created only on
         * the first call. Later calls only restyle the existing tabs.
         */
        public void initTabs(ArrayList<ProductCategory> categories,String selectedId){
            product_btn_follow.setText("已收藏");
            if(selectedId.length()>0&&Integer.parseInt(selectedId)==-1){
                product_btn_follow.setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                product_btn_follow.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                product_btn_follow.setBackground(null);
                product_btn_follow.setTextColor(mContext.getResources().getColor(R.color.content));
            }
            if(selectedId.equals("")||Integer.parseInt(selectedId)==0){
                product_btn_all.setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                product_btn_all.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                product_btn_all.setBackground(null);
                product_btn_all.setTextColor(mContext.getResources().getColor(R.color.content));
            }
            // More than two children means the tabs were already added. In that case existing tabs
            // are restyled by comparing their tag with categoryIndex, and nothing new is added.
            if(categoryTabs.getChildCount()>2){
                for (int i=0;i<this.itemList.size();i++){
                    if(this.itemList.get(i).getTag().toString().equals(categoryIndex)){
                        this.itemList.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                        this.itemList.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                    }else{
                        this.itemList.get(i).setBackground(null);
                        this.itemList.get(i).setTextColor(mContext.getResources().getColor(R.color.content));
                    }
                }
            }else{
                // Builds one 10sp TextView per category, in list order. Each one carries the
                // category id as its tag and is highlighted when that id equals selectedId. It is
                // added to both itemList and the container.
                for (int i=0;i<categories.size();i++){

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity=Gravity.CENTER_HORIZONTAL;
                    params.rightMargin= ScreenUtils.dp2px(mContext,12);
                    TextView txt_item=new TextView(mContext);
                    txt_item.setPadding(ScreenUtils.dp2px(mContext,8),ScreenUtils.dp2px(mContext,4),ScreenUtils.dp2px(mContext,8),ScreenUtils.dp2px(mContext,5));
                    txt_item.setText(categories.get(i).getName());
                    txt_item.setTextColor(selectedId.equals(categories.get(i).getId())?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.content));
                    txt_item.setTextSize(10);
                    txt_item.setBackground(selectedId.equals(categories.get(i).getId())?mContext.getResources().getDrawable(R.drawable.btn_round_item_sel5):null);
                    txt_item.setTag(categories.get(i).getId());
                    txt_item.setLayoutParams(params);
                    // A tab tap clears the previous highlight, highlights this tab, stores its tag
                    // in categoryIndex and tells the parent fragment. That last step needs
                    // setHualistFragment to have been called.
                    txt_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(lastTextView!=null){
                                lastTextView.setBackground(null);
                                lastTextView.setTextColor(mContext.getResources().getColor(R.color.content));
                            }
                            TextView itemtxt=(TextView)v;
                            itemtxt.setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_item_sel5));
                            itemtxt.setTextColor(mContext.getResources().getColor(R.color.white));
                            lastTextView=itemtxt;
                            categoryIndex=v.getTag().toString();
                            parentFragment.updateProductCategory(v.getTag().toString());
                        }
                    });
                    this.itemList.add(txt_item);
                    categoryTabs.addView(txt_item);
                }
            }

        }
        /**
         * Handles taps on both buttons and reads each button's tag. A tag of "-1" with an empty
         * uid opens LoginActivity and leaves categoryIndex unchanged. By then the highlight has
         * already moved to the tapped button.
         */
        @OnClick({R.id.product_btn_all,R.id.product_btn_follow})
        public void onClick(View v){
            if(lastTextView!=null){
                lastTextView.setBackground(null);
                lastTextView.setTextColor(mContext.getResources().getColor(R.color.content));
            }
            TextView itemtxt=(TextView)v;
            itemtxt.setBackground(mContext.getResources().getDrawable(R.drawable.btn_round_item_sel5));
            itemtxt.setTextColor(mContext.getResources().getColor(R.color.white));
            lastTextView=itemtxt;
           if(v.getTag().toString().equals("-1")&& MainApplication.getUid().equals("")){
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }else{
               categoryIndex=v.getTag().toString();
               parentFragment.updateProductCategory(v.getTag().toString());
            }

        }
        /**
         * The view highlighted most recently in this holder. The next tap on a tab or button
         * clears its highlight.
         */
        TextView lastTextView;

    }
    /**
     * The single-text tip row. onBindViewHolder fills it from the model's description.
     */
    class ProductTxtTip extends BaseRecyclerViewViewHolder{
        @BindView(R.id.tip_txt)
        TextView tip_txt;
        ProductTxtTip(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
