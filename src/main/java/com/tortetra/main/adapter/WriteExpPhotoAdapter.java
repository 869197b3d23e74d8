/*
 * Shows the photos picked for a post as a grid of at most nine cells, with a trailing add cell
 * while fewer than nine are chosen. Tapping the add cell opens the image picker, limited to the
 * remaining slots. Tapping a photo opens a preview screen that can delete it. Both screens start
 * for result with the same request code, so the hosting activity receives both results under one
 * code.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortetra.main.R;
import com.tortetra.main.activity.WriteExpImagePreviewDelActivity;
import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * 发布页面图片适配器
 */

public class WriteExpPhotoAdapter extends RecyclerView.Adapter<WriteExpPhotoAdapter.WriteExpImageVH> {
    String TAG = "WritePostPhotoAdapter";
    Activity context;
    /**
     * The caller's list itself, not a copy. Positions and counts are read from it live, including
     * the select limit computed at click time.
     */
    ArrayList<ImageItem> mlist = new ArrayList<>();

    public WriteExpPhotoAdapter(Activity activity, ArrayList<ImageItem> mlist) {
        super();
        this.context = activity;
        this.mlist = mlist;
    }

    class WriteExpImageVH extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView image_view;


        WriteExpImageVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public WriteExpImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        WriteExpImageVH vh = new WriteExpImageVH(context.getLayoutInflater().inflate(R.layout.vh_write_exp_image, null, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(final WriteExpImageVH holder, int position) {
        // Clears whatever a recycled cell showed before the new image or icon loads.
        holder.image_view.setImageBitmap(null);
        // The add cell is the position just past the last photo, and only while fewer than nine
        // photos exist. With 3 photos, positions 0 to 2 are photos and 3 is the add cell. With 9
        // photos, no position reaches 9.
        if (position == mlist.size() && mlist.size() < 9) {
            // Cancels any photo request still pending on this view, so it cannot land over the add
            // icon.
            Glide.with(context).clear(holder.image_view);
            Glide.with(context).load(R.mipmap.image_add_nor).into(holder.image_view);

            holder.image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remaining slots; for example, 3 chosen gives a limit of 6.
                    ImagePicker.getInstance().setSelectLimit(9 - mlist.size());
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    context.startActivityForResult(intent, 11111);
                }
            });
        } else {
            try {
                String imageUrl = mlist.get(position).path;
                // For images already on the remote image host, appends a resize query sized to 60
                // dp, converted to pixels, on both sides, so only a small version is fetched.
                // Other paths load unchanged.
                if (imageUrl.contains("https://img.site.example/")) {
                    imageUrl = imageUrl.concat("?x-oss-process=image/resize,m_lfit,w_" + ScreenUtils.dp2px(context, 60) + ",h_" + ScreenUtils.dp2px(context, 60));
                }

                Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .error(R.mipmap.placeholder_sm)
                                .placeholder(R.mipmap.placeholder_sm)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.image_view);
            } catch (Exception e) {
            }

            holder.image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WriteExpImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", mlist);
                    // Uses the position at tap time rather than at bind time, which may be stale
                    // after items move.
                    intent.putExtra("selected_image_position", holder.getAdapterPosition());
                    intent.putExtra("extra_from_items", true);
                    context.startActivityForResult(intent, 11111);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cells, so the add cell appears only once one photo exists.
        // Otherwise there is one extra cell below nine: 4 photos give 5 cells, and 9 photos give
        // 9.
        int gridItemCount = 0;
        if (mlist.size() > 0) {
            gridItemCount = mlist.size() < 9 ? mlist.size() + 1 : 9;
        }
        return gridItemCount;
    }

    /**
     * The photo count without the add cell.
     */
    public int getRealItemCount() {
        return mlist.size();
    }
}
