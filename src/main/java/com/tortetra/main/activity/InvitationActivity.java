/*
 * Shows an invitation screen as a single list whose optional first row is a header of up to four
 * share-channel images and whose other rows are the invited users returned by the server. onCreate
 * binds views, sets up the list, then starts two independent requests; each response replaces
 * shareChannels or invitedUsers on the UI thread and notifies the adapter. InvitedUsersAdapter
 * reads both arrays on every call to decide row count, row type and which user a row shows.
 * Tapping a channel image may require login, then shares the app link, routes to a target or
 * shares an image, by the channel's type.
 */
package com.tortetra.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.LinkModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.utils.ScreenUtils;
import com.tortetra.main.view.AvatarView;
import com.tortetra.main.view.CustomLinearLayoutManager;
import com.tortetra.main.view.LoadMoreRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class InvitationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;
    InvitationActivity activity;
    String TAG = "InvitationActivity";
    /**
     * Both arrays start empty so the adapter can count rows before either request returns; each
     * response swaps in a new array rather than editing these.
     */
    JSONArray shareChannels = new JSONArray();
    JSONArray invitedUsers = new JSONArray();


    /**
     * Pixel width used for every channel image, set once in onCreate and read by the header
     * holder.
     */
    int shareChannelsImageWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        activity = this;
        // Screen width less 32dp; for example, on a 1080 px wide screen where 32dp is 96 px, this
        // gives 984 px.
        shareChannelsImageWidth = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 32);


        // The adapter is attached before the requests start, so their callbacks always find one
        // through getAdapter().
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example after an IMAGE share opened another app, closes
        // the progress dialog that the share start callback showed.
        ProgressDialogUtils.dismiss();
        // Reports a view event for INVITE_USER through HuaTJ together with the time from
        // getPageStayTime().
        HuaTJ.add(new HuaTJinfo("INVITE_USER",""),"view","", getPageStayTime());
    }

    void initView(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        item_box.setLayoutManager(new CustomLinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        item_box.setAdapter(new InvitedUsersAdapter());
        item_box.addItemDecoration(new BaseItemDecoration(getResources().getDrawable(R.drawable.divider_bg_small),BaseItemDecoration.VERTICAL_LIST));
    }

    void initData(){
        // The channel and user requests run independently and may answer in either order; each
        // callback replaces only its own array.
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=share&c=channels","", new NetCallback() {
            @Override
            public void onResp(String _data) {
                // The channel body is parsed as a bare JSON array, while the user body below is an
                // object whose data field holds the array.
                final JSONArray channels = JSONObject.parseArray(_data);
                // Data and adapter changes are posted to the UI thread because the callback may
                // arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareChannels = channels;
                        // The header sits at position 0 only when channels exist, so a non-empty
                        // list inserts one row there; an empty list adds no row and nothing is
                        // notified.
                        if(shareChannels.size() > 0) item_box.getAdapter().notifyItemInserted(0);
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {

            }
        });
        MainApplication.getApiOkHttp().BianhuaGetApi("?m=user&c=get_invite_users", "", new NetCallback() {
            @Override
            public void onResp(String _data) {
                final JSONArray users = JSONObject.parseObject(_data).getJSONArray("data");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invitedUsers = users;
                        // The number of user rows can change anywhere after the header, so the
                        // whole list is refreshed.
                        item_box.getAdapter().notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFail(@NonNull String msg) {

            }
        });
    }


    /**
     * Maps list positions onto the two arrays: position 0 is the channel header when shareChannels
     * is non-empty, and every other position is an invited user shifted by that header.
     */
    public class InvitedUsersAdapter extends RecyclerView.Adapter<BaseRecyclerViewViewHolder>{

        @Override
        public BaseRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == 1) return new InvitedUsersVH(parent);
            else return new InvitedChannels(parent);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewViewHolder holder, int position) {
            // The user index is the position minus one when a header is shown; with channels
            // present and three users, positions 1 to 3 read users 0 to 2.
            if(holder instanceof InvitedUsersVH){
                ((InvitedUsersVH) holder).initData(invitedUsers.getJSONObject(position - ((shareChannels.size()>0)?1:0)));
            }else{
                ((InvitedChannels) holder).initData();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if(shareChannels.size() > 0 && position == 0) return 0;
            else return 1;
        }

        @Override
        public int getItemCount() {
            // One row for a non-empty channel list plus one per user, with a null user array
            // counting as none; 2 channels and 3 users give 4 rows.
            return ((shareChannels.size()>0)?1:0) + ((invitedUsers!=null)?invitedUsers.size():0);
        }
    }



    public class InvitedChannels extends BaseRecyclerViewViewHolder{
        /**
         * Set on the first initData so later rebinds of this holder keep the images and listeners
         * it already set up.
         */
        boolean inited = false;
        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.image2)
        ImageView image2;
        @BindView(R.id.image3)
        ImageView image3;
        @BindView(R.id.image4)
        ImageView image4;

        public InvitedChannels(ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(R.layout.vh_invited_header,parent,false));
            ButterKnife.bind(this,itemView);
        }

        public void initData(){
            if(inited) return;
            inited = true;
            ImageView[] views = {image1, image2, image3, image4};
            // Slot i shows shareChannels[i] when that channel exists; channels past the fourth are
            // not shown.
            for(int i=0;i<4;i++){
                if(shareChannels.size()>i){
                    final JSONObject item = shareChannels.getJSONObject(i);
                    // Height is the width times 139/539 in integer arithmetic: a 984 px width
                    // gives 136776/539, truncated to 253 px. The same size goes both into
                    // getOssImage and into the Glide override.
                    Glide.with(activity).load(CommonUtils.getOssImage(item.getString("cover"), shareChannelsImageWidth, shareChannelsImageWidth*139/539)).apply(new RequestOptions().override(shareChannelsImageWidth, shareChannelsImageWidth*139/539)).into(views[i]);
                    views[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Channels with need_login set to 1 open the login screen instead
                            // while getUid() returns an empty string.
                            if(item.getString("need_login").equals("1") && MainApplication.getUid().equals("")){
                                startActivity(new Intent(activity,LoginActivity.class));
                                return;
                            }
                            // The type field picks the action; a type other than APP, URL or IMAGE
                            // does nothing on tap.
                            switch (item.getString("type")){
                                case "APP":
                                // APP opens the share dialog with a fixed title, icon and link
                                // whose tail comes from CommonUtils.buildSI("invite"); its result
                                // callback does nothing.
                                LinkModel openAppLink = new LinkModel();
                                openAppLink.setLink_image("https://m.app.example/frontend/src/assets/appicon.png");
                                openAppLink.setLink_title("让你的消费更有价值-花记App");
                                openAppLink.setLink_url("https://m.app.example/".concat(CommonUtils.buildSI("invite")));
                                ShareDialog.getInstance(activity).setCallback(new CommonCallback() {
                                    @Override
                                    public void onCallbackResult(int status, Bundle bundle) {

                                    }
                                }).show("LINK", openAppLink);
                                break;
                                case "URL":
                                    // URL and IMAGE channels need a non-empty target; without one
                                    // the tap is ignored.
                                    if(item.getString("target").equals("")) return;
                                    CommonUtils.routeGo(activity,item.getString("target"));
                                    break;
                                case "IMAGE":
                                    if(item.getString("target").equals("")) return;
                                    // IMAGE shares the target as an image with an empty title and
                                    // URL.
                                    LinkModel link = new LinkModel();
                                    link.setLink_url("");
                                    link.setLink_title("");
                                    link.setLink_image(item.getString("target"));
                                    ShareDialog.getInstance(activity)
                                            .setCallback(new CommonCallback() {
                                        @Override
                                        public void onCallbackResult(int status, Bundle result) {
                                            // When the share reports back, the progress dialog
                                            // from the start callback is closed and a success
                                            // toast is shown.
                                            ProgressDialogUtils.dismiss();
                                            showToast("分享成功");
                                        }
                                    }).setStartCallback(new CommonCallback() {
                                        @Override
                                        public void onCallbackResult(int status, Bundle result) {
                                            // The progress message names the app being opened when
                                            // the start bundle carries an app key, and falls back
                                            // to a general message otherwise.
                                            if(result != null && result.containsKey("app")){
                                                ProgressDialogUtils.show(activity, String.format("正在打开%s", result.getString("app")));
                                            }else{
                                                ProgressDialogUtils.show(activity, "正在打开外部APP");
                                            }
                                            ProgressDialogUtils.setOnDismissListenner(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                }
                                            });
                                        }
                                    }).show("LINK",link);
                                    break;
                            }
                        }
                    });
                    views[i].setVisibility(View.VISIBLE);
                }else{
                    // Missing slots are GONE, not INVISIBLE, so they take no space in the header.
                    views[i].setVisibility(View.GONE);
                }
            }
        }
    }

    public class InvitedUsersVH extends BaseRecyclerViewViewHolder{
        @BindView(R.id.item_avatar)
        AvatarView item_avatar;
        @BindView(R.id.item_username)
        TextView item_username;
        @BindView(R.id.invited_cash)
        TextView invited_cash;
        @BindView(R.id.pending_text)
        TextView pending_text;
        public InvitedUsersVH(ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(R.layout.vh_invited_user,parent,false));
            ButterKnife.bind(this,itemView);
        }

        public void initData(final JSONObject _info){
            // The same JSON object feeds the UserModel used for avatar, vip, name and uid, and
            // also the raw amount and status fields read below.
            final UserModel userModel = _info.toJavaObject(UserModel.class);
            GlideImageLoader.showAvatar(activity, item_avatar, userModel.getAvatar(), ScreenUtils.dp2px(activity,40));
            item_avatar.setVip(userModel.getVip());
            CommonUtils.setUsername(activity, item_username, userModel);
            // The amount is shown with a leading plus sign, so "12.5" becomes "+12.5".
            invited_cash.setText("+".concat(_info.getString("amount")));

            // The pending label appears only when status equals PENDING ignoring case, so
            // "pending" also matches.
            pending_text.setVisibility(_info.getString("status").toUpperCase().equals("PENDING")?View.VISIBLE:View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, UserActivity.class);
                    intent.putExtra("uid", userModel.getUid());
                    startActivity(intent);
                }
            });
        }
    }
}
