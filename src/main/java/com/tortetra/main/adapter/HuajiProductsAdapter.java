/*
 * Shows imported product entries in a RecyclerView. Each non-null entry of mlist becomes a
 * ProductVH row with price, order time, thumbnail, and like, experience and lock markers; a null
 * entry gets the load-more layout. Taps on a row open ProductActivity, a lock confirmation, the
 * homeBottomActions sheet or the BottomActions reminder sheet. The row handlers and sheets call
 * the server through MainApplication.getApi(), then change the shared mlist entry and notify the
 * adapter, so the list passed to the constructor is edited in place. Several actions also record a
 * HuaTJ click built from tJinfo and tjSetting.
 */
package com.tortetra.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortetra.main.R;
import com.tortetra.main.activity.AddIntoHualistActivity;
import com.tortetra.main.activity.ProductActivity;
import com.tortetra.main.activity.SetRemindActivity;
import com.tortetra.main.activity.WriteExpActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.dialog.CommonDialog;
import com.tortetra.main.layout.BaseRecyclerViewViewHolder;
import com.tortetra.main.model.ImportedProductModel;
import com.tortetra.main.model.ProductModel;
import com.tortetra.main.utils.CommonUtils;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;
import com.tortetra.main.utils.HuaTJinfo;
import com.tortetra.main.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuajiProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * These are the view-type codes that getItemViewType returns and onCreateViewHolder switches
	 * on.
	 */
	public static final int HomeHead = 3;
	public static final int ProductItemFrame = 1;
	public static final int LoadMoreFrame = 2;
	/**
	 * The backing list, shared with the caller through the constructor. Null entries stand for the
	 * load-more row, and the sheets update or remove entries in it directly.
	 */
	ArrayList<ImportedProductModel> mlist = new ArrayList<>();
	private boolean loadMoreLayout = false;

	private Activity mActivity;
	private Context mContext;

	private boolean isItemDecoration = false;

	public boolean isItemDecoration() {
		return isItemDecoration;
	}

	public void setItemDecoration(boolean itemDecoration) {
		isItemDecoration = itemDecoration;
	}

	private HuaTJinfo tJinfo;
	private HuaTJ.HuaTJSetting tjSetting;

	/**
	 * mContext is not set here; onCreateViewHolder fills it from each view it inflates.
	 */
	public HuajiProductsAdapter(ArrayList<ImportedProductModel> list, Activity activity,HuaTJinfo tJinfo,HuaTJ.HuaTJSetting tjSetting) {
		mActivity = activity;
		mlist = list;
		this.tJinfo=tJinfo;
		this.tjSetting=tjSetting;
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry selects LoadMoreFrame (2); any other entry gives ProductItemFrame (1).
		if (mlist.get(position) == null) {
			return LoadMoreFrame;
		}
		return ProductItemFrame;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

		View view;
		RecyclerView.ViewHolder holder;

		// Every branch wraps the view in ProductVH, whose constructor binds fields only if the
		// layout has thumb_img. An unknown type falls back to the product row layout.
		switch (viewType) {
			case LoadMoreFrame:
				view = LayoutInflater.from(mActivity).inflate(R.layout.vh_loadmoreview, viewGroup, false);
				holder = new ProductVH(view);
				mContext = view.getContext();
				break;
			case ProductItemFrame:
				view = LayoutInflater.from(mActivity).inflate(R.layout.home_product_huaji, viewGroup, false);
				holder = new ProductVH(view);
				mContext = view.getContext();
				break;
			default:
				view = LayoutInflater.from(mActivity).inflate(R.layout.home_product_huaji, viewGroup, false);
				holder = new ProductVH(view);
				mContext = view.getContext();
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
		// This overload ignores payloads and does a full rebind, so notifyItemChanged with or
		// without a payload ends the same way.
		if (!loadMoreLayout) {
			ProductVH productVH = (ProductVH) holder;
			// thumb_img stays null when the holder's layout had no thumb_img and ButterKnife was
			// skipped. This guard keeps initData from running on such rows.
			if (productVH.thumb_img != null) {
				productVH.initData(mlist.get(position));
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// homeHeadAdapter holders receive the entry as is and skip the product binding.
		if (holder instanceof homeHeadAdapter) {
			homeHeadAdapter homeHeadVH = (homeHeadAdapter) holder;
			homeHeadVH.initData(mlist.get(position));
			return;
		}
		if (!loadMoreLayout) {
			ProductVH productVH = (ProductVH) holder;
			if (productVH.thumb_img != null) {
				productVH.initData(mlist.get(position));
			}
		}
	}


	@Override
	public int getItemCount() {
		return mlist.size();
	}

	/**
	 * Row holder. initData sets productModel on each bind, and the click handlers read it at tap
	 * time, so a tap acts on the entry this holder was last bound to.
	 */
	class ProductVH extends BaseRecyclerViewViewHolder {

		ImportedProductModel productModel;

		@BindView(R.id.thumb_img)
		ImageView thumb_img;
		@BindView(R.id.thumb_img_lock)
		ImageView thumb_img_lock;
		@BindView(R.id.product_price)
		TextView product_price;

		@BindView(R.id.more_btn)
		ImageView more_btn;
		@BindView(R.id.product_time)
		TextView product_time;
		@BindView(R.id.import_product_like)
		TextView import_product_like;
		@BindView(R.id.import_product_exp)
		TextView import_product_exp;
		int itemWidth;

		/**
		 * Binding only when thumb_img exists lets this holder class also wrap layouts that lack
		 * the product views.
		 */
		ProductVH(View view) {
			super(view);
			if (view.findViewById(R.id.thumb_img) != null) {
				ButterKnife.bind(this, view);
			}
		}

		@OnClick({R.id.more_btn,  R.id.product_price, R.id.product_time, R.id.thumb_img, R.id.thumb_img_lock, R.id.prodcut_card})
		void OnClick(View view) {
			switch (view.getId()) {
				// After initData has run, thumb_img carries the plain listener set there, which
				// replaces the binding's listener. Taps on it are then handled in initData, with
				// the same logging and navigation.
				case R.id.thumb_img:
					HuaTJ.add(tJinfo,
							"click",
							"targetId."+productModel.getId(),
							tjSetting.getPageStayTime());
					Intent intent_product = new Intent(mActivity, ProductActivity.class);
					intent_product.putExtra("id", productModel.getProduct_id());
					mActivity.startActivity(intent_product);
					break;
				case R.id.more_btn:
				case R.id.product_price:
				case R.id.product_time:
					// NO_POSITION means the holder no longer maps to an adapter item, for example
					// while it is being removed. In that case no sheet opens, rather than calling
					// mlist.get(-1).
					if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
					// The sheet reads its entry from mlist at this position, so setMlistPosition
					// must come before show.
					new homeBottomActions(mActivity, R.style.dialog_bottom).setMlistPosition(getAdapterPosition()).show();
					break;
				case R.id.thumb_img_lock:
					// lockModel pins the tapped entry, so the request and the status flip still
					// target it if the holder is rebound while the dialog or request is pending.
					// The HuaTJ entry below reads productModel at press time instead.
					final ImportedProductModel lockModel = productModel;
					new AlertDialog.Builder(mActivity).setMessage("您的这条商品信息暂未公开，是否公开(公开可获得金币奖励哦)？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							HuaTJ.add(
									new HuaTJinfo(tJinfo.getLocation(),"LOCK_POST"),
									"click",
									"targetId."+productModel.getOip_id(),
									tjSetting.getPageStayTime());
							Map<String, String> params = new HashMap<>();
							params.put("ids", lockModel.getOip_id());
							// The request always asks for NORMAL, because initData shows the lock
							// icon only for entries whose status equals HIDDEN.
							params.put("status", "NORMAL");
							MainApplication.getApi().BianhuaPostApi("?m=order_import&c=set_status", params, new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									try {
										JSONObject resultObj = JSONObject.parseObject(response);
										// A nonzero code means the server's msg is shown. A
										// response that fails to parse lands in the catch, which
										// shows a fixed toast.
										if (resultObj.getIntValue("code") != 0) {
											Toast.makeText(mActivity, resultObj.getString("msg"), Toast.LENGTH_SHORT).show();
										} else {
											// lockModel is the same object as the mlist entry that
											// was tapped, so flipping from HIDDEN gives NORMAL. The
											// rebind that follows then hides the lock icon.
											lockModel.setStatus(lockModel.getStatus().toUpperCase().equals("HIDDEN") ? "NORMAL" : "HIDDEN");
											// indexOf returns -1 when the entry has left mlist in
											// the meantime, and then no row is refreshed.
											int lockIndex = mlist.indexOf(lockModel);
											if (lockIndex != -1) {
												notifyItemChanged(lockIndex);
											}
										}
									} catch (Exception e) {
										Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling still logs the tap and opens the product page, the same
							// as tapping the thumbnail.
							HuaTJ.add(tJinfo,
									"click",
									"targetId."+productModel.getId(),
									tjSetting.getPageStayTime());
							Intent intent_product = new Intent(mActivity, ProductActivity.class);
							intent_product.putExtra("id", productModel.getProduct_id());
							mActivity.startActivity(intent_product);
						}
					}).show();
					break;

				case R.id.prodcut_card:
					// The card opens the reminder sheet (buy, price, expire) for this entry.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
					// The sheet gets the oip id and the current position; BottomActions later
					// reads mlist at that position for the price reminder.
					new BottomActions(mActivity, R.style.dialog_bottom).setId(productModel.getOip_id(), getAdapterPosition()).show();
					break;
			}
		}

		/**
		 * Called from both onBindViewHolder overloads on every bind. It sets productModel first
		 * because the click handlers depend on it.
		 */
		private void initData(final ImportedProductModel productModel) {
			this.productModel = productModel;
			// Symbol and price are joined with nothing between them, e.g. "¥" and "12.50" give
			// "¥12.50".
			product_price.setText(String.format("%s%s", this.productModel.getCurrency_symbol(), this.productModel.getPrice()));
			product_time.setText(CommonUtils.getFormatData(this.productModel.getOrder_time()));
			// A value containing "//" is used as a full URL. Otherwise getOssImage receives it
			// plus an OSS resize suffix that pads the image onto a white square
			// ScreenUtils.dp2px(52) pixels wide. Corners are rounded by dp2px(5).
			GlideImageLoader.showRoundUrlImage(mActivity, thumb_img, this.productModel.getThumb_img().contains("//") ? this.productModel.getThumb_img() : CommonUtils.getOssImage(this.productModel.getThumb_img(), "?x-oss-process=image/resize,m_pad,color_ffffff,limit_0,w_" + ScreenUtils.dp2px(mActivity, 52) + ",h_" + ScreenUtils.dp2px(mActivity, 52)), ScreenUtils.dp2px(mActivity, 5));

			// Only a fell rate of "1" shows the like marker; "-1" and any other value hide it.
			if (this.productModel.getFell_rate().equals("1")) {
				import_product_like.setVisibility(View.VISIBLE);
			} else {
				import_product_like.setVisibility(View.GONE);
			}
			if (this.productModel.getExperience() != null) {
				import_product_exp.setVisibility(View.VISIBLE);
			} else {
				import_product_exp.setVisibility(View.GONE);
			}

			// This compare is exact, while the sheet and its handlers upper-case the status first.
			if (this.productModel.getStatus().equals("HIDDEN")) {
				thumb_img_lock.setVisibility(View.VISIBLE);
			} else {
				thumb_img_lock.setVisibility(View.GONE);
			}

			// This plain listener replaces the debouncing one the binding put on thumb_img. It
			// reads ProductVH.this.productModel at click time, so a recycled holder opens the
			// entry it now shows.
			thumb_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HuaTJ.add(tJinfo,
							"click",
							"targetId."+ProductVH.this.productModel.getId(),
							tjSetting.getPageStayTime());
					Intent intent_product = new Intent(mActivity, ProductActivity.class);
					intent_product.putExtra("id", ProductVH.this.productModel.getProduct_id());
					mActivity.startActivity(intent_product);
				}
			});
		}

	}

	/**
	 * Bottom sheet for one mlist entry. setMlistPosition must run before show, because it sets
	 * importedProductModel, which every action reads, and it chooses which actions are visible.
	 */
	private class homeBottomActions extends CommonDialog implements View.OnClickListener {

		ImportedProductModel importedProductModel;
		View action_lock, action_shareexp, action_remove, action_join_hualist, action_like, action_nolike;
		TextView action_shareexp_text;
		TextView action_lock_name, action_lock_subname;
		int position;

		homeBottomActions(Context context, int theme) {
			super(context, theme);
			View view = getLayoutInflater().inflate(R.layout.dialog_hualist_fragment_bottom_actions, null);

			action_lock = view.findViewById(R.id.action_lock);
			action_shareexp = view.findViewById(R.id.action_shareexp);
			action_shareexp_text = view.findViewById(R.id.action_shareexp_text);
			action_lock_name = view.findViewById(R.id.action_lock_name);
			action_lock_subname = view.findViewById(R.id.action_lock_subname);
			action_remove = view.findViewById(R.id.action_remove);
			action_join_hualist = view.findViewById(R.id.action_join_hualist);
			action_like = view.findViewById(R.id.action_like);
			action_nolike = view.findViewById(R.id.action_nolike);

			action_lock.setOnClickListener(this);
			action_remove.setOnClickListener(this);
			action_shareexp.setOnClickListener(this);
			action_join_hualist.setOnClickListener(this);
			action_like.setOnClickListener(this);
			action_nolike.setOnClickListener(this);

			setCancelable(true);
			setCanceledOnTouchOutside(true);
			setContent(view, 0);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Window window = getWindow();
			window.setGravity(Gravity.BOTTOM);
			Display display = getWindow().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			Point size = new Point();
			display.getSize(size);
			layoutParams.width = size.x;
			window.setAttributes(layoutParams);
		}

		homeBottomActions setMlistPosition(int position) {
			importedProductModel = mlist.get(position);
			this.position = position;
			action_join_hualist.setVisibility(View.VISIBLE);
			action_shareexp.setVisibility(View.VISIBLE);

			if (importedProductModel.getExperience() == null) {
				action_shareexp_text.setText("分享经验");
			} else {
				action_shareexp_text.setText("编辑经验");
			}

			// Entries already in an open list lose the lock and remove actions. Otherwise the lock
			// label names the opposite of the current status, compared case-insensitively.
			if (importedProductModel.isJoined_open_list()) {
				action_lock.setVisibility(View.GONE);
				action_remove.setVisibility(View.GONE);
			} else {
				if (importedProductModel.getStatus().toUpperCase().equals("HIDDEN")) {
					action_lock_name.setText("设为公开");
				} else {
					action_lock_name.setText("设为隐藏");
				}
			}

			// Like and dislike are offered only while no rating is stored, so a rating of 1 or -1
			// cannot be changed from this sheet.
			if (importedProductModel.getFell_rate().equals("1") || importedProductModel.getFell_rate().equals("-1")) {

				action_like.setVisibility(View.GONE);
				action_nolike.setVisibility(View.GONE);
			} else {
				action_like.setVisibility(View.VISIBLE);
				action_nolike.setVisibility(View.VISIBLE);
			}

			return homeBottomActions.this;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.action_lock:
					HuaTJ.add(
							new HuaTJinfo(tJinfo.getLocation(),"LOCK_POST"),
							"click",
							"targetId."+importedProductModel.getOip_id(),
							tjSetting.getPageStayTime());
					Map<String, String> params = new HashMap<>();
					params.put("ids", importedProductModel.getOip_id());
					// Requests the opposite status. On success the local entry flips the same way
					// and its row is rebound, which shows or hides the lock icon.
					if (importedProductModel.getStatus().toUpperCase().equals("HIDDEN")) {
						params.put("status", "NORMAL");
					} else {
						params.put("status", "HIDDEN");
					}
					MainApplication.getApi().BianhuaPostApi("?m=order_import&c=set_status", params, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject resultObj = JSONObject.parseObject(response);
								if (resultObj.getIntValue("code") != 0) {
									Toast.makeText(mActivity, resultObj.getString("msg"), Toast.LENGTH_SHORT).show();
								} else {
									importedProductModel.setStatus(importedProductModel.getStatus().toUpperCase().equals("HIDDEN") ? "NORMAL" : "HIDDEN");
									int index = mlist.indexOf(importedProductModel);
									if (index != -1) notifyItemChanged(index);
								}
							} catch (Exception e) {
								Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
							}
							// The sheet closes after any response, whether it succeeded or not.
							dismiss();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
							dismiss();
						}
					});
					break;
				case R.id.action_remove:
					HuaTJ.add(
							new HuaTJinfo(tJinfo.getLocation(),"DEL_POST"),
							"click",
							"targetId."+importedProductModel.getOip_id(),
							tjSetting.getPageStayTime());
					// The tap is logged as soon as remove is pressed, before the user confirms.
					new AlertDialog.Builder(mActivity).setMessage("删除后不可找回，确认吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Map<String, String> params = new HashMap<>();
							params.put("ids", importedProductModel.getOip_id());
							// Deletion is sent as a GET with the ids parameter. On success the
							// entry is removed from mlist, and notifyItemRemoved keeps the
							// RecyclerView in step, shifting later positions down by one.
							MainApplication.getApi().BianhuaGetApi("?m=order_import&c=delete_product", params, new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									try {
										JSONObject resultObj = JSONObject.parseObject(response);
										if (resultObj.getIntValue("code") != 0) {
											Toast.makeText(mActivity, resultObj.getString("msg"), Toast.LENGTH_SHORT).show();
										} else {
											int index = mlist.indexOf(importedProductModel);
											if (index != -1) {
												mlist.remove(index);
												notifyItemRemoved(index);
											}
										}
									} catch (Exception e) {
										Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
									}
									// Both the confirmation dialog and the sheet close whatever
									// the outcome.
									dialog.dismiss();
									dismiss();
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
									dialog.dismiss();
									dismiss();
								}
							});

						}
					}).setNegativeButton("取消", null).show();
					break;

				case R.id.action_join_hualist:
					ArrayList<ProductModel> productModels = new ArrayList<>();
					// The single product goes into an ArrayList, which is passed as the products
					// extra to AddIntoHualistActivity.
					productModels.add(importedProductModel.getProduct());
					Intent intent = new Intent(mActivity, AddIntoHualistActivity.class);
					intent.putExtra("products", productModels);
					mActivity.startActivity(intent);
					dismiss();
					break;

				case R.id.action_shareexp:
					HuaTJ.add(
							new HuaTJinfo(tJinfo.getLocation(),"CREATE_POST"),
							"click",
							"targetId."+importedProductModel.getOip_id(),
							tjSetting.getPageStayTime());
					Intent intent_exp = new Intent(mActivity, WriteExpActivity.class);
					// The entry is edited in place before it is sent: id takes the oip id and
					// product_name takes the nested product's name. pid is added only when an
					// experience exists, which is the case the sheet labels as editing rather than
					// sharing.
					importedProductModel.setId(importedProductModel.getOip_id());
					if (importedProductModel.getProduct() != null) {
						importedProductModel.setProduct_name(importedProductModel.getProduct().getName());
					}
					intent_exp.putExtra("import_product", importedProductModel);
					if (importedProductModel.getExperience() != null) {
						intent_exp.putExtra("pid", importedProductModel.getExperience().getPid());
					}
					mActivity.startActivity(intent_exp);
					dismiss();
					break;

				case R.id.action_like:
				case R.id.action_nolike:
					HashMap<String, String> fellRateParams = new HashMap<>();
					// Like sends "1" and dislike sends "-1". fell holds the same value for the
					// local update on success, after which initData shows the like marker only for
					// "1".
					fellRateParams.put("fell_rate", "" + (v.getId() == R.id.action_like ? "1" : "-1"));
					fellRateParams.put("id", importedProductModel.getOip_id());
					final String fell = v.getId() == R.id.action_like ? "1" : "-1";
					MainApplication.getApi().BianhuaPostApi("?m=order_import&c=fell_rate_update", fellRateParams, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject resultObj = JSONObject.parseObject(response);
								if (resultObj.getIntValue("code") != 0) {
									Toast.makeText(mActivity, resultObj.getString("msg"), Toast.LENGTH_SHORT).show();
								} else {
									importedProductModel.setFell_rate(fell);
									int index = mlist.indexOf(importedProductModel);
									if (index != -1) notifyItemChanged(index);
								}
							} catch (Exception e) {
								Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
							}
							dismiss();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(mActivity, "网络繁忙", Toast.LENGTH_SHORT).show();
							dismiss();
						}
					});
					break;

			}

		}
	}

	/**
	 * Reminder sheet. setId stores the oip id and adapter position, and each of the three actions
	 * opens SetRemindActivity with them plus a type.
	 */
	private class BottomActions extends CommonDialog implements View.OnClickListener {

		View remind_buy, remind_price, remind_expire;
		String id;
		int position;

		BottomActions(Context context, int theme) {
			super(context, theme);
			View view = getLayoutInflater().inflate(R.layout.dialog_home_product_bottom_actions, null);
			remind_buy = view.findViewById(R.id.remind_buy);
			remind_price = view.findViewById(R.id.remind_price);
			remind_expire = view.findViewById(R.id.remind_expire);
			remind_buy.setOnClickListener(this);
			remind_price.setOnClickListener(this);
			remind_expire.setOnClickListener(this);
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			setContent(view, 0);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Window window = getWindow();
			window.setGravity(Gravity.BOTTOM);
			Display display = getWindow().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			Point size = new Point();
			display.getSize(size);
			layoutParams.width = size.x;
			window.setAttributes(layoutParams);
		}

		BottomActions setId(String id, int position) {
			this.position = position;
			this.id = id;
			return BottomActions.this;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, SetRemindActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("position", position);
			switch (v.getId()) {
				case R.id.remind_buy:
					intent.putExtra("type", "buy");
					break;

				case R.id.remind_price:
					intent.putExtra("type", "price");
					// Only the price reminder carries the current price. It is read from mlist at
					// the stored position, so if the list changed after the sheet opened, it reads
					// whichever entry now holds that position.
					intent.putExtra("price", mlist.get(position).getPrice());
					break;

				case R.id.remind_expire:
					intent.putExtra("type", "expire");
					break;

			}
			// The result reaches mActivity's onActivityResult with request code 10101.
			mActivity.startActivityForResult(intent, 10101);
		}
	}
}
