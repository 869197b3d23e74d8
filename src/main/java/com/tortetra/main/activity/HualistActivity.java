/*
 * Shows one list (a HualistModel) as a scrolling page. The page has a header row with the list's
 * cover, name, owner and actions, one row per post or product item, and a footer that carries a QR
 * code while a long share image is being built. onCreate takes the list or its id from the Intent,
 * initDetailData fetches the list, and initData fills the page chrome and starts loadMoreProduct,
 * which pages items into hualistItemModels using the last_id cursor. ProductAdapter reads
 * hualistItemModels, recomUserModels and the hualist field directly, so each change to them is
 * followed by an adapter notify on the main thread. Rich-image mode, switched by
 * onChangeShareRichImageStatus, swaps the footers, turns off paging and pull-to-refresh, and lets
 * the list be captured as a snapshot to save or share.
 */
package com.tortetra.main.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.layout.BaseItemDecoration;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.layout.ContentItem;
import com.tortetra.main.layout.ContentItemEmpty;
import com.tortetra.main.layout.ContentItemExp;
import com.tortetra.main.layout.ContentItemLoadMore;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.HualistItemModel;
import com.tortetra.main.model.HualistModel;
import com.tortetra.main.model.LinkModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.model.ProductModel;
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HualistActivity extends BaseActivity {
    String TAG = "HualistActivity";

    /**
     * Set in onCreate and used as the Context by the inner classes and callbacks; HualistExp also
     * uses it as the HuaTJ.HuaTJSetting whose getPageStayTime is read on clicks.
     */
    public static HualistActivity _this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbar_box;
    /**
     * Blocking dialog shown from onCreate; initData dismisses it 300 ms after the list is bound,
     * and cancelling it closes the page.
     */
    ProgressDialog loadingDialog;
    @BindView(R.id.item_box)
    LoadMoreRecyclerView item_box;

    @BindView(R.id.ptr_classic_layout)
    PtrClassicFrameLayout ptr_classic_layout;

    @BindView(R.id.menu_return)
    ImageView menu_return;
    @BindView(R.id.menu_edit)
    ImageView menu_edit;
    @BindView(R.id.menu_share)
    ImageView menu_share;
    @BindView(R.id.menu_favorite)
    ImageView menu_favorite;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.hualist_name2)
    TextView hualist_name2;
    @BindView(R.id.go_comment_text)
    TextView go_comment_text;
    @BindView(R.id.hualist_img2)
    ImageView hualist_img2;
    @BindView(R.id.hualist_introduction_all)
    TextView hualist_introduction_all;
    @BindView(R.id.hualist_introduction_more_box)
    View hualist_introduction_more_box;

    @BindView(R.id.blur_background)
    ImageView blur_background;
    @BindView(R.id.blur_background_scrollview)
    ScrollView blur_background_scrollview;
    @BindView(R.id.blur_background_linear)
    LinearLayout blur_background_linear;
    @BindView(R.id.footer_normal)
    View footer_normal;
    @BindView(R.id.footer_richimage)
    View footer_richimage;
    @BindView(R.id.share_richImage_docancle)
    View share_richImage_docancle;
    @BindView(R.id.share_richImage_dosave)
    View share_richImage_dosave;
    @BindView(R.id.share_richImage_doshare)
    View share_richImage_doshare;
    @BindView(R.id.hualist_join)
    TextView hualist_join;
    @BindView(R.id.hualist_invite_btn)
    TextView hualist_invite_btn;


    /**
     * List id, taken from the passed model or from the "id" extra; it is the key for the detail
     * fetch and the suffix of every "id." event tag.
     */
    String hid;
    /**
     * Null until set from the Intent or by initDetailData, which replaces the whole object on each
     * fetch; the toolbar menu handler and HualistHead.initData return early while it is null.
     */
    HualistModel hualist;
    /**
     * Rows shown between the header at adapter position 0 and the footer at position size + 1, so
     * item i is shown at position i + 1.
     */
    ArrayList<HualistItemModel> hualistItemModels = new ArrayList<>();
    /**
     * Up to five users suggested for invitation, filled by loadRecomInvite and listed by
     * RecomInviteUsersAdapter inside the header.
     */
    ArrayList<UserModel> recomUserModels = new ArrayList<>();
    ProductAdapter adapter = new ProductAdapter();
    /**
     * Paging cursor sent as last_id to get_products; empty asks for the first page, and each
     * response overwrites it with the server's next cursor.
     */
    String last_id = "";
    /**
     * True while rich-image mode is on; only onChangeShareRichImageStatus sets it, and it is read
     * by the pull-to-refresh check, the footer binding and the save and share click path.
     */
    boolean isCreatingRichImage = false;
    /**
     * Link fetched from get_qr_share_url; it feeds both the footer QR code and the URL of the
     * shared link.
     */
    String short_url = "";
    /**
     * Order sent to get_products; the code sets it only to "default" or "new".
     */
    String productSortBy = "default";
    /**
     * Turns true once the user picks an order, which stops initDetailData from switching to "new"
     * by itself on later fetches.
     */
    Boolean productSortByCustom = false;
    boolean isLoadingMore = false;
    /**
     * Mirrors the server's "next" flag from the latest page.
     */
    boolean hasNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hualist);
        _this = this;
        ButterKnife.bind(this);

        // The Intent needs extras: either a serialized HualistModel under "hualist", which also
        // supplies the id, or a plain "id" string, in which case hualist stays null until the
        // fetch returns.
        if (getIntent().getExtras().containsKey("hualist")) {
            hualist = (HualistModel) getIntent().getExtras().getSerializable("hualist");
            hid = hualist.getId();
        } else {
            hid = getIntent().getStringExtra("id");
        }


        // Cancelable dialog with empty title and message; cancelling it finishes the activity
        // instead of leaving an empty page behind.
        loadingDialog = ProgressDialog.show(this, "", "", false, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        // initView runs first so the adapter, refresh handler and load-more listener exist before
        // any response arrives.
        initView();
        initDetailData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_post onto the custom toolbar, as initView also does, and returns true so
        // the menu is displayed.
        toolbar.inflateMenu(R.menu.menu_post);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the edit screen (request 100) that reports result 100 triggers a
        // refetch; any other result leaves the page unchanged.
        if (requestCode == 100 && resultCode == 100) {
            initDetailData();
        }
    }

    void initView() {
        // The header bar starts fully transparent and the scroll listener raises its alpha; mutate
        // gives this view its own drawable state, so the alpha change stays off other users of the
        // same drawable.
        toolbar_box.getBackground().mutate().setAlpha(0);

        toolbar.setTitle("花单详情");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_post);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // Menu actions need the loaded list; before the first response every item does
                // nothing.
                if (hualist == null) {
                    return false;
                }
                switch (item.getItemId()) {
                    case R.id.menu_action_share:
                        // Reports a LIST_DETAIL/SHARE click to HuaTJ.add, tagged with the list id
                        // and the page stay time.
                        HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "SHARE"), "click", "id." + hid, getPageStayTime());

                        final ShareDialog shareDialog = ShareDialog.getInstance(_this)
                                .setCallback(new CommonCallback() {
                                    @Override
                                    public void onCallbackResult(int status, Bundle extras) {
                                        // The share count is held as a string, so it is parsed,
                                        // incremented and written back, e.g. "7" becomes "8"; this
                                        // only changes the local model.
                                        hualist.setShare_count(String.valueOf(Integer.valueOf(hualist.getShare_count()) + 1));
                                    }
                                });
                        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Whenever the dialog is dismissed, its finish is called too.
                                shareDialog.finish();
                            }
                        });
                        shareDialog.show("HUA_LIST", hualist);
                        break;
                    case R.id.menu_action_edit:
                        // Only the list's owner can edit; the request code 100 lets
                        // onActivityResult reload the page afterwards.
                        if (MainApplication.getUid().equals(hualist.getUid())) {
                            Intent intent = new Intent(_this, WriteHualistActivity.class);
                            intent.putExtra("id", hualist.getId());
                            intent.putExtra("from", "hualist_activity");
                            startActivityForResult(intent, 100);
                        }
                        break;
                    case R.id.menu_action_favorite:
                        HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "FAVORITE"), "click", "id." + hid, getPageStayTime());
                        // An empty uid is treated as logged out and opens the login screen instead
                        // of sending the request.
                        if (MainApplication.getUid().equals("")) {
                            startActivity(new Intent(_this, LoginActivity.class));
                            return false;
                        }
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("item_id", hualist.getId());
                        params.put("item_type", "HUA_LIST");

                        // The endpoint follows the current state: del when already favorited, add
                        // otherwise.
                        MainApplication.getApiOkHttp().BianhuaPostApi(hualist.is_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add", params, new NetCallback() {
                            @Override
                            public void onResp(String resp) {
                                // The flag and count change only after the server answers, and the
                                // count moves in the direction of the new flag, e.g. count "4"
                                // while not favorited becomes favorited with "5".
                                hualist.setIs_favorite(!hualist.is_favorite());
                                hualist.setFavorite_count(String.valueOf(
                                        Integer.valueOf(hualist.getFavorite_count()) + (hualist.is_favorite() ? 1 : -1)
                                ));

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The icon swap is posted with runOnUiThread, as the other
                                        // NetCallback handlers here do for view changes.
                                        item.setIcon(getResources().getDrawable(hualist.is_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));
                                    }
                                });
                            }

                            @Override
                            public void onFail(@NonNull String resp) {
                                showToast(resp);
                            }
                        });
                        break;
                }

                return false;
            }
        });
        // The toolbar starts hidden; in this class only leaving rich-image mode through
        // onChangeShareRichImageStatus makes it visible.
        toolbar.setVisibility(View.GONE);

        ptr_classic_layout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refetches the list; initDetailData ends the refresh with refreshComplete
                // on success, while a failure closes the page.
                initDetailData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list is at its top and rich-image mode is off,
                // so the layout being captured is not reloaded mid-capture.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && !isCreatingRichImage;
            }
        });

        item_box.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        item_box.setAdapter(adapter);
        item_box.setNestedScrollingEnabled(true);


        // Divider decoration that leaves out the header, the footer, and every row while the list
        // has no items.
        BaseItemDecoration baseItemDecoration = new BaseItemDecoration(_this, LinearLayoutManager.VERTICAL) {
            @Override
            public void drawVertical(Canvas c, RecyclerView parent) {
                int left = parent.getPaddingLeft() + paddingLeft;
                int right = parent.getWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);


                    // Positions follow the adapter layout; with 3 items, positions 1 to 3 get a
                    // divider while 0 (header) and 4 (footer) are skipped.
                    if (parent.getChildAdapterPosition(child) == 0 || hualistItemModels.size() == 0 || parent.getChildAdapterPosition(child) == (hualistItemModels.size() + 1)) {
                        continue;
                    }
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + mDivider.getIntrinsicHeight();
                    // The divider is a fixed 2-pixel line just below the child's bottom margin,
                    // running from the left padding plus paddingLeft to the right padding.
                    mDivider.setBounds(left, top, right, top + 2);
                    mDivider.draw(c);
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                LoadMoreRecyclerView.LayoutParams layoutParams = (LoadMoreRecyclerView.LayoutParams) view.getLayoutParams();

                final int itemCount = parent.getAdapter().getItemCount();
                int position = layoutParams.getViewLayoutPosition();

                // An adapter with no rows adds no offsets.
                if (itemCount == 0) {
                    return;
                }

                // Same header and footer rule as drawVertical, so rows that get no divider also
                // get no extra space.
                if (position == 0 || hualistItemModels.size() == 0 || position == (hualistItemModels.size() + 1)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    if (mOrientation == LinearLayoutManager.VERTICAL) {
                        // Reserves the divider's intrinsic height below each item row, or its
                        // intrinsic width to the right for a horizontal list.
                        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                    } else {
                        outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
                    }
                }
            }
        };
        item_box.addItemDecoration(baseItemDecoration);


        item_box.initLoadMore(new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore: ");
                // Reaching the end requests the next page using the current cursor; LOAD_NEXT
                // keeps last_id.
                loadMoreProduct(LOAD_NEXT);
            }
        });
        item_box.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Integer scrollFirstPosition = 0;
                        Float alpha = 0.0f;
                        Integer toolbarHeight = 0;
                        Float ComputeVerticalScrollOffset = 0.0f;

                        // The scroll offset is estimated as first visible position times that
                        // row's height minus the row's top. This treats rows as equal in height;
                        // e.g. position 0 with top -75 gives an offset of 75.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) item_box.getLayoutManager();
                        scrollFirstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        View v = linearLayoutManager.findViewByPosition(scrollFirstPosition);
                        int ih = v.getHeight();
                        ComputeVerticalScrollOffset = 0.0f;
                        ComputeVerticalScrollOffset += scrollFirstPosition * ih;
                        ComputeVerticalScrollOffset -= v.getTop();

                        // The toolbar fades in over 1.5 times its own height of scrolling
                        toolbarHeight = toolbar_box.getMeasuredHeight();
                        // With a 100-pixel bar the fade spans 150 pixels, so an offset of 75 gives
                        // ratio 0.5. Alpha stays 0 when the bar has no measured height or the
                        // ratio is negative, and is capped at 1.
                        Float scrollRatio = (ComputeVerticalScrollOffset + 0.0f) / ((float) toolbarHeight * 1.5f);
                        if (toolbarHeight != 0) {
                            if (scrollRatio >= 1) {
                                alpha = 1.0f;
                            } else if (!(scrollRatio < 0)) {
                                alpha = scrollRatio;
                            }
                        }
                        // Bar and icon backgrounds cross-fade: ratio 0.5 gives bar alpha (int)(0.5
                        // * 255) = 127 and icon-background alpha 128.
                        int backgroundAlpha = (int) (alpha * 255);
                        toolbar_box.getBackground().mutate().setAlpha(backgroundAlpha);
                        menu_return.getBackground().mutate().setAlpha(255 - backgroundAlpha);
                        menu_edit.getBackground().mutate().setAlpha(255 - backgroundAlpha);
                        menu_share.getBackground().mutate().setAlpha(255 - backgroundAlpha);
                        menu_favorite.getBackground().mutate().setAlpha(255 - backgroundAlpha);
                        // From half opacity on, the icons turn black and the title shows; below it
                        // they are white and the title hides. The favorite icon keeps the
                        // linkLight tint whenever the list is favorited.
                        if (alpha >= 0.5) {
                            menu_return.setColorFilter(getResources().getColor(R.color.black));
                            menu_edit.setColorFilter(getResources().getColor(R.color.black));
                            menu_share.setColorFilter(getResources().getColor(R.color.black));
                            if (hualist != null) {
                                menu_favorite.setColorFilter(hualist.is_favorite() ? getResources().getColor(R.color.linkLight) : getResources().getColor(R.color.black));
                            }
                            toolbar_title.setVisibility(View.VISIBLE);
                        } else {
                            menu_return.setColorFilter(getResources().getColor(R.color.white));
                            menu_edit.setColorFilter(getResources().getColor(R.color.white));
                            menu_share.setColorFilter(getResources().getColor(R.color.white));
                            if (hualist != null) {
                                menu_favorite.setColorFilter(hualist.is_favorite() ? getResources().getColor(R.color.linkLight) : getResources().getColor(R.color.white));
                            }
                            toolbar_title.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the snapshot bitmap held on the application object so it does not stay around
        // after this page.
        MainApplication.getMainApp().setSnapshot(null);
        super.onDestroy();
    }

    /**
     * Status 0 enters rich-image mode and any value of 1 or more leaves it. Entering swaps the
     * normal footer for the save, share and cancel footer, hides the toolbar, removes the
     * load-more listener and asks for the QR link. Leaving restores those, clears the snapshot and
     * collapses the list footer.
     */
    void onChangeShareRichImageStatus(int status) {
        // Any progress dialog from ProgressDialogUtils is closed on each switch.
        ProgressDialogUtils.dismiss();
        this.isCreatingRichImage = status < 1;
        footer_richimage.setVisibility(isCreatingRichImage ? View.VISIBLE : View.GONE);
        footer_normal.setVisibility(isCreatingRichImage ? View.GONE : View.VISIBLE);
        toolbar.setVisibility(isCreatingRichImage ? View.GONE : View.VISIBLE);
        // Passing null stops paging while the image is built, so the captured list does not grow;
        // leaving the mode installs a listener that behaves like the one from initView.
        item_box.initLoadMore(isCreatingRichImage ? null : new LoadMoreRecyclerView.OnLoadMoreInf() {
            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore: ");
                loadMoreProduct(LOAD_NEXT);
            }
        });
        if (isCreatingRichImage) {
            Map<String, String> params = new HashMap<String, String>();
            // Needs the loaded list; this is reached from the share dialog or from the QR failure
            // path, both of which act on a loaded list.
            params.put("id", this.hualist.getId());
            MainApplication.getApiOkHttp().BianhuaPostApi("?m=album&c=get_qr_share_url", params, new NetCallback() {
                @Override
                public void onResp(String resp) {
                    short_url = resp;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rebinding the footer row at position size + 1 makes HualistFoot
                            // expand and draw the QR code for the new short_url.
                            adapter.notifyItemChanged(hualistItemModels.size() + 1);
                        }
                    });
                }

                @Override
                public void onFail(@NonNull String resp) {
                    showToast("获取二维码失败,请稍后再试");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a QR link the mode is abandoned by calling this method with
                            // 1.
                            onChangeShareRichImageStatus(1);
                        }
                    });
                }
            });
        } else {
            MainApplication.getMainApp().setSnapshot(null);
            // Rebinds the footer so it collapses back to height 0.
            adapter.notifyItemChanged(hualistItemModels.size() + 1);
        }
    }

    void initData() {
        // Lists with 3 or fewer products fetch invitation suggestions; HualistHead shows the
        // suggestion box under the same limit.
        if (Integer.valueOf(hualist.getProduct_count()) <= 3) {
            loadRecomInvite();
        }
        // Clearing before loadMoreProduct(LOAD_AUTO) makes a refetch replace the rows from page
        // one instead of appending to the old ones.
        hualistItemModels.clear();
        adapter.notifyDataSetChanged();
        loadMoreProduct(LOAD_AUTO);
        toolbar_title.setText(hualist.getName());
        hualist_name2.setText(hualist.getName());
        hualist_introduction_all.setText(hualist.getIntroduction());
        try {
            // An open list whose thumbnail is empty or contains "/default/" gets plain white for
            // the cover and blurred background. Otherwise a 144dp square fill crop is requested
            // through the resize query string.
            if (hualist.isTypeOpen() && (hualist.getThumb_img().equals("") || hualist.getThumb_img().contains("/default/"))) {
                hualist_img2.setImageDrawable(getResources().getDrawable(R.color.white));
                blur_background.setImageDrawable(getResources().getDrawable(R.color.white));
            } else {
                glide.onDisplayImage(_this, hualist_img2,
                        CommonUtils.getOssImage(hualist.getThumb_img(), "?x-oss-process=image/resize,m_fill,limit_0,w_" + ScreenUtils.dp2px(_this, 144) + ",h_" + ScreenUtils.dp2px(_this, 144)));
            }
        } catch (Exception e) {
        }

        // Like state comes from the local LikeHelper store, not from the server response.
        hualist.setIs_like(LikeHelper.isLike(hualist.getId(), "HUA_LIST"));
        // With a comment count of "0" the label keeps the text it already had.
        if (!hualist.getComment_count().equals("0")) {
            go_comment_text.setText(String.format("%s条评论", hualist.getComment_count()));
        }

        // The owner of a CUSTOM list gets one right-aligned add-product button 60% of the screen
        // wide. For other cases, an open list shows join and invite side by side at 29% each, e.g.
        // 313 pixels on a 1080-pixel screen after truncation, and any other list hides join.
        if (MainApplication.getUid().equals(hualist.getUser().getUid()) && hualist.getType().equals("CUSTOM")) {
            hualist_join.getLayoutParams().width = Double.valueOf(ScreenUtils.getScreenWidth(_this) * 0.6).intValue();
            ((RelativeLayout.LayoutParams) hualist_join.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hualist_invite_btn.setVisibility(View.GONE);
            hualist_join.setVisibility(View.VISIBLE);
            hualist_join.setText("+ 添加商品");
        } else {
            if (hualist.isTypeOpen()) {
                hualist_join.getLayoutParams().width = Double.valueOf(ScreenUtils.getScreenWidth(_this) * 0.29).intValue();
                hualist_invite_btn.getLayoutParams().width = Double.valueOf(ScreenUtils.getScreenWidth(_this) * 0.29).intValue();
                hualist_join.setVisibility(View.VISIBLE);
                hualist_invite_btn.setVisibility(View.VISIBLE);
                hualist_join.setText("+ 参与推荐");
            } else {
                hualist_join.setVisibility(View.GONE);
            }
        }

        footer_normal.setVisibility(View.VISIBLE);
        // Dismissal is delayed 300 ms by posting through the toolbar view, and the null check
        // covers a dialog that was never created.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }, 300);

        // The favorite icon is set up and then hidden; it is shown only to non-owners of lists
        // that are not open. For the owner, edit shows for CUSTOM and OPEN types, and for others
        // menu_edit keeps whatever visibility it already had.
        menu_favorite.setImageDrawable(getResources().getDrawable(hualist.is_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));
        menu_favorite.setColorFilter(hualist.is_favorite() ? getResources().getColor(R.color.linkLight) : getResources().getColor(R.color.white));
        menu_favorite.setVisibility(View.GONE);
        if (MainApplication.getUid().equals(hualist.getUid())) {
            menu_edit.setVisibility(hualist.getType().equals("CUSTOM") || hualist.getType().equals("OPEN") ? View.VISIBLE : View.GONE);
        } else {
            if (!hualist.isTypeOpen()) {
                menu_favorite.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks for up to 5 suggested users for this list; a failure leaves the previous suggestions in
     * place.
     */
    void loadRecomInvite() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MainApplication.getUid());
        params.put("id", hualist.getId());
        params.put("limit", "5");

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=suggest_invite", params, new NetCallback() {
            @Override
            public void onResp(String resp) {
                com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseArray(resp);
                Log.i(TAG, "onResp: jsonArray.size" + jsonArray.size());
                recomUserModels.clear();
                // At most 5 users are kept even if the response holds more, and the old ones are
                // cleared first so a refetch does not duplicate them.
                for (int index = 0; index < jsonArray.size() && index < 5; index++) {
                    recomUserModels.add(jsonArray.getObject(index, UserModel.class));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebinds the header, whose initData shows the suggestion box only when
                        // recomUserModels is not empty.
                        adapter.notifyItemChanged(0);
                    }
                });
            }

            @Override
            public void onFail(@NonNull String resp) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProgressDialogUtils.dismiss();
        // Each resume reports a LIST_DETAIL view event with the page stay time.
        HuaTJ.add(new HuaTJinfo("LIST_DETAIL", ""), "view", "id." + hid, getPageStayTime());
        // The application-level refreshHualistActivity flag forces a refetch here, and it is
        // cleared after every resume whether or not it was set.
        if (MainApplication.getMainApp().refreshHualistActivity) {
            initDetailData();
        }
        MainApplication.getMainApp().refreshHualistActivity = false;
    }

    /**
     * Fetches the list by hid and rebuilds the page; it runs at start, on pull-to-refresh, after a
     * successful edit and when the refresh flag is set.
     */
    void initDetailData() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("id", hid);

        MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get", params, new NetCallback() {
            @Override
            public void onResp(String resp) {

                // The response replaces the whole model; initData then re-reads the like state
                // from LikeHelper.
                hualist = com.alibaba.fastjson.JSONObject.parseObject(resp, HualistModel.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unless the user picked an order, an open list reporting new products
                        // (neither "0" nor empty) switches to newest first before items load.
                        if (!productSortByCustom && !hualist.getNew_product_num().equals("0") && !hualist.getNew_product_num().equals("") && hualist.isTypeOpen()) {
                            productSortBy = "new";
                        }
                        initData();
                        ptr_classic_layout.refreshComplete();
                    }
                });

            }

            @Override
            public void onFail(@NonNull String resp) {
                // Any failure, including one during pull-to-refresh, shows the message and closes
                // the page.
                showToast(resp);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves rich-image mode, then closes the introduction overlay, and only then
        // leaves the page.
        if (isCreatingRichImage) {
            onChangeShareRichImageStatus(1);
        } else {
            if (hualist_introduction_more_box.getVisibility() == View.VISIBLE) {
                hualist_introduction_more_box.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Load modes for loadMoreProduct: only LOAD_AUTO is handled specially, resetting the cursor to
     * fetch page one; other values keep the cursor.
     */
    static int LOAD_NEW = 1;
    static int LOAD_NEXT = -1;
    static int LOAD_AUTO = 0;

    /**
     * Fetches one page of items after last_id and appends them. The request is made inside an
     * Observable subscribed on the io scheduler, each parsed item is emitted, and emissions are
     * observed on the main thread, where they are added and announced to the adapter. Callers that
     * replace the rows clear hualistItemModels themselves before calling.
     */
    void loadMoreProduct(final int load) {
        isLoadingMore = true;
        if (load == LOAD_AUTO) {
            last_id = "";
        }

        Observable.create(new ObservableOnSubscribe<HualistItemModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<HualistItemModel> e) throws Exception {
                // Parameters are read when the Observable is subscribed, so they use the sort
                // order and cursor in effect at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", hualist.getId());
                params.put("order_by", productSortBy);
                params.put("last_id", last_id);
                MainApplication.getApiOkHttp().BianhuaGetApi("?m=album&c=get_products", params, new NetCallback() {
                    @Override
                    public void onResp(String resp) {
                        final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resp);
                        // The cursor for the next call comes from this response.
                        last_id = jsonObject.getString("last_id");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int index = 0; index < jsonArray.size(); index++) {
                            final HualistItemModel hualistItemModel = jsonArray.getJSONObject(index).toJavaObject(HualistItemModel.class);
                            // POST items get a PostModel built from item_object; any other type is
                            // parsed as a ProductModel that also takes the bought info and price
                            // stored on the item. Both get their like state from LikeHelper.
                            if (hualistItemModel.getItem_type().equals("POST")) {
                                PostModel postModel = new PostModel(hualistItemModel.getItem_object());
                                postModel.setLike(LikeHelper.isLike(postModel.getPid(), "POST"));
                                hualistItemModel.setItem_post(postModel);
                            } else {
                                ProductModel productModel = hualistItemModel.getItem_object().toJavaObject(ProductModel.class);
                                productModel.setLike(LikeHelper.isLike(productModel.getId(), "PRODUCT"));
                                productModel.setBought_info(hualistItemModel.getBought_info());
                                productModel.setBought_price(hualistItemModel.getBought_price());
                                hualistItemModel.setItem_product(productModel);
                            }

                            e.onNext(hualistItemModel);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server's "next" flag goes to hasNext and to the load-more
                                // view on the main thread.
                                hasNext = jsonObject.getBoolean("next");
                                item_box.onLoadMoreComplete(jsonObject.getBoolean("next"));
                            }
                        });
                        // Completion is signalled after every item on the page has been emitted.
                        e.onComplete();
                    }

                    @Override
                    public void onFail(@NonNull String resp) {
                        // A failure ends the stream with an error carrying the server message.
                        e.onError(new Throwable(resp));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HualistItemModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull HualistItemModel hualistItemModel) {
                        // After adding, the new item sits at index size - 1 and so at adapter
                        // position size, e.g. the first item goes to position 1, right after the
                        // header.
                        hualistItemModels.add(hualistItemModel);
                        adapter.notifyItemInserted(hualistItemModels.size());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the load-more view is told there is no next page.
                        item_box.onLoadMoreComplete(false);
                        ProgressDialogUtils.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        // Closes any progress dialog, such as the one the sort popup shows before
                        // reloading.
                        ProgressDialogUtils.dismiss();
                    }
                });

        isLoadingMore = false;
    }

    public String getHid() {
        return this.hid;
    }

    public String getTopUid() {
        // Returns "0" while the list is not loaded, otherwise the owner's uid.
        return hualist == null ? "0" : hualist.getUid();
    }

    @OnClick({
            R.id.blur_background,
            R.id.blur_background_shadow,
            R.id.blur_background_linear,
            R.id.blur_background_scrollview,
            R.id.hualist_img2,
            R.id.hualist_name2,
            R.id.hualist_introduction_all,
            R.id.hualist_introduction_all_close,
            R.id.menu_return,
            R.id.menu_edit,
            R.id.menu_favorite,
            R.id.menu_share,
            R.id.hualist_join,
            R.id.hualist_invite_btn,
            R.id.go_comment,
            R.id.share_richImage_dosave,
            R.id.share_richImage_doshare,
            R.id.share_richImage_docancle,
    })
    public void onClick(View v) {
        // Cancel in the rich-image footer leaves the mode before any other handling.
        if (v.getId() == R.id.share_richImage_docancle) {
            onChangeShareRichImageStatus(1);
            return;
        }
        // doaction 1 saves the snapshot, 0 shares it, and -1 means an ordinary click handled by
        // the second switch.
        int doaction = -1;
        switch (v.getId()) {
            case R.id.share_richImage_dosave:
                doaction = 1;
                break;
            case R.id.share_richImage_doshare:
                doaction = 0;
                break;
        }
        // Save and share act only in rich-image mode; outside it they reach the second switch,
        // which has no case for them.
        if (isCreatingRichImage && doaction > -1) {
            final int finalAction = doaction;
            final CommonCallback doActionCallback = new CommonCallback() {
                @Override
                public void onCallbackResult(int status, Bundle extras) {
                    // Status 1 from the capture step means the image could not be made.
                    if (status == 1) {
                        showToast("生成长图失败");
                        return;
                    }
                    if (finalAction == 0) {
                        // The share is a link to short_url titled with the list name, with
                        // link_image set to the literal "snapshot".
                        LinkModel linkModel = new LinkModel();
                        linkModel.setLink_url(short_url);
                        linkModel.setLink_title(hualist.getName());
                        linkModel.setLink_image("snapshot");
                        Log.i(TAG, "run: " + com.alibaba.fastjson.JSONObject.toJSONString(linkModel));
                        ShareDialog.getInstance(_this)
                                .setCallback(new CommonCallback() {
                                    @Override
                                    public void onCallbackResult(int status, Bundle extra) {
                                        ProgressDialogUtils.dismiss();
                                        // A completed share closes the progress dialog and
                                        // increments the local share count.
                                        hualist.setShare_count(String.valueOf(Integer.valueOf(hualist.getShare_count()) + 1));
                                    }
                                })
                                .setStartCallback(new CommonCallback() {
                                    @Override
                                    public void onCallbackResult(int status, Bundle extra) {
                                        // While the external app opens, the progress text names
                                        // the app when the start callback's extras carry "app".
                                        if (extra != null && extra.containsKey("app")) {
                                            ProgressDialogUtils.show(_this, String.format("正在打开%s", extra.getString("app")));
                                        } else {
                                            ProgressDialogUtils.show(_this, "正在打开外部APP");
                                        }
                                        ProgressDialogUtils.setOnDismissListenner(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                            }
                                        });
                                    }
                                })
                                .show("LINK", linkModel);
                    } else {
                        // Writes the held snapshot into the "images" folder under a name of the
                        // form yyyyMMdd-HHmmss-snapshot.jpg, so saves made in different seconds
                        // get different names.
                        MainApplication.getMainApp().writeExtFile(MainApplication.getMainApp().getSnapshot(), "images", CommonUtils.getDateNow("yyyyMMdd-HHmmss-") + "snapshot.jpg", new CommonCallback() {
                            @Override
                            public void onCallbackResult(final int status, final Bundle bundle) {
                                // Runs on the main thread for the toasts shown below.
                                runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                // On success the file is scanned with MediaScannerConnection and
                                // also announced with ACTION_MEDIA_SCANNER_SCAN_FILE so it appears
                                // in media galleries, and the toast shows the saved path.
                                if (status == 0) {
                                    MediaScannerConnection.scanFile(_this,
                                            new String[]{bundle.getString("filepath")}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {

                                                @Override
                                                public void onScanCompleted(
                                                        String s, Uri uri) {
                                                    Log.i("ExternalStorage", "Scanned " + s + ":");
                                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                                }
                                            });
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + bundle.getString("filepath"))));
                                    showToast("保存成功\n" + bundle.getString("filepath"));
                                } else {
                                    showToast("生成长图失败");
                                }
                                }
                                });
                            }
                        });
                    }
                }
            };

            // The list is captured only when no snapshot is held yet. Otherwise the callback runs
            // at once with status 0 and reuses the stored snapshot, so repeated saves or shares
            // use one capture until the mode is left.
            if (MainApplication.getMainApp().getSnapshot() == null) {
                CommonUtils.getRecyclerViewScreenshot(item_box, doActionCallback);
            } else {
                doActionCallback.onCallbackResult(0, null);
            }
            return;
        }
        // Taps on the overlay's background, cover, name or introduction close the introduction
        // overlay.
        switch (v.getId()) {
            case R.id.blur_background:
            case R.id.blur_background_linear:
            case R.id.blur_background_scrollview:
            case R.id.blur_background_shadow:
            case R.id.hualist_img2:
            case R.id.hualist_name2:
            case R.id.hualist_introduction_all:
            case R.id.hualist_introduction_all_close:
                hualist_introduction_more_box.setVisibility(View.GONE);
                break;
            case R.id.go_comment:
                // Reports a COMMENT click and opens the comment screen with the whole model as an
                // extra.
                HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "COMMENT"), "click", "id." + hid, getPageStayTime());
                Intent goIntent = new Intent(_this, HualistCommentActivity.class);
                goIntent.putExtra("hualist", hualist);
                startActivity(goIntent);
                break;
            case R.id.menu_edit:
                // Same owner-only edit path as the toolbar menu; request code 100 lets
                // onActivityResult reload afterwards.
                if (MainApplication.getUid().equals(hualist.getUid())) {
                    Intent intent = new Intent(_this, WriteHualistActivity.class);
                    intent.putExtra("id", hualist.getId());
                    intent.putExtra("from", "hualist_activity");
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.menu_return:
                finish();
                break;
            case R.id.menu_favorite:
                // This handler treats a null current user as logged out, while the toolbar handler
                // checks for an empty uid.
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(_this, LoginActivity.class));
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("item_id", hualist.getId());
                params.put("item_type", "HUA_LIST");
                // Same toggle as the toolbar menu: del or add by current state; on success the
                // flag flips, the count moves by one, and the header icon and its tint are
                // updated.
                MainApplication.getApiOkHttp().BianhuaPostApi(hualist.is_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add", params, new NetCallback() {
                    @Override
                    public void onResp(String resp) {
                        hualist.setIs_favorite(!hualist.is_favorite());
                        hualist.setFavorite_count(String.valueOf(
                                Integer.valueOf(hualist.getFavorite_count()) + (hualist.is_favorite() ? 1 : -1)
                        ));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                menu_favorite.setImageDrawable(getResources().getDrawable(hualist.is_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));
                                menu_favorite.setColorFilter(hualist.is_favorite() ? getResources().getColor(R.color.linkLight) : getResources().getColor(R.color.white));
                            }
                        });
                    }

                    @Override
                    public void onFail(@NonNull String resp) {
                        showToast(resp);
                    }
                });
                break;
            case R.id.menu_share:
                HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "SHARE"), "click", "id." + hid, getPageStayTime());
                final ShareDialog shareDialog = ShareDialog.getInstance(_this)
                        .setCallback(new CommonCallback() {
                            @Override
                            public void onCallbackResult(int status, Bundle extras) {
                                hualist.setShare_count(String.valueOf(Integer.valueOf(hualist.getShare_count()) + 1));
                            }
                        });
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        shareDialog.finish();
                    }
                });
                // The dialog's long-image button enters rich-image mode on this page.
                shareDialog.setRichImageClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share dialog is finished before entering rich-image mode with status
                        // 0.
                        shareDialog.finish();
                        onChangeShareRichImageStatus(0);
                    }
                });
                shareDialog.show("HUA_LIST", hualist);
                break;
            case R.id.hualist_join:
                HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "JOIN1"), "click", "id." + hid, getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(_this, LoginActivity.class));
                } else {
                    // An open list that reports it cannot take more products is refused with a
                    // toast; otherwise the product search screen receives the model.
                    if (hualist.isTypeOpen() && !hualist.isCan_add_product()) {
                        showToast("最多只能推荐3个商品");
                        return;
                    }
                    Intent goJoin = new Intent(_this, SearchProduct4OpenHualistActivity.class);
                    goJoin.putExtra("hualist", hualist);
                    // new Intent(goJoin) copies the prepared intent, extras included, before
                    // starting it.
                    startActivity(new Intent(goJoin));
                }
                break;
            case R.id.hualist_invite_btn:
                HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "INVITE"), "click", "id." + hid, getPageStayTime());
                if (MainApplication.getCurrentUser() == null) {
                    startActivity(new Intent(_this, LoginActivity.class));
                } else {
                    // Logged-in users go to the user search screen with the model, to pick people
                    // to invite.
                    Intent joinIntent = new Intent(_this, SearchUser4OpenHualistActivity.class);
                    joinIntent.putExtra("hualist", hualist);
                    startActivity(new Intent(joinIntent));
                }
                break;
        }
    }

    /**
     * Row holder for one suggested user in the header's invitation list.
     */
    class HualistHeadRecomInvite extends BaseRecyclerViewViewHolder {
        @BindView(R.id.recommend_invite_avatar)
        AvatarView recommend_invite_avatar;
        @BindView(R.id.recommend_invite_username)
        TextView recommend_invite_username;
        @BindView(R.id.recommend_invite_signature)
        TextView recommend_invite_signature;
        @BindView(R.id.recommend_invite_star)
        TextView recommend_invite_star;

        public HualistHeadRecomInvite(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists recomUserModels inside the header; it reads the activity's list directly, so
     * loadRecomInvite changes the data and HualistHead.initData calls notifyDataSetChanged.
     */
    class RecomInviteUsersAdapter extends RecyclerView.Adapter<HualistHeadRecomInvite> {
        static final String TAG = "RecomInviteUsers";

        @Override
        public int getItemCount() {
            return recomUserModels.size();
        }

        @Override
        public HualistHeadRecomInvite onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(_this).inflate(
                    R.layout.vh_hualist_head_recom_invite, parent, false);

            return new HualistHeadRecomInvite(v);
        }

        @Override
        public void onBindViewHolder(HualistHeadRecomInvite holder, final int position) {
            final UserModel userModel = recomUserModels.get(position);
            GlideImageLoader.showAvatar(_this, holder.recommend_invite_avatar, userModel.getAvatar());
            CommonUtils.setUsername(_this, holder.recommend_invite_username, userModel);
            holder.recommend_invite_avatar.setVip(userModel.getVip());
            // An empty signature hides the line; visibility is set in both branches because
            // holders are reused.
            if (userModel.getSignature().equals("")) {
                holder.recommend_invite_signature.setVisibility(View.GONE);
            } else {
                holder.recommend_invite_signature.setVisibility(View.VISIBLE);
                holder.recommend_invite_signature.setText(userModel.getSignature());
            }
            // Invited users show plain content-colored text with no outline; others show a
            // linkLight outlined button.
            holder.recommend_invite_star.setBackground(userModel.is_select()?null:getResources().getDrawable(R.drawable.border_circle_linklight));
            holder.recommend_invite_star.setTextColor(getResources().getColor(userModel.is_select() ? R.color.content : R.color.linkLight));
            holder.recommend_invite_star.setText(userModel.is_select() ? "已邀请" : "邀请参加");
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.recommend_invite_avatar:
                        case R.id.recommend_invite_signature:
                        case R.id.recommend_invite_username:
                            HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "CONTENT_LIST"), "click", "uid." + userModel.getUid(), getPageStayTime());
                            Intent intent = new Intent(_this, UserActivity.class);
                            intent.putExtra("uid", userModel.getUid());
                            startActivity(intent);
                            break;
                        case R.id.recommend_invite_star:
                            HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "INVITE"), "click", "uid." + userModel.getUid(), getPageStayTime());
                            // An already invited user is ignored; otherwise the invite is posted
                            // and, on success, the model is marked and this holder restyled
                            // without rebinding.
                            if (userModel.is_select()) {
                                return;
                            }
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("id", hualist.getId());
                            params.put("invite_uid", userModel.getUid());
                            MainApplication.getApiOkHttp().BianhuaPostApi("?m=album&c=invite_join_list", params, new NetCallback() {
                                @Override
                                public void onResp(String resp) {
                                    showToast("邀请成功");
                                    userModel.setIs_select(true);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.recommend_invite_star.setBackground(null);
                                            holder.recommend_invite_star.setTextColor(getResources().getColor(R.color.content));
                                            holder.recommend_invite_star.setText("已邀请");
                                        }
                                    });
                                }

                                @Override
                                public void onFail(@NonNull String resp) {
                                    showToast(resp);
                                }
                            });
                            break;
                    }
                }
            };
            holder.recommend_invite_avatar.setOnClickListener(onClickListener);
            holder.recommend_invite_username.setOnClickListener(onClickListener);
            holder.recommend_invite_signature.setOnClickListener(onClickListener);
            holder.recommend_invite_star.setOnClickListener(onClickListener);
        }
    }

    /**
     * Header row at adapter position 0 showing the list's cover, name, introduction, owner,
     * counters and actions; it reads the activity's hualist on every bind.
     */
    class HualistHead extends BaseRecyclerViewViewHolder {
        @BindView(R.id.hualist_custom)
        View hualist_custom;
        @BindView(R.id.hualist_img)
        ImageView hualist_img;
        @BindView(R.id.hualist_img_mask)
        View hualist_img_mask;
        @BindView(R.id.hualist_name)
        TextView hualist_name;
        @BindView(R.id.hualist_introduction)
        TextView hualist_introduction;
        @BindView(R.id.hualist_introduction_more)
        TextView hualist_introduction_more;
        @BindView(R.id.user_avatar)
        AvatarView user_avatar;
        @BindView(R.id.user_username)
        TextView user_username;
        @BindView(R.id.hualist_flag)
        TextView hualist_flag;
        @BindView(R.id.join_user_text)
        TextView join_user_text;
        @BindView(R.id.open_hua_list_action_star_text)
        TextView open_hua_list_action_star_text;
        @BindView(R.id.open_hua_list_actions)
        View open_hua_list_actions;
        @BindView(R.id.custom_hua_list_action_star)
        TextView custom_hua_list_action_star;
        @BindView(R.id.hualist_user_box)
        View hualist_user_box;

        @BindView(R.id.noOpenHua)
        View noOpenHua;

        @BindView(R.id.sort_box)
        View sort_box;
        @BindView(R.id.hualist_sort_def)
        TextView hualist_sort_def;
        @BindView(R.id.hualist_sort_time)
        TextView hualist_sort_time;
        @BindView(R.id.product_sort)
        TextView product_sort;

        @BindView(R.id.recommend_invite_item_box)
        RecyclerView recommend_invite_item_box;
        @BindView(R.id.recommend_invite_outbox)
        View recommend_invite_outbox;

        public HualistHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void initData() {
            // Nothing is bound before the list is loaded.
            if (hualist == null) {
                return;
            }
            // Sets the line count from measured text width over view width, e.g. 500 pixels of
            // text in a 200-pixel view gives ceil(2.5) = 3 lines. It is skipped while the view has
            // no width yet or the text fits.
            int textWidth = (int) hualist_name.getPaint().measureText(hualist.getName());
            if (textWidth > hualist_name.getWidth() && textWidth > 0 && hualist_name.getWidth() > 0) {
                hualist_name.setLines((int) Math.ceil((double) textWidth / (double) hualist_name.getWidth()));
            }
            hualist_name.setText(hualist.getName());

            if (hualist.getIntroduction().equals("")) {
                hualist_introduction.setVisibility(View.GONE);
            } else {
                hualist_introduction.setVisibility(View.VISIBLE);
                hualist_introduction.setText(hualist.getIntroduction());
                textWidth = (int) hualist_introduction.getPaint().measureText(hualist.getIntroduction());
                if (textWidth > hualist_introduction.getWidth() && textWidth > 0 && hualist_introduction.getWidth() > 0) {
                    Integer lineCount = (int) Math.ceil((double) textWidth / (double) hualist_introduction.getWidth());
                    // The introduction is capped at 2 lines: the same 500 over 200 example gives
                    // 3, which is clamped to 2.
                    hualist_introduction.setLines(lineCount > 2 ? 2 : lineCount);
                }
            }

            final int grayColor = R.color.content;
            try {
                // Open lists without a real cover hide the image and its mask and switch the texts
                // to dark colors; other lists load the cover at screen width and the view's
                // current height, with user_info_bg as placeholder.
                if (hualist.isTypeOpen() && (hualist.getThumb_img().equals("") || hualist.getThumb_img().contains("/default/"))) {
                    hualist_img.setVisibility(View.GONE);
                    hualist_img_mask.setVisibility(View.GONE);
                    user_username.setTextColor(getResources().getColor(R.color.link));
                    hualist_introduction.setTextColor(getResources().getColor(grayColor));
                    hualist_name.setTextColor(getResources().getColor(R.color.base));
                } else {
                    glide.onDisplayImage(_this, hualist_img,
                            CommonUtils.getOssImage(hualist.getThumb_img(), ScreenUtils.getScreenWidth(_this), hualist_img.getHeight()), R.mipmap.user_info_bg);
                }
            } catch (Exception e) {
            }
            GlideImageLoader.showAvatar(_this, user_avatar, hualist.getUser().getAvatar(), ScreenUtils.dp2px(_this, 24));
            user_avatar.setVip(hualist.getUser().getVip());
            CommonUtils.setUsername(_this, user_username, hualist.getUser());
            String join_text = "";
            if (hualist.isTypeOpen()) {

                // With more than 5 products the flag shows the collected count; with 5 or fewer it
                // shows a collecting message.
                Integer product_count = Integer.valueOf(hualist.getProduct_count());
                if (product_count > 5) {
                    hualist_flag.setText(String.format("• 已征集%s件", product_count));
                } else {
                    hualist_flag.setText("• 正在征集中...");
                }
                open_hua_list_actions.setVisibility(View.VISIBLE);
                open_hua_list_action_star_text.setVisibility(View.VISIBLE);
                custom_hua_list_action_star.setVisibility(View.GONE);
                open_hua_list_action_star_text.setText(hualist.isIs_follow() ? "已关注" : "关注花单");
                open_hua_list_action_star_text.setTextColor(hualist.isIs_follow() ? getResources().getColor(grayColor) : getResources().getColor(R.color.white));
                open_hua_list_action_star_text.setBackground(getResources().getDrawable(hualist.isIs_follow() ? R.drawable.bg_round_hualist_follow_a : R.drawable.bg_round_hualist_follow));
                // With at least one product, the join count is put in front of the follow count
                // and both sort tabs show; with none, only the follow count is shown and the tabs
                // hide.
                if (product_count > 0) {
                    join_text = String.format("%s人参与推荐    ", hualist.getJoin_users_count());
                    hualist_sort_def.setVisibility(View.VISIBLE);
                    hualist_sort_time.setVisibility(View.VISIBLE);
                } else {
                    hualist_sort_def.setVisibility(View.GONE);
                    hualist_sort_time.setVisibility(View.GONE);
                }

                // For 3 or fewer products the invitation list gets its adapter on the first bind
                // only, and the box shows only while suggestions exist.
                if (product_count <= 3) {
                    if (recommend_invite_item_box.getAdapter() == null) {
                        recommend_invite_item_box.setLayoutManager(new CustomLinearLayoutManager(_this, LinearLayoutManager.VERTICAL, false));
                        recommend_invite_item_box.setAdapter(new RecomInviteUsersAdapter());
                    }
                    if (recomUserModels.size() > 0) {
                        recommend_invite_outbox.setVisibility(View.VISIBLE);
                        recommend_invite_item_box.getAdapter().notifyDataSetChanged();
                    } else {
                        recommend_invite_outbox.setVisibility(View.GONE);
                    }
                }
                join_text += String.format("%s人关注", hualist.getFollow_count());
                join_user_text.setText(join_text);
                sort_box.setVisibility(View.VISIBLE);
                hualist_custom.setVisibility(View.GONE);
            } else {
                // Non-open lists show the product total, hide the join text, sort box and
                // open-list actions, and show the favorite button in its current state.
                hualist_flag.setText(String.format("• 共%s件商品", hualist.getProduct_count()));
                join_user_text.setVisibility(View.GONE);
                open_hua_list_actions.setVisibility(View.GONE);
                open_hua_list_action_star_text.setVisibility(View.GONE);
                custom_hua_list_action_star.setVisibility(View.VISIBLE);
                noOpenHua.setVisibility(View.VISIBLE);
                custom_hua_list_action_star.setText(hualist.is_favorite() ? "已收藏" : "+ 收藏");
                custom_hua_list_action_star.setTextColor(getResources().getColor(hualist.is_favorite() ? grayColor : R.color.white));
                custom_hua_list_action_star.setBackground(getResources().getDrawable(hualist.is_favorite() ? R.drawable.bg_round_fellrate_lab_b : R.drawable.hualist_circle_btn));
                sort_box.setVisibility(View.GONE);
                hualist_custom.setVisibility(View.VISIBLE);
            }

        }

        @OnClick({
                R.id.custom_hua_list_action_star,
                R.id.hualist_user_box,
                R.id.hualist_introduction,
                R.id.hualist_introduction_more,
                R.id.open_hua_list_action_star_text,
                R.id.product_sort, R.id.hualist_sort_def, R.id.hualist_sort_time,
                R.id.recommend_invite_more
        })
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.custom_hua_list_action_star:
                    HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "FAVORITE"), "click", "id." + hid, getPageStayTime());
                    // A favorited list ignores the tap, so the request below always goes to the
                    // add endpoint.
                    if (hualist.is_favorite()) {
                        return;
                    }
                    if (MainApplication.getUid().equals("")) {
                        startActivity(new Intent(_this, LoginActivity.class));
                        return;
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("item_id", hualist.getId());
                    params.put("item_type", "HUA_LIST");

                    MainApplication.getApiOkHttp().BianhuaPostApi(hualist.is_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add", params, new NetCallback() {
                        @Override
                        public void onResp(String resp) {
                            hualist.setIs_favorite(!hualist.is_favorite());
                            hualist.setFavorite_count(String.valueOf(
                                    Integer.valueOf(hualist.getFavorite_count()) + (hualist.is_favorite() ? 1 : -1)
                            ));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    custom_hua_list_action_star.setText(hualist.is_favorite() ? "已收藏" : "+ 收藏");
                                    custom_hua_list_action_star.setTextColor(getResources().getColor(hualist.is_favorite() ? R.color.content : R.color.linkLight));
                                    custom_hua_list_action_star.setBackground(getResources().getDrawable(hualist.is_favorite() ? R.drawable.bg_round_fellrate_lab_b : R.drawable.hualist_circle_btn));
                                }
                            });
                        }

                        @Override
                        public void onFail(@NonNull String resp) {
                            showToast(resp);
                        }
                    });


                    break;
                case R.id.hualist_user_box:
                    // Reports an OWNER click and opens the owner's profile by uid.
                    HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "OWNER"), "click", "uid." + hualist.getUid(), getPageStayTime());
                    Intent intent = new Intent(_this, UserActivity.class);
                    intent.putExtra("uid", hualist.getUid());
                    startActivity(intent);
                    break;
                case R.id.hualist_introduction:
                case R.id.hualist_introduction_more:
                    // Shows the full-introduction overlay that the activity-level clicks and the
                    // back key close.
                    hualist_introduction_more_box.setVisibility(View.VISIBLE);

                    // Posted so the check runs after the overlay becomes visible. measure(0, 0)
                    // measures the content without limits, and if it is shorter than the screen
                    // height minus 32dp, the scroll view is set to wrap it instead of keeping its
                    // layout height.
                    hualist_introduction_more_box.post(new Runnable() {
                        @Override
                        public void run() {
                            blur_background_linear.measure(0, 0);
                            int cacMaxViewHeight = ScreenUtils.getScreenHeight(_this) - ScreenUtils.dp2px(_this, 32);
                            if (blur_background_linear.getMeasuredHeight() < cacMaxViewHeight) {
                                ViewGroup.LayoutParams blur_background_scrollview_params = blur_background_scrollview.getLayoutParams();
                                blur_background_scrollview_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                blur_background_scrollview.setLayoutParams(blur_background_scrollview_params);
                            }
                        }
                    });
                    break;
                case R.id.hualist_sort_def:
                case R.id.hualist_sort_time:
                    // The tab text decides the order: 推荐 maps to default and any other text to
                    // new. Picking the current order does nothing; a new one resets the cursor,
                    // empties the rows, restyles the tabs and loads page one.
                    String sortBy = ((TextView) view).getText().equals("推荐") ? "default" : "new";
                    if (sortBy.equals(productSortBy)) {
                        return;
                    }
                    productSortBy = sortBy;
                    productSortByCustom = true;
                    last_id = "";
                    hualistItemModels.clear();
                    adapter.notifyDataSetChanged();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (productSortBy.equals("default")) {
                                hualist_sort_def.setTextColor(getResources().getColor(R.color.linkLight));
                                hualist_sort_time.setTextColor(getResources().getColor(R.color.content));
                                hualist_sort_def.setBackground(getResources().getDrawable(R.drawable.bottom_border_base_tab));
                                hualist_sort_time.setBackground(null);
                            } else {
                                hualist_sort_def.setTextColor(getResources().getColor(R.color.content));
                                hualist_sort_time.setTextColor(getResources().getColor(R.color.linkLight));
                                hualist_sort_time.setBackground(getResources().getDrawable(R.drawable.bottom_border_base_tab));
                                hualist_sort_def.setBackground(null);
                            }
                        }
                    });

                    loadMoreProduct(LOAD_AUTO);
                    break;
                case R.id.open_hua_list_action_star_text:
                    if (MainApplication.getCurrentUser() == null) {
                        startActivity(new Intent(_this, LoginActivity.class));
                        return;
                    }
                    Map<String, String> followParams = new HashMap<String, String>();
                    followParams.put("id", hualist.getId());

                    // Follow or unfollow depends on the current state, and the flag flips only
                    // after the server answers.
                    MainApplication.getApiOkHttp().BianhuaPostApi(hualist.isIs_follow() ? "?m=album&c=unfollow" : "?m=album&c=follow", followParams, new NetCallback() {
                        @Override
                        public void onResp(String resp) {
                            hualist.setIs_follow(!hualist.isIs_follow());
                            if (hualist.isIs_follow()) {
                                // Following sets refreshHualistFragmentMyList on the application;
                                // unfollowing leaves that flag as it was.
                                MainApplication.getMainApp().refreshHualistFragmentMyList = true;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    open_hua_list_action_star_text.setText(hualist.isIs_follow() ? "已关注" : "关注花单");
                                    open_hua_list_action_star_text.setTextColor(hualist.isIs_follow() ? getResources().getColor(R.color.content) : getResources().getColor(R.color.white));
                                    open_hua_list_action_star_text.setBackground(getResources().getDrawable(hualist.isIs_follow() ? R.drawable.bg_round_hualist_follow_a : R.drawable.bg_round_hualist_follow));
                                }
                            });
                        }

                        @Override
                        public void onFail(@NonNull String resp) {

                        }
                    });
                    break;
                case R.id.product_sort:
                    Log.i(TAG, "onClick: product_sort");
                    // A popup as wide as the sort button offers only the order that is not in use;
                    // a transparent background with outside touch lets a tap outside close it.
                    final PopupWindow popupWindow = new PopupWindow(_this);
                    popupWindow.setWidth(product_sort.getWidth());
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    View contentView = LayoutInflater.from(_this)
                            .inflate(R.layout.popup_product_sort, null);
                    View.OnClickListener onSortClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProgressDialogUtils.show(_this, "");
                            // Any option toggles between new and default. It shows a progress
                            // dialog that loadMoreProduct closes when the page finishes or fails,
                            // then reloads from page one.
                            productSortBy = productSortBy.equals("new") ? "default" : "new";
                            productSortByCustom = true;
                            product_sort.setText(productSortBy.equals("default") ? "推荐" : "最新");
                            last_id = "";
                            hualistItemModels.clear();
                            adapter.notifyDataSetChanged();
                            popupWindow.dismiss();
                            loadMoreProduct(LOAD_AUTO);
                        }
                    };
                    if (productSortBy.equals("default")) {
                        contentView.findViewById(R.id.popup_product_sort_time).setOnClickListener(onSortClick);
                        contentView.findViewById(R.id.popup_product_sort_default).setVisibility(View.GONE);
                    } else {
                        contentView.findViewById(R.id.popup_product_sort_time).setVisibility(View.GONE);
                        contentView.findViewById(R.id.popup_product_sort_default).setOnClickListener(onSortClick);
                    }
                    popupWindow.setContentView(contentView);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(view, 0, 0, Gravity.LEFT);
                    break;
                case R.id.recommend_invite_more:
                    // Same invite path as the page's invite button: login when logged out, else
                    // the user search screen with the model.
                    HuaTJ.add(new HuaTJinfo("LIST_DETAIL", "INVITE"), "click", "id." + hid, getPageStayTime());
                    if (MainApplication.getCurrentUser() == null) {
                        startActivity(new Intent(_this, LoginActivity.class));
                    } else {
                        Intent joinIntent = new Intent(_this, SearchUser4OpenHualistActivity.class);
                        joinIntent.putExtra("hualist", hualist);
                        startActivity(new Intent(joinIntent));
                    }
                    break;
            }
        }
    }

    /**
     * Row holder for one item, used for post and product rows alike; initData fills it from a
     * post, which may be null, and a product.
     */
    class HualistExp extends BaseRecyclerViewViewHolder {

        @BindView(R.id.user_avatar)
        AvatarView user_avatar;
        @BindView(R.id.user_username)
        TextView user_username;
        @BindView(R.id.product_bought)
        TextView product_bought;
        @BindView(R.id.thumb_img)
        ImageView thumb_img;
        @BindView(R.id.prodcut_name)
        TextView prodcut_name;
        @BindView(R.id.reward_count)
        TextView reward_count;
        @BindView(R.id.like_count)
        TextView like_count;
        @BindView(R.id.comment_count)
        TextView comment_count;
        @BindView(R.id.product_exp)
        TextView product_exp;
        @BindView(R.id.item_static_stats)
        View item_static_stats;
        @BindView(R.id.buy_count)
        TextView buy_count;
        @BindView(R.id.buy_more)
        TextView buy_more;


        /**
         * Kept from the last bind for the click handler; a null postModel marks a product row.
         */
        private ProductModel productModel;
        private PostModel postModel;
        HuaTJinfo tJinfo;
        HuaTJ.HuaTJSetting tjSetting;

        public HualistExp(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tJinfo = new HuaTJinfo("LIST_DETAIL", "CONTENT_LIST");
            tjSetting = _this;
        }

        void initData(final PostModel postObject, final ProductModel productObject) {
            // Without a product nothing is bound, and the holder keeps whatever it showed before.
            if (productObject == null) {
                return;
            }
            postModel = postObject;
            productModel = productObject;
            UserModel userModel;
            // Product rows show the list's owner; post rows show the post's author.
            if (postObject == null) {
                userModel = hualist.getUser();
            } else {
                userModel = postObject.getUser();
            }
            try {
                // Clears any pending Glide request on the reused avatar view before loading the
                // new one; any exception from the clear is caught and the bind continues.
                Glide.with(_this).clear(user_avatar);
            } catch (Exception e) {
            }
            user_avatar.setVip(userModel.getVip());
            CommonUtils.setUsername(_this, user_username, userModel);
            GlideImageLoader.showAvatar(_this, user_avatar, userModel.getAvatar(), ScreenUtils.dp2px(_this, 20));
            user_username.setText(userModel.getUsername());


            // The like, comment and reward icons get explicit bounds because setCompoundDrawables,
            // unlike its WithIntrinsicBounds variant, uses the bounds already set on each
            // drawable.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            like_count.setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.ic_comment);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            comment_count.setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.ic_reward);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            reward_count.setCompoundDrawables(drawable, null, null, null);
            product_bought.setText(productObject.getBought_info() + " （" + productObject.getBought_price() + "）");
            // A placeholder goes in first; the real image then loads in a posted runnable, using
            // the post's first attachment when there is one and the product thumbnail otherwise,
            // at 80dp width with 5dp rounded corners.
            thumb_img.setImageDrawable(getResources().getDrawable(R.mipmap.placeholder_lg));


            if (postObject != null && postObject.getExtend_attach() != null && postObject.getExtend_attach().size() > 0) {
                thumb_img.post(new Runnable() {
                    @Override
                    public void run() {
                        AttachModel attachModel = postObject.getExtend_attach().get(0);
                        GlideImageLoader.showUrlImage(_this, thumb_img, CommonUtils.getOssImage(attachModel.getFilename(),
                                String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s/rounded-corners,r_%s/format,png", ScreenUtils.dp2px(_this, 80), ScreenUtils.dp2px(_this, 5))));
                    }
                });

            } else {
                thumb_img.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideImageLoader.showUrlImage(_this, thumb_img, CommonUtils.getOssImage(productObject.getThumb_img(),
                                String.format("?x-oss-process=image/resize,m_fill,limit_0,w_%s/rounded-corners,r_%s/format,png", ScreenUtils.dp2px(_this, 80), ScreenUtils.dp2px(_this, 5))));
                    }
                });
            }


            prodcut_name.setText(productObject.getName());


            // Every counter starts hidden because holders are reused; the branches below show only
            // the ones that apply.
            reward_count.setVisibility(View.GONE);
            like_count.setVisibility(View.GONE);
            comment_count.setVisibility(View.GONE);
            buy_count.setVisibility(View.GONE);
            buy_more.setVisibility(View.GONE);
            if (postObject != null) {
                item_static_stats.setVisibility(View.VISIBLE);
                // The reward count shows only when it is not "0"; like and reply counts always
                // show for posts.
                if (!postObject.getReward_count().equals("0")) {
                    reward_count.setText(postObject.getReward_count());
                    reward_count.setVisibility(View.VISIBLE);
                }
                like_count.setText(postObject.getLike_count());
                comment_count.setText(postObject.getReply_count());
                like_count.setVisibility(View.VISIBLE);
                comment_count.setVisibility(View.VISIBLE);

                // Line breaks become spaces so the excerpt reads as one run of text.
                product_exp.setText(postObject.getMessage().replace("\n", " ").replace("\r", " "));
            } else {
                item_static_stats.setVisibility(View.GONE);
                buy_count.setText(String.format("%s人买过 , %s元起", productObject.getBought_count(), productObject.getBought_min_price()));
                // Product text falls back from recommend to description to empty, and the empty
                // case also sets a single line.
                if (productModel.getRecommend() != null && productModel.getRecommend().length() > 0) {
                    product_exp.setText(productModel.getRecommend());
                } else if (productModel.getDescription() != null && productModel.getDescription().length() > 0) {
                    product_exp.setText(productModel.getDescription());
                } else {
                    product_exp.setText("");
                    product_exp.setLines(1);
                }
                buy_count.setVisibility(View.VISIBLE);
                buy_more.setVisibility(View.VISIBLE);
            }
            // Non-open lists hide the author avatar and name.
            if (!hualist.isTypeOpen()) {
                user_avatar.setVisibility(View.GONE);
                user_username.setVisibility(View.GONE);
            }
        }

        @OnClick({
                R.id.user_avatar,
                R.id.user_username,
                R.id.thumb_img,
                R.id.item_static_stats,
                R.id.buy_more,
                R.id.prodcut_name,
                R.id.buy_count,
                R.id.product_bought,
                R.id.product_exp

        })
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_avatar:
                case R.id.user_username:
                    // Product rows show the list's own user (initData), so that user is opened.
                    String uid = postModel == null ? hualist.getUid() : postModel.getUid();
                    // When tJinfo is null a POST_DETAIL event info is used instead.
                    HuaTJ.add(tJinfo == null ? new HuaTJinfo("POST_DETAIL", "") : tJinfo, "click", "uid." + uid, tjSetting.getPageStayTime());
                    Intent intent = new Intent(_this, UserActivity.class);
                    intent.putExtra("uid", uid);
                    _this.startActivity(intent);
                    break;
                case R.id.item_static_stats:
                // Post text and stats open the post; for a product row there is no break, so the
                // tap falls through to the product case.
                case R.id.product_exp:
                    if (postModel != null) {
                        HuaTJ.add(tJinfo, "click", "", tjSetting.getPageStayTime());
                        Intent goIntent = new Intent(_this, ExpActivity.class);
                        goIntent.putExtra("id", postModel.getPid());
                        _this.startActivity(goIntent);
                        break;
                    }
                case R.id.buy_count:
                case R.id.buy_more:
                case R.id.prodcut_name:
                case R.id.product_bought:
                    // Opens the product screen by the bound product's id after reporting a PRODUCT
                    // click.
                    HuaTJ.add(tJinfo == null ? new HuaTJinfo("POST_DETAIL", "PRODUCT") : tJinfo.setAction("PRODUCT"), "click", "id." + productModel.getId(), tjSetting.getPageStayTime());
                    Intent goIntent1 = new Intent(_this, ProductActivity.class);
                    goIntent1.putExtra("id", productModel.getId());
                    _this.startActivity(goIntent1);
                    break;
                case R.id.thumb_img:
                    // The thumbnail opens the post only when it is showing a post attachment;
                    // otherwise it opens the product, matching what initData loaded into it.
                    if (postModel != null && postModel.getExtend_attach() != null && postModel.getExtend_attach().size() > 0) {
                        HuaTJ.add(tJinfo, "click", "", tjSetting.getPageStayTime());
                        Intent goIntent = new Intent(_this, ExpActivity.class);
                        goIntent.putExtra("id", postModel.getPid());
                        _this.startActivity(goIntent);
                        break;
                    }
                    HuaTJ.add(tJinfo == null ? new HuaTJinfo("POST_DETAIL", "PRODUCT") : tJinfo.setAction("PRODUCT"), "click", "id." + productModel.getId(), tjSetting.getPageStayTime());
                    Intent goIntent2 = new Intent(_this, ProductActivity.class);
                    goIntent2.putExtra("id", productModel.getId());
                    _this.startActivity(goIntent2);
                    break;
            }
        }
    }

    /**
     * Footer row at position size + 1. It is collapsed to height 0 outside rich-image mode; inside
     * it, it expands and draws a QR code for short_url with the launcher icon.
     */
    class HualistFoot extends BaseRecyclerViewViewHolder {
        @BindView(R.id.share_richimage_footer)
        LinearLayout share_richimage_footer;
        @BindView(R.id.share_richimage_qrcode)
        ImageView share_richimage_qrcode;

        public HualistFoot(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void initData() {
            if (isCreatingRichImage) {
                share_richimage_footer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // short_url may still be empty on this bind; the footer is rebound once
                // get_qr_share_url answers.
                CommonUtils.showQrCode(short_url, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), share_richimage_qrcode);
            } else {
                share_richimage_footer.getLayoutParams().height = 0;
            }
        }
    }

    /**
     * Adapter over the header, hualistItemModels and the footer, with item positions shifted by
     * one for the header.
     */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final String TAG = "ProductAdapter";

        @Override
        public int getItemCount() {
            // Header and footer are always present, so an empty list still has 2 rows.
            return hualistItemModels.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ContentItem.TypeHualistHead;
            } else if (position == (hualistItemModels.size() + 1)) {
                return ContentItem.TypeHualistFoot;
            } else {
                // A null entry becomes a load-more row. On open lists every item uses the exp
                // type; otherwise only POST items do. Both types inflate the same HualistExp
                // layout.
                if (hualistItemModels.get(position - 1) == null) {
                    return ContentItem.TypeLoadMore;
                } else if (hualist.isTypeOpen() || hualistItemModels.get(position - 1).getItem_type().equals("POST")) {
                    return ContentItem.TypeExp;
                } else {
                    return ContentItem.TypeProduct;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout_view;
            if (viewType == ContentItem.TypeHualistHead) {
                layout_view = LayoutInflater.from(_this).inflate(
                        R.layout.vh_hualist_head, parent, false);
                return new HualistHead(layout_view);
            } else if (viewType == ContentItem.TypeHualistFoot) {
                layout_view = LayoutInflater.from(_this).inflate(
                        R.layout.vh_hualist_foot, parent, false);
                return new HualistFoot(layout_view);
            } else if (viewType == ContentItem.TypeExp || viewType == ContentItem.TypeProduct) {
                layout_view = LayoutInflater.from(_this).inflate(
                        R.layout.content_hualist_exp, parent, false);
                return new HualistExp(layout_view);
            } else if (viewType == ContentItem.TypeLoadMore) {
                layout_view = LayoutInflater.from(_this).inflate(
                        R.layout.vh_loadmoreview, parent, false);
                return new ContentItemLoadMore(layout_view);
            } else {
                layout_view = LayoutInflater.from(_this).inflate(
                        R.layout.vh_empty, parent, false);
                return new ContentItemEmpty(layout_view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int _position) {
            if (holder instanceof HualistHead) {
                ((HualistHead) holder).initData();
            } else if (holder instanceof HualistFoot) {
                ((HualistFoot) holder).initData();
            } else if (holder instanceof ContentItemEmpty) {

            } else if (holder instanceof ContentItemLoadMore) {

            } else {
                // For POST rows the product shown is the post's extend_product, and for others it
                // is item_product; the post argument is item_post, which loadMoreProduct sets only
                // for POST items.
                HualistItemModel hualistItemModel = hualistItemModels.get(_position - 1);
                ((HualistExp) holder).initData(
                        hualistItemModel.getItem_post(),
                        hualistItemModel.getItem_type().equals("POST") ? hualistItemModel.getItem_post().getExtend_product() : hualistItemModel.getItem_product()
                );
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Only ContentItemExp holders are told about detachment.
            if (holder instanceof ContentItemExp) {
                ((ContentItemExp) holder).onViewDetachedFromWindow();
            }
        }

    }

}
