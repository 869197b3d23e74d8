/*
 * Shows a full-screen dialog that summarizes the user's imported goods, shared posts and created
 * lists, fetched from the server each time it opens. Its buttons log a click event and open the
 * matching activity. showDialog shows the window, starts the stay-time clock and sends the
 * request. The response then fills the after-import panel, reveals the animated before-import
 * panel, or shows a toast and dismisses. Dismissal cancels the request by the same tag used to
 * send it. Create it only through getInstance, which sets context; the listeners and onClick all
 * use context.
 */
package com.tortetra.main.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.ImportOrderActivity;
import com.tortetra.main.activity.MyHuajiActivity;
import com.tortetra.main.activity.WriteHualistPrevActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

public class CenterDialog extends CommonDialog  {
    private static String TAG = "ShareDialog";
    Context context;
    /**
     * Millis at which showDialog displayed the dialog; 0 means it has not been shown yet.
     */
    long pageStartTime = 0;
    @BindView(R.id.my_hualist_tips) TextView my_hualist_tips;
    @BindView(R.id.my_exp_tips) TextView my_exp_tips;
    @BindView(R.id.my_products_tips)
    TextView my_products_tips;
    @BindView(R.id.after_import) View after_import;
    @BindView(R.id.before_import) View before_import;
    @BindView(R.id.before_import_bg_sanjiao) View before_import_bg_sanjiao;
    @BindView(R.id.my_products) View my_products;
    @BindView(R.id.before_import_bg) ImageView before_import_bg;
    @BindView(R.id.action_close) View action_close;
    @BindView(R.id.my_exp) View my_exp;
    @BindView(R.id.my_hualist) View my_hualist;
    @BindView(R.id.action_import_order) View action_import_order;
    @BindView(R.id.action_write_exp) View action_write_exp;
    @BindView(R.id.action_create_hualist) View action_create_hualist;
    @BindView(R.id.action_before_import) View action_before_import;
    /**
     * The view with id action_import_order_badge is held in a field named action_write_exp_badge,
     * and onClick handles it by id as an import action.
     */
    @BindView(R.id.action_import_order_badge) View action_write_exp_badge;
    @SuppressLint("InflateParams")
    private CenterDialog(Context context, int theme) {
        super(context, theme);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_center, null);
        setContent(contentView, 0);
        // Binds the @BindView fields and @OnClick handlers against the inflated content view, so
        // they are set before any showDialog call.
        ButterKnife.bind(this,contentView);
    }

    public  static CenterDialog getInstance(Context context) {
        CenterDialog centerDialog = new CenterDialog(context, R.style.dialog_full);
        // context is assigned after construction, so it is still null inside the constructor.
        centerDialog.context = context;
        return centerDialog;
    }

    /**
     * Returns the whole seconds since showDialog as a string, truncated, so 12,500 ms elapsed
     * gives "12". Returns "0" before the first show.
     */
    public String getPageStayTime(){
        if(pageStartTime == 0) return "0";
        Long timespan  =(System.currentTimeMillis() - pageStartTime)/1000;
        return String.valueOf(timespan.intValue());
    }

    public void showDialog() {

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Cancels the info request by its tag, so Volley does not deliver a late response to a
        // dialog that is already closed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog){
                MainApplication.getApi().cancelQueueByTag("?m=order_import&c=get_import_info");
            }
        });
        show();
        // Recorded after show(), so stay time counts from when the dialog is displayed.
        pageStartTime = System.currentTimeMillis();

        // The URL path also serves as the request tag that the dismiss listener cancels.
        MainApplication.getApi().BianhuaGetApi("?m=order_import&c=get_import_info",
                "",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "onResponse: res"+response);
                        try{
                            JSONObject res = JSONObject.parseObject(response);
                            // Only code 0 counts as success. Any other code shows the server's msg
                            // and closes the dialog.
                            if(res.getIntValue("code") == 0){
                                updateView(res.getJSONObject("data"));
                            }else{
                                Toast.makeText(context,res.getString("msg"),Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                        }catch (Exception e){
                            Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context,"网络繁忙",Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });


    }

    private void updateView(JSONObject data){
        // A null data object or a product count of "0" selects the before-import panel. If
        // total_product_count is absent, getString returns null and equals throws; the caller's
        // catch turns that into the busy toast and a dismissal.
        if(data == null || data.getString("total_product_count").equals("0")){
            before_import.setVisibility(View.VISIBLE);
            // Moves the arrow view down by 30 dp over 600 ms and then back, repeating without end
            // while the panel is showing.
            final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, ScreenUtils.dp2px(context,30));
            animation.setDuration(600);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            before_import_bg_sanjiao.startAnimation(animation);
        }else{
            after_import.setVisibility(View.VISIBLE);
            // The counts are inserted as the server's strings without parsing, so whatever text
            // the server sends appears as it is.
            my_products_tips.setText(String.format("已导入%s件商品",data.getString("total_product_count")));
            my_exp_tips.setText(String.format("已分享%s条经验",data.getString("total_experience_count")));
            my_hualist_tips.setText(String.format("已创建%s个花单",data.getString("total_hua_list_count")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the window to fill the screen in both directions.
        params.width  = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.my_products, R.id.action_import_order, R.id.action_import_order_badge, R.id.action_write_exp,
            R.id.action_create_hualist, R.id.my_hualist, R.id.action_close,R.id.my_exp, R.id.action_before_import})
    public void onClick(View v) {
        // Stays null for close and for unknown ids, so only the navigation cases start an activity
        // below.
        Intent mIntent = null;
        switch (v.getId()){
            case R.id.action_import_order:
            case R.id.action_before_import:
            case R.id.action_import_order_badge:
                // Each navigation case logs the click, with the seconds spent on the dialog,
                // before building its intent.
                HuaTJ.add(new HuaTJinfo("HUAJI","IMPORT_PRODUCT"),"click","",getPageStayTime());
                mIntent = new Intent(context, ImportOrderActivity.class);
                break;
            case R.id.action_write_exp:
                HuaTJ.add(new HuaTJinfo("HUAJI","CREATE_POST"),"click","",getPageStayTime());
                mIntent = new Intent(context, MyHuajiActivity.class);
                // The tab extra is the only data passed to MyHuajiActivity; the values used are
                // products, exp and hualist.
                mIntent.putExtra("tab","products");
                break;
            case R.id.action_create_hualist:
                HuaTJ.add(new HuaTJinfo("HUAJI","CREATE_LIST"),"click","",getPageStayTime());
                mIntent = new Intent(context, WriteHualistPrevActivity.class);
                break;
            case R.id.my_products:
                HuaTJ.add(new HuaTJinfo("HUAJI","MY_PRODUCT"),"click","",getPageStayTime());
                mIntent = new Intent(context, MyHuajiActivity.class);
                mIntent.putExtra("tab","products");
                break;
            case R.id.my_exp:
                HuaTJ.add(new HuaTJinfo("HUAJI","MY_POST"),"click","",getPageStayTime());
                mIntent = new Intent(context, MyHuajiActivity.class);
                mIntent.putExtra("tab","exp");
                break;
            case R.id.my_hualist:
                HuaTJ.add(new HuaTJinfo("HUAJI","MY_LIST"),"click","",getPageStayTime());
                mIntent = new Intent(context, MyHuajiActivity.class);
                mIntent.putExtra("tab","hualist");
                break;
            case R.id.action_close:
                dismiss();
                break;
            default:
                break;
        }
        // Starts the chosen activity first and then closes the dialog, which also cancels the info
        // request through the dismiss listener.
        if(mIntent!=null) {
            context.startActivity(mIntent);
            dismiss();
        }
    }
}
