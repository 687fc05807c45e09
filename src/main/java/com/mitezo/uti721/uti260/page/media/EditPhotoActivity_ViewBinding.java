/*
 * Finds EditPhotoActivity's header, containers, drawing surfaces, pen rows and temperature-mode
 * images, and stores 18 of them in its fields. Eleven views share one debouncing listener: the six
 * pen rows, the route, temperature-mode, fenxi and tuya buttons, and the return-pen row.
 * onViewClicked must therefore tell them apart by the clicked view's id. unbind nulls the fields
 * and detaches the 11 listeners; it works once and throws on a second call.
 */
package com.mitezo.uti721.uti260.page.media;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader3;
import com.mitezo.uti721.widgets.TouchDrawView;

/**
 * Binds EditPhotoActivity's 18 views and sends the tool buttons, the pen colours and undo to
 * onViewClicked.
 */
public class EditPhotoActivity_ViewBinding implements Unbinder {
  private EditPhotoActivity target;

  /**
   * Each click target is kept here so unbind can detach its listener. The pen rows are also held
   * in the activity's fields; the other targets are held only here.
   */
  private View viewIvRouteEditPhotoAty;

  private View viewIvTempModeEditPhotoAty;

  private View viewIvFenxiEditPhotoAty;

  private View viewIvTuyaEditPhotoAty;

  private View viewLlReturnPenEditAty;

  private View viewLlGreenPenEditAty;

  private View viewLlBluePenEditAty;

  private View viewLlBlackPenEditAty;

  private View viewLlWhitePenEditAty;

  private View viewLlYellowPenEditAty;

  private View viewLlRedPenEditAty;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // Using the decor view as source means lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhotoActivity_ViewBinding(final EditPhotoActivity target, View source) {
    this.target = target;

