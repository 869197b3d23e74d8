/*
 * Nine-grid adapter that keeps the grid's normal image-tap handling and then also taps the owning
 * row, so touching an image acts like touching the whole experience.
 */
package com.tortetra.main.layout;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/**
 * 点击图片后同时触发整条经验的点击
 */
class ContentItemExpImageAdapter extends NineGridViewAdapter {
    final ContentItemExp contentItemExp;

    ContentItemExpImageAdapter(ContentItemExp contentItemExp, Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
        this.contentItemExp = contentItemExp;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        super.onImageItemClick(context, nineGridView, index, imageInfo);
        // Runs after the default handling; uses the row's package-visible exp_item_main view.
        contentItemExp.exp_item_main.callOnClick();
    }
}
