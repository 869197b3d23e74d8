/*
 * Shows a list of DealModel entries as recycler rows with subtitle, title, recommendation text,
 * store name, formatted time, like count and a first-image thumbnail. addItem turns a JSON deal
 * into a model, marks it liked from the local LikeHelper store, and appends it. Tapping the like
 * box sends at most one request per deal at a time, tracked through pendingLikes. On success the
 * count is incremented and the model and local store are marked liked, while the row's views are
 * refreshed only if the holder still shows that deal. Tapping the main area routes to the deal's
 * page through CommonUtils.routeGo.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.DealModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DealListAdapter extends RecyclerView.Adapter<DealListAdapter.DealListItemViewHolder> {
    String TAG = "DealListAdapter";
    ArrayList<DealModel> mList;
    Context context;
    /**
     * Ids of deals whose like request is sent but not yet answered; add returning false blocks a
     * second request for the same id.
     */
    private final Set<String> pendingLikes = new HashSet<>();

    /**
     * The list is kept by reference, so addItem appends into the caller's list.
     */
    public DealListAdapter(ArrayList<DealModel> dataList, Activity context){
        this.mList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public DealListAdapter.DealListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deal_list_item, parent,false);

        DealListAdapter.DealListItemViewHolder holder = new DealListAdapter.DealListItemViewHolder(view);
        return holder;
    }

    public void addItem(JSONObject deal){
        // addItem only appends; the caller must notify the adapter before the new row appears.
        DealModel dealModel = deal.toJavaObject(DealModel.class);
        dealModel.setIs_like(LikeHelper.isLike(dealModel.getId(),"DEAL"));
        this.mList.add(dealModel);
    }

    @Override
    public void onBindViewHolder(final DealListAdapter.DealListItemViewHolder holder, final int fposition) {
        final DealModel deal = mList.get(fposition);
        deal.getUser();

        // A null or empty subtitle hides the whole recommend box, not just its text.
        if( deal.getSubtitle() != null && ! deal.getSubtitle().equals("")){
            holder.text_recommend_box.setVisibility(View.VISIBLE);
            holder.text_recommend.setText(deal.getSubtitle());
        }else {
            holder.text_recommend_box.setVisibility(View.GONE);
        }

        holder.deal_title.setText(deal.getTitle());
        holder.deal_price.setText(deal.getRecommend());

        // The store name and its right-hand view need both the store id and the store object; if
        // either is missing, both are hidden.
        if(deal.getStore_id() == null || deal.getStore() == null){
            holder.deal_store.setVisibility(View.GONE);
            holder.deal_store_right.setVisibility(View.GONE);
        }else{
            holder.deal_store.setVisibility(View.VISIBLE);
            holder.deal_store_right.setVisibility(View.VISIBLE);
            holder.deal_store.setText(deal.getStore().getString("name"));
        }

        holder.deal_time.setText(CommonUtils.getFormatData(deal.getCreate_time()));

        holder.like_count_icon.setSelected(deal.is_like());
        holder.like_count.setSelected(deal.is_like());
        // The like count is held as a string, and it is parsed as an integer when a like succeeds.
        holder.like_count.setText(deal.getLike_count());
        holder.like_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**请先登录*/
                if(MainApplication.getCurrentUser() == null){
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                // Already-liked deals are ignored; otherwise add both checks and claims the id, so
                // taps while a request is pending stop here.
                if(deal.is_like() || !pendingLikes.add(deal.getId())){
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("id",deal.getId());
                MainApplication.getApi().BianhuaPostApi(
                        "?m=deal&c=like",
                        params,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG,response);
                                // The id is released first, whether or not the row is still on
                                // screen.
                                pendingLikes.remove(deal.getId());

                                // The count string is parsed and incremented, so "12" becomes
                                // "13".
                                String newLikeCount = String.valueOf(Integer.valueOf(deal.getLike_count())+1);
                                // The holder may have been recycled to another deal while the
                                // request ran, so its views change only if its current position
                                // still holds this same deal object.
                                int pos = holder.getAdapterPosition();
                                if(pos != RecyclerView.NO_POSITION && pos < mList.size() && mList.get(pos) == deal){
                                    holder.like_count.setText(newLikeCount);
                                    holder.like_count.setSelected(true);
                                    holder.like_count_icon.setSelected(true);
                                }

                                // The model is updated either way, so the next bind of this deal
                                // shows it liked.
                                deal.setIs_like(true);
                                deal.setLike_count(newLikeCount);


                                mList.get(fposition).setIs_like(true);
                                mList.get(fposition).setLike_count(newLikeCount);

                                Toast.makeText(context,"有用+1",Toast.LENGTH_SHORT).show();
                                // Records the like locally so that addItem marks this deal liked
                                // when it is loaded again.
                                LikeHelper.setLike(deal.getId(),"DEAL");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On failure only the pending mark is cleared, so the user can tap
                                // again.
                                pendingLikes.remove(deal.getId());
                            }
                        });

            }
        });

        holder.deal_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.routeGo(context,"https://m.deals.example/".concat("deal/").concat(deal.getId()));
            }
        });

        // Only the first image is shown, loaded from the URL that getOssImage builds with the
        // resize query.
        if( deal.getImages() != null && deal.getImages().size() != 0){
            holder.thumb_img.setVisibility(View.VISIBLE);
            AttachModel image_attach = deal.getImages().get(0);
            String image_url = CommonUtils.getOssImage(
                    image_attach.getFilename(),
                    "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_384,h_384"

            );

            GlideImageLoader.showUrlImage(
                    this.context,
                    holder.thumb_img,
                    image_url);

        }else {
            // Deals with no images hide the thumbnail entirely.
            holder.thumb_img.setVisibility(View.GONE);
        }
    }

    /**
     * The annotated fields are filled by the generated binding class when ButterKnife.bind runs in
     * the constructor.
     */
    class DealListItemViewHolder extends RecyclerView.ViewHolder{
        /**内容主容器*/
        @BindView(R.id.deal_main)
        View deal_main;
        /**商品展示的图*/
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        /**商品推荐*/
        @BindView(R.id.text_recommend_box)
        View text_recommend_box;
        @BindView(R.id.text_recommend)
        TextView text_recommend;
        /**商品标题*/
        @BindView(R.id.deal_title)
        TextView deal_title;
        /**小标题/价格*/
        @BindView(R.id.deal_price)
        TextView deal_price;
        /**商家名称*/
        @BindView(R.id.deal_store)
        TextView deal_store;
        @BindView(R.id.deal_store_right)
        View deal_store_right;
        /**发布时间*/
        @BindView(R.id.deal_time)
        TextView deal_time;
        /**有用按钮*/
        @BindView(R.id.like_box)
        View like_box;
        @BindView(R.id.like_count_icon)
        ImageView like_count_icon;
        @BindView(R.id.like_count)
        TextView like_count;



        DealListItemViewHolder(View view){
            super(view);
            // Fills every annotated field; an id missing from deal_list_item fails here, before
            // any bind.
            ButterKnife.bind(this,view);
        }
    }
}
