/*
 * Assigns FirstAlbumActivity's annotated fields from views in its layout and sends taps on the two
 * tab layouts to onViewClicked. The one-argument constructor looks views up in the activity's
 * decor view. unbind nulls the fields, detaches both listeners and throws if it runs a second
 * time.
 */
package com.mitezo.uti721.uti260.page.choosedevice.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader2;

public class FirstAlbumActivity_ViewBinding implements Unbinder {
  private FirstAlbumActivity target;

  /**
   * The tab layouts are bound only for clicks and have no field in the activity, so these
   * references are how unbind reaches them to remove the listeners.
   */
  private View viewLlHome;

  private View viewLlService;

  @UiThread
  public FirstAlbumActivity_ViewBinding(FirstAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstAlbumActivity_ViewBinding(final FirstAlbumActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw with the field name in its message,
    // which stops the binding at that point.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_album_aty, "field 'mhHeader'", MyHeader2.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main_album_aty, "field 'flMain'", FrameLayout.class);
    target.ivChoosePic = Utils.findRequiredViewAsType(source, R.id.iv_choose_pic_album_aty, "field 'ivChoosePic'", ImageView.class);
    target.ivChooseVideo = Utils.findRequiredViewAsType(source, R.id.iv_choose_video_album_aty, "field 'ivChooseVideo'", ImageView.class);
    target.llChoosePic = Utils.findRequiredViewAsType(source, R.id.ll_choose_pic_album_aty, "field 'llChoosePic'", LinearLayout.class);
    target.llChooseVideo = Utils.findRequiredViewAsType(source, R.id.ll_choose_video_album_aty, "field 'llChooseVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_home_album_aty, "method 'onViewClicked'");
    viewLlHome = view;
    // DebouncingOnClickListener drops taps that closely follow the first one, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_album_aty, "method 'onViewClicked'");
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails on the check above.
    this.target = null;

    target.mhHeader = null;
    target.flMain = null;
    target.ivChoosePic = null;
    target.ivChooseVideo = null;
    target.llChoosePic = null;
    target.llChooseVideo = null;

    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
  }
}
