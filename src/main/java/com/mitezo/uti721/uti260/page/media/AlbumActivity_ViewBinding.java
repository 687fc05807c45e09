/*
 * Sets AlbumActivity's six bound view fields and hooks the home and service tab rows to
 * onViewClicked through debouncing listeners. unbind reverses this once: it clears the fields and
 * detaches both listeners. A second call throws.
 */
package com.mitezo.uti721.uti260.page.media;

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

/**
 * Finds the header, container and tab views for AlbumActivity and routes both tab taps to
 * onViewClicked.
 */
public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * The tab rows are kept here because the activity has no fields for them, and unbind needs them
   * to remove the listeners.
   */
  private View viewLlHome;

  private View viewLlService;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // Uses the window's decor view, so ids are looked up across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is of another type, so a mismatched
    // layout shows up at bind time.
    target.mhHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_album_aty, "field 'mhHeader'", MyHeader2.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main_album_aty, "field 'flMain'", FrameLayout.class);
    target.ivChoosePic = Utils.findRequiredViewAsType(source, R.id.iv_choose_pic_album_aty, "field 'ivChoosePic'", ImageView.class);
    target.ivChooseVideo = Utils.findRequiredViewAsType(source, R.id.iv_choose_video_album_aty, "field 'ivChooseVideo'", ImageView.class);
    target.llChoosePic = Utils.findRequiredViewAsType(source, R.id.ll_choose_pic_album_aty, "field 'llChoosePic'", LinearLayout.class);
    target.llChooseVideo = Utils.findRequiredViewAsType(source, R.id.ll_choose_video_album_aty, "field 'llChooseVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_home_album_aty, "method 'onViewClicked'");
    viewLlHome = view;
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
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mhHeader = null;
    target.flMain = null;
    target.ivChoosePic = null;
    target.ivChooseVideo = null;
    target.llChoosePic = null;
    target.llChooseVideo = null;

    // Removing the listeners drops their hold on the activity.
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
  }
}
