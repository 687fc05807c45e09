/*
 * Connects the main screen's layout to the activity: it looks up each required view, stores it in
 * a field on the activity, and sends taps from six views to the activity's single onViewClicked
 * handler. The constructor must run after the activity's content view is set, because every lookup
 * is required and fails if the id is missing. The six private view fields exist only so that
 * unbind can detach the listeners it attached. unbind reverses all of this, and a binding can be
 * cleared only once.
 */
package com.mitezo.uti721.uti320.page.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.pcamera2view.Camera2Preview;
import com.mitezo.uti721.uti320.view.Camera320View;
import com.mitezo.uti721.uti320.view.Temperature320View;

public class Main320Activity_ViewBinding implements Unbinder {
  private Main320Activity target;

  /**
   * Each of these is kept only so unbind can remove the click listener set on that view; the views
   * are not used otherwise.
   */
  private View viewAnalyze;

  private View viewFlip;

  private View viewC2pBig;

  private View viewToSetting;

  private View viewChooseColor;

  private View viewC2pSmall;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole hierarchy
   * can be found.
   */
  public Main320Activity_ViewBinding(Main320Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Main320Activity_ViewBinding(final Main320Activity target, View source) {
    this.target = target;

    // A reused temporary for views that get a click listener, whether or not they are also stored
    // in a field.
    View view;
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all_main_aty, "field 'llAll'", LinearLayout.class);
    target.flConnectedAll = Utils.findRequiredViewAsType(source, R.id.fl_connected_all_main_aty, "field 'flConnectedAll'", FrameLayout.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", Camera320View.class);
    target.temperatureView = Utils.findRequiredViewAsType(source, R.id.temperatureView, "field 'temperatureView'", Temperature320View.class);
    target.llConnectAll = Utils.findRequiredViewAsType(source, R.id.ll_connect_all_main_aty, "field 'llConnectAll'", LinearLayout.class);
    target.ivConnectGif = Utils.findRequiredViewAsType(source, R.id.iv_connect_gif_main_aty, "field 'ivConnectGif'", ImageView.class);
    target.ivToMedia = Utils.findRequiredViewAsType(source, R.id.iv_to_media_main_aty, "field 'ivToMedia'", ImageView.class);
    target.cpMainSmall = Utils.findRequiredViewAsType(source, R.id.cp_main_small_main_aty, "field 'cpMainSmall'", Camera2Preview.class);
    target.ivBotSecondBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_second_bg_main_aty, "field 'ivBotSecondBg'", ImageView.class);
    target.cpMainBig = Utils.findRequiredViewAsType(source, R.id.cp_main_Big_main_aty, "field 'cpMainBig'", Camera2Preview.class);
    // ivAnalyze is both a field and a click target, so it is looked up once as a plain View and
    // then cast, rather than being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_analyze_color_main_aty, "field 'ivAnalyze' and method 'onViewClicked'");
    target.ivAnalyze = Utils.castView(view, R.id.iv_analyze_color_main_aty, "field 'ivAnalyze'", ImageView.class);
    viewAnalyze = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so
    // onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same handler, so the activity must tell them apart by
        // the view passed in, presumably by its id.
        target.onViewClicked(v);
      }
    });
    target.ivBotThirdBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_third_bg_main_aty, "field 'ivBotThirdBg'", ImageView.class);
    target.ivBotFouthBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_fouth_bg_main_aty, "field 'ivBotFouthBg'", ImageView.class);
    // The flip, big and small preview, setting and color buttons have no field on the activity;
    // they only forward clicks.
    view = Utils.findRequiredView(source, R.id.iv_flip_main_aty, "method 'onViewClicked'");
    viewFlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c2p_big_main_aty, "method 'onViewClicked'");
    viewC2pBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_setting_top_main_aty, "method 'onViewClicked'");
    viewToSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_color_main_aty, "method 'onViewClicked'");
    viewChooseColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c2p_small_main_aty, "method 'onViewClicked'");
    viewC2pSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field this binding set and detaches every listener it attached, so the views no
   * longer refer back to the activity.
   */
  @Override
  public void unbind() {
    Main320Activity target = this.target;
    // A second call fails here, because the first call set the target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields this binding set are cleared, so after this any access to them from the activity
    // finds null.
    target.llAll = null;
    target.flConnectedAll = null;
    target.cameraView = null;
    target.temperatureView = null;
    target.llConnectAll = null;
    target.ivConnectGif = null;
    target.ivToMedia = null;
    target.cpMainSmall = null;
    target.ivBotSecondBg = null;
    target.cpMainBig = null;
    target.ivAnalyze = null;
    target.ivBotThirdBg = null;
    target.ivBotFouthBg = null;

    // Each anonymous listener holds a reference to the activity, so removing it stops the view
    // from keeping the activity reachable.
    viewAnalyze.setOnClickListener(null);
    viewAnalyze = null;
    viewFlip.setOnClickListener(null);
    viewFlip = null;
    viewC2pBig.setOnClickListener(null);
    viewC2pBig = null;
    viewToSetting.setOnClickListener(null);
    viewToSetting = null;
    viewChooseColor.setOnClickListener(null);
    viewChooseColor = null;
    viewC2pSmall.setOnClickListener(null);
    viewC2pSmall = null;
  }
}
