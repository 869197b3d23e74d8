/*
 * Binds the views of a SetInterestActivity layout into that activity's fields and sends clicks on
 * twelve interest tiles and one submit view to the activity's interestOnClick method. The
 * one-argument constructor passes the window's decor view to the two-argument constructor. That
 * constructor looks up every view by resource id under that root and stores it on the target. For
 * each clickable view it also keeps a private reference, so its listener can be detached later.
 * unbind undoes all of this once: it clears the target's fields, removes the listeners and drops
 * its own references, and a second call throws.
 */
package com.tortetra.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetra.main.R;

/**
 * Each instance binds exactly one activity, and the activity's view fields are valid only between
 * construction and the call to unbind.
 */
public class SetInterestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value is the only sign that unbind has
   * already run.
   */
  private SetInterestActivity target;

  /**
   * Kept here as well as in target.interest_1 because unbind nulls the target's fields first and
   * still needs this reference afterwards to remove the click listener.
   */
  private View interest1View;

  private View interest2View;

  private View interest3View;

  private View interest4View;

  private View interest5View;

  private View interest6View;

  private View interest7View;

  private View interest8View;

  private View interest9View;

  private View interest10View;

  private View interest11View;

  private View interest12View;

  /**
   * The submit view gets its own reference for the same reason as the tile views: its listener is
   * removed after target.interest_submit is already null.
   */
  private View interestSubmitView;

  @UiThread
  public SetInterestActivity_ViewBinding(SetInterestActivity target) {
    // The decor view is the root of the whole window, so every lookup below searches the
    // activity's full content. This works only after the content view has been set; otherwise each
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInterestActivity_ViewBinding(final SetInterestActivity target, View source) {
    // Set before any lookup, so the guard in unbind sees a bound target even though every field is
    // filled in later.
    this.target = target;

    // Temporary reused for each clickable view, so the same object is stored on the target, saved
    // privately and given a listener.
    View view;
    // findRequiredView throws when the id is missing under source, and the quoted text names the
    // field in that error. fullscreen and top_desc are plain Views with no listener.
    target.fullscreen = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen'");
    target.top_desc = Utils.findRequiredView(source, R.id.top_desc, "field 'top_desc'");
    // The description names both the field and the handler, so an error for a missing interest_1
    // points at both uses of that view.
    view = Utils.findRequiredView(source, R.id.interest_1, "field 'interest_1' and method 'interestOnClick'");
    target.interest_1 = view;
    interest1View = view;
    // The debouncing listener filters out rapid repeated clicks, so a fast double tap does not run
    // interestOnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every tile sends its own view as v, so interestOnClick has to tell the tiles apart from
        // the view it receives, for example by its id.
        target.interestOnClick(v);
      }
    });
    // findRequiredViewAsType also casts the result to ImageView and fails if the view found has
    // another type. The image, the checked marker and the title get no listener, so only the tile
    // container reacts to clicks.
    target.interest_1_img = Utils.findRequiredViewAsType(source, R.id.interest_1_img, "field 'interest_1_img'", ImageView.class);
    // The checked marker is bound as a plain View, so code in the activity can only use View
    // methods on it, such as setVisibility, without a cast.
    target.interest_1_checked = Utils.findRequiredView(source, R.id.interest_1_checked, "field 'interest_1_checked'");
    target.interest_1_title = Utils.findRequiredViewAsType(source, R.id.interest_1_title, "field 'interest_1_title'", TextView.class);
    // Tiles 2 to 12 repeat the tile 1 pattern with their own four ids: container, image, checked
    // marker and title. Adding a tile means adding the same four lookups here, four nulls in
    // unbind and one listener removal.
    view = Utils.findRequiredView(source, R.id.interest_2, "field 'interest_2' and method 'interestOnClick'");
    target.interest_2 = view;
    interest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_2_img = Utils.findRequiredViewAsType(source, R.id.interest_2_img, "field 'interest_2_img'", ImageView.class);
    target.interest_2_checked = Utils.findRequiredView(source, R.id.interest_2_checked, "field 'interest_2_checked'");
    target.interest_2_title = Utils.findRequiredViewAsType(source, R.id.interest_2_title, "field 'interest_2_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_3, "field 'interest_3' and method 'interestOnClick'");
    target.interest_3 = view;
    interest3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_3_img = Utils.findRequiredViewAsType(source, R.id.interest_3_img, "field 'interest_3_img'", ImageView.class);
    target.interest_3_checked = Utils.findRequiredView(source, R.id.interest_3_checked, "field 'interest_3_checked'");
    target.interest_3_title = Utils.findRequiredViewAsType(source, R.id.interest_3_title, "field 'interest_3_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_4, "field 'interest_4' and method 'interestOnClick'");
    target.interest_4 = view;
    interest4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_4_img = Utils.findRequiredViewAsType(source, R.id.interest_4_img, "field 'interest_4_img'", ImageView.class);
    target.interest_4_checked = Utils.findRequiredView(source, R.id.interest_4_checked, "field 'interest_4_checked'");
    target.interest_4_title = Utils.findRequiredViewAsType(source, R.id.interest_4_title, "field 'interest_4_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_5, "field 'interest_5' and method 'interestOnClick'");
    target.interest_5 = view;
    interest5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_5_img = Utils.findRequiredViewAsType(source, R.id.interest_5_img, "field 'interest_5_img'", ImageView.class);
    target.interest_5_checked = Utils.findRequiredView(source, R.id.interest_5_checked, "field 'interest_5_checked'");
    target.interest_5_title = Utils.findRequiredViewAsType(source, R.id.interest_5_title, "field 'interest_5_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_6, "field 'interest_6' and method 'interestOnClick'");
    target.interest_6 = view;
    interest6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_6_img = Utils.findRequiredViewAsType(source, R.id.interest_6_img, "field 'interest_6_img'", ImageView.class);
    target.interest_6_checked = Utils.findRequiredView(source, R.id.interest_6_checked, "field 'interest_6_checked'");
    target.interest_6_title = Utils.findRequiredViewAsType(source, R.id.interest_6_title, "field 'interest_6_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_7, "field 'interest_7' and method 'interestOnClick'");
    target.interest_7 = view;
    interest7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_7_img = Utils.findRequiredViewAsType(source, R.id.interest_7_img, "field 'interest_7_img'", ImageView.class);
    target.interest_7_checked = Utils.findRequiredView(source, R.id.interest_7_checked, "field 'interest_7_checked'");
    target.interest_7_title = Utils.findRequiredViewAsType(source, R.id.interest_7_title, "field 'interest_7_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_8, "field 'interest_8' and method 'interestOnClick'");
    target.interest_8 = view;
    interest8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_8_img = Utils.findRequiredViewAsType(source, R.id.interest_8_img, "field 'interest_8_img'", ImageView.class);
    target.interest_8_checked = Utils.findRequiredView(source, R.id.interest_8_checked, "field 'interest_8_checked'");
    target.interest_8_title = Utils.findRequiredViewAsType(source, R.id.interest_8_title, "field 'interest_8_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_9, "field 'interest_9' and method 'interestOnClick'");
    target.interest_9 = view;
    interest9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_9_img = Utils.findRequiredViewAsType(source, R.id.interest_9_img, "field 'interest_9_img'", ImageView.class);
    target.interest_9_checked = Utils.findRequiredView(source, R.id.interest_9_checked, "field 'interest_9_checked'");
    target.interest_9_title = Utils.findRequiredViewAsType(source, R.id.interest_9_title, "field 'interest_9_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_10, "field 'interest_10' and method 'interestOnClick'");
    target.interest_10 = view;
    interest10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_10_img = Utils.findRequiredViewAsType(source, R.id.interest_10_img, "field 'interest_10_img'", ImageView.class);
    target.interest_10_checked = Utils.findRequiredView(source, R.id.interest_10_checked, "field 'interest_10_checked'");
    target.interest_10_title = Utils.findRequiredViewAsType(source, R.id.interest_10_title, "field 'interest_10_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_11, "field 'interest_11' and method 'interestOnClick'");
    target.interest_11 = view;
    interest11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_11_img = Utils.findRequiredViewAsType(source, R.id.interest_11_img, "field 'interest_11_img'", ImageView.class);
    target.interest_11_checked = Utils.findRequiredView(source, R.id.interest_11_checked, "field 'interest_11_checked'");
    target.interest_11_title = Utils.findRequiredViewAsType(source, R.id.interest_11_title, "field 'interest_11_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.interest_12, "field 'interest_12' and method 'interestOnClick'");
    target.interest_12 = view;
    interest12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
    target.interest_12_img = Utils.findRequiredViewAsType(source, R.id.interest_12_img, "field 'interest_12_img'", ImageView.class);
    target.interest_12_checked = Utils.findRequiredView(source, R.id.interest_12_checked, "field 'interest_12_checked'");
    target.interest_12_title = Utils.findRequiredViewAsType(source, R.id.interest_12_title, "field 'interest_12_title'", TextView.class);
    // The submit view shares the tiles' handler and has no image, marker or title, so
    // interestOnClick must recognise it among thirteen possible clicked views.
    view = Utils.findRequiredView(source, R.id.interest_submit, "field 'interest_submit' and method 'interestOnClick'");
    target.interest_submit = view;
    interestSubmitView = view;
    // Uses the same debouncing listener as the tiles, so a rapid repeated tap on submit does not
    // run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.interestOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the target's views can still be cleared after this.target
    // is set to null.
    SetInterestActivity target = this.target;
    // Calling unbind twice throws, because the first call leaves this.target null. Code that might
    // release bindings more than once must guard against this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a repeated call fails at the guard above rather than
    // clearing half-cleared state.
    this.target = null;

    // Clears every field the constructor filled. After unbind, code in the activity that reads
    // these fields gets null and must not assume the views are still there.
    target.fullscreen = null;
    target.top_desc = null;
    // Tile fields are cleared in the order they were bound: container, image, checked marker,
    // title.
    target.interest_1 = null;
    target.interest_1_img = null;
    target.interest_1_checked = null;
    target.interest_1_title = null;
    target.interest_2 = null;
    target.interest_2_img = null;
    target.interest_2_checked = null;
    target.interest_2_title = null;
    target.interest_3 = null;
    target.interest_3_img = null;
    target.interest_3_checked = null;
    target.interest_3_title = null;
    target.interest_4 = null;
    target.interest_4_img = null;
    target.interest_4_checked = null;
    target.interest_4_title = null;
    target.interest_5 = null;
    target.interest_5_img = null;
    target.interest_5_checked = null;
    target.interest_5_title = null;
    target.interest_6 = null;
    target.interest_6_img = null;
    target.interest_6_checked = null;
    target.interest_6_title = null;
    target.interest_7 = null;
    target.interest_7_img = null;
    target.interest_7_checked = null;
    target.interest_7_title = null;
    target.interest_8 = null;
    target.interest_8_img = null;
    target.interest_8_checked = null;
    target.interest_8_title = null;
    target.interest_9 = null;
    target.interest_9_img = null;
    target.interest_9_checked = null;
    target.interest_9_title = null;
    target.interest_10 = null;
    target.interest_10_img = null;
    target.interest_10_checked = null;
    target.interest_10_title = null;
    target.interest_11 = null;
    target.interest_11_img = null;
    target.interest_11_checked = null;
    target.interest_11_title = null;
    target.interest_12 = null;
    target.interest_12_img = null;
    target.interest_12_checked = null;
    target.interest_12_title = null;
    // The submit field is cleared last among the target fields, matching its place at the end of
    // the constructor.
    target.interest_submit = null;

    // Uses the private reference because target.interest_1 is already null. Removing the listener
    // drops the anonymous listener, which holds the final target reference, so the view no longer
    // reaches the activity.
    interest1View.setOnClickListener(null);
    interest1View = null;
    // Each remaining tile is handled the same way: its listener is removed first, then the private
    // reference is dropped.
    interest2View.setOnClickListener(null);
    interest2View = null;
    interest3View.setOnClickListener(null);
    interest3View = null;
    interest4View.setOnClickListener(null);
    interest4View = null;
    interest5View.setOnClickListener(null);
    interest5View = null;
    interest6View.setOnClickListener(null);
    interest6View = null;
    interest7View.setOnClickListener(null);
    interest7View = null;
    interest8View.setOnClickListener(null);
    interest8View = null;
    interest9View.setOnClickListener(null);
    interest9View = null;
    interest10View.setOnClickListener(null);
    interest10View = null;
    interest11View.setOnClickListener(null);
    interest11View = null;
    interest12View.setOnClickListener(null);
    interest12View = null;
    // The submit view's listener also holds the target, so it is detached last, the same way as
    // the tiles' listeners.
    interestSubmitView.setOnClickListener(null);
    interestSubmitView = null;
  }
}
