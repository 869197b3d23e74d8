/*
 * Shows a list of imported products as rows with a thumbnail, name, price and purchase info, in
 * one of three modes picked by constructor flags: user page, multi-select or plain. Each row click
 * logs an event through `HuaTJ` and then opens an activity, toggles selection or opens the
 * `BottomActions` sheet. Selection lives in `mListMultiSelected`, which binding,
 * `changeAllSelectStatus`, the getter and deletion all share. The sheet posts a status toggle or a
 * delete request to the server, then edits `mlist` in place and notifies only the affected row.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.activity.AddIntoHualistActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.WriteExpActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImportedProductsAdapter extends RecyclerView.Adapter<ImportedProductsAdapter.ImportedProductsVH> {

    /**
     * `isUserActivity` wins over `isMultiSelect` when binding. The first constructor sets only
     * `isMultiSelect`; the second sets only `isUserActivity` and forces multi-select off.
     */
    private boolean isUserActivity = false, isMultiSelect = false;
    private Activity mActivity;
    /**
     * Held by reference, so deletions made here also change the caller's list.
     */
    ArrayList<ImportedProductModel> mlist;
    private CommonCallback selectChangeCallback;
    private HuaTJinfo tJinfo;
    private HuaTJ.HuaTJSetting tjSetting;
    /**
     * Membership is checked through `contains` and `remove`, so it follows
     * `ImportedProductModel`'s `equals`.
     */
    private ArrayList<ImportedProductModel> mListMultiSelected = new ArrayList<>();

    /**
     * Multi-select constructor; `selectChangeCallback` may be null, which the selection click
     * checks.
     */
    public ImportedProductsAdapter(ArrayList<ImportedProductModel> mlist, Activity mActivity, boolean isMultiSelect, CommonCallback selectChangeCallback, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        this.mActivity = mActivity;
        this.mlist = mlist;
        this.isMultiSelect = isMultiSelect;
        this.selectChangeCallback = selectChangeCallback;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;

    }

    /**
     * Constructor for the user page or the plain list; it has no selection callback.
     */
    public ImportedProductsAdapter(ArrayList<ImportedProductModel> mlist, Activity mActivity, boolean isUserActivity, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        this.mActivity = mActivity;
        this.mlist = mlist;
        this.isMultiSelect = false;
        this.isUserActivity = isUserActivity;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
    }

    @Override
    public ImportedProductsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but does not attach, because RecyclerView
        // attaches the row itself.
        return new ImportedProductsVH(LayoutInflater.from(mActivity).inflate(R.layout.vh_imported_product, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImportedProductsVH holder, int position) {
        final ImportedProductModel pm = mlist.get(position);
        // User mode hides actions and the selector and adds 8dp of vertical padding. Multi-select
        // shows both and restores the selected state from `mListMultiSelected`, since holders are
        // reused across items. Plain mode shows actions and hides the selector.
        if (isUserActivity) {
            holder.actions.setVisibility(View.GONE);
            holder.product_select.setVisibility(View.GONE);
            holder.product_box.setPadding(0, ScreenUtils.dp2px(mActivity, 8), 0, ScreenUtils.dp2px(mActivity, 8));
        } else if (isMultiSelect) {
            holder.actions.setVisibility(View.VISIBLE);
            holder.product_select.setVisibility(View.VISIBLE);
            if (mListMultiSelected.contains(pm)) {
                holder.product_select.setSelected(true);
            } else {
                holder.product_select.setSelected(false);
            }
        } else {
            holder.actions.setVisibility(View.VISIBLE);
            holder.product_select.setVisibility(View.GONE);
        }

        // Both badges are reset first so a recycled row keeps no badge from its previous item.
        // Then the lock shows for status HIDDEN in any letter case, otherwise the shared badge
        // shows when an experience exists, so at most one is visible.
        holder.product_lock.setVisibility(View.GONE);
        holder.product_shared.setVisibility(View.GONE);
        if (!isUserActivity) {
            if (pm.getStatus().toUpperCase().equals("HIDDEN")) {
                holder.product_lock.setVisibility(View.VISIBLE);
            } else if (pm.getExperience() != null) {
                holder.product_shared.setVisibility(View.VISIBLE);
            }
        }
        // A thumbnail value containing "//" is used as-is. Any other value goes through
        // `getOssImage` with a pad-resize suffix whose width and height are both 64dp in pixels.
        // The image is drawn with 8dp rounded corners.
        GlideImageLoader.showRoundUrlImage(mActivity, holder.thumb_img, pm.getThumb_img().contains("//") ? pm.getThumb_img() : CommonUtils.getOssImage(pm.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mActivity, 64) + ",h_" + ScreenUtils.dp2px(mActivity, 64)),
                ScreenUtils.dp2px(mActivity, 8));
        holder.product_name.setText(pm.getProduct_name());
        // Symbol and price are joined directly, e.g. "¥" and "12.5" give "¥12.5".
        holder.product_price.setText(pm.getCurrency_symbol() + pm.getPrice());
        holder.product_desc.setText(pm.getBought_info());

        // The more button shows only for items without an experience, so the bottom sheet opens
        // only for those items.
        if (pm.getExperience() != null) {
            holder.action_more.setVisibility(View.GONE);
        } else {
            holder.action_more.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so each one captures the `pm` and `holder` of the
        // latest bind.
        holder.action_hualist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a JOIN_LIST click for this item, then opens `AddIntoHualistActivity` with a
                // one-element list holding the item's product under "products".
                HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "JOIN_LIST"), "click", "targetId." + pm.getId(), tjSetting.getPageStayTime());
                ArrayList plist = new ArrayList<>();
                plist.add(pm.getProduct());
                Intent i = new Intent(mActivity, AddIntoHualistActivity.class);
                i.putExtra("products", plist);
                mActivity.startActivity(i);
            }
        });

        holder.action_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "MORE_OPT"), "click", "targetId." + pm.getId(), tjSetting.getPageStayTime());
                // The click is logged before this check. NO_POSITION means the row is being
                // removed or is not laid out, so the sheet is skipped. The sheet uses the current
                // adapter position, not the position captured at bind time, so it stays correct
                // after earlier rows are deleted.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                BottomActions bottomActions = new BottomActions(mActivity, R.style.dialog_bottom);
                bottomActions.setMlistPosition(holder.getAdapterPosition()).show();
            }
        });

        holder.product_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs with the adapter's own `tJinfo` rather than a labelled copy, then opens the
                // product page by product id.
                HuaTJ.add(tJinfo, "click", "targetId." + pm.getId(), tjSetting.getPageStayTime());
                Intent i = new Intent(mActivity, ProductActivity.class);
                i.putExtra("id", pm.getProduct_id());
                mActivity.startActivity(i);
            }
        });
        holder.product_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this item's membership and the selector state. The callback then gets
                // code 0 with "all_select", which is true when the counts match (e.g. 3 of 3
                // selected), and "has_select", which is true when at least one item is selected.
                boolean oldSelect = mListMultiSelected.contains(pm);

                if (oldSelect) {
                    mListMultiSelected.remove(pm);
                    holder.product_select.setSelected(false);
                } else {
                    mListMultiSelected.add(pm);
                    holder.product_select.setSelected(true);
                }
                if (selectChangeCallback != null) {
                    Bundle mbundle = new Bundle();
                    mbundle.putBoolean("all_select", mlist.size() == mListMultiSelected.size());
                    mbundle.putBoolean("has_select", mListMultiSelected.size() > 0);
                    selectChangeCallback.onCallbackResult(0, mbundle);
                }
            }
        });
    }

    /**
     * Rebinds every row so each selector picks up the new state; `selectChangeCallback` is not
     * called here.
     */
    public void changeAllSelectStatus(boolean selectAll) {
        mListMultiSelected.clear();
        if (selectAll) {
            mListMultiSelected.addAll(mlist);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see later changes and any change they make affects the
     * adapter.
     */
    public ArrayList<ImportedProductModel> getmListMultiSelected() {
        return mListMultiSelected;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Row holder; the `ButterKnife.bind` call in the constructor fills the fields below from the
     * inflated row.
     */
    class ImportedProductsVH extends BaseRecyclerViewViewHolder {

        @BindView(R.id.product_select)
        View product_select;
        @BindView(R.id.product_box)
        View product_box;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.product_lock)
        View product_lock;
        @BindView(R.id.product_shared)
        View product_shared;
        @BindView(R.id.product_name)
        TextView product_name;
        @BindView(R.id.product_price)
        TextView product_price;
        @BindView(R.id.product_desc)
        TextView product_desc;
        @BindView(R.id.actions)
        View actions;
        @BindView(R.id.action_more)
        View action_more;
        @BindView(R.id.action_hualist)
        TextView action_hualist;

        ImportedProductsVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Bottom sheet of actions for one item. `setMlistPosition` must run before `show`, because
     * `onClick` relies on the `importedProductModel` it sets.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {
        ImportedProductModel importedProductModel;
        int position;

        View action_lock, action_shareexp, action_remove;
        TextView action_lock_name, action_lock_subname;

        /**
         * Finds the three actions and the label views, routes every click to this dialog's
         * `onClick`, and lets a back press or an outside touch close the sheet.
         */
        BottomActions(Context context, int theme) {
            super(context, theme);
            View view = getLayoutInflater().inflate(R.layout.dialog_hualist_fragment_bottom_actions, null);

            action_lock = view.findViewById(R.id.action_lock);
            action_shareexp = view.findViewById(R.id.action_shareexp);
            action_lock_name = (TextView) view.findViewById(R.id.action_lock_name);
            action_lock_subname = (TextView) view.findViewById(R.id.action_lock_subname);
            action_remove = view.findViewById(R.id.action_remove);
            action_lock.setOnClickListener(this);
            action_remove.setOnClickListener(this);
            action_shareexp.setOnClickListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(view, 0);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Pins the sheet to the bottom and stretches it to the full display width.
            getWindow().setGravity(Gravity.BOTTOM);
            Display dis = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            Point ps = new Point();
            dis.getSize(ps);
            wl.width = ps.x;//设置宽度为屏幕宽度
            getWindow().setAttributes(wl);
        }

        /**
         * Share-experience shows only when the item has no experience. Lock and remove are hidden
         * for items that have joined an open list. Otherwise the lock label reads "make public"
         * for HIDDEN items and "make hidden" for the rest. Returns this so `show` can be chained.
         */
        BottomActions setMlistPosition(int position) {
            importedProductModel = mlist.get(position);
            this.position = position;
            if (importedProductModel.getExperience() == null) {
                action_shareexp.setVisibility(View.VISIBLE);
            } else {
                action_shareexp.setVisibility(View.GONE);
            }

            if (importedProductModel.isJoined_open_list()) {
                action_lock.setVisibility(View.GONE);
                action_remove.setVisibility(View.GONE);
            } else {
                if (importedProductModel.getStatus().toUpperCase().equals("HIDDEN")) {
                    action_lock_name.setText("设为公开");
                } else {
                    action_lock_name.setText("设为隐藏");
                }
            }
            return this;
        }


        @Override
        public void onClick(View v) {
            final Map<String, String> params;
            switch (v.getId()) {
                // Requests the opposite status. A reply with a nonzero code toasts the server
                // message, and an unparsable reply or a network error toasts "network busy". The
                // sheet closes in every outcome.
                case R.id.action_lock:
                    HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "LOCK_POST"), "click", "targetId." + importedProductModel.getId(), tjSetting.getPageStayTime());
                    params = new HashMap<String, String>();
                    params.put("ids", importedProductModel.getId());
                    if (importedProductModel.getStatus().toUpperCase().equals("HIDDEN")) {
                        params.put("status", "NORMAL");
                    } else {
                        params.put("status", "HIDDEN");
                    }
                    MainApplication.getApi().BianhuaPostApi("?m=order_import&c=set_status", params, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject mj = JSONObject.parseObject(response);
                                if (mj.getIntValue("code") != 0) {
                                    Toast.makeText(mActivity, mj.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Mirrors the request: HIDDEN becomes NORMAL and anything else
                                    // becomes HIDDEN. The row is then found again with `indexOf`,
                                    // since earlier deletions may have shifted it.
                                    importedProductModel.setStatus(importedProductModel.getStatus().toUpperCase().equals("HIDDEN") ? "NORMAL" : "HIDDEN");
                                    int index = mlist.indexOf(importedProductModel);
                                    if (index != -1) notifyItemChanged(index);
                                }
                            } catch (Exception e) {
                                Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
                            }
                            dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    });

                    break;
                // Opens the experience editor with the whole model as an extra; this case leaves
                // the sheet open.
                case R.id.action_shareexp:
                    HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "CREATE_POST"), "click", "targetId." + importedProductModel.getId(), tjSetting.getPageStayTime());
                    Intent intent = new Intent(mActivity, WriteExpActivity.class);
                    intent.putExtra("import_product", importedProductModel);
                    mActivity.startActivity(intent);
                    break;
                case R.id.action_remove:
                    HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "DEL_POST"), "click", "targetId." + importedProductModel.getId(), tjSetting.getPageStayTime());
                    // Deletion needs a confirmation dialog ("cannot be recovered after deletion,
                    // confirm?"); its negative button only closes it.
                    new AlertDialog.Builder(mActivity)
                            .setMessage("删除后不可找回，确认吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    Map<String, String> deleteParams = new HashMap<String, String>();
                                    deleteParams.put("ids", importedProductModel.getId());

                                    // Deletion goes through the GET API with the item id under
                                    // "ids".
                                    MainApplication.getApi().BianhuaGetApi("?m=order_import&c=delete_product", deleteParams, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject mj = JSONObject.parseObject(response);
                                                if (mj.getIntValue("code") != 0) {
                                                    Toast.makeText(mActivity, mj.getString("msg"), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Removes the row that now holds this item,
                                                    // then animates only that row out.
                                                    int index = mlist.indexOf(importedProductModel);
                                                    if (index != -1) {
                                                        mlist.remove(index);
                                                        notifyItemRemoved(index);
                                                    }
                                                    // The item is also dropped from the selection so
                                                    // that the selected list and later "all_select"
                                                    // counts match the shorter `mlist`; the selection
                                                    // callback is not called here.
                                                    mListMultiSelected.remove(importedProductModel);
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
                                            }
                                            // Both the sheet and the confirmation dialog close
                                            // whether the reply succeeded or failed.
                                            dismiss();
                                            dialog.dismiss();
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            dismiss();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    break;
            }
        }
    }
}
