/*
 * Feeds a RecyclerView from a list of BcModel entries, with one extra header row at the top
 * whenever albumList is non-empty. getItemViewType turns each entry's item_type string, plus a
 * flag on its sub-model, into a ContentItem type constant. onCreateViewHolder builds the holder
 * for that constant, and onBindViewHolder passes the entry's matching sub-model to the holder's
 * initData. Count, type and bind all shift positions by one in the same way when the header is
 * present. A null entry in the list stands for a load-more footer row.
 */
package com.tortetra.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tortetra.main.R;
import com.tortetra.main.activity.BaseActivity;
import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.layout.ContentItemArticle;
import com.tortetra.main.layout.ContentItemEmpty;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.layout.ContentItemHuaList;
import com.tortetra.main.layout.ContentItemLoadMore;
import com.tortetra.main.layout.ContentItemOpenHuaList;
import com.tortetra.main.layout.ContentItemPost;
import com.tortetra.main.layout.ContentItemProduct;
import com.tortetra.main.layout.ContentItemQa;
import com.tortetra.main.layout.ContentItemSameUser;
import com.tortetra.main.layout.ContentItemTop4Hualist;
import com.tortetra.main.model.BcModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final static String TAG = "ItemsAdapter";
    private ArrayList<BcModel> mList;
    private BaseActivity mActivity;
    /**
     * Overwritten by the constructor, and read only when building ContentItemExp holders.
     */
    private boolean showSmallLabel = true;

    /**
     * Read in onCreateViewHolder, so a change only affects experience holders created after it.
     */
    private boolean isHualistFrame = false;
    private boolean inUserActivity = false;

    private HuaTJinfo tJinfo;
    private HuaTJ.HuaTJSetting tjSetting;

    public void setInUserActivity(boolean inUserActivity) {
        this.inUserActivity = inUserActivity;
    }

    /**
     * A non-empty list adds the album header at adapter position 0. The list is held by reference,
     * not copied.
     */
    ArrayList<HualistModel> albumList = new ArrayList<>();

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ItemsAdapter setAlbumList(ArrayList<HualistModel> albumList) {
        this.albumList = albumList;
        return this;
    }

    public ItemsAdapter(ArrayList<BcModel> list,
                        BaseActivity activity, boolean showSmallLabel,
                        HuaTJinfo tJinfo,
                        HuaTJ.HuaTJSetting tjSetting) {
        this.mList = list;
        this.mActivity = activity;
        this.showSmallLabel = showSmallLabel;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
    }

    @Override
    public int getItemCount() {
        // Example: 10 entries and 3 albums give 11 rows, 10 entries and no albums give 10.
        return mList.size() + (albumList.size() > 0 ? 1 : 0);

    }

    @Override
    public int getItemViewType(int position) {
        // With the header present, adapter position 3 maps to mList index 2.
        if (albumList.size() > 0) {
            if (position == 0)
                return ContentItem.TypeAlbumGroup;
            else
                position = position - 1;
        }

        // A null entry is the load-more marker, so it is checked before any getter is called on
        // it.
        if (mList.get(position) == null)
            return ContentItem.TypeLoadMore;

        // Any item_type not matched below falls through to the empty row type.
        int r = ContentItem.TypeEmpty;

        switch (mList.get(position).getItem_type()) {
            case "POST":
                // POST entries split on the post's exp flag into two holder types.
                if (mList.get(position).getItem_post().isExp()) {
                    r = ContentItem.TypeExp;
                } else {
                    r = ContentItem.TypePost;
                }

                break;
            case "HUA_LIST":
                r = mList.get(position).getItem_hua_list().isTypeOpen() ?
                        ContentItem.TypeOpenHuaList : ContentItem.TypeHuaList;

                break;
            case "QA":
                r = ContentItem.TypeQa;

                break;
            case "ARTICLE":
                r = ContentItem.TypeArticle;
                break;
            case "PRODUCT":
                r = ContentItem.TypeProduct;
                break;
            // Both spellings of this type are accepted and give the same row type.
            case "same_user":
            case "SAME_USER":
                r = ContentItem.TypeSameUser;
                break;
        }

        return r;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch must pair with a constant returned by getItemViewType; an unmatched type
        // gets an empty placeholder holder.
        if (viewType == ContentItem.TypeAlbumGroup) {
            return new ContentItemTop4Hualist(mActivity, parent, this.tJinfo, this.tjSetting);

        } else if (viewType == ContentItem.TypeExp) {
            // The hualist-frame variant passes one extra trailing true to the ContentItemExp
            // constructor.
            if (isHualistFrame) {
                return new ContentItemExp(LayoutInflater.from(mActivity).inflate(R.layout.content_item_exp,
                        parent, false), true, showSmallLabel,false,false,this.tJinfo,this.tjSetting,true);
            } else {
                return new ContentItemExp(LayoutInflater.from(mActivity).inflate(R.layout.content_item_exp,
                        parent, false), true, showSmallLabel,false,false,this.tJinfo,this.tjSetting);
            }
        } else if (viewType == ContentItem.TypePost) {
            return new ContentItemPost(LayoutInflater.from(mActivity).inflate(R.layout.content_item_post,
                    parent, false));
        } else if (viewType == ContentItem.TypeOpenHuaList) {
            // The activity is passed twice, once in the first argument and once in the last.
            return new ContentItemOpenHuaList(mActivity,
                    parent,
                    this.tJinfo,
                    this.tjSetting,
                    mActivity);
        } else if (viewType == ContentItem.TypeHuaList) {
            return new ContentItemHuaList(mActivity,
                    parent,
                    this.tJinfo,
                    this.tjSetting);
        } else if (viewType == ContentItem.TypeQa) {
            return new ContentItemQa(LayoutInflater.from(mActivity).inflate(R.layout.content_item_qa,
                    parent, false), true,true);
        } else if (viewType == ContentItem.TypeArticle) {
            return new ContentItemArticle(LayoutInflater.from(mActivity).inflate(R.layout.content_item_article,
                    parent, false),this.tJinfo,this.tjSetting);

        } else if (viewType == ContentItem.TypeLoadMore) {
            return new ContentItemLoadMore(LayoutInflater.from(mActivity).inflate(R.layout.vh_loadmoreview,
                    parent, false));

        } else if (viewType == ContentItem.TypeSameUser) {
            return new ContentItemSameUser(mActivity,
                    parent,
                    this.tJinfo,
                    this.tjSetting);
        }
        else if(viewType==ContentItem.TypeProduct){
            return new ContentItemProduct(LayoutInflater.from(mActivity).inflate(R.layout.content_item_product, parent, false),this.tJinfo,this.tjSetting);
        }
        else {
            return new ContentItemEmpty(LayoutInflater.from(mActivity).inflate(R.layout.vh_empty, parent, false));

        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Applies the same header offset as getItemViewType, so the bound entry matches the type
        // chosen for this row.
        int tPosition = position;
        if (albumList.size() > 0) {
            if (position == 0) {
                ((ContentItemTop4Hualist) holder).initData(albumList);
                return;
            } else {
                tPosition = position - 1;
            }
        }
        // These holders take no data; returning here also keeps the load-more row from reading its
        // null entry.
        if (holder instanceof ContentItemEmpty || holder instanceof ContentItemLoadMore)
            return;

        BcModel model = mList.get(tPosition);

        if (holder instanceof ContentItemExp) {
            // The exp flag is checked again, so initData runs only for a post that is an
            // experience.
            if (model.getItem_post().isExp())
                ((ContentItemExp) holder).initData(model.getItem_post());
        } else if (holder instanceof ContentItemPost) {
            ((ContentItemPost) holder).initData(model.getItem_post());
        } else if (holder instanceof ContentItemOpenHuaList) {
            ((ContentItemOpenHuaList) holder).initData(model.getItem_hua_list());

        } else if (holder instanceof ContentItemHuaList) {
            ((ContentItemHuaList) holder).initData(model.getItem_hua_list());

        } else if (holder instanceof ContentItemQa) {
            ((ContentItemQa) holder).initData(model.getItem_qa());
        } else if (holder instanceof ContentItemArticle) {
            ((ContentItemArticle) holder).initData(model.getItem_article());

        } else if (holder instanceof ContentItemSameUser) {
            ((ContentItemSameUser) holder).initData(
                    model.getItem_same_user()
            );

        }
        else if (holder instanceof ContentItemProduct) {
            ((ContentItemProduct) holder).initData(
                    model.getItem_product()
            );

        }

    }

    /**
     * Takes a raw mList index, not an adapter position; with the header showing, adapter position
     * p is getItem(p - 1).
     */
    public BcModel getItem(int i) {
        return mList.get(i);
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ContentItemExp) {
        } else if (holder instanceof ContentItemOpenHuaList) {
        }
    }

    public boolean isHualistFrame() {
        return isHualistFrame;
    }

    /**
     * Returns this for chaining; it does not rebuild holders that already exist.
     */
    public ItemsAdapter setHualistFrame(boolean hualistFrame) {
        isHualistFrame = hualistFrame;
        return this;
    }

}
