/*
 * An adapter for a tab list with an optional header row showing the hot album group, followed by
 * one row per post. A null entry in the post list stands for a load-more footer. When the album
 * list is non-empty, every post position is shifted by one. getItemViewType and onBindViewHolder
 * both apply the same shift, so they must be changed together. The statistics info and settings
 * are passed on to the header and post rows.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.layout.ContentItemLoadMore;
import com.tortetra.main.layout.ContentItemTop4Hualist;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;

public class HualistFragmentTabsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PostModel> mList;
    private ArrayList<HualistModel> albumList;
    private Activity context;
    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    static final String TAG = "HomepageHualistAdapter";


    public HualistFragmentTabsItemAdapter(ArrayList<PostModel> innerList, ArrayList<HualistModel> mHotHualist, Activity context, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        mList = new ArrayList<>();
        albumList = new ArrayList<>();
        // The adapter keeps the caller's lists. Both must be non-null, because getItemCount reads
        // their sizes.
        this.mList = innerList;
        this.albumList = mHotHualist;
        this.context = context;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;

    }


    @Override
    public int getItemCount() {

        // For example, 3 albums and 10 posts give 11 rows: one header plus the posts.
        return mList.size() + (albumList.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {

        if (albumList.size() > 0) {

            if (position == 0) {
                return ContentItem.TypeAlbumGroup;
            }
            // With a header, adapter position 1 maps to post index 0.
            position = position - 1;

        }
        // A null post marks the load-more row.
        if (mList.get(position) == null) {
            return ContentItem.TypeLoadMore;
        }
        return ContentItem.TypeExp;
    }

    ViewGroup parent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ContentItem.TypeAlbumGroup) {


            return new ContentItemTop4Hualist(context, parent, tJinfo, tjSetting);
        }
        if (viewType == ContentItem.TypeExp) {

            // Post rows are built with the hualist frame turned on.
            return new ContentItemExp(context, parent, true, false, false, false, tJinfo, tjSetting).setHualistFrame(true);
        }


        return new ContentItemLoadMore(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (albumList.size() > 0) {

            if (position == 0) {
                ((ContentItemTop4Hualist) holder).initData(albumList);
                return;

            }
            position = position - 1;

        }


        // The load-more row needs no data, so only post rows are bound.
        if (!(holder instanceof ContentItemLoadMore)) {
            ((ContentItemExp) holder).initData(mList.get(position));
        }


    }


}