    View view;
    // One debouncing listener for every click target: a second tap before the first is handled
    // is dropped.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    };
    // Required lookups throw when an id is absent or the view has another type. A layout missing
    // any of these views therefore fails as soon as the activity binds.
    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_edit_aty, "field 'myHeader'", MyHeader3.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all_edit_aty, "field 'rlAll'", RelativeLayout.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main_edit_aty, "field 'flMain'", FrameLayout.class);
    target.svTemp = Utils.findRequiredViewAsType(source, R.id.sv_temp_edit_aty, "field 'svTemp'", SurfaceView.class);
    target.tdvMark = Utils.findRequiredViewAsType(source, R.id.tdv_mark_edit_aty, "field 'tdvMark'", TouchDrawView.class);
    target.llPenChoose = Utils.findRequiredViewAsType(source, R.id.ll_pen_choose_edit_aty, "field 'llPenChoose'", LinearLayout.class);
    target.ivOri = Utils.findRequiredViewAsType(source, R.id.iv_ori_edit_aty, "field 'ivOri'", ImageView.class);
    // Pen rows are both fields and click targets. findRequiredView fetches the view once, castView
    // checks that it is a LinearLayout for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_red_pen_edit_aty, "field 'llRedPen' and method 'onViewClicked'");
    target.llRedPen = Utils.castView(view, R.id.ll_red_pen_edit_aty, "field 'llRedPen'", LinearLayout.class);
    viewLlRedPenEditAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_green_pen_edit_aty, "field 'llGreenPen' and method 'onViewClicked'");
    target.llGreenPen = Utils.castView(view, R.id.ll_green_pen_edit_aty, "field 'llGreenPen'", LinearLayout.class);
    viewLlGreenPenEditAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_blue_pen_edit_aty, "field 'llBluePen' and method 'onViewClicked'");
    target.llBluePen = Utils.castView(view, R.id.ll_blue_pen_edit_aty, "field 'llBluePen'", LinearLayout.class);
    viewLlBluePenEditAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_white_pen_edit_aty, "field 'llWhitePen' and method 'onViewClicked'");
    target.llWhitePen = Utils.castView(view, R.id.ll_white_pen_edit_aty, "field 'llWhitePen'", LinearLayout.class);
    viewLlWhitePenEditAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_black_pen_edit_aty, "field 'llBlackPen' and method 'onViewClicked'");
    target.llBlackPen = Utils.castView(view, R.id.ll_black_pen_edit_aty, "field 'llBlackPen'", LinearLayout.class);
    viewLlBlackPenEditAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_yellow_pen_edit_aty, "field 'llYellowPen' and method 'onViewClicked'");
    target.llYellowPen = Utils.castView(view, R.id.ll_yellow_pen_edit_aty, "field 'llYellowPen'", LinearLayout.class);
    viewLlYellowPenEditAty = view;
    view.setOnClickListener(listener);
    // These five images are fields only and get no click listener.
    target.ivTopSet = Utils.findRequiredViewAsType(source, R.id.iv_top_set_temp_mode_edit_aty, "field 'ivTopSet'", ImageView.class);
    target.ivSecondBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_second_bg_edit_aty, "field 'ivSecondBg'", ImageView.class);
    target.ivThirdBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_third_bg_edit_aty, "field 'ivThirdBg'", ImageView.class);
    target.ivFourthBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_fourth_bg_edit_aty, "field 'ivFourthBg'", ImageView.class);
    target.ivBottomSet = Utils.findRequiredViewAsType(source, R.id.iv_bottom_set_temp_mode_edit_aty, "field 'ivBottomSet'", ImageView.class);
    // The remaining five targets are wired for clicks without a field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_route_edit_photo_aty, "method 'onViewClicked'");
    viewIvRouteEditPhotoAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_temp_mode_edit_photo_aty, "method 'onViewClicked'");
    viewIvTempModeEditPhotoAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_fenxi_edit_photo_aty, "method 'onViewClicked'");
    viewIvFenxiEditPhotoAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_tuya_edit_photo_aty, "method 'onViewClicked'");
    viewIvTuyaEditPhotoAty = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.ll_return_pen_edit_aty, "method 'onViewClicked'");
    viewLlReturnPenEditAty = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind fails at the check above instead of
    // touching nulled views.
    this.target = null;

    target.myHeader = null;
    target.rlAll = null;
    target.flMain = null;
    target.svTemp = null;
    target.tdvMark = null;
    target.llPenChoose = null;
    target.ivOri = null;
    target.llRedPen = null;
    target.llGreenPen = null;
    target.llBluePen = null;
    target.llWhitePen = null;
    target.llBlackPen = null;
    target.llYellowPen = null;
    target.ivTopSet = null;
    target.ivSecondBg = null;
    target.ivThirdBg = null;
    target.ivFourthBg = null;
    target.ivBottomSet = null;

    // Detaching the listeners stops a late tap from calling onViewClicked on an unbound activity
    // and drops the views' hold on it.
    viewIvRouteEditPhotoAty.setOnClickListener(null);
    viewIvRouteEditPhotoAty = null;
    viewIvTempModeEditPhotoAty.setOnClickListener(null);
    viewIvTempModeEditPhotoAty = null;
    viewIvFenxiEditPhotoAty.setOnClickListener(null);
    viewIvFenxiEditPhotoAty = null;
    viewIvTuyaEditPhotoAty.setOnClickListener(null);
    viewIvTuyaEditPhotoAty = null;
    viewLlReturnPenEditAty.setOnClickListener(null);
    viewLlReturnPenEditAty = null;
    viewLlGreenPenEditAty.setOnClickListener(null);
    viewLlGreenPenEditAty = null;
    viewLlBluePenEditAty.setOnClickListener(null);
    viewLlBluePenEditAty = null;
    viewLlBlackPenEditAty.setOnClickListener(null);
    viewLlBlackPenEditAty = null;
    viewLlWhitePenEditAty.setOnClickListener(null);
    viewLlWhitePenEditAty = null;
    viewLlYellowPenEditAty.setOnClickListener(null);
    viewLlYellowPenEditAty = null;
    viewLlRedPenEditAty.setOnClickListener(null);
    viewLlRedPenEditAty = null;
  }
}
