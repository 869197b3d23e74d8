/*
 * Binds the write-hualist screen's views from a root view onto fields of a WriteHualistActivity,
 * wires its callbacks, and undoes all of it in unbind. The constructor looks up each id in layout
 * order. Views that get a listener are also stored in private fields, so unbind can later detach
 * the same listeners. Four views forward clicks to target.onClick, and the title EditText forwards
 * every text change to target.titleChange. unbind may run only once; afterwards the activity's
 * view fields are null and the listeners are gone.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreScrollView;

public class WriteHualistActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind clears it and uses its null state to reject a second
   * call.
   */
  private WriteHualistActivity target;

  private View actionCancelView;
  private View actionSubmitView;
  private View thumbImgView;
  private View hualistTitleView;
  /**
   * Kept so unbind can remove this exact watcher instance, since removeTextChangedListener matches
   * by instance.
   */
  private TextWatcher hualistTitleTextWatcher;
  private View thumbImg2BoxView;

  @UiThread
  public WriteHualistActivity_ViewBinding(WriteHualistActivity target) {
    // Uses the window's decor view as the search root, so every id below may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteHualistActivity_ViewBinding(final WriteHualistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, with the quoted text naming the field or
    // method that needed it; the typed and cast forms also throw if the view is not of the given
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'action_cancel' and method 'onClick'");
    target.action_cancel = view;
    actionCancelView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has re-enabled it
    // after the previous one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_submit, "field 'action_submit' and method 'onClick'");
    target.action_submit = view;
    actionSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.thumb_img_box = Utils.findRequiredView(source, R.id.thumb_img_box, "field 'thumb_img_box'");
    view = Utils.findRequiredView(source, R.id.thumb_img, "field 'thumb_img' and method 'onClick'");
    // The raw View is kept in thumbImgView for unbind, while the activity receives the ImageView
    // cast.
    target.thumb_img = Utils.castView(view, R.id.thumb_img, "field 'thumb_img'", ImageView.class);
    thumbImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hualist_title, "field 'hualist_title' and method 'titleChange'");
    target.hualist_title = Utils.castView(view, R.id.hualist_title, "field 'hualist_title'", EditText.class);
    hualistTitleView = view;
    // onTextChanged calls titleChange on every edit, including text set from code; the other two
    // callbacks do nothing.
    hualistTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.titleChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(hualistTitleTextWatcher);
    target.hualist_introduction = Utils.findRequiredViewAsType(source, R.id.hualist_introduction, "field 'hualist_introduction'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LoadMoreScrollView.class);
    target.hualist_status_box = Utils.findRequiredView(source, R.id.hualist_status_box, "field 'hualist_status_box'");
    target.hualist_status = Utils.findRequiredViewAsType(source, R.id.hualist_status, "field 'hualist_status'", SwitchCompat.class);
    target.hualist_type_box = Utils.findRequiredView(source, R.id.hualist_type_box, "field 'hualist_type_box'");
    target.hualist_type_normal = Utils.findRequiredViewAsType(source, R.id.hualist_type_normal, "field 'hualist_type_normal'", RadioButton.class);
    target.hualist_type_open = Utils.findRequiredViewAsType(source, R.id.hualist_type_open, "field 'hualist_type_open'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.thumb_img2_box, "field 'thumb_img2_box' and method 'onClick'");
    // thumb_img2_box is the click target; thumb_img2 inside it is bound below without a listener.
    target.thumb_img2_box = view;
    thumbImg2BoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.thumb_img2 = Utils.findRequiredViewAsType(source, R.id.thumb_img2, "field 'thumb_img2'", ImageView.class);
    target.products_outbox = Utils.findRequiredView(source, R.id.products_outbox, "field 'products_outbox'");
    target.item_box = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'item_box'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteHualistActivity target = this.target;
    // A second unbind throws here rather than dereferencing view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the layout's views be collected even if the
    // activity object lives on.
    target.toolbar = null;
    target.action_cancel = null;
    target.toolbar_title = null;
    target.action_submit = null;
    target.thumb_img_box = null;
    target.thumb_img = null;
    target.hualist_title = null;
    target.hualist_introduction = null;
    target.scrollView = null;
    target.hualist_status_box = null;
    target.hualist_status = null;
    target.hualist_type_box = null;
    target.hualist_type_normal = null;
    target.hualist_type_open = null;
    target.thumb_img2_box = null;
    target.thumb_img2 = null;
    target.products_outbox = null;
    target.item_box = null;

    // The anonymous listeners capture target, so they are detached here; otherwise the views would
    // keep the activity reachable.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionSubmitView.setOnClickListener(null);
    actionSubmitView = null;
    thumbImgView.setOnClickListener(null);
    thumbImgView = null;
    ((TextView) hualistTitleView).removeTextChangedListener(hualistTitleTextWatcher);
    // The watcher is removed just above while hualistTitleView is still set; nulling the view
    // first would leave nothing to remove it from.
    hualistTitleTextWatcher = null;
    hualistTitleView = null;
    thumbImg2BoxView.setOnClickListener(null);
    thumbImg2BoxView = null;
  }
}
