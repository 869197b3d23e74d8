/*
 * Shows the products attached to a list as rows in a RecyclerView and lets the user remove one
 * after confirming. The adapter renders rows straight from the caller's ArrayList and also removes
 * items from that same list. Removing a row first reports the product ID through the
 * CommonCallback, then deletes the item and animates the row away.
 */
package com.tortetra.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;

public class WriteHualistProductAdapter extends RecyclerView.Adapter<WriteHualistProductAdapter.WriteHualistProductVH>{

    Context context;
    ArrayList<ProductModel> mlist;
    CommonCallback commonCallback;
    /**
     * The list is used directly, not copied, so removals here change the caller's list and outside
     * changes need a notify call.
     */
    public WriteHualistProductAdapter(ArrayList<ProductModel> list, Context context,CommonCallback commonCallback){
        mlist = list;
        this.context = context;
        this.commonCallback = commonCallback;
    }
    @Override
    public WriteHualistProductVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WriteHualistProductVH(LayoutInflater.from(context).inflate(R.layout.vh_form_hualist_product,viewGroup,false));
    }

    @Override
    public void onBindViewHolder( WriteHualistProductVH viewHolder, int position) {
        ProductModel data = mlist.get(position);
        Log.i("AABBB", "onBindViewHolder: "+JSONObject.toJSONString(data));
        // The image URL gets a resize suffix sized to a 56dp square in pixels. For example, at
        // density 3 both w_ and h_ become 168. The last argument is the corner rounding passed to
        // the loader.
        GlideImageLoader.showRoundUrlImage(context,viewHolder.thumb_img, CommonUtils.getOssImage(data.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_"+ScreenUtils.dp2px(context,56)+",h_"+ScreenUtils.dp2px(context,56)),10);
        viewHolder.product_name.setText(data.getName());
        viewHolder.product_bought.setText(data.getBought_info());
        // The stats line joins only the non-zero parts. If both counts are "0" it is set to an
        // empty string, so a recycled row never shows stale text.
        ArrayList<String> statArr = new ArrayList<>();
        // Counts are compared as strings, so only the exact text "0" hides a part.
        if(!data.getBought_count().equals("0")){
            statArr.add(String.format("%s人买过",data.getBought_count()));
        }
        if(!data.getReference_count().equals("0")){
            statArr.add(String.format("%s个花单引用",data.getReference_count()));
        }
        if(statArr.size()>0) {
            viewHolder.product_stat.setText(TextUtils.join(" · ", statArr));
        }else{
            viewHolder.product_stat.setText("");
        }
        // The listener is replaced on every bind. The position is read from the holder at click
        // time rather than taken from the bind-time position, which may be stale after earlier
        // removals.
        viewHolder.product_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("确定从花单内移除商品吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle bundle = new Bundle();
                                // The product ID is read before the item is removed, because
                                // afterwards the position would point at the next item.
                                bundle.putString("product_id",mlist.get(viewHolder.getAdapterPosition()).getId());
                                // Result code 0 with a "product_id" string is what the callback
                                // receives for a removal.
                                commonCallback.onCallbackResult(0,bundle);
                                mlist.remove(viewHolder.getAdapterPosition());
                                // Notifying the single removed position animates that one row and
                                // shifts the others without rebinding everything.
                                notifyItemRemoved(viewHolder.getAdapterPosition());
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Row holder. Its fields are filled by ButterKnife when the constructor calls bind().
     */
    class WriteHualistProductVH extends BaseRecyclerViewViewHolder{

        @BindView(R.id.product_del)
        View product_del;

        @BindView(R.id.thumb_img)
        ImageView thumb_img;

        @BindView(R.id.product_name)
        TextView product_name;

        @BindView(R.id.product_box)
        View product_box;

        @BindView(R.id.product_bought)
        TextView product_bought;
        @BindView(R.id.product_stat)
        TextView product_stat;

        public WriteHualistProductVH(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
