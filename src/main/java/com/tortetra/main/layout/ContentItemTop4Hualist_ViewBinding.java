/*
 * Binds the fields of ContentItemTop4Hualist to views in an inflated item layout, and later
 * releases them. The constructor finds each required view by id and assigns the four cards'
 * containers, images, titles and flags. Clicks on more_hualist and more_hualist_all go to
 * target.click through debouncing listeners. more_hualist_all has no field on the target, so only
 * a private field here holds it, and unbind uses that field to detach its listener. unbind clears
 * the target fields and then both listeners, and throws if it is called a second time.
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

public class ContentItemTop4Hualist_ViewBinding implements Unbinder {
  private ContentItemTop4Hualist target;

  /**
   * The more_hualist view, kept so unbind can detach its listener after the target field is
   * nulled.
   */
  private View view7f09032e;

  /**
   * The more_hualist_all view; the target has no field for it, so this is the only reference
   * unbind can use.
   */
  private View view7f09032f;

  @UiThread
  public ContentItemTop4Hualist_ViewBinding(final ContentItemTop4Hualist target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with a message that names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.more_hualist, "field 'more_hualist' and method 'click'");
    target.more_hualist = view;
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The card containers get no listener here; ContentItemTop4Hualist.initData sets their
    // listeners for each bind.
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item1_img = Utils.findRequiredViewAsType(source, R.id.item1_img, "field 'item1_img'", ImageView.class);
    target.item1_title = Utils.findRequiredViewAsType(source, R.id.item1_title, "field 'item1_title'", TextView.class);
    target.item1_flag = Utils.findRequiredViewAsType(source, R.id.item1_flag, "field 'item1_flag'", TextView.class);
    target.item2 = Utils.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item2_img = Utils.findRequiredViewAsType(source, R.id.item2_img, "field 'item2_img'", ImageView.class);
    target.item2_title = Utils.findRequiredViewAsType(source, R.id.item2_title, "field 'item2_title'", TextView.class);
    target.item2_flag = Utils.findRequiredViewAsType(source, R.id.item2_flag, "field 'item2_flag'", TextView.class);
    target.item3 = Utils.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item3_img = Utils.findRequiredViewAsType(source, R.id.item3_img, "field 'item3_img'", ImageView.class);
    target.item3_title = Utils.findRequiredViewAsType(source, R.id.item3_title, "field 'item3_title'", TextView.class);
    target.item3_flag = Utils.findRequiredViewAsType(source, R.id.item3_flag, "field 'item3_flag'", TextView.class);
    target.item4 = Utils.findRequiredView(source, R.id.item4, "field 'item4'");
    target.item4_img = Utils.findRequiredViewAsType(source, R.id.item4_img, "field 'item4_img'", ImageView.class);
    target.item4_title = Utils.findRequiredViewAsType(source, R.id.item4_title, "field 'item4_title'", TextView.class);
    target.item4_flag = Utils.findRequiredViewAsType(source, R.id.item4_flag, "field 'item4_flag'", TextView.class);
    // The description names only the method, because this view is not stored on the target.
    view = Utils.findRequiredView(source, R.id.more_hualist_all, "method 'click'");
    view7f09032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemTop4Hualist target = this.target;
    // The first call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled, so the holder no longer points into the layout.
    target.more_hualist = null;
    target.item1 = null;
    target.item1_img = null;
    target.item1_title = null;
    target.item1_flag = null;
    target.item2 = null;
    target.item2_img = null;
    target.item2_title = null;
    target.item2_flag = null;
    target.item3 = null;
    target.item3_img = null;
    target.item3_title = null;
    target.item3_flag = null;
    target.item4 = null;
    target.item4_img = null;
    target.item4_title = null;
    target.item4_flag = null;

    // Listeners are removed through the saved views, because target.more_hualist is already null
    // at this point.
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f09032f.setOnClickListener(null);
    view7f09032f = null;
  }
}
