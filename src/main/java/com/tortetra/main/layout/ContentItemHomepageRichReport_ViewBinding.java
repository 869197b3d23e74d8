/*
 * Wires ContentItemHomepageRichReport's annotated fields and onClick method to the views inside
 * its inflated item. The constructor looks up each required view by id and casts it where the
 * field type needs it. For the nine clickable ids it attaches a DebouncingOnClickListener that
 * forwards to target.onClick. Each clickable view is also kept in its own field, so unbind can
 * later remove its listener. unbind nulls all fifteen bound fields and all nine listeners; it
 * clears target first, so a second call throws.
 */
package com.tortetra.main.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

public class ContentItemHomepageRichReport_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ContentItemHomepageRichReport target;

  /**
   * This field and the eight below hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View view2131297120;

  private View view2131297625;

  private View view2131297066;

  private View view2131297389;

  private View view2131297337;

  private View view2131297329;

  private View view2131296364;

  private View view2131297333;

  private View view2131297345;

  @UiThread
  public ContentItemHomepageRichReport_ViewBinding(final ContentItemHomepageRichReport target,
      View source) {
    // The quoted description strings name the field or method in the error raised when a required
    // view is missing or has the wrong type.
    this.target = target;

    // A single local variable is reused for each clickable lookup before it is stored in that
    // view's own field.
    View view;
    target.richreport_bg = Utils.findRequiredViewAsType(source, R.id.richreport_bg, "field 'richreport_bg'", ImageView.class);
    target.ad1_box = Utils.findRequiredView(source, R.id.ad1_box, "field 'ad1_box'");
    target.ad1_image = Utils.findRequiredViewAsType(source, R.id.ad1_image, "field 'ad1_image'", ImageView.class);
    target.report_product_value = Utils.findRequiredViewAsType(source, R.id.report_product_value, "field 'report_product_value'", TextView.class);
    target.report_cash_value = Utils.findRequiredViewAsType(source, R.id.report_cash_value, "field 'report_cash_value'", TextView.class);
    target.report_invite_value = Utils.findRequiredViewAsType(source, R.id.report_invite_value, "field 'report_invite_value'", TextView.class);
    // no_store_page is both a bound field and a click source, so its description names both.
    view = Utils.findRequiredView(source, R.id.no_store_page, "field 'no_store_page' and method 'onClick'");
    target.no_store_page = view;
    view2131297120 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, so one tap
    // does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.has_store_page = Utils.findRequiredView(source, R.id.has_store_page, "field 'has_store_page'");
    target.report_store_1 = Utils.findRequiredViewAsType(source, R.id.report_store_1, "field 'report_store_1'", ImageView.class);
    target.report_store_2 = Utils.findRequiredViewAsType(source, R.id.report_store_2, "field 'report_store_2'", ImageView.class);
    target.report_store_3 = Utils.findRequiredViewAsType(source, R.id.report_store_3, "field 'report_store_3'", ImageView.class);
    target.report_store_4 = Utils.findRequiredViewAsType(source, R.id.report_store_4, "field 'report_store_4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.total_amount, "field 'total_amount' and method 'onClick'");
    // Found as a plain View first so the same reference can be stored for listener removal, then
    // cast to TextView for the field.
    target.total_amount = Utils.castView(view, R.id.total_amount, "field 'total_amount'", TextView.class);
    view2131297625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_amount, "field 'month_amount' and method 'onClick'");
    target.month_amount = Utils.castView(view, R.id.month_amount, "field 'month_amount'", TextView.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.same_user_amount, "field 'same_user_amount' and method 'onClick'");
    target.same_user_amount = Utils.castView(view, R.id.same_user_amount, "field 'same_user_amount'", TextView.class);
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views serve only as click sources and have no field on the target.
    view = Utils.findRequiredView(source, R.id.report_product, "method 'onClick'");
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_cash, "method 'onClick'");
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amount_str_place, "method 'onClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_invite, "method 'onClick'");
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_store_more, "method 'onClick'");
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemHomepageRichReport target = this.target;
    // Checked before any clearing, so a repeated unbind fails at once instead of hitting the null
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops it from holding the item's views after unbind.
    target.richreport_bg = null;
    target.ad1_box = null;
    target.ad1_image = null;
    target.report_product_value = null;
    target.report_cash_value = null;
    target.report_invite_value = null;
    target.no_store_page = null;
    target.has_store_page = null;
    target.report_store_1 = null;
    target.report_store_2 = null;
    target.report_store_3 = null;
    target.report_store_4 = null;
    target.total_amount = null;
    target.month_amount = null;
    target.same_user_amount = null;

    // Removing each listener drops the view's reference to the listener that calls the target,
    // before the field itself is cleared.
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297625.setOnClickListener(null);
    view2131297625 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
  }
}
