/*
 * Assigns ChooseMediaActivity's annotated fields from views in its layout and routes taps on the
 * two folder rows to onViewClicked. The one-argument constructor searches the activity's decor
 * view. unbind reverses this by clearing the fields and detaching the click listeners, and it is
 * accepted only once per binding.
 */
package com.mitezo.uti721.uti260.page.choosedevice.media;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader3;

public class ChooseMediaActivity_ViewBinding implements Unbinder {
  private ChooseMediaActivity target;

  /**
   * The two clickable rows are kept here so that unbind can still remove their listeners after it
   * nulls the activity's fields.
   */
  private View viewLl120;

  private View viewLl260;

  @UiThread
  public ChooseMediaActivity_ViewBinding(ChooseMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMediaActivity_ViewBinding(final ChooseMediaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_choose_media_aty, "field 'myHeader'", MyHeader3.class);
    target.llNoPic = Utils.findRequiredViewAsType(source, R.id.ll_no_pic_choose_media_aty, "field 'llNoPic'", LinearLayout.class);
    target.llHadPic = Utils.findRequiredViewAsType(source, R.id.ll_had_pic_choose_media_aty, "field 'llHadPic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_120_choose_media_aty, "field 'll120' and method 'onViewClicked'");
    target.ll120 = Utils.castView(view, R.id.ll_120_choose_media_aty, "field 'll120'", LinearLayout.class);
    viewLl120 = view;
    // DebouncingOnClickListener drops taps that closely follow the first one, so a double tap does
    // not open the browser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll120Media = Utils.findRequiredViewAsType(source, R.id.ll_120_media_choose_media_aty, "field 'll120Media'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_260_choose_media_aty, "field 'll260' and method 'onViewClicked'");
    target.ll260 = Utils.castView(view, R.id.ll_260_choose_media_aty, "field 'll260'", LinearLayout.class);
    viewLl260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll260Media = Utils.findRequiredViewAsType(source, R.id.ll_260_media_choose_media_aty, "field 'll260Media'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMediaActivity target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeader = null;
    target.llNoPic = null;
    target.llHadPic = null;
    target.ll120 = null;
    target.ll120Media = null;
    target.ll260 = null;
    target.ll260Media = null;

    viewLl120.setOnClickListener(null);
    viewLl120 = null;
    viewLl260.setOnClickListener(null);
    viewLl260 = null;
  }
}
