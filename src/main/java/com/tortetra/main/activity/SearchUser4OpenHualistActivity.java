/*
 * Lets the user pick people to invite to the list model passed in as the "hualist" extra. On open,
 * the screen loads suggested invitees for that list. A search typed into the edit box replaces
 * them with up to 40 matching users, and an empty search or the clear button brings the
 * suggestions back; these are cached after the first load that succeeds. Both loads wrap a
 * callback-style GET in an RxJava Observable. Its observer, on the main thread, empties
 * userModels, adds each parsed user to it and notifies the adapter one row at a time. Each row
 * either opens that user's profile or posts an invite, and marks the user as invited when the
 * invite succeeds.
 */
package com.tortetra.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.UserModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.view.AvatarView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchUser4OpenHualistActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.item_box) RecyclerView item_box;
    @BindView(R.id.search_edittext) EditText search_edittext;
    @BindView(R.id.search_clear) View search_clear;

    /**
     * Static reference to the live instance, used as the Context for dialogs, image loading,
     * intents and the layout manager. onDestroy clears it only while it still points at this
     * instance, so a newer instance keeps its own reference.
     */
    public static SearchUser4OpenHualistActivity _this;
    /**
     * Read from the intent in onCreate. Its id is sent with the suggestions request and with every
     * invite, so both paths need the extra to be present.
     */
    HualistModel hualistModel;

    /**
     * Backing list for the adapter. The search and the suggestions load share it, and each one
     * clears it before refilling it.
     */
    ArrayList<UserModel> userModels = new ArrayList<>();
    UserAdapter userAdapter;
    String TAG = "SU4OH";
    String searchQuery = "";
    /**
     * True while the list shows suggestions rather than search results. The clear button uses it
     * to choose between closing the screen and reloading the suggestions.
     */
    boolean showRecommendData = false;
    /**
     * Null until a suggestions load completes without error. After that, its rows are reused
     * instead of being fetched again.
     */
    ArrayList<UserModel> recommendUserModels;
    /**
     * Holds every load subscription, so onDestroy can stop pending emissions from reaching the
     * views of a finished screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy. Late network callbacks then emit into disposed emitters
        // and no longer touch the adapter or the progress dialog.
        disposables.dispose();
        if(_this==this){
            _this=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user4_open_hualist);
        ButterKnife.bind(this);
        // Set before initView, which passes _this as the layout manager's context.
        _this=this;
        initView();
        Intent intent=getIntent();
        if(intent!=null && intent.hasExtra("hualist")){
            // Must be read before fillRecommendData, because that request sends the list id.
            hualistModel=(HualistModel)intent.getExtras().getSerializable("hualist");
        }
        fillRecommendData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page-view event, with the time spent on the page, each time the screen comes
        // to the front.
        HuaTJ.add(new HuaTJinfo("INVITE",""),"view","",getPageStayTime());
    }

    void initView(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the keyboard is best effort: any failure is printed and the screen still
                // finishes.
                try{
                    CommonUtils.closeIMM(search_edittext);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finish();
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query, but returning true consumes every editor
                // action.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    search_edittext.clearFocus();
                    CommonUtils.closeIMM(search_edittext);
                    searchUser();
                }
                return true;
            }
        });
        // Vertical and not reversed, so index 0 of userModels is the top row.
        item_box.setLayoutManager(new LinearLayoutManager(_this,LinearLayoutManager.VERTICAL,false));
        userAdapter=new UserAdapter();
        item_box.setAdapter(userAdapter);
        item_box.addItemDecoration(new BaseItemDecoration(this.getResources().getDrawable(R.drawable.divider_bg_small),BaseItemDecoration.VERTICAL_LIST));
    }

    void searchUser(){
        HuaTJ.add(new HuaTJinfo("INVITE","SEARCH"),"click","",getPageStayTime());
        // The text is trimmed, so a query of only spaces counts as empty. For example, "  "
        // becomes "" and fillRecommendData runs instead of a search.
        searchQuery=search_edittext.getText().toString().trim();
        if(searchQuery.equals("")){
            fillRecommendData();
            return;
        }
        // Cleared before the request, so the clear button reloads suggestions instead of closing
        // the screen while search results are shown.
        showRecommendData=false;
        Observable.create(new ObservableOnSubscribe<UserModel>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<UserModel> emitter) throws Exception {
                // Sent as GET parameters: the current uid, the query and a fixed cap of 40
                // results.
                Map<String,String> map=new HashMap<String, String>();
                map.put("uid", MainApplication.getUid());
                map.put("query",searchQuery);
                map.put("limit","40");
                MainApplication.getApi().BianhuaGetApi("?m=search&c=user", map,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject res_obj = JSONObject.parseObject(response);
                                    // A positive code means the request failed, and its msg
                                    // becomes the toast text. Zero or a negative code means data
                                    // holds a user array, and each element is emitted as one
                                    // UserModel.
                                    if(res_obj.getIntValue("code")>0){
                                        emitter.tryOnError(new Throwable(res_obj.getString("msg")));
                                    }
                                    else{
                                        JSONArray jsonArray=res_obj.getJSONArray("data");
                                        for(int i=0;i<jsonArray.size();i++){
                                            UserModel userModel=jsonArray.getJSONObject(i).toJavaObject(UserModel.class);
                                            emitter.onNext(userModel);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any parse or mapping failure becomes a fixed message.
                                    // tryOnError drops the error when the stream is already
                                    // disposed, instead of reporting it as undeliverable.
                                    emitter.tryOnError(new Throwable("网络繁忙"));
                                }
                                // Called on every response. After an error RxJava ignores it, so
                                // the observer's onComplete runs only on success.
                                emitter.onComplete();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A transport failure shows the same fixed message as a parse
                                // failure.
                                emitter.tryOnError(new Throwable("网络繁忙"));
                                emitter.onComplete();
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<UserModel>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Runs before any row arrives. The old rows are removed using their previous
                    // count; for example, 12 suggestions give notifyItemRangeRemoved(0, 12). A
                    // progress dialog then stays up until onError or onComplete.
                    disposables.add(d);
                    int prevSize=userModels.size();
                    userModels.clear();
                    userAdapter.notifyItemRangeRemoved(0,prevSize);
                    ProgressDialogUtils.show(_this,"");
                }

                @Override
                public void onNext(@NonNull UserModel userModel) {
                    userModels.add(userModel);
                    // Each user is appended and announced on its own, so rows appear as they are
                    // emitted.
                    userAdapter.notifyItemInserted(userModels.size()-1);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // The message is either the server's msg or the fixed network message. The
                    // dialog is dismissed here because onComplete will not follow an error.
                    String msg=e.getMessage();
                    Toast.makeText(SearchUser4OpenHualistActivity.this, msg, Toast.LENGTH_SHORT).show();
                    ProgressDialogUtils.dismiss();
                }

                @Override
                public void onComplete() {
                    // Success path: only the dialog is dismissed, because onNext has already added
                    // the rows.
                    ProgressDialogUtils.dismiss();
                }
            });
    }

    /**
     * Shows suggested invitees. They come from the cache when an earlier load succeeded; otherwise
     * they are requested for the current list id.
     */
    void fillRecommendData(){
        showRecommendData=true;
        // Cached path: the whole list is replaced at once, so a full data-set change is signalled
        // instead of per-row notifications, and no progress dialog is shown.
        if(recommendUserModels!=null){
            userModels.clear();
            userModels.addAll(recommendUserModels);
            userAdapter.notifyDataSetChanged();
            item_box.smoothScrollBy(0,0);
            return;
        }
        Observable.create(new ObservableOnSubscribe<UserModel>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<UserModel> emitter) throws Exception {
                 Map<String,String> map=new HashMap<String, String>();
                 map.put("uid", MainApplication.getUid());
                 // hualistModel must be set at this point, because its id names the list whose
                 // suggestions are requested.
                 map.put("id",hualistModel.getId());
                 MainApplication.getApi().BianhuaGetApi("?m=album&c=suggest_invite", map,
                 new Response.Listener<String>() {
                     @Override
                     public void onResponse(String response) {
                         try{
                             JSONObject res_obj= JSONObject.parseObject(response);
                             // Same response handling as the search: a positive code fails with
                             // msg, and otherwise each data element becomes one emitted UserModel.
                             if(res_obj.getIntValue("code")>0){
                                 emitter.tryOnError(new Throwable(res_obj.getString("msg")));
                             }
                             else{
                                 JSONArray jsonArray=res_obj.getJSONArray("data");
                                 for (int i=0;i<jsonArray.size();i++){
                                     UserModel userModel=jsonArray.getJSONObject(i).toJavaObject(UserModel.class);
                                     emitter.onNext(userModel);
                                 }
                             }
                         }
                         catch (Exception e){
                             emitter.tryOnError(new Throwable("网络繁忙"));
                         }
                         emitter.onComplete();
                     }
                 }, new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {
                         emitter.tryOnError(new Throwable("网络繁忙"));
                         emitter.onComplete();
                     }
                 });
            }
        })
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Same reset as the search: the previous rows are removed and the progress dialog
                // is shown.
                disposables.add(d);
                int prevSize=userModels.size();
                userModels.clear();
                userAdapter.notifyItemRangeRemoved(0,prevSize);
                ProgressDialogUtils.show(_this,"");
            }

            @Override
            public void onNext(@NonNull UserModel userModel) {
                userModels.add(userModel);
                userAdapter.notifyItemInserted(userModels.size()-1);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                String msg=e.getMessage();
                Toast.makeText(SearchUser4OpenHualistActivity.this, msg, Toast.LENGTH_SHORT).show();
                ProgressDialogUtils.dismiss();
            }

            @Override
            public void onComplete() {
                // The cache is filled only here, so a failed load leaves it null and the next call
                // fetches again. The list is copied because later searches clear userModels. The
                // UserModel objects themselves are shared, so an invite's selected state still
                // shows when the suggestions are restored.
                ProgressDialogUtils.dismiss();
                recommendUserModels=new ArrayList<>();
                recommendUserModels.addAll(userModels);
            }
        });
    }

    @OnClick(R.id.search_clear)
    void OnClick(View v){
        // With an empty box while suggestions already show, the button closes the screen.
        // Otherwise it clears the text, hides the keyboard and returns to the suggestions. For
        // example, after a search for "ab", the first tap restores the suggestions and the second
        // tap closes the screen.
        if(v.getId()==R.id.search_clear){
            if(search_edittext.getText().toString().equals("") && showRecommendData){
                finish();
                return;
            }
            search_edittext.setText("");
            search_edittext.clearFocus();
            // Keyboard failures are ignored so that the suggestions still reload.
            try{
                CommonUtils.closeIMM(search_edittext);
            }
            catch (Exception e){

            }
            fillRecommendData();
        }
    }

    /**
     * Row holder for one user. ButterKnife.bind in the one-argument constructor fills its six
     * views.
     */
    public class UserVH extends BaseRecyclerViewViewHolder{
        @BindView(R.id.common_simple_user_box) View common_simple_user_box;
        @BindView(R.id.item_main)View item_main;
        @BindView(R.id.item_avatar)AvatarView item_avatar;
        @BindView(R.id.action_star) TextView action_star;
        @BindView(R.id.username) TextView username;
        @BindView(R.id.signature) TextView signature;
        public UserVH(){
            // Inflates common_simple_user with no parent, so the row root's layout params are not
            // resolved against the RecyclerView.
            this(getLayoutInflater().inflate(R.layout.common_simple_user,null));
        }
        public UserVH(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    /**
     * Adapter over userModels. Every bind reads the current list, so callers must notify it after
     * each change to that list.
     */
    class UserAdapter extends RecyclerView.Adapter<UserVH>{
        @Override
        public UserVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserVH();
        }

        @Override
        public void onBindViewHolder(final UserVH holder, int position) {
            final UserModel userModel= userModels.get(position);
            GlideImageLoader.showAvatar(_this,holder.item_avatar,userModel.getAvatar());
            CommonUtils.setUsername(SearchUser4OpenHualistActivity._this,holder.username,userModel);
            holder.item_avatar.setVip(userModel.getVip());
            // The signature view is hidden when the signature is empty, so rows without one
            // collapse.
            if(userModel.getSignature().equals("")){
                holder.signature.setVisibility(View.GONE);
            }
            else{
                holder.signature.setVisibility(View.VISIBLE);
                holder.signature.setText(userModel.getSignature());
            }
            // Recycled holders must be fully restyled here. Invited users get no border, the
            // content color and the sent-state text; everyone else gets the bordered style and the
            // invite text.
            holder.action_star.setBackground(userModel.is_select() ? null:getResources().getDrawable(R.drawable.border_circle_linklight));
            holder.action_star.setTextColor(getResources().getColor(userModel.is_select() ? R.color.content:R.color.linkLight));
            holder.action_star.setText(userModel.is_select() ? "已发送邀请":" 邀请参加 ");
            // Listeners are recreated on every bind, so each one captures the model for this
            // position and not one from a recycled row.
            holder.item_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is logged with the user's uid before that user's profile opens.
                    HuaTJ.add(new HuaTJinfo("INVITE","CONTENT_LIST"),"click","uid."+userModel.getUid(),
                            getPageStayTime());
                    Intent intent=new Intent(_this,UserActivity.class);
                    intent.putExtra("uid",userModel.getUid());
                    startActivity(intent);
                }
            });
            holder.action_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The invite click is logged even when the user was already invited and the
                    // request is skipped.
                    HuaTJ.add(new HuaTJinfo("INVITE","INVITE"),"click","uid."+userModel.getUid(),
                            getPageStayTime());
                    if(userModel.is_select()){
                        return;
                    }
                    Map<String,String> map=new HashMap<String, String>();
                    // Posts the list id and the invitee's uid. No progress dialog is shown for
                    // this request.
                    map.put("id",hualistModel.getId());
                    map.put("invite_uid",userModel.getUid());
                    MainApplication.getApi().BianhuaPostApi("?m=album&c=invite_join_list", map,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject res_obj = JSONObject.parseObject(response);
                                        // A positive code shows the server's msg and leaves the
                                        // row unchanged.
                                        if (res_obj.getIntValue("code") > 0) {
                                            showToast(res_obj.getString("msg"));
                                        } else {
                                            showToast("邀请成功");
                                            // The model is updated so a later rebind shows the
                                            // sent state. If the row still shows this user it is
                                            // updated directly, otherwise its position is refreshed.
                                            userModel.setIs_select(true);
                                            // indexOf returns -1 when the model is no longer in
                                            // userModels, for example after a reload, and then
                                            // neither branch runs. If the holder was recycled to
                                            // another row, for example the user is at 3 but the
                                            // holder now shows 10, position 3 is refreshed
                                            // instead.
                                            int pos=userModels.indexOf(userModel);
                                            if(pos>=0 && holder.getAdapterPosition()==pos){
                                                holder.action_star.setBackground(null);
                                                holder.action_star.setTextColor(getResources().getColor(R.color.content));
                                                holder.action_star.setText("已发送邀请");
                                            }
                                            else if(pos>=0){
                                                userAdapter.notifyItemChanged(pos);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Parse failures and transport errors both show the fixed
                                        // network message, and the model is not marked as invited.
                                        showToast("网络繁忙");
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    showToast("网络繁忙");
                                }
                            });
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows userModels directly, so it changes as soon as the list is
            // cleared or added to.
            return userModels.size();
        }
    }


}
