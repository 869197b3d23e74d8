/*
 * Lets the user pick interests from up to twelve tags supplied by the server, submits the chosen
 * tag ids, and then moves on to the home page. On creation it requests the tag list. The response
 * replaces tags and posts to initViewData, which fills one tile per tag. Each tile click toggles
 * that tile's check overlay and adds or removes the tag's id in tags_checked. On submit, the
 * buildingTimer handler joins a one-second tick with the server's success message, and only then
 * does it close the progress dialog and open MainActivity. submitFailed undoes the tick state so
 * the user can submit again.
 */
package com.tortetra.main.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetInterestActivity extends BaseActivity {

    /**
     * Held so the anonymous listeners and handlers below can pass this activity as a Context
     * without writing SetInterestActivity.this.
     */
    SetInterestActivity activity;
    String TAG = "SetInterestActivity";
    /**
     * Starts as an empty array, so the size checks in initViewData hold even before the server
     * answers. The tags request replaces it as a whole with the response's data array, and the
     * list is not merged.
     */
    JSONArray tags = new JSONArray();
    /**
     * Ids of the currently checked tags, in the order they were clicked. This order is also the
     * order they are sent in on submit.
     */
    ArrayList<String> tags_checked = new ArrayList<String>();
    /**
     * Count of ticks handled by buildingTimer. submitFailed resets it to zero, and an empty submit
     * sets it to 100 to skip the wait.
     */
    Integer building_i = 0;
    /**
     * Set to true only by a what != 0 message, which comes from a code 0 submit response or from
     * an empty submit.
     */
    Boolean building_net = false;
    /**
     * Once set, it is never cleared here. After the first navigation, any later tick or done
     * message neither navigates again nor reschedules.
     */
    Boolean building_lock = false;

    @BindView(R.id.fullscreen)
    View fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setFullScreen looks up a view from it.
        setContentView(R.layout.activity_set_interest);
        activity = this;
        // Runs before ButterKnife.bind, so the fullscreen field is still unbound here. That is why
        // setFullScreen looks the view up itself through getView.
        setFullScreen();
        // The tags request is asynchronous, and its result reaches the views only through the
        // initViewData handler. Binding after this call still happens before any response is
        // handled on the main thread.
        initData();
        ButterKnife.bind(this);
    }

    @SuppressLint("InlinedApi")
    private void setFullScreen() {
        // Despite its name, decorView is the layout's fullscreen view, not the window decor view.
        final View decorView = getView(R.id.fullscreen);
        // Hides the status and navigation bars and keeps the layout stable. IMMERSIVE_STICKY lets
        // a swipe show the bars briefly before they hide again.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    private void initData() {
        // Fetches the tag list with a GET request. Volley delivers both listeners on the main
        // thread, so they can show toasts and touch fields directly.
        MainApplication.getApi().BianhuaGetApi("?m=welcome&c=tags", "", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG,s);
                try {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // Any positive code counts as a server error, and its msg is shown. Zero or a
                    // missing code (getIntValue gives 0) is treated as success.
                    if (jsonObject.getIntValue("code") > 0) {
                        Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Each entry is read later for its id, name and image fields.
                        tags = jsonObject.getJSONArray("data");
                        // Rendering goes through the handler rather than being done inline, so the
                        // tiles are filled in a separate main-thread message.
                        initViewData.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // A parse failure or a missing field lands here. The same generic toast is
                    // used as for a network error.
                    Toast.makeText(activity,"网络繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the tiles stay as the layout left them, and tags stays empty.
                Toast.makeText(activity,"网络繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // what == 0 is a one-second tick, any other what marks the submit as done;
    // the home page opens once both at least two ticks passed and the submit is done.
    Handler buildingTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked example: submit sends what 0 at once, so i becomes 1 and a tick is scheduled
            // for one second later. If the response arrives at 0.4s, net becomes true, but i is
            // still 1, so nothing happens. At the 1s tick, i becomes 2, and the home page opens.
            // If the response arrives at 3s instead, i is 4 by then and the done message opens the
            // page at once.
            if (msg.what == 0) {
                building_i += 1;
            } else {
                building_net = true;
            }
            if (!building_lock && building_i >= 2 && building_net ) {
                // Set before navigating, so a tick already queued cannot start MainActivity a
                // second time.
                building_lock = true;
                // building is null when the user submits with nothing checked, because no dialog
                // was shown on that path.
                if (building != null) {
                    building.dismiss();
                }
                Intent intent = new Intent(activity,MainActivity.class);
                // Tells MainActivity which fragment to show. This activity is not finished here.
                intent.putExtra("fragment","homepage");
                startActivity(intent);
            } else {
                // Only tick messages reschedule, which keeps a single tick chain alive. A done
                // message never starts a second chain.
                if (msg.what == 0 && !building_lock) {
                    buildingTimer.sendEmptyMessageDelayed(0,1000);
                }
            }
        }
    };

    /**
     * Created as a field, so it is bound to the main thread's Looper when the activity is
     * constructed. It ignores msg.what and redraws from the current tags array.
     */
    Handler initViewData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each block fills the tile at the same index only when the array is long enough. Tags
            // past the twelfth are never shown, and with fewer tags the remaining tiles keep their
            // layout visibility.
            if (tags.size() > 0) {
                interest_1.setVisibility(View.VISIBLE);
                interest_1_title.setText(tags.getJSONObject(0).getString("name"));
                // The image field is passed with 384 and 384 through CommonUtils.getOssImage, and
                // the result is loaded into the tile by GlideImageLoader.
                GlideImageLoader.showUrlImage(activity,interest_1_img, CommonUtils.getOssImage(tags.getJSONObject(0).getString("image"),384,384));
            }
            if (tags.size() > 1) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(1).getString("image"),384,384));
                interest_2.setVisibility(View.VISIBLE);
                interest_2_title.setText(tags.getJSONObject(1).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_2_img, CommonUtils.getOssImage(tags.getJSONObject(1).getString("image"),384,384));
            }
            if (tags.size() > 2) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(2).getString("image"),384,384));
                interest_3.setVisibility(View.VISIBLE);
                interest_3_title.setText(tags.getJSONObject(2).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_3_img, CommonUtils.getOssImage(tags.getJSONObject(2).getString("image"),384,384));
            }
            if (tags.size() > 3) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(3).getString("image"),384,384));
                interest_4.setVisibility(View.VISIBLE);
                interest_4_title.setText(tags.getJSONObject(3).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_4_img, CommonUtils.getOssImage(tags.getJSONObject(3).getString("image"),384,384));
            }
            if (tags.size() > 4) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(4).getString("image"),384,384));
                interest_5.setVisibility(View.VISIBLE);
                interest_5_title.setText(tags.getJSONObject(4).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_5_img, CommonUtils.getOssImage(tags.getJSONObject(4).getString("image"),384,384));
            }
            if (tags.size() > 5) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(5).getString("image"),384,384));
                interest_6.setVisibility(View.VISIBLE);
                interest_6_title.setText(tags.getJSONObject(5).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_6_img, CommonUtils.getOssImage(tags.getJSONObject(5).getString("image"),384,384));
            }
            if (tags.size() > 6) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(6).getString("image"),384,384));
                interest_7.setVisibility(View.VISIBLE);
                interest_7_title.setText(tags.getJSONObject(6).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_7_img, CommonUtils.getOssImage(tags.getJSONObject(6).getString("image"),384,384));
            }
            if (tags.size() > 7) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(7).getString("image"),384,384));
                interest_8.setVisibility(View.VISIBLE);
                interest_8_title.setText(tags.getJSONObject(7).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_8_img, CommonUtils.getOssImage(tags.getJSONObject(7).getString("image"),384,384));
            }
            if (tags.size() > 8) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(8).getString("image"),384,384));
                interest_9.setVisibility(View.VISIBLE);
                interest_9_title.setText(tags.getJSONObject(8).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_9_img, CommonUtils.getOssImage(tags.getJSONObject(8).getString("image"),384,384));
            }
            if (tags.size() > 9) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(9).getString("image"),384,384));
                interest_10.setVisibility(View.VISIBLE);
                interest_10_title.setText(tags.getJSONObject(9).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_10_img, CommonUtils.getOssImage(tags.getJSONObject(9).getString("image"),384,384));
            }
            if (tags.size() > 10) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(10).getString("image"),384,384));
                interest_11.setVisibility(View.VISIBLE);
                interest_11_title.setText(tags.getJSONObject(10).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_11_img, CommonUtils.getOssImage(tags.getJSONObject(10).getString("image"),384,384));
            }
            if (tags.size() > 11) {
                Log.i(TAG, CommonUtils.getOssImage(tags.getJSONObject(11).getString("image"),384,384));
                // This block sets the title and image before making the tile visible, unlike the
                // blocks above. Either order gives the same result within one message.
                interest_12_title.setText(tags.getJSONObject(11).getString("name"));
                GlideImageLoader.showUrlImage(activity,interest_12_img, CommonUtils.getOssImage(tags.getJSONObject(11).getString("image"),384,384));
                interest_12.setVisibility(View.VISIBLE);
            }
        }
    };

    @BindView(R.id.interest_1)
    View interest_1;
    @BindView(R.id.interest_1_checked)
    View interest_1_checked;
    @BindView(R.id.interest_1_img)
    ImageView interest_1_img;
    @BindView(R.id.interest_1_title)
    TextView interest_1_title;
    @BindView(R.id.interest_2)
    View interest_2;
    @BindView(R.id.interest_2_checked)
    View interest_2_checked;
    @BindView(R.id.interest_2_img)
    ImageView interest_2_img;
    @BindView(R.id.interest_2_title)
    TextView interest_2_title;
    @BindView(R.id.interest_3)
    View interest_3;
    @BindView(R.id.interest_3_checked)
    View interest_3_checked;
    @BindView(R.id.interest_3_img)
    ImageView interest_3_img;
    @BindView(R.id.interest_3_title)
    TextView interest_3_title;
    @BindView(R.id.interest_4)
    View interest_4;
    @BindView(R.id.interest_4_checked)
    View interest_4_checked;
    @BindView(R.id.interest_4_img)
    ImageView interest_4_img;
    @BindView(R.id.interest_4_title)
    TextView interest_4_title;
    @BindView(R.id.interest_5)
    View interest_5;
    @BindView(R.id.interest_5_checked)
    View interest_5_checked;
    @BindView(R.id.interest_5_img)
    ImageView interest_5_img;
    @BindView(R.id.interest_5_title)
    TextView interest_5_title;
    @BindView(R.id.interest_6)
    View interest_6;
    @BindView(R.id.interest_6_checked)
    View interest_6_checked;
    @BindView(R.id.interest_6_img)
    ImageView interest_6_img;
    @BindView(R.id.interest_6_title)
    TextView interest_6_title;
    @BindView(R.id.interest_7)
    View interest_7;
    @BindView(R.id.interest_7_checked)
    View interest_7_checked;
    @BindView(R.id.interest_7_img)
    ImageView interest_7_img;
    @BindView(R.id.interest_7_title)
    TextView interest_7_title;
    @BindView(R.id.interest_8)
    View interest_8;
    @BindView(R.id.interest_8_checked)
    View interest_8_checked;
    @BindView(R.id.interest_8_img)
    ImageView interest_8_img;
    @BindView(R.id.interest_8_title)
    TextView interest_8_title;
    @BindView(R.id.interest_9)
    View interest_9;
    @BindView(R.id.interest_9_checked)
    View interest_9_checked;
    @BindView(R.id.interest_9_img)
    ImageView interest_9_img;
    @BindView(R.id.interest_9_title)
    TextView interest_9_title;
    @BindView(R.id.interest_10)
    View interest_10;
    @BindView(R.id.interest_10_checked)
    View interest_10_checked;
    @BindView(R.id.interest_10_img)
    ImageView interest_10_img;
    @BindView(R.id.interest_10_title)
    TextView interest_10_title;
    @BindView(R.id.interest_11)
    View interest_11;
    @BindView(R.id.interest_11_checked)
    View interest_11_checked;
    @BindView(R.id.interest_11_img)
    ImageView interest_11_img;
    @BindView(R.id.interest_11_title)
    TextView interest_11_title;
    @BindView(R.id.interest_12)
    View interest_12;
    @BindView(R.id.interest_12_checked)
    View interest_12_checked;
    @BindView(R.id.interest_12_img)
    ImageView interest_12_img;
    @BindView(R.id.interest_12_title)
    TextView interest_12_title;
    /**
     * Clicks on this view are routed to the submit branch of interestOnClick.
     */
    @BindView(R.id.interest_submit)
    View interest_submit;
    @BindView(R.id.top_desc)
    View top_desc;

    /**
     * One click handler serves all twelve tiles and the submit button, and it branches on the view
     * id.
     */
    @OnClick({R.id.interest_1, R.id.interest_2, R.id.interest_3, R.id.interest_4, R.id.interest_5,
    R.id.interest_6, R.id.interest_7, R.id.interest_8, R.id.interest_9, R.id.interest_10, R.id.interest_11,
    R.id.interest_12, R.id.interest_submit})
    public void interestOnClick(View view) {
        switch (view.getId()) {
            case R.id.interest_1:
                // The overlay's visibility is the checked state. Only GONE counts as unchecked, so
                // an overlay left INVISIBLE would take the remove branch on its first click.
                if (interest_1_checked.getVisibility()==View.GONE) {
                    interest_1_checked.setVisibility(View.VISIBLE);
                    // The id is read from tags at click time, so it matches whatever entry
                    // initViewData put on this tile.
                    tags_checked.add(tags.getJSONObject(0).getString("id"));
                } else {
                    interest_1_checked.setVisibility(View.GONE);
                    // ArrayList.remove(Object) removes the first equal id. An id not in the list
                    // leaves it unchanged.
                    tags_checked.remove(tags.getJSONObject(0).getString("id"));
                }
                break;
            case R.id.interest_2:
                if (interest_2_checked.getVisibility()==View.GONE) {
                    interest_2_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(1).getString("id"));
                } else {
                    interest_2_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(1).getString("id"));
                }
                break;
            case R.id.interest_3:
                if (interest_3_checked.getVisibility()==View.GONE) {
                    interest_3_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(2).getString("id"));
                } else {
                    interest_3_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(2).getString("id"));
                }
                break;
            case R.id.interest_4:
                if (interest_4_checked.getVisibility()==View.GONE) {
                    interest_4_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(3).getString("id"));
                } else {
                    interest_4_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(3).getString("id"));
                }
                break;
            case R.id.interest_5:
                if (interest_5_checked.getVisibility()==View.GONE) {
                    interest_5_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(4).getString("id"));
                } else {
                    interest_5_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(4).getString("id"));
                }
                break;
            case R.id.interest_6:
                if (interest_6_checked.getVisibility()==View.GONE) {
                    interest_6_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(5).getString("id"));
                } else {
                    interest_6_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(5).getString("id"));
                }
                break;
            case R.id.interest_7:
                if (interest_7_checked.getVisibility()==View.GONE) {
                    interest_7_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(6).getString("id"));
                } else {
                    interest_7_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(6).getString("id"));
                }
                break;
            case R.id.interest_8:
                if (interest_8_checked.getVisibility()==View.GONE) {
                    interest_8_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(7).getString("id"));
                } else {
                    interest_8_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(7).getString("id"));
                }
                break;
            case R.id.interest_9:
                if (interest_9_checked.getVisibility()==View.GONE) {
                    interest_9_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(8).getString("id"));
                } else {
                    interest_9_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(8).getString("id"));
                }
                break;
            case R.id.interest_10:
                if (interest_10_checked.getVisibility()==View.GONE) {
                    interest_10_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(9).getString("id"));
                } else {
                    interest_10_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(9).getString("id"));
                }
                break;
            case R.id.interest_11:
                if (interest_11_checked.getVisibility()==View.GONE) {
                    interest_11_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(10).getString("id"));
                } else {
                    interest_11_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(10).getString("id"));
                }
                break;
            case R.id.interest_12:
                if (interest_12_checked.getVisibility()==View.GONE) {
                    interest_12_checked.setVisibility(View.VISIBLE);
                    tags_checked.add(tags.getJSONObject(11).getString("id"));
                } else {
                    interest_12_checked.setVisibility(View.GONE);
                    tags_checked.remove(tags.getJSONObject(11).getString("id"));
                }
                break;
            case R.id.interest_submit:
                // With nothing checked, no request is made and no dialog is shown.
                if (tags_checked.size() == 0) {
                    // 100 already meets the two-tick threshold, so the done message sent next
                    // opens the home page at once.
                    building_i = 100;
                    buildingTimer.sendEmptyMessage(1);
                } else {
                    Map<String, String> params_sumbit = new HashMap<String, String>();
                    String tag_params = tags_checked.toString();
                    // "[a, b, c]" -> "a,b,c"
                    params_sumbit.put("tags",  tag_params.substring(1,tag_params.length()-1).replace(" ",""));
                    // The dialog is shown before the tick chain starts, so buildingTimer or
                    // submitFailed always has a dialog to dismiss on this path.
                    building = ProgressDialog.show(activity, "","正在为你生成专属花记");
                    // Starts the tick chain that enforces the minimum wait while the request is in
                    // flight.
                    buildingTimer.sendEmptyMessage(0);
                    // POSTs the joined ids under the tags key. The response decides between the
                    // done message and submitFailed.
                    MainApplication.getApi().BianhuaPostApi("?m=welcome&c=submit", params_sumbit, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(s);
                                // As with the tag list, only a positive code is treated as an
                                // error.
                                if (jsonObject.getIntValue("code") > 0) {
                                    submitFailed();
                                    Toast.makeText(activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only a response with code 0 sends the "done" message. An
                                    // error code, a parse failure or a network error shows a
                                    // toast and closes the dialog so the user can submit again.
                                    buildingTimer.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                // A reply that is not JSON is handled the same way as a server
                                // error code.
                                submitFailed();
                                Toast.makeText(activity,"网络繁忙", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A network failure also stops the ticks and closes the dialog before
                            // the toast.
                            submitFailed();
                            Toast.makeText(activity,"网络繁忙", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
        // Logs the checked ids after every click, including clicks on submit.
        Log.i(TAG,tags_checked.toString());
    }

    /**
     * The progress dialog of the current submit. It stays null until the first non-empty submit,
     * and that null is why every dismiss checks for it.
     */
    ProgressDialog building;

    /**
     * Undoes a submit attempt. It drops any pending tick, so the chain stops, and zeroes the
     * count, so the next submit waits its full two ticks again. building_net needs no reset,
     * because only success sets it.
     */
    private void submitFailed() {
        buildingTimer.removeMessages(0);
        building_i = 0;
        if (building != null) {
            building.dismiss();
        }
    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     * Submitting is the only way forward from here.
     */
    @Override
    public void onBackPressed() {

    }
}
