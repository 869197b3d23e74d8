/*
 * Lists the user's hualists behind one extra leading row whose button creates a new list. Position
 * 0 gets view type 1 and the create holder; every other position gets a ContentItemHuaList holder
 * bound to the list one index earlier. The tracking info and setting are passed into each card and
 * also used for the create click's statistic. A successful create does not touch mList; it only
 * fires onChanged, and the owner refreshes the data.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.layout.ContentItemHuaList;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's own hualists (MyHuajiActivity's list tab): a "create" row at position 0, then one
 * ContentItemHuaList card per list. A list created from the first row is reported through
 * onChanged, which reloads the page.
 */
public class ImportedHualistsAdapter extends RecyclerView.Adapter<BaseRecyclerViewViewHolder> {
    /**
     * The caller's list, read but never changed here; its size excludes the create row.
     */
    private ArrayList<HualistModel> mList;
    private Activity mActivity;
    /**
     * Called with (0, null) on the UI thread after a list has been created.
     */
    private CommonCallback onChanged;
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;

    /**
     * The "create" row (vh_imported_hualist_create), also used by ExpForJoinHualistAdapter.
     */
    static class ImportedHualistCreateVH extends BaseRecyclerViewViewHolder {
        TextView create_hualist;
        TextView tips;

        ImportedHualistCreateVH(View view) {
            super(view);
            create_hualist = getView(view, R.id.create_hualist);
            tips = getView(view, R.id.tips);
        }
    }

    public ImportedHualistsAdapter(ArrayList<HualistModel> list, Activity activity, CommonCallback onChanged, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        this.mList = list;
        this.mActivity = activity;
        this.onChanged = onChanged;
        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the create row and 0 a hualist card; onCreateViewHolder keys on these same
        // values.
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // One more than the lists, for the create row; an empty mList still shows that row.
        return mList.size() + 1;
    }

    @NonNull
    @Override
    public BaseRecyclerViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ImportedHualistCreateVH(LayoutInflater.from(mActivity).inflate(R.layout.vh_imported_hualist_create, parent, false));
        }
        return new ContentItemHuaList(mActivity, parent, tJinfo, tjSetting);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewViewHolder holder, int position) {
        // The holder's class decides the binding. Cards read mList at position - 1 to skip the
        // create row, so position 1 shows the first list.
        if (holder instanceof ContentItemHuaList) {
            ((ContentItemHuaList) holder).initData(mList.get(position - 1));
            return;
        }
        // Any holder that is not a card is the create row.
        ImportedHualistCreateVH vh = (ImportedHualistCreateVH) holder;
        vh.create_hualist.setText("＋ 新建花单");
        // The count excludes the create row: three lists read 共3个花单.
        vh.tips.setText(String.format("共%s个花单", mList.size()));
        vh.create_hualist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged under the adapter's location with action NEW_LIST before the
                // dialog opens.
                HuaTJ.add(new HuaTJinfo(tJinfo.getLocation(), "NEW_LIST"), "click", "", tjSetting.getPageStayTime());
                showCreateDialog();
            }
        });
    }

    /**
     * Asks for a name and the private flag, then creates an empty list (?m=album&c=create).
     */
    void showCreateDialog() {
        // Inflated without a parent, because the dialog's own frame hosts it.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_fast_create_hualist, null);
        final EditText hualist_name = inflate.findViewById(R.id.hualist_name);
        final CheckBox hualist_is_private = inflate.findViewById(R.id.hualist_is_private);
        // Enter would start a second line; the name stays on one.
        hualist_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key events for Enter are consumed; editor actions without a key event
                // return false and keep their default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        new AlertDialog.Builder(mActivity).setView(inflate).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is trimmed, so a name of only spaces counts as empty.
                String name = hualist_name.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(mActivity, "名称是花单不可或缺的一部分", Toast.LENGTH_SHORT).show();
                    // The builder's button has already closed the dialog, so after this toast the
                    // user must open it again.
                    return;
                }
                Map<String, String> postData = new HashMap<>();
                postData.put("name", name);
                // A checked box creates the list as HIDDEN, otherwise as NORMAL; every list made
                // here is of type CUSTOM.
                postData.put("status", hualist_is_private.isChecked() ? "HIDDEN" : "NORMAL");
                postData.put("type", "CUSTOM");
                MainApplication.getApiOkHttp().BianhuaPostApi("?m=album&c=create", postData, new NetCallback() {
                    @Override
                    public void onResp(String body) {
                        // The NetCallback runs on OkHttp's worker thread, so the toast and
                        // onChanged are moved to the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "创建成功", Toast.LENGTH_SHORT).show();
                                onChanged.onCallbackResult(0, null);
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull final String msg) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        }).setNegativeButton("取消", null).show();
    }
}
