/*
 * Shows a red-package dialog with its date and source channel, and opens the package on the server
 * when the package area is tapped. showDialog stores the id and formats the timestamp. Tapping
 * rp_main locks the dialog, shakes the open icon and, one second later, posts the id to the open
 * endpoint. The response's data.type picks which result panel appears and hides the main panel.
 * Every outcome stops the shake and unlocks the dialog. action_open's selected state is the busy
 * flag that blocks both close and a second open while a request runs.
 */
package com.tortetra.main.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class RedPackageDialog extends CommonDialog {
    private static String TAG = "ShareDialog";

    Context context;
    /**
     * Empty until showDialog sets it; sent as the id parameter when opening.
     */
    private String RP_Id = "";

    @BindView(R.id.layout_main)
    View layout_main;
    @BindView(R.id.action_open)
    ImageView action_open;
    @BindView(R.id.rp_name)
    TextView rp_name;
    @BindView(R.id.rp_time)
    TextView rp_time;
    @BindView(R.id.action_close)
    View action_close;
    @BindView(R.id.rp_main)
    RelativeLayout rp_main;
    @BindView(R.id.rp_empty)
    View rp_empty;
    @BindView(R.id.rp_winner)
    View rp_winner;
    @BindView(R.id.rp_winner_title)
    TextView rp_winner_title;
    @BindView(R.id.rp_winner_desc)
    TextView rp_winner_desc;
    @BindView(R.id.rp_winner_cash)
    View rp_winner_cash;
    @BindView(R.id.rp_winner_goods)
    View rp_winner_goods;

    @SuppressLint("InflateParams")
    private RedPackageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_red_package, null);
        setContent(view, 0);
        ButterKnife.bind(this, view);
    }

    public static RedPackageDialog getInstance(Context context) {
        RedPackageDialog dialog = new RedPackageDialog(context, R.style.dialog_center_red_package);
        return dialog;
    }

    /**
     * Outside touches never dismiss the dialog, but back still can until an open starts.
     */
    public void showDialog(String time, String channel, String id) {
        RP_Id = id;
        rp_time.setText(CommonUtils.getDateByTimestamp(time, "yy年MM月dd日"));
        rp_name.setText(String.format("通过%s获取", channel));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Clicks on layout_main match no case and are ignored.
     */
    @OnClick({R.id.rp_main, R.id.action_close, R.id.layout_main})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_close:
                // Close is ignored while action_open is selected, which means an open is in
                // progress.
                if (action_open.isSelected()) {
                    return;
                }
                dismiss();
                break;
            case R.id.rp_main:
                if (action_open.isSelected()) {
                    return;
                }
                // Back is disabled and the busy flag is set before the delay, so repeat taps
                // during that second return early.
                setCancelable(false);
                action_open.setSelected(true);
                // The icon swings between -10 and 10 degrees about its bottom centre (pivot 0.5
                // across, 1 down). At 100 ms per swing, reversed 10000 times, it can run about
                // 1000 seconds, so it keeps moving until clearAnimation stops it.
                RotateAnimation rotateAnimation = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                rotateAnimation.setDuration(100);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                rotateAnimation.setRepeatCount(10000);
                action_open.startAnimation(rotateAnimation);

                // The request waits 1000 ms after the tap, and the shake plays during that time.
                action_open.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("id", RP_Id);
                        MainApplication.getApi().BianhuaPostApi("?m=red_package&c=open", params, (String response) -> {
                            try {
                                JSONObject json = JSONObject.parseObject(response);
                                // A positive code shows the server's msg and keeps the main panel,
                                // so the user can tap again after the reset below.
                                if (json.getIntValue("code") > 0) {
                                    Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    String type = json.getJSONObject("data").getString("type");
                                    // A missing type makes the string switch throw, and the catch
                                    // turns that into the busy toast; an unknown type matches no
                                    // case but still hides rp_main.
                                    switch (type) {
                                        case "empty":
                                            rp_empty.setVisibility(View.VISIBLE);
                                            break;
                                        case "cash":
                                            // The inner data value is inserted into the title as
                                            // the amount won.
                                            rp_winner_title.setText(String.format("恭喜你\n获得了%s花币", json.getJSONObject("data").getString("data")));
                                            rp_winner_desc.setText("花币将在3个工作日内到账，如未到账，请私聊小管家");
                                            rp_winner.setVisibility(View.VISIBLE);
                                            rp_winner_cash.setVisibility(View.VISIBLE);
                                            break;
                                        case "goods":
                                            rp_winner_title.setText(String.format("恭喜你\n获得了%s", json.getJSONObject("data").getString("data")));
                                            rp_winner_desc.setText("小管家将在3个工作日内联系你，请留意私信");
                                            rp_winner.setVisibility(View.VISIBLE);
                                            rp_winner_goods.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                    rp_main.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after every path through the response handler, including the
                            // catch, so the dialog becomes closable again.
                            action_open.clearAnimation();
                            action_open.setSelected(false);
                            setCancelable(true);
                        }, (VolleyError error) -> {
                            // The error path repeats the same reset as the response handler.
                            Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                            action_open.clearAnimation();
                            action_open.setSelected(false);
                            setCancelable(true);
                        });
                    }
                }, 1000);

                break;
        }
    }
}
