/*
 * Feeds a GridView with square image tiles for the photos picked for a post. Each tile's size is
 * worked out from the grid's current width, so it assumes five columns with four 10dp gaps.
 * Tapping any tile opens the image picker for a result, and the host Activity handles the returned
 * images.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tortetra.main.R;
import com.tortetra.main.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class WritePostPhotoAdapter extends BaseAdapter {

    Context context;
    ArrayList<ImageItem> images;
    GridView gridView;
    /**
     * Log tag for this adapter.
     */
    String TAG = "WritePostPhotoAdapter";

    public WritePostPhotoAdapter(ArrayList<ImageItem> images, Context context, GridView gridView){
        this.images = images;
        this.context = context;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Swaps the backing list but does not call notifyDataSetChanged; the caller has to do that for
     * the grid to redraw.
     */
    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }

    /**
     * getItem and getItemId return fixed values, so callers cannot look up an item through them.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Splits the width left after four 10dp gaps across five columns. For example, a width of
        // 1080px at density 3 gives (1080 - 120) / 5 = 192px.
        int dw = (gridView.getWidth()-ScreenUtils.dp2px(context,10)*4)/5;
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // The size is set only when a view is created. A recycled view keeps the size it was
            // first given.
            imageView.setLayoutParams(new AbsListView.LayoutParams(dw,dw));
            imageView.setBackgroundColor(ContextCompat.getColor(context,R.color.black));
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity. The picker result
                // comes back with request code 11111.
                Intent intent = new Intent(context, ImageGridActivity.class);/* 打开选择图片界面*/
                ((Activity)context).startActivityForResult(intent, 11111);
            }
        });
        // Glide resizes and center-crops each photo to the tile size and loads it into the reused
        // ImageView, replacing the previous image.
        Glide.with(context).load(images.get(position).path).apply(new RequestOptions().override(dw,dw).centerCrop()).into(imageView);
        return imageView;
    }

}
