/*
 * Shows a reward dialog in which the user picks one of five fixed amounts from their own balance
 * and submits it to the rewards endpoint. showDialog stores the type and the two parent ids, fills
 * in the avatar and name, reads the current user's cash into gold_amount and preselects the
 * largest of 100, 50 or 20 that the balance covers by simulating a click. onClick handles close,
 * submit and the amount buttons; an amount button sets quantity only when the balance covers it.
 * On success the local cash drops by quantity and the optional callback runs, and the dialog
 * dismisses whatever the outcome.
 */
package com.tortetra.main.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class ReWardDialog extends CommonDialog implements View.OnClickListener {
    private static String TAG = "ShareDialog";
    private CommonCallback commonCallback;
    private Context context;

    View gold_close;
    TextView gold_username;
    TextView gold_limit;
    TextView gold_text;
    View gold_2;
    View gold_5;
    View gold_10;
    View gold_20;
    View gold_50;
    TextView gold_info;
    View gold_submit;
    ImageView gold_avatar;

    /**
     * Amount sent on submit; it is 0 until an amount button accepts a choice, and nothing resets
     * it between showDialog calls.
     */
    int quantity = 0;

    String type;
    String parent_id;
    String parent_id2;

    /**
     * Balance snapshot taken in showDialog; the amount checks and the cash update after success
     * both read it, so onClick expects showDialog to have run.
     */
    Integer gold_amount;

    @SuppressLint("InflateParams")
    private ReWardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_reward, null);

        gold_close = view.findViewById(R.id.gold_close);
        gold_username = view.findViewById(R.id.gold_username);
        gold_limit = view.findViewById(R.id.gold_limit);
        gold_text = view.findViewById(R.id.gold_text);
        gold_2 = view.findViewById(R.id.gold_2);
        gold_5 = view.findViewById(R.id.gold_5);
        gold_10 = view.findViewById(R.id.gold_10);
        gold_20 = view.findViewById(R.id.gold_20);
        gold_50 = view.findViewById(R.id.gold_50);
        gold_info = view.findViewById(R.id.gold_info);
        gold_submit = view.findViewById(R.id.gold_submit);
        gold_avatar = view.findViewById(R.id.gold_avatar);
        gold_submit.setOnClickListener(ReWardDialog.this);
        gold_2.setOnClickListener(ReWardDialog.this);
        gold_5.setOnClickListener(ReWardDialog.this);
        gold_10.setOnClickListener(ReWardDialog.this);
        gold_20.setOnClickListener(ReWardDialog.this);
        gold_50.setOnClickListener(ReWardDialog.this);
        gold_close.setOnClickListener(ReWardDialog.this);

        setContent(view, 0);
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public ReWardDialog setCallback(CommonCallback callback) {
        this.commonCallback = callback;
        return this;
    }


    public static ReWardDialog getInstance(Context context) {
        ReWardDialog dialog = new ReWardDialog(context, R.style.dialog_center);
        return dialog;
    }

    public void showDialog(UserModel user, String type, String parent_id, String parent_id2) {

        this.type = type;
        this.parent_id = parent_id;
        this.parent_id2 = parent_id2;
        GlideImageLoader.showAvatar(context, gold_avatar, user.getAvatar(), ScreenUtils.dp2px(context, 80));
        gold_username.setText(user.getUsername());
        // Cash is held as a string, so it is parsed here; for example, a cash of 75 gives 75 and
        // preselects the 50 button.
        gold_amount = Integer.valueOf(MainApplication.getCurrentUser().getCash());
        // A zero balance shows the not-enough message and preselects no amount.
        if (gold_amount.compareTo(0) == 0) {
            gold_info.setText("你的花币不足");
            gold_limit.setText("");
            gold_text.setText("快去挣花币吧");
        } else {
            gold_info.setText(String.format("可用%s个花币", gold_amount));
            // callOnClick runs onClick as if tapped, so the same check and selection logic apply;
            // balances from 1 to 19 preselect nothing, and the 200 and 500 buttons are never
            // preselected.
            if (gold_amount.compareTo(100) >= 0) {
                gold_10.callOnClick();
            } else if (gold_amount.compareTo(50) >= 0) {
                gold_5.callOnClick();
            } else if (gold_amount.compareTo(20) >= 0) {
                gold_2.callOnClick();
            } else {
                gold_limit.setText("");
                gold_text.setText("快去挣花币吧");
            }
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gold_close:
                dismiss();
                break;
            // Submit returns early, so it skips the selection code below; it sends whatever
            // quantity currently holds.
            case R.id.gold_submit:
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("quantity", "" + quantity);
                params.put("parent_id", parent_id);
                params.put("parent_id2", parent_id2);
                Log.i(TAG, "onClick: " + params.toString());
                MainApplication.getApi().BianhuaPostApi("?m=cashxp&c=rewards", params, (String response) -> {
                    // Starts as the generic busy message, so a parse exception still produces that
                    // toast.
                    String msg = "网络繁忙";
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int code = jsonObject.getIntValue("code");
                        // Any positive code is a failure carrying the server's msg; zero or
                        // negative counts as success.
                        if (code > 0) {
                            msg = jsonObject.getString("msg");
                        } else {
                            // Subtracts from the snapshot rather than rereading: a balance of 75
                            // with quantity 50 becomes 25.
                            MainApplication.getCurrentUser().setCash("" + (gold_amount - quantity));
                            if (commonCallback != null) {
                                commonCallback.onCallbackResult(0, null);
                            }
                            msg = "success";
                        }
                    } catch (Exception e) {
                    }
                    // success marks the success branch, so only failures raise a toast.
                    if (!msg.equals("success")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    dismiss();
                }, (VolleyError error) -> {
                    Toast.makeText(context, "网络繁忙", Toast.LENGTH_SHORT).show();
                    dismiss();
                });
                return;
        }
        // Tapping the amount that is already selected does nothing.
        if (v.isSelected()) {
            return;
        }
        switch (v.getId()) {
            case R.id.gold_2:
                // Each case returns without changing the selection when the balance is below its
                // amount; for example, a balance of 150 ignores the 200 and 500 buttons.
                if (gold_amount.compareTo(20) < 0) {
                    return;
                }
                quantity = 20;
                break;
            case R.id.gold_5:
                if (gold_amount.compareTo(50) < 0) {
                    return;
                }
                quantity = 50;
                break;
            case R.id.gold_10:
                if (gold_amount.compareTo(100) < 0) {
                    return;
                }
                quantity = 100;
                break;
            case R.id.gold_20:
                if (gold_amount.compareTo(200) < 0) {
                    return;
                }
                quantity = 200;
                break;
            case R.id.gold_50:
                if (gold_amount.compareTo(500) < 0) {
                    return;
                }
                quantity = 500;
                break;
        }
        // All five are cleared before v is selected, so only the chosen amount shows as selected
        // and the labels show the new quantity.
        gold_2.setSelected(false);
        gold_5.setSelected(false);
        gold_10.setSelected(false);
        gold_20.setSelected(false);
        gold_50.setSelected(false);
        v.setSelected(true);
        gold_limit.setText("" + quantity);
        gold_text.setText("花币");
    }
}
