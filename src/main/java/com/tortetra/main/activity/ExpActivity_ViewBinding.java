/*
 * Wires ExpActivity's views to its fields by resource id and sends clicks on nine of them to
 * target.OnClick. Each clickable view is also kept in its own private field so that unbind can
 * detach its listener later; views without clicks are only assigned. The constructor needs the
 * activity's layout already in place. unbind nulls every bound field, removes the nine listeners,
 * and throws if it is called a second time.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;
import com.tortetra.main.view.LoadMoreScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExpActivity_ViewBinding implements Unbinder {
  private ExpActivity target;

  /**
   * Holds a view that has a click listener so unbind can remove it; each of the following private
   * view fields does the same for one clickable view.
   */
  private View view2131296812;

  private View view2131296809;

  private View view2131296810;

  private View view2131296811;

  private View view2131296329;

  private View view2131296426;

  private View view2131297453;

  private View view2131297452;

  private View view2131297451;

  @UiThread
  public ExpActivity_ViewBinding(ExpActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpActivity_ViewBinding(final ExpActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, between the lookup and the cast.
    View view;
    target.ptr_classic_layout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_layout, "field 'ptr_classic_layout'", PtrClassicFrameLayout.class);
    target.load_more_scrollview = Utils.findRequiredViewAsType(source, R.id.load_more_scrollview, "field 'load_more_scrollview'", LoadMoreScrollView.class);
    target.post_detail_box = Utils.findRequiredViewAsType(source, R.id.post_detail_box, "field 'post_detail_box'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Kept as a plain View, so no cast is made.
    target.inputbox = Utils.findRequiredView(source, R.id.inputbox, "field 'inputbox'");
    // The description names both the field and the method, and goes into the exception if the view
    // is absent.
    view = Utils.findRequiredView(source, R.id.input_text, "field 'input_text' and method 'OnClick'");
    target.input_text = Utils.castView(view, R.id.input_text, "field 'input_text'", ImageView.class);
    view2131296812 = view;
    // ButterKnife's debouncing listener drops a rapid repeat click before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same OnClick(View), so ExpActivity must tell the
        // buttons apart by the view it receives.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_at, "field 'input_at' and method 'OnClick'");
    target.input_at = Utils.castView(view, R.id.input_at, "field 'input_at'", ImageView.class);
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_image, "field 'input_image' and method 'OnClick'");
    target.input_image = Utils.castView(view, R.id.input_image, "field 'input_image'", ImageView.class);
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The message field is bound without a listener.
    target.edittext_message = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittext_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_submit, "field 'input_submit' and method 'OnClick'");
    target.input_submit = Utils.castView(view, R.id.input_submit, "field 'input_submit'", TextView.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The attachment container is kept as a plain View.
    target.attach_image_box = Utils.findRequiredView(source, R.id.attach_image_box, "field 'attach_image_box'");
    target.attach_image = Utils.findRequiredViewAsType(source, R.id.attach_image, "field 'attach_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.action_remove_attach, "field 'action_remove_attach' and method 'OnClick'");
    // Stored uncast as a View, since the field only needs to be clickable and shown or hidden.
    target.action_remove_attach = view;
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The comment shadow is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.bottom_comment_shadow, "field 'bottom_comment_shadow' and method 'OnClick'");
    target.bottom_comment_shadow = view;
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.footer_richimage = Utils.findRequiredView(source, R.id.footer_richimage, "field 'footer_richimage'");
    // The three share-footer actions (share, save, cancel) follow, each with a field, a stored
    // view and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.share_richImage_doshare, "field 'share_richImage_doshare' and method 'OnClick'");
    target.share_richImage_doshare = view;
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_richImage_dosave, "field 'share_richImage_dosave' and method 'OnClick'");
    target.share_richImage_dosave = view;
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_richImage_docancle, "field 'share_richImage_docancle' and method 'OnClick'");
    target.share_richImage_docancle = view;
    view2131297451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining fields are lookups only, with no listeners.
    target.share_richimage_footer = Utils.findRequiredView(source, R.id.share_richimage_footer, "field 'share_richimage_footer'");
    target.share_richimage_qrcode = Utils.findRequiredViewAsType(source, R.id.share_richimage_qrcode, "field 'share_richimage_qrcode'", ImageView.class);
    target.scrollView_linear = Utils.findRequiredViewAsType(source, R.id.scrollView_linear, "field 'scrollView_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the work, so a repeated call hits the guard above.
    this.target = null;

    // Dropping these references means the activity no longer holds its views once unbound.
    target.ptr_classic_layout = null;
    target.load_more_scrollview = null;
    target.post_detail_box = null;
    target.toolbar = null;
    target.inputbox = null;
    target.input_text = null;
    target.input_at = null;
    target.input_image = null;
    target.edittext_message = null;
    target.input_submit = null;
    target.attach_image_box = null;
    target.attach_image = null;
    target.action_remove_attach = null;
    target.bottom_comment_shadow = null;
    target.footer_richimage = null;
    target.share_richImage_doshare = null;
    target.share_richImage_dosave = null;
    target.share_richImage_docancle = null;
    target.share_richimage_footer = null;
    target.share_richimage_qrcode = null;
    target.scrollView_linear = null;

    // Removing each listener releases the anonymous classes that capture target; each stored view
    // is then nulled as well.
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297451.setOnClickListener(null);
    view2131297451 = null;
  }
}
