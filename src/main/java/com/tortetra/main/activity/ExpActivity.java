/*
 * Shows one experience post with its paged comment list, a comment box and a long-image share
 * mode. The post comes from the launching intent or, when absent, from a get_post request, and
 * initView runs only once it is in hand, so post and pid must be set before comment loading or
 * menu actions use them. Comments load five at a time through get_reply, paged by the last_id the
 * server returns; a rid extra switches to a single-reply request instead. Submitting goes through
 * sendMessageHandle, which posts the text, an optional reply target and an optional image, then
 * reloads the first page. Rich-image mode, toggled by onChangeShareRichImageStatus, hides toolbar
 * and input, fetches a QR share link, and lets OnClick save or share a bitmap drawn from the
 * scroll content.
 */
package com.tortetra.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortetra.main.CommonCallback;
import com.tortetra.main.R;
import com.tortetra.main.adapter.PostCommentsAdapter;
import com.tortetra.main.api.NetCallback;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.database.LikeHelper;
import com.tortetra.main.dialog.ShareDialog;
import com.tortetra.main.model.AttachModel;
import com.tortetra.main.model.CommentModel;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.LinkModel;
import com.tortetra.main.model.PostModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ProgressDialogUtils;
import com.tortetra.main.view.LoadMoreScrollView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpActivity extends BaseActivity {

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.ptr_classic_layout) PtrClassicFrameLayout ptr_classic_layout;
	@BindView(R.id.post_detail_box) RecyclerView post_detail_box;
	@BindView(R.id.load_more_scrollview) LoadMoreScrollView load_more_scrollview;
	@BindView(R.id.edittext_message) EditText edittext_message;
	@BindView(R.id.input_submit) TextView input_submit;
	@BindView(R.id.input_image) ImageView input_image;
	@BindView(R.id.input_text) ImageView input_text;
	@BindView(R.id.input_at) ImageView input_at;
	@BindView(R.id.bottom_comment_shadow) View bottom_comment_shadow;
	@BindView(R.id.inputbox) View inputbox;
	@BindView(R.id.attach_image_box) View attach_image_box;
	@BindView(R.id.attach_image) ImageView attach_image;
	@BindView(R.id.action_remove_attach) View action_remove_attach;
	@BindView(R.id.scrollView_linear) LinearLayout scrollView_linear;

	/**
	 * Bitmap of scrollView_linear, drawn on the first save or share click in rich-image mode and
	 * reused until that mode is left, when it is reset to null.
	 */
	Bitmap screenshot;

	/**
	 * Reference to the activity for use inside anonymous listeners, where this would name the
	 * listener.
	 */
	ExpActivity _this;
	String TAG = "ExpActivity";
	/**
	 * pid is the post id, taken from the post or from the id extra; rid, when the intent carries
	 * it, makes loadCommentsData fetch a single reply instead of a page.
	 */
	String pid, rid;
	/**
	 * Backing list shared with postCommentsAdapter; it is changed on the UI thread and followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<CommentModel> comments = new ArrayList<>();
	/**
	 * Paging cursor from the last get_reply response, sent back only for LOAD_NEXT requests.
	 */
	String last_id;

	PostCommentsAdapter postCommentsAdapter;

	/**
	 * Comment being answered; null means the next submit is a plain comment on the post, sent
	 * without reply_to.
	 */
	CommentModel replyToComment;

	/**
	 * LOAD_AUTO clears the list before adding the page and LOAD_NEXT appends and sends last_id;
	 * LOAD_NEW matches neither check in loadCommentsData, so it appends without a cursor.
	 */
	static int LOAD_AUTO = 0;
	static int LOAD_NEW = 1;
	static int LOAD_NEXT = -1;
	PostModel post;

	/**
	 * Form fields of the last comment submission, rebuilt by sendMessageHandle on each send.
	 */
	Map<String, String> postData;
	/**
	 * Image picked for the next comment; an empty filename means no attachment, and a fresh
	 * instance is assigned to clear it.
	 */
	AttachModel attachModel = new AttachModel();
	List<File> attachs;

	@BindView(R.id.share_richimage_footer) View share_richimage_footer;
	@BindView(R.id.footer_richimage) View footer_richimage;
	@BindView(R.id.share_richImage_docancle) View share_richImage_docancle;
	@BindView(R.id.share_richImage_dosave) View share_richImage_dosave;
	@BindView(R.id.share_richImage_doshare) View share_richImage_doshare;
	@BindView(R.id.share_richimage_qrcode) ImageView share_richimage_qrcode;

	/**
	 * True while the rich-image share footer is showing; it reroutes back presses and OnClick.
	 */
	boolean isCreatingRichImage = false;

	/**
	 * Share link from get_qr_share_url, used as the url when sharing the snapshot; empty until
	 * that request succeeds.
	 */
	String short_url = "";

	/**
	 * Binds views, sets up the toolbar menu and its click handling, then calls initPost to obtain
	 * the post.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		_this = this;
		ButterKnife.bind(this);
		toolbar.setTitle("经验详情");
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onFinish();
			}
		});
		toolbar.inflateMenu(R.menu.menu_post);
		toolbar.getMenu().findItem(R.id.menu_action_favorite).setVisible(true);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final MenuItem item) {
				// Every menu action reads post, which may still be loading from the network.
				if (post == null) {
					showToast("请稍后，正在初始化");
					return false;
				}
				switch (item.getItemId()) {
					case R.id.menu_action_share:
						HuaTJ.add(new HuaTJinfo("POST_DETAIL", "SHARE"), "click", "id." + pid, getPageStayTime());
						final ShareDialog shareDialog = ShareDialog.getInstance(_this).setCallback(new CommonCallback() {
							@Override
							public void onCallbackResult(int code, Bundle bundle) {
								// Counts a completed share locally by parsing the string count,
								// adding one and storing it back as a string, e.g. "4" becomes
								// "5".
								post.setForward_count(String.valueOf(Integer.valueOf(post.getForward_count()) + 1));
							}
						});
						shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override public void onDismiss(DialogInterface dialog) {
								shareDialog.finish();
							}
						});
						shareDialog.setRichImageClickListenner(new View.OnClickListener() {
							@Override public void onClick(View v) {
								shareDialog.dismiss();
								// Passing 0 enters rich-image mode, since
								// onChangeShareRichImageStatus treats any value below 1 as show.
								onChangeShareRichImageStatus(0);
							}
						});
						shareDialog.show("POST", post);
						break;
					case R.id.menu_action_favorite:
						HuaTJ.add(new HuaTJinfo("POST_DETAIL", "FAVORITE"), "click", "id." + pid, getPageStayTime());
						// Guests are sent to login and no request is made.
						if (MainApplication.getCurrentUser() == null) {
							startActivity(new Intent(_this, LoginActivity.class));
							return false;
						}
						Map<String, String> data = new HashMap<>();
						data.put("item_id", post.getPid());
						data.put("item_type", "POST");
						// The current favorite state picks the endpoint: del when already
						// favorited, add otherwise.
						MainApplication.getApiOkHttp().BianhuaPostApi(post.getIs_favorite() ? "?m=favorite&c=del" : "?m=favorite&c=add", data, new NetCallback() {
							@Override
							public void onResp(String body) {

								// The flag flips only after the server accepts, and the icon
								// change is posted to the UI thread.
								post.setIs_favorite(!post.getIs_favorite());
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										item.setIcon(getResources().getDrawable(post.getIs_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));
									}
								});
							}

							@Override
							public void onFail(@NonNull String err) {
								showToast(err);
							}
						});
						break;
					case R.id.menu_action_edit:
						// Editing is offered only to the post's author and only for experience
						// posts; product fields are copied into an ImportedProductModel for
						// WriteExpActivity, whose result 100 is handled in onActivityResult.
						if (MainApplication.getUid().equals(post.getUid())) {
							if (post.isExp()) {
								HuaTJ.add(new HuaTJinfo("POST_DETAIL", "EDIT"), "click", "id." + pid, getPageStayTime());
								ImportedProductModel importedProductModel = new ImportedProductModel();
								importedProductModel.setProduct_name(post.getExtend_product().getName());
								importedProductModel.setThumb_img(post.getExtend_product().getThumb_img());
								importedProductModel.setBought_info(post.getExtend_product().getBought_info());
								importedProductModel.setId(post.getExtend_product().getImport_product_id());
								Intent i = new Intent(_this, WriteExpActivity.class);
								i.putExtra("import_product", importedProductModel);
								i.putExtra("pid", pid);
								startActivityForResult(i, 100);
							}
						}
						break;
				}
				return false;
			}
		});

		initPost();
	}

	/**
	 * Dismisses any progress dialog left open by a share and records a view event once pid is
	 * known.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ProgressDialogUtils.dismiss();
		if (pid != null) {
			HuaTJ.add(new HuaTJinfo("POST_DETAIL", ""), "view", "id." + pid, getPageStayTime());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		toolbar.inflateMenu(R.menu.menu_post);
		toolbar.getMenu().findItem(R.id.menu_action_favorite).setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * In rich-image mode back leaves that mode (1 means hide) instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		if (isCreatingRichImage) {
			onChangeShareRichImageStatus(1);
		} else {
			onFinish();
		}
	}

	/**
	 * A post extra is used directly; otherwise the post is fetched by the id extra, initView runs
	 * after the response, and the activity closes on failure.
	 */
	void initPost() {
		if (getIntent().hasExtra("rid")) {
			rid = getIntent().getStringExtra("rid");
		}
		post = (PostModel) getIntent().getExtras().get("post");
		if (post == null) {
			pid = getIntent().getStringExtra("id");
			Map<String, String> data = new HashMap<>();
			data.put("id", pid);
			MainApplication.getApiOkHttp().BianhuaGetApi("?m=post&c=get_post", data, new NetCallback() {
				@Override
				public void onResp(String body) {
					post = new PostModel(JSONObject.parseObject(body));
					// Like state comes from local LikeHelper storage, not from the response.
					post.setLike(LikeHelper.isLike(pid, "POST"));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							initView();
						}
					});
				}

				@Override
				public void onFail(@NonNull String err) {
					showToast("网络繁忙");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			});
		} else {
			pid = post.getPid();
			initView();
		}
		// On the network path post may still be null when this logs.
		Log.i(TAG, "initPost: " + JSONObject.toJSONString(post));
	}


	/**
	 * Wires the list, paging, comment box and toolbar state for the loaded post, then loads the
	 * first comment page unless the intent carries is_new.
	 */
	void initView() {
		HuaTJ.add(new HuaTJinfo("POST_DETAIL", ""), "view", "id." + pid, getPageStayTime());
		ptr_classic_layout.setPtrHandler(new PtrHandler() {
			// Pull-to-refresh is disabled by always refusing to start.
			@Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return false;
			}

			@Override public void onRefreshBegin(PtrFrameLayout frame) {

			}
		});
		post_detail_box.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		postCommentsAdapter = new PostCommentsAdapter(comments, this, pid, new HuaTJinfo("POST_DETAIL", "COMMENT_AREA"),
				_this);
		post_detail_box.setAdapter(postCommentsAdapter);
		// Nested scrolling is off so the list scrolls with the outer LoadMoreScrollView, whose
		// load-more trigger requests the next page.
		post_detail_box.setNestedScrollingEnabled(false);
		load_more_scrollview.initLoadMore(new LoadMoreScrollView.OnLoadMoreInf() {
			@Override public void onLoadMore() {
				Log.i(TAG, "onLoadMore: ");
				loadCommentsData(LOAD_NEXT);
			}
		});
		edittext_message.setOnKeyListener(new View.OnKeyListener() {
			@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.i(TAG, "KEYCODE" + keyCode);
				Log.i(TAG, "EVENT" + event.getAction());

				// Back while typing cancels the reply target, hides shadow and keyboard, and
				// consumes the event so the activity stays open.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					replyToComment = null;
					edittext_message.clearFocus();
					bottom_comment_shadow.setVisibility(View.GONE);
					CommonUtils.closeIMM(edittext_message);
					return true;
				}
				return false;
			}
		});
		edittext_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focusing the box as a guest opens login instead of showing the shadow.
					if (MainApplication.getCurrentUser() == null) {
						startActivity(new Intent(_this, LoginActivity.class));
						return;
					}
					bottom_comment_shadow.setVisibility(View.VISIBLE);
				}
			}
		});
		edittext_message.setHint("评论经验");
		input_at.setVisibility(View.VISIBLE);
		toolbar.getMenu().findItem(R.id.menu_action_favorite).setIcon(getResources().getDrawable(post.getIs_favorite() ? R.mipmap.ic_top_favorite_on : R.mipmap.ic_top_favorite));
		if (MainApplication.getUid().equals(post.getUid())) {
			if (post.isExp()) {
				// Run through toolbar.post, after pending UI work, to swap favorite for edit when
				// the author views an experience post.
				toolbar.post(new Runnable() {
					@Override
					public void run() {
						toolbar.getMenu().findItem(R.id.menu_action_favorite).setVisible(false);
						toolbar.getMenu().findItem(R.id.menu_action_edit).setVisible(true);
					}
				});
			}
		}

		// A new post skips the initial comment load.
		if (!getIntent().hasExtra("is_new")) {
			loadCommentsData(LOAD_AUTO);
		}
	}
	/**
	 * With a non-empty rid it fetches only that reply through SingleCommentCallback and returns;
	 * otherwise it asks for five comments, adding last_id only for LOAD_NEXT.
	 */
	void loadCommentsData(final int code) {
		String rid = this.rid;

		Map<String, String> data = new HashMap<>();
		data.put("id", post.getPid());
		if (rid != null && !rid.equals("")) {
			data.put("rid", rid);
			MainApplication.getApiOkHttp().BianhuaGetApi("?m=post&c=get_reply", data, new SingleCommentCallback(this));
			return;
		}
		// Without a cursor LOAD_NEXT starts from the beginning, e.g. before any page has arrived.
		if (code == LOAD_NEXT && last_id != null && !last_id.equals("")) {
			data.put("last_id", last_id);
		}
		data.put("limit", "5");

		MainApplication.getApiOkHttp().BianhuaGetApi("?m=post&c=get_reply", data, new NetCallback() {

			@Override
			public void onResp(String body) {
				// Each entry is parsed into a CommentModel and marked liked from local storage
				// before the batch goes to the UI thread.
				final JSONObject jsonObject = JSONObject.parseObject(body);
				JSONArray jarray = jsonObject.getJSONArray("data");
				final List<CommentModel> page = new ArrayList<>();
				for (int i = 0; i < jarray.size(); i++) {
					Log.i(TAG, jarray.getString(i));
					CommentModel commentModel = jarray.getJSONObject(i).toJavaObject(CommentModel.class);
					commentModel.setLike(LikeHelper.isLike(post.getPid(), "POST", commentModel.getId()));
					page.add(commentModel);
				}
				// The cursor is stored as soon as the response is parsed, before the page reaches
				// the list.
				last_id = jsonObject.getString("last_id");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// LOAD_AUTO replaces the list, so a reload after posting shows only the
						// first page; other modes append. The server's next flag tells the scroll
						// view whether more pages exist.
						if (code == LOAD_AUTO) {
							comments.clear();
						}
						comments.addAll(page);
						postCommentsAdapter.notifyDataSetChanged();
						load_more_scrollview.onLoadMoreComplete(jsonObject.getBoolean("next"));
					}
				});
			}


			@Override
			public void onFail(@NonNull String err) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure the load-more state is still completed so the scroll view
						// leaves its loading state.
						showToast("网络繁忙");
						load_more_scrollview.onLoadMoreComplete();
					}
				});
			}
		});
	}

	/**
	 * Enters reply mode for the given comment, or for the post author when null, focusing the box
	 * and opening the keyboard; image input is hidden, and a picked attachment is dropped only
	 * when a comment is the target.
	 */
	public void changeReplyComment(CommentModel replyComm) {
		edittext_message.setVisibility(View.VISIBLE);
		input_image.setVisibility(View.GONE);
		input_text.setVisibility(View.GONE);
		replyToComment = replyComm;
		edittext_message.requestFocus();
		bottom_comment_shadow.setVisibility(View.VISIBLE);
		CommonUtils.openIMM(edittext_message);
		if (replyToComment == null) {
			edittext_message.setHint("回复 " + post.getUser().getUsername());
		} else {
			// The hint names the comment's user, falling back to user_from when user is null.
			edittext_message.setHint("回复 " + (replyToComment.getUser() == null ?
					replyToComment.getUser_from() :
					replyToComment.getUser()).getUsername());
			attachModel = new AttachModel();
			notifyAttachChanged();
		}
	}

	/**
	 * Leaves reply mode and also clears the typed text.
	 */
	public void resetReply() {
		resetReply(true);
	}

	/** Leaves reply mode; the typed text is cleared only when includeText is true. */
	void resetReply(boolean includeText) {
		edittext_message.setVisibility(View.VISIBLE);
		input_image.setVisibility(View.VISIBLE);
		input_text.setVisibility(View.GONE);
		replyToComment = null;
		resetComment(includeText);
	}
	/**
	 * Shows the preview when attachModel has a non-empty filename, else hides it; Glide's earlier
	 * load into the view is cleared first.
	 */
	public void notifyAttachChanged() {
		if (attachModel == null || (attachModel.getFilename() == null || attachModel.getFilename().equals(""))) {
			attach_image_box.setVisibility(View.GONE);
		} else {
			attach_image_box.setVisibility(View.VISIBLE);
			Glide.with(_this).clear(attach_image);
			Glide.with(_this).asBitmap().load(attachModel.getFilename()).into(attach_image);
		}
	}

	/**
	 * Hides keyboard and shadow, unlocks submit by clearing its selected state, restores the hint
	 * and drops any attachment.
	 */
	void resetComment(boolean includeText) {
		CommonUtils.closeIMM(edittext_message);
		bottom_comment_shadow.setVisibility(View.GONE);
		if (includeText) {
			edittext_message.setText("");
		}
		edittext_message.clearFocus();

		input_submit.setSelected(false);
		edittext_message.setHint("评论经验");
		attachModel = new AttachModel();
		notifyAttachChanged();
	}

	/**
	 * Closes the keyboard before finishing.
	 */
	void onFinish() {
		CommonUtils.closeIMM(edittext_message);
		edittext_message.clearFocus();
		finish();
	}

	/**
	 * Cancel always leaves rich-image mode; any other click while in that mode is handled as a
	 * save or share of the snapshot, and only outside it do the comment-box buttons act.
	 */
	@OnClick({ R.id.action_remove_attach, R.id.bottom_comment_shadow, R.id.input_image, R.id.input_submit, R.id.input_text, R.id.input_at, R.id.share_richImage_docancle, R.id.share_richImage_dosave, R.id.share_richImage_doshare })
	void OnClick(View view) {
		if (view.getId() == R.id.share_richImage_docancle) {
			onChangeShareRichImageStatus(1);
			return;
		}
		if (isCreatingRichImage) {
			// The content is drawn once onto white in a bitmap the size of scrollView_linear's
			// current width and height, then cached until the mode ends.
			if (screenshot == null) {
				screenshot = Bitmap.createBitmap(Float.valueOf(1 * scrollView_linear.getWidth()).intValue(), Float.valueOf(1 * scrollView_linear.getHeight()).intValue(), Bitmap.Config.ARGB_8888);
				Canvas cas = new Canvas(screenshot);
				cas.drawRGB(255, 255, 255);
				scrollView_linear.draw(cas);
			}

			// The snapshot is handed to the application object before either path, and the save
			// path reads it back from there.
			MainApplication.getMainApp().setSnapshot(screenshot);
			boolean toCreate = false;
			// Only the save button writes a file; share, and any other id, takes the share path.
			switch (view.getId()) {
				case R.id.share_richImage_dosave:
					toCreate = true;
					break;
				default:
					break;
			}
			if (toCreate) {
				// The file name is the current time formatted yyyyMMdd-HHmmss- followed by
				// snapshot.jpg, stored under images.
				MainApplication.getMainApp().writeExtFile(MainApplication.getMainApp().getSnapshot(), "images", CommonUtils.getDateNow("yyyyMMdd-HHmmss-") + "snapshot.jpg", new CommonCallback() {
					@Override
					public void onCallbackResult(final int code, final Bundle bundle) {
						// The toasts and the scan listener run on the main thread, which has a
						// looper.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
						// Code 0 means written: the file goes to the media scanner both through
						// MediaScannerConnection and the scan-file broadcast, then its path is
						// shown.
						if (code == 0) {
							MediaScannerConnection.scanFile(_this, new String[]{
									bundle.getString("filepath")
							}, null, new MediaScannerConnection.OnScanCompletedListener() {
								public void onScanCompleted(String path, Uri uri) {
									Log.i("ExternalStorage", "Scanned " + path + ":");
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
			} else {
				// Shares as a link whose url is the QR short url and whose title is the post text.
				LinkModel snapshotLink = new LinkModel();
				snapshotLink.setLink_url(short_url);
				snapshotLink.setLink_title(post.getMessage());
				snapshotLink.setLink_image("snapshot");
				Log.i(TAG, "run: " + JSONObject.toJSONString(snapshotLink));
				ShareDialog.getInstance(_this).setCallback(new CommonCallback() {
					@Override
					public void onCallbackResult(int code, Bundle bundle) {
						// When the share finishes, the progress dialog opened by the start
						// callback closes and the forward count rises by one.
						ProgressDialogUtils.dismiss();
						post.setForward_count(String.valueOf(Integer.valueOf(post.getForward_count()) + 1));
					}
				}).setStartCallback(new CommonCallback() {
					@Override
					public void onCallbackResult(int code, Bundle bundle) {
						// The start callback names the target app when the bundle carries it.
						if (bundle != null && bundle.containsKey("app")) {
							ProgressDialogUtils.show(_this, String.format("正在打开%s", bundle.getString("app")));
						} else {
							ProgressDialogUtils.show(_this, "正在打开外部APP");
						}
						ProgressDialogUtils.setOnDismissListenner(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {

							}
						});
					}
				}).show("LINK", snapshotLink);
			}
			// Rich-image clicks never reach the comment-box actions below.
			return;
		}

		switch (view.getId()) {
			case R.id.action_remove_attach:
				// A fresh AttachModel has no filename, so the preview hides.
				attachModel = new AttachModel();
				notifyAttachChanged();
				break;
			case R.id.bottom_comment_shadow:
				resetReply();
				break;
			case R.id.input_text:
				input_text.setVisibility(View.GONE);
				edittext_message.setVisibility(View.VISIBLE);
				break;
			case R.id.input_at:
				// Here a guest is detected by an empty uid rather than a null user; the picked
				// name comes back as request 102.
				if (MainApplication.getUid().equals("")) {
					startActivity(new Intent(_this, LoginActivity.class));
					return;
				}
				Intent i = new Intent(_this, FillAtActivity.class);
				startActivityForResult(i, 102);
				break;
			case R.id.input_image:
				if (MainApplication.getCurrentUser() == null) {
					startActivity(new Intent(_this, LoginActivity.class));
					return;
				}
				// The picker is limited to one image; the result arrives as request 11111.
				ImagePicker.getInstance().setSelectLimit(1);
				ImagePicker.getInstance().setMultiMode(true);
				ImagePicker.getInstance().setCrop(false);
				startActivityForResult(new Intent(this, ImageGridActivity.class), 11111);
				break;
			case R.id.input_submit:
				// Blank or whitespace-only text is not sent; the untrimmed text is what gets
				// posted.
				if (edittext_message.getText().toString().trim().equals("")) {
					return;
				} else {
					Message message = sendMessageHandle.obtainMessage();
					Bundle data = new Bundle();
					data.putString("msg", edittext_message.getText().toString());
					message.setData(data);
					message.sendToTarget();
				}
				break;
		}
	}

	/**
	 * Runs sends on the thread whose looper created it. input_submit's selected flag acts as a
	 * lock: a second send while one is in flight returns early, and resetComment clears it.
	 */
	Handler sendMessageHandle = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			CommonUtils.closeIMM(edittext_message);
			if (input_submit.isSelected()) {
				return;
			} else {
				input_submit.setSelected(true);
				HuaTJ.add(new HuaTJinfo("POST_DETAIL", "POST_COMMENT"), "click", "id." + pid, getPageStayTime());
				if (MainApplication.getCurrentUser() == null) {
					// Guests release the lock but keep their text, then go to login.
					resetComment(false);
					startActivity(new Intent(_this, LoginActivity.class));
					return;
				}
				Bundle bd = msg.getData();
				postData = new HashMap<>();
				// Fields absent from the message bundle, such as duration here, are sent as empty
				// strings; reply_to is added only in reply mode.
				postData.put("message", bd.containsKey("msg") ? bd.getString("msg") : "");
				postData.put("id", post.getPid());
				postData.put("duration", bd.containsKey("duration") ? bd.getString("duration") : "");
				if (replyToComment != null) {
					postData.put("reply_to", replyToComment.getId());
				}

				attachs = new ArrayList<>();
				// An attach path in the bundle wins over the picked image, so at most one file is
				// sent.
				if (bd.containsKey("attach")) {
					attachs.add(new File(bd.getString("attach")));
				} else if (attachModel.getFilename() != null && !attachModel.getFilename().equals("")) {
					attachs.add(new File(attachModel.getFilename()));
				}

				Log.i(TAG, "handleMessage: " + postData.toString());

				MainApplication.getApiOkHttp().BianhuaPostImageApi("?m=post&c=reply", postData, new NetCallback() {
					@Override public void onResp(String body) {
						// After success the reply count rises by one and the first page is
						// reloaded with LOAD_AUTO, then the box is reset with its text cleared.
						post.setReply_count(String.valueOf(Integer.valueOf(post.getReply_count()) + 1));
						loadCommentsData(LOAD_AUTO);
						runOnUiThread(new Runnable() {
							@Override public void run() {
								resetReply();
								resetComment(true);
							}
						});
					}

					@Override public void onFail(@NonNull String err) {
						showToast(err);
						runOnUiThread(new Runnable() {
							@Override public void run() {
								// Reply mode is left without clearing, so the typed text survives.
								resetReply(false);
							}
						});
					}
				}, attachs, "attach", true);
			}
		}
	};

	/**
	 * Handles four request codes: 11111 image picked, 100 post edited, 101 ignored, 102 mention
	 * chosen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11111) {
			if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
				if (data == null) {
					return;
				}
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				// Only the first picked item is used, matching the picker's limit of one.
				attachModel.setFilename(images.get(0).path);
				attachModel.setHeight(String.valueOf(images.get(0).height));
				attachModel.setWidth(String.valueOf(images.get(0).width));

				notifyAttachChanged();
			}
		} else if (requestCode == 100 && resultCode == 100) {
			//update post content
			Map<String, String> params = new HashMap<>();
			// After an edit the post is fetched again and adapter position 0 is refreshed; a
			// failure is ignored and the old post stays.
			params.put("id", pid);
			MainApplication.getApiOkHttp().BianhuaGetApi("?m=post&c=get_post", params, new NetCallback() {
				@Override
				public void onResp(String body) {
					post = new PostModel(JSONObject.parseObject(body));
					post.setLike(LikeHelper.isLike(pid, "POST"));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							postCommentsAdapter.notifyItemChanged(0);
						}
					});
				}

				@Override
				public void onFail(@NonNull String err) {
				}
			});

		} else if (requestCode == 101 && resultCode == 101) {

		} else if (resultCode == 102 && requestCode == 102) {
			// The mention arrives as the result intent's action and is inserted as @name plus a
			// space at the cursor, e.g. bob with cursor 3 in hello gives hel@bob lo and the cursor
			// moves to 8; a cursor at or past the end appends instead.
			if (data.getAction() != null && !data.getAction().equals("")) {
				String fillAt = "@" + data.getAction() + " ";
				Editable ed = edittext_message.getEditableText();
				int curser = edittext_message.getSelectionEnd();
				if (curser >= 0 && curser < ed.length()) {
					Log.i(TAG, "onActivityResult: " + curser);
					ed.insert(curser, fillAt);
					edittext_message.setSelection(curser + fillAt.length());
				} else {
					ed.append(fillAt);
					edittext_message.setSelection(ed.length());
				}
				edittext_message.requestFocus();
				bottom_comment_shadow.setVisibility(View.VISIBLE);
				CommonUtils.openIMM(edittext_message);
			}
		}
	}
	/**
	 * Current post, null until loading finishes.
	 */
	public PostModel getPost() {
		return post;
	}

	/**
	 * Values below 1 enter rich-image mode and 1 or more leave it. Entering hides input and
	 * toolbar, removes load-more and requests the QR share url, leaving the mode again if that
	 * fails; leaving drops the cached screenshot so the next entry redraws.
	 */
	void onChangeShareRichImageStatus(int show) {
		ProgressDialogUtils.dismiss();
		isCreatingRichImage = show < 1;

		share_richimage_footer.setVisibility(isCreatingRichImage ? View.VISIBLE : View.GONE);
		footer_richimage.setVisibility(isCreatingRichImage ? View.VISIBLE : View.GONE);
		inputbox.setVisibility(isCreatingRichImage ? View.GONE : View.VISIBLE);
		toolbar.setVisibility(isCreatingRichImage ? View.GONE : View.VISIBLE);
		load_more_scrollview.initLoadMore(isCreatingRichImage ? null : new LoadMoreScrollView.OnLoadMoreInf() {
			@Override public void onLoadMore() {
				Log.i(TAG, "onLoadMore: ");
				loadCommentsData(LOAD_NEXT);
			}
		});

		if (isCreatingRichImage) {
			Map<String, String> data = new HashMap<>();
			data.put("id", post.getPid());
			MainApplication.getApiOkHttp().BianhuaPostApi("?m=post&c=get_qr_share_url", data, new NetCallback() {
				@Override public void onResp(final String body) {
					runOnUiThread(new Runnable() {
						@Override public void run() {
							// The response body goes with the launcher icon to
							// CommonUtils.showQrCode for the QR view.
							CommonUtils.showQrCode(body, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), share_richimage_qrcode);
						}
					});
					// The same body becomes the share link's url.
					short_url = body;
				}

				@Override public void onFail(@NonNull String err) {
					showToast("获取二维码失败,请稍后再试");
					runOnUiThread(new Runnable() {
						@Override public void run() {
							onChangeShareRichImageStatus(1);
						}
					});
				}
			});
		} else {
			screenshot=null;
		}
	}
}
