/*
 * Binds a list of PostModel posts to ContentItemExp rows and gives each row a bottom sheet with
 * edit and delete actions. The constructor's display flags, plus inProduct, go to every holder
 * when it is created. Edit opens WriteExpActivity with the post id and a product copied from the
 * post's extend_product. Delete asks for confirmation, sends a request with the post id, and on a
 * zero code removes the post from the list and notifies the adapter. The list is kept by
 * reference, so the caller and the adapter change the same ArrayList.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.WriteExpActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpAdapter extends RecyclerView.Adapter<ContentItemExp> {

    static final String TAG = "ExpAdapter";

    /**
     * Kept as an Activity: it inflates rows, owns both dialogs and starts WriteExpActivity.
     */
    private Activity context;

    // Model
    private ArrayList<PostModel> mList;

    // Settings for Exp item use
    private boolean showProduct, showSmallLabel, showEdit, isDetail;

    // Setting: inProduct
    private boolean inProduct = false;

    /**
     * Passed unchanged to each ContentItemExp, and read again by the bottom sheet, which passes
     * the location and page stay time to HuaTJ.add on edit and delete clicks.
     */
    HuaTJ.HuaTJSetting tjSetting;
    HuaTJinfo tJinfo;

    public ExpAdapter(ArrayList<PostModel> list, Activity activity,
                      boolean showProduct, boolean showSmallLabel, boolean isDetail, boolean showEdit, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        mList = list;
        context = activity;
        this.showProduct = showProduct;
        this.showSmallLabel = showSmallLabel;
        this.isDetail = isDetail;
        this.showEdit = showEdit;
        this.tjSetting = tjSetting;
        this.tJinfo = tJinfo;
    }
    
    /**
     * Returns this for chaining. The flag is read only in onCreateViewHolder, so it must be set
     * before holders are created; existing holders keep the value they were built with.
     */
    public ExpAdapter setInProduct(boolean in) {
        this.inProduct = in;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ContentItemExp onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentItemExp(LayoutInflater.from(context).inflate(R.layout.content_item_exp, parent, false), showProduct, showSmallLabel, isDetail, showEdit, tJinfo, tjSetting).setInProduct(inProduct);
    }

    @Override
    public void onBindViewHolder(ContentItemExp vh, int position) {
        // Final so the listener can capture it. The listener holds the model rather than the
        // position and is replaced on every bind, so a recycled holder acts on the post it
        // currently shows.
        final PostModel postModel = mList.get(position);
        vh.initData(postModel);

        // setting for Action_more
        // for dialog_myexp_bottom_actions
        vh.setAction_more_click_listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomActions(context, R.style.dialog_bottom)
                        .setMlistPosition(postModel)
                        .show();
            }
        });
    }

    /**
     * Converts the JSON to a PostModel with fastjson and appends it without notifying the adapter;
     * the caller must call a notify method for the row to appear.
     */
    public void addItem(JSONObject object) {
        mList.add(object.toJavaObject(PostModel.class));
    }

    /**
     * Non-static so it can reach mList, the tracking objects and notifyItemRemoved of the
     * enclosing adapter; one instance serves one post.
     */
    private class BottomActions extends CommonDialog implements View.OnClickListener {

        View action_edit, action_remove;
        int position;
        PostModel postModel;

        /**
         * The view is inflated without a parent and handed to CommonDialog; both actions route to
         * onClick, and back or an outside touch closes the sheet.
         */
        BottomActions(Context context, int themeRecId) {
            super(context, themeRecId);
            View view = getLayoutInflater().inflate(R.layout.dialog_myexp_bottom_actions, null);
            action_edit = view.findViewById(R.id.action_edit);
            action_remove = view.findViewById(R.id.action_remove);
            action_remove.setOnClickListener(this);
            action_edit.setOnClickListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContent(view, 0);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Pins the window to the bottom and stretches it to the display width in pixels, so on
            // a display 1080 pixels wide the sheet is 1080 pixels wide.
            getWindow().setGravity(Gravity.BOTTOM);
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            Point point = new Point();
            display.getSize(point);
            layoutParams.width = point.x;
            getWindow().setAttributes(layoutParams);
        }

        /**
         * The index is looked up when the sheet opens, and looked up again when the delete reply
         * arrives, since the list may change before the server answers. indexOf gives -1 if the
         * model is no longer in the list.
         */
        BottomActions setMlistPosition(PostModel pm) {
            postModel = pm;
            position = mList.indexOf(postModel);
            return BottomActions.this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_edit:

                    // Logged before acting: a new HuaTJinfo keeps this adapter's location but
                    // labels the event EDIT_POST, with the target written as targetId. plus the
                    // post id.
                    HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "EDIT_POST"), "click", "targetId." + postModel.getPid(), tjSetting.getPageStayTime());

                    Intent write_exp_intent = new Intent(context, WriteExpActivity.class);
                    // The post's extend_product fields are copied into an ImportedProductModel,
                    // sent under import_product beside the post id under pid.
                    ImportedProductModel product = new ImportedProductModel();
                    product.setId(postModel.getExtend_product().getImport_product_id());
                    product.setThumb_img(postModel.getExtend_product().getThumb_img());
                    product.setProduct_name(postModel.getExtend_product().getName());
                    product.setFell_rate(postModel.getExtend_product().getFell_rate());
                    product.setBought_info(postModel.getExtend_product().getBought_info());

                    write_exp_intent.putExtra("import_product", product);
                    write_exp_intent.putExtra("pid", postModel.getPid());

                    context.startActivity(write_exp_intent);
                    dismiss();

                    break;

                case R.id.action_remove:

                    HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "DEL_POST"), "click", "targetId." + postModel.getPid(), tjSetting.getPageStayTime());

                    // Only the positive button sends the delete request; the negative button has a
                    // null listener and just closes the prompt.
                    new AlertDialog
                            .Builder(context)
                            .setMessage("删除后不可找回，确认吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {

                                    // The post id is the only parameter, encoded by
                                    // CommonUtils.buildUrlParams and sent with the fixed
                                    // post-delete query.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("id", postModel.getPid());
                                    MainApplication
                                            .getApi()
                                            .BianhuaGetApi("?m=post&c=delete", CommonUtils.buildUrlParams(params), new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String s) {
                                                    try {
                                                        JSONObject response = JSONObject.parseObject(s);
                                                        // A non-zero code leaves the list unchanged and
                                                        // shows the server's msg; only code 0 removes the
                                                        // row.
                                                        if (response.getIntValue("code") != 0) {
                                                            Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            position = mList.indexOf(postModel);
                                                            if (position >= 0) {
                                                                mList.remove(position);
                                                                // The list shrinks before the notify call, so the
                                                                // count already matches; only this row animates out
                                                                // and later rows shift up by one.
                                                                notifyItemRemoved(position);
                                                            }
                                                        }
                                                    } catch (Exception ignore) {
                                                        // Any exception while parsing or reading the reply,
                                                        // such as a body that is not JSON, ends in this
                                                        // network-busy toast.
                                                        Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                                    }
                                                    // Reached after both branches, so the prompt closes
                                                    // whatever the reply; the error listener does the
                                                    // same for failed requests.
                                                    dialog.dismiss();
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                    Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                }
                                            })
                                    ;
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();

                    // The sheet closes while the prompt stays open as its own dialog; the reply
                    // handlers reach the list through the enclosing adapter.
                    dismiss();
                    break;
            }
        }
    }
}
