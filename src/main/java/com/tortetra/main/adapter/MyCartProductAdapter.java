/*
 * Feeds a RecyclerView with cart entries from a list that mixes three kinds of rows: a null entry
 * shows a load-more footer, an entry whose show type is "txtTip" shows a text tip with an import
 * button, and any other entry shows a product card. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills product cards with
 * image, name, price, store and bought-price details. Clicks on a card log an event through HuaTJ
 * and open ProductActivity with the product id. The remove button asks for confirmation, calls the
 * delete API, and on success removes the entry on the UI thread. The constructor keeps the
 * caller's list object itself, so removals made here also show in the caller's list.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortetra.main.R;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCartProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    ArrayList<ImportedProductModel> mlist=new ArrayList<>();
    private Activity mActivity;
    /**
     * Set from each inflated row in onCreateViewHolder and used as the remove dialog's context, so
     * it holds the context of the most recently created row.
     */
    private Context mContext;
    private HuaTJinfo tJinfo;
    private HuaTJ.HuaTJSetting tjSetting;
    /**
     * Row kinds returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int ProductItemFrame=1;
    public static final int LoadMoreFrame=2;
    public static final int txtTipFrame=3;
    /**
     * tj and tjSetting are passed to every HuaTJ.add call that clicks in this adapter make.
     */
    public MyCartProductAdapter(ArrayList<ImportedProductModel> list, Activity activity,HuaTJinfo tj,HuaTJ.HuaTJSetting tjSetting2) {
        mActivity=activity;
        mlist=list;
        tJinfo=tj;
        tjSetting=tjSetting2;
    }
    @Override
    public int getItemViewType(int position){
        // Null is checked first because getShowType cannot be called on a null entry; every
        // non-null entry must return a non-null show type, since equals is called on it.
        if(mlist.get(position)==null){
            return LoadMoreFrame;
        }else if(mlist.get(position).getShowType().equals("txtTip")){
            return txtTipFrame;
        }
        else{
            return ProductItemFrame;
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than txtTipFrame or LoadMoreFrame falls through to the product card
        // layout.
        if(viewType==txtTipFrame){
            View view = LayoutInflater.from(mActivity).inflate(R.layout.vh_product_texttip, parent, false);
            ProductTxtTip vh = new ProductTxtTip(view);
            mContext = view.getContext();
            return vh;
        }
        else if(viewType==LoadMoreFrame){
            View view = LayoutInflater.from(mActivity).inflate(R.layout.vh_loadmoreview, parent, false);
            view.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            ProductLoadMore vh = new ProductLoadMore(view);
            mContext = view.getContext();
            return vh;
        }
        else{
            //普通货物
            View view = LayoutInflater.from(mActivity).inflate(R.layout.vh_mycart_product_item, parent, false);
            ProductVH vh = new ProductVH(view);
            mContext = view.getContext();
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A null entry is the load-more footer, which has no data to bind.
        if(mlist.get(position)==null){
            //如果是加载更多，什么也不显示
            return;
        }
        final ImportedProductModel productModel=mlist.get(position);
        // Tip rows are left as inflated; nothing from the entry is written into them.
        if(mlist.get(position).getShowType().equals("txtTip")){
            //文本提示类，原样返回即可
        }else {
            // The cast holds because getItemViewType returned ProductItemFrame for this position,
            // so onCreateViewHolder built a ProductVH.
            ProductVH vh = (ProductVH) holder;
            //普通货物类型
            ProductModel p;
            // An empty ProductModel replaces a missing product, so the bought-price, experience
            // and collection checks below can read p without null checks.
            if(productModel.getProduct()==null){
                p=new ProductModel();
            }else{
                p=productModel.getProduct();
            }
            //缩略图
            GlideImageLoader.showRoundUrlImage(mActivity, vh.thumb_img, (productModel.getThumb_img().contains("//"))?productModel.getThumb_img():CommonUtils.getOssImage(productModel.getThumb_img(), "?x-oss-process=image/resize,m_fill,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mActivity, 100)), ScreenUtils.dp2px(mActivity, 5));
            // Falls back to product_name when name is null or empty.
            vh.product_name.setText((productModel.getName() != null && productModel.getName().length() > 0) ? productModel.getName() : productModel.getProduct_name());
            vh.product_price.setText(String.format("%s", productModel.getPrice()));
            vh.product_desc.setText(String.format("%s购物车",productModel.getStore_name()));
            // Stays empty unless a bought count is present; a count of "12" gives "12人买过 . ",
            // which prefixes the price line.
            String bought_tip="";
            if(p.getBought_count()!=null && p.getBought_count().length()>0){
                bought_tip=String.format("%s人买过 . ", p.getBought_count());
            }
            // With min "10" and max "20" the label shows a range; with both "10" the next branch
            // shows only "10"; with no min the label is hidden.
            if(p.getBought_min_price()!=null && p.getBought_min_price().length()>0&& !p.getBought_min_price().equals(p.getBought_max_price())){
                vh.product_min_price.setText(String.format("%s入手价 : %s - %s", bought_tip, p.getBought_min_price(), p.getBought_max_price()));
                vh.product_min_price.setVisibility(View.VISIBLE);
            }else if(p.getBought_min_price()!=null && p.getBought_min_price().length()>0){
                vh.product_min_price.setText(String.format("%s入手价 : %s", bought_tip, p.getBought_min_price()));
                vh.product_min_price.setVisibility(View.VISIBLE);
            }else{
                vh.product_min_price.setVisibility(View.GONE);
            }
            //删除按钮点击
            vh.btn_del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
                    AlertDialog al=builder.setMessage("确实从列表中删除吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            //从网络资源中删除
                            Map<String,String> params=new HashMap<>();
                            // The entry's id is sent as the ids parameter of the delete call.
                            params.put("ids",productModel.getId());
                            // Both callbacks switch to the UI thread before touching the adapter's
                            // list or showing a toast.
                            MainApplication.getApiOkHttp().BianhuaGetApi("?m=order_import&c=delete_product", params, new NetCallback() {
                                @Override
                                public void onResp(String text) {
                                    //成功，从cache中删除
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The entry is removed by the object bound to this row,
                                            // then the whole list is refreshed so later rows pick
                                            // up their shifted positions.
                                            mlist.remove(productModel);
                                            notifyDataSetChanged();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(@NonNull final String text) {
                                    //失败
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(MainApplication.getMainApp(), "操作失败,请稍侯再试!",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            });
                        }
                    }).setNegativeButton("取消",null).create();
                    al.show();
                }
            });
            // This click reads getProduct_id(), so it works with a null product. The display
            // code above also handles a null one.
            vh.product_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //产品点击
                    HuaTJ.add(tJinfo, "click", "targetId." + productModel.getProduct_id(),tjSetting.getPageStayTime());
                    Intent intent= new Intent(mActivity, ProductActivity.class);
                    intent.putExtra("id", productModel.getProduct_id());
                    mActivity.startActivity(intent);
                }
            });

            // Integer.valueOf requires the count to be a decimal integer string; a null or
            // non-positive count hides the label.
            if(p.getExperience_count()!=null && Integer.valueOf(p.getExperience_count())>0){
                vh.exp_count.setText(p.getExperience_count()+"篇经验");
                vh.exp_count.setVisibility(View.VISIBLE);
            }else{
                vh.exp_count.setVisibility(View.GONE);
            }
            // Shows the number of entries in getReferer_by, e.g. three entries give "3个花单收录".
            if(p.getReferer_by()!=null  && p.getReferer_by().size()>0){
                vh.hualist_count.setText(p.getReferer_by().size()+"个花单收录");
                vh.hualist_count.setVisibility(View.VISIBLE);
            }else{
                vh.hualist_count.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts every list element as one row, including tip entries and any null load-more
        // entry.
        return mlist.size();
    }

    /**
     * Product card holder; onBindViewHolder fills its views, and clicks are handled both by
     * onClick and by listeners set during binding.
     */
    class ProductVH extends BaseRecyclerViewViewHolder {
        @BindView(R.id.product_box)
        View product_box;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.product_desc)
        TextView product_desc;
        @BindView(R.id.pro_buy_tool)
        View pro_buy_tool;
        @BindView(R.id.product_price)
        TextView product_price;
        @BindView(R.id.btn_del_btn)
        TextView btn_del_btn;
        @BindView(R.id.exp_count)
        TextView exp_count;
        @BindView(R.id.hualist_count)
        TextView hualist_count;
        @BindView(R.id.product_min_price)
        TextView product_min_price;
        View action_remind;
        ProductVH(View view) {
            super(view);
            // Binding runs only when the inflated view contains product_name; otherwise every
            // bound field stays null.
            if (view.findViewById(R.id.product_name) != null) {
                ButterKnife.bind(this, view);
            }
        }
        @OnClick({R.id.product_price,R.id.thumb_img,R.id.product_name,R.id.product_desc,R.id.pro_buy_tool})
        void onClick(View view){
            // Reads the holder's layout position at click time, not the position it was bound at,
            // so the entry used matches where the row sits after removals.
            int position=super.getLayoutPosition();
            HuaTJ.add(tJinfo, "click", "targetId." + mlist.get(position).getProduct_id(),tjSetting.getPageStayTime());
            Intent intent= new Intent(mActivity, ProductActivity.class);
            intent.putExtra("id", mlist.get(position).getProduct_id());
            mActivity.startActivity(intent);
        }
    }
    class ProductTxtTip extends BaseRecyclerViewViewHolder{
        @BindView(R.id.tip_txt)
        TextView tip_txt;
        @BindView(R.id.my_product_import)
        TextView my_product_import;
        ProductTxtTip(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
        void setTip_txt(String text){
            tip_txt.setText(text);
        }
        /**
         * Logs an import click and opens ImportOrderActivity; the result is the same whichever tip
         * row is clicked.
         */
        @OnClick(R.id.my_product_import)
        void onClick(View view){
            HuaTJ.add(tJinfo, "click", "import_product.",tjSetting.getPageStayTime());
            Intent intent_yao=new Intent(mActivity,ImportOrderActivity.class);
            mActivity.startActivity(intent_yao);
        }
    }
    /**
     * Holder for the null footer entry; it has no fields because nothing is bound to it.
     */
    class ProductLoadMore extends BaseRecyclerViewViewHolder{
        //加载更多
        ProductLoadMore(View view){
            super(view);
        }
    }
}
