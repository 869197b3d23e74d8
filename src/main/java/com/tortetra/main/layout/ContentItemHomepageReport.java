/*
 * Shows the homepage report block and handles taps on its summary box and its import button, both
 * gated on a signed-in user. A user with no bought items is asked to import orders before the
 * report is opened.
 */
package com.tortetra.main.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.R;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.LoginActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;

public class ContentItemHomepageReport extends ContentItem {

    private String TAG = "HomeReport";
    @BindView(R.id.total_days_value)
    TextView total_days_value;
    @BindView(R.id.total_amount_value)
    TextView total_amount_value;
    @BindView(R.id.total_quantity_value)
    TextView total_quantity_value;
    private Context mContext;
    HuaTJinfo tJinfo;
    HuaTJ.HuaTJSetting tjSetting;

    public ContentItemHomepageReport(Context context, ViewGroup parent, HuaTJinfo tJinfo, HuaTJ.HuaTJSetting tjSetting) {
        super(LayoutInflater.from(context).inflate(R.layout.content_item_home_report, parent, false));
        // The context is kept so click handlers can start activities and build the dialog.
        this.mContext = context;
        // ButterKnife binds the three value text views and both click targets from the inflated
        // item view.
        ButterKnife.bind(this, this.itemView);

        this.tJinfo = tJinfo;
        this.tjSetting = tjSetting;
    }

    public void initData(JSONObject data) {
    }

    /**
     * One handler serves both views and dispatches on the clicked id; ids not listed fall through
     * the switch and do nothing.
     */
    @OnClick({R.id.total_info_box, R.id.import_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.total_info_box:
                // Logged before the login check, so taps by signed-out users are counted too.
                HuaTJ.add(new HuaTJinfo("HOME","REPORT"), "click", "", tjSetting.getPageStayTime());

                // There are three outcomes: no user goes to login; a bought count of "0" or empty
                // shows the import prompt; any other count opens the report page through
                // CommonUtils.routeGo.
                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else if (MainApplication.getCurrentUser().getBought_count_all().equals("0") || MainApplication.getCurrentUser().getBought_count_all().equals("")) {
                    // Confirming opens the import screen, and cancelling just dismisses.
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setMessage("导入商品，查看报表").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.startActivity(new Intent(mContext, ImportOrderActivity.class));
                        }
                    }).setNegativeButton("取消", null).create().show();
                } else {
                    CommonUtils.routeGo(mContext, "https://m.shopreport.example/?m=report");
                }

                break;
            case R.id.import_order:
                // Counted under IMPORT_PRODUCT, apart from the report tap.
                HuaTJ.add(new HuaTJinfo("HOME", "IMPORT_PRODUCT"), "click", "", tjSetting.getPageStayTime());

                // Importing needs only a signed-in user, with no bought-count check.
                if (MainApplication.getCurrentUser() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    mContext.startActivity(new Intent(mContext, ImportOrderActivity.class));
                }

                break;
        }
    }
}
