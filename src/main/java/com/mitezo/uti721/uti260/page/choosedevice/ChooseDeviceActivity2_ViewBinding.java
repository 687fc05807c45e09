/*
 * Binds ChooseDeviceActivity2's two ImageViews and the album row click to the activity, and undoes
 * it on unbind.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;

public class ChooseDeviceActivity2_ViewBinding implements Unbinder {
  private ChooseDeviceActivity2 target;

  private View viewToMedia;

  public ChooseDeviceActivity2_ViewBinding(ChooseDeviceActivity2 target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDeviceActivity2_ViewBinding(final ChooseDeviceActivity2 target, View source) {
    this.target = target;

    View view;
    target.ivConnectGif = Utils.findRequiredViewAsType(source, R.id.iv_connect_gif_choose_aty, "field 'ivConnectGif'", ImageView.class);
    target.ivToMedia = Utils.findRequiredViewAsType(source, R.id.iv_to_media_choose_aty, "field 'ivToMedia'", ImageView.class);
    // Kept in a field so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_to_media_choose_aty, "method 'onViewClicked'");
    viewToMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDeviceActivity2 target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConnectGif = null;
    target.ivToMedia = null;

    viewToMedia.setOnClickListener(null);
    viewToMedia = null;
  }
}
