/*
 * Shows a mixed list of search results, choosing each row's layout from the runtime class of the
 * model at that position. getItemViewType maps the model class to a ContentItem type constant,
 * onCreateViewHolder builds the matching holder for that constant, and onBindViewHolder recomputes
 * the constant and casts both the holder and the model before calling initData. The two tracking
 * objects passed in are handed unchanged to most holders, though not to the Q&A or empty rows. A
 * model of any unlisted class gets an empty row.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tortetra.main.R;
import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.layout.ContentItemEmpty;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.layout.ContentItemHuaList;
import com.tortetra.main.layout.ContentItemHuabar;
import com.tortetra.main.layout.ContentItemOpenHuaList;
import com.tortetra.main.layout.ContentItemProduct;
import com.tortetra.main.layout.ContentItemQa;
import com.tortetra.main.layout.ContentItemUser;
import com.tortetra.main.model.BaseModel;
import com.tortetra.main.model.HuabarModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.model.QaModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<ContentItem> {
    String TAG = "SearchAdapter";
    private Activity context;
    /**
     * Results are held by reference; positions map directly to indices because there is no header
     * row.
     */
    private ArrayList<BaseModel> mlist;
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;

    public SearchAdapter(Activity context, ArrayList<BaseModel> mlist,HuaTJinfo huaTJinfo,HuaTJ.HuaTJSetting setting) {
        this.context = context;
        this.mlist = mlist;
        tjSetting = setting;
        tJinfo = huaTJinfo;
    }

    @Override
    public ContentItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch pairs one type constant with one holder class; the pairing must match the
        // casts in onBindViewHolder.
        if (viewType == ContentItem.TypePost) {
            return new ContentItemExp(
                    LayoutInflater.from(context).inflate(R.layout.content_item_exp, parent, false),true,true,false,false,tJinfo,tjSetting);
        }else if (viewType == ContentItem.TypeQa) {
            return new ContentItemQa(
                    LayoutInflater.from(context).inflate(R.layout.content_item_qa, parent, false)
            );
        } else if (viewType == ContentItem.TypeProduct) {
            return new ContentItemProduct(
                    LayoutInflater.from(context).inflate(R.layout.content_item_product, parent, false),
                            tJinfo,tjSetting
            );
        } else if (viewType == ContentItem.TypeOpenHuaList) {
            return new ContentItemOpenHuaList(context, parent,tJinfo,tjSetting,context);
        } else if (viewType == ContentItem.TypeHuaList) {
            return new ContentItemHuaList(context, parent,tJinfo,tjSetting);
        } else if (viewType == ContentItem.TypeUser) {
            return new ContentItemUser(

                    LayoutInflater.from(context).inflate(R.layout.content_item_user, parent, false),
                    tJinfo,tjSetting
            );
        } else if (viewType == ContentItem.TypeHuaBar) {
            return new ContentItemHuabar(
                    LayoutInflater.from(context).inflate(R.layout.content_item_huabar, parent, false),tJinfo,tjSetting
            );
        }

        // Reached for TypeEmpty and for any type without a branch above.
        return new ContentItemEmpty(LayoutInflater.from(context).inflate(R.layout.vh_empty, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first one that matches wins, so if one model class
        // extends another, this order decides which row type it gets.
        if (mlist.get(position) instanceof PostModel) {
            return ContentItem.TypePost;
        } else if (mlist.get(position) instanceof ProductModel) {
            return ContentItem.TypeProduct;
        } else if (mlist.get(position) instanceof HualistModel) {
            // A HualistModel maps to one of two row types, depending on isTypeOpen.
            if (((HualistModel) mlist.get(position)).isTypeOpen()) {
                return ContentItem.TypeOpenHuaList;
            } else {
                return ContentItem.TypeHuaList;
            }

        } else if (mlist.get(position) instanceof UserModel) {
            return ContentItem.TypeUser;
        } else if (mlist.get(position) instanceof HuabarModel) {
            return ContentItem.TypeHuaBar;
        }else if (mlist.get(position) instanceof QaModel) {
            return ContentItem.TypeQa;
        }

        // Any BaseModel not matched above is shown as an empty row.
        return ContentItem.TypeEmpty;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public void onBindViewHolder(ContentItem holder, int position) {
        // The type is recomputed from the model rather than read from the holder; this works only
        // while the model at this position has the same class as when its holder was created.
        // TypeEmpty rows bind nothing.
        int viewType = getItemViewType(position);

        if (viewType == ContentItem.TypePost) {
            ((ContentItemExp) holder).initData((PostModel) mlist.get(position));
        }else if (viewType==ContentItem.TypeQa){
            ((ContentItemQa) holder).initData((QaModel) mlist.get(position));
        } else if (viewType == ContentItem.TypeProduct) {
            ((ContentItemProduct) holder).initData((ProductModel) mlist.get(position));
        } else if (viewType == ContentItem.TypeHuaList) {
            ((ContentItemHuaList) holder).initData((HualistModel) mlist.get(position));
        } else if (viewType == ContentItem.TypeOpenHuaList) {
            ((ContentItemOpenHuaList) holder).initData((HualistModel) mlist.get(position));
        } else if (viewType == ContentItem.TypeUser) {
            ((ContentItemUser) holder).initData((UserModel) mlist.get(position));
        } else if (viewType == ContentItem.TypeHuaBar) {
            ((ContentItemHuabar) holder).initData((HuabarModel) mlist.get(position));
        }
    }

}
