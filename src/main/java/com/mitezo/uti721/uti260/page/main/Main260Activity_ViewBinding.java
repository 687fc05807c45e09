/*
 * Connects the views of a Main260Activity layout to the activity's fields and routes clicks from
 * twelve of those views to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id, casts it and stores it on the target. Where a view is clickable, the
 * constructor also keeps its own reference to it and attaches a debouncing listener. unbind later
 * clears the target's fields and detaches every listener, so it must run only after construction
 * and only once.
 */
package com.mitezo.uti721.uti260.page.main;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.CameraView;
import com.mitezo.uti721.uti260.view.TemperatureView;
import com.mitezo.uti721.uti260.view.pcamera2view.Camera2Preview;

/**
 * Implements ButterKnife's Unbinder, so the owning activity keeps this object and calls unbind
 * when its views should be released.
 */
public class Main260Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and unbind sets it back to null. That null value is how a
   * second unbind call is detected.
   */
  private Main260Activity target;

  /**
   * Each of these fields holds a clickable view so unbind can remove its listener. They are needed
   * because unbind nulls the matching target fields first, and the stop-media view never has a
   * target field at all.
   */
  private View ivToSettingTopClick;
  private View ivMediaLeftClick;
  private View ivMediaRightClick;
  private View ivMediaClick;
  private View ivC2pBigClick;
  private View ivToMediaClick;
  private View ivC2PSmallClick;
  private View ivFlipClick;
  private View ivAnalyzeClick;
  private View ivChooseColorClick;
  private View ivToSettingClick;
  private View stopMediaClick;

  public Main260Activity_ViewBinding(Main260Activity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order: plain fields first, and for clickable views the field, then the kept
   * reference, then the listener. Any id missing from source makes a required lookup throw, so
   * binding stops partway and leaves the activity with only some fields set.
   */
  public Main260Activity_ViewBinding(final Main260Activity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is first found as a plain View so the same instance
    // can be cast for the field and also given a listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast. The quoted text only names the
    // field in the exception raised when the id is absent or the view has the wrong type.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all_main_aty, "field 'llAll'", LinearLayout.class);
    // The description names both the field and the method, so the error message for a missing id
    // shows that both depend on it.
    view = Utils.findRequiredView(source, R.id.iv_to_setting_top_main_aty, "field 'ivToSettingTop' and method 'onViewClicked'");
    // castView throws if the view found under this id is not an ImageView.
    target.ivToSettingTop = Utils.castView(view, R.id.iv_to_setting_top_main_aty, "field 'ivToSettingTop'", ImageView.class);
    // Kept here rather than read back from target.ivToSettingTop, because unbind clears that field
    // before it detaches listeners.
    ivToSettingTopClick = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself on
    // the main thread. A quick double tap therefore reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve clickable views forward to this one method with the tapped view. The activity
        // must tell them apart by the view, for example by its id.
        target.onViewClicked(v);
      }
    });
    // The temperature-range row and its labels are bound for display only and get no listener.
    target.llTemRange = Utils.findRequiredViewAsType(source, R.id.ll_tem_range_main_aty, "field 'llTemRange'", LinearLayout.class);
    target.ivIvonTem = Utils.findRequiredViewAsType(source, R.id.iv_icon_tem_main_aty, "field 'ivIvonTem'", ImageView.class);
    target.tvMinTem = Utils.findRequiredViewAsType(source, R.id.tv_min_tem_main_aty, "field 'tvMinTem'", TextView.class);
    target.tvToTem = Utils.findRequiredViewAsType(source, R.id.tv_to_tem_main_aty, "field 'tvToTem'", TextView.class);
    target.tvMaxTem = Utils.findRequiredViewAsType(source, R.id.tv_max_tem_main_aty, "field 'tvMaxTem'", TextView.class);
    target.tvEmissivity = Utils.findRequiredViewAsType(source, R.id.tv_emissivity_main_aty, "field 'tvEmissivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_media_left_main_aty, "field 'ivMediaLeft' and method 'onViewClicked'");
    target.ivMediaLeft = Utils.castView(view, R.id.iv_media_left_main_aty, "field 'ivMediaLeft'", ImageView.class);
    ivMediaLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_media_right_main_aty, "field 'ivMediaRight' and method 'onViewClicked'");
    target.ivMediaRight = Utils.castView(view, R.id.iv_media_right_main_aty, "field 'ivMediaRight'", ImageView.class);
    ivMediaRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_media_main_aty, "field 'ivMedia' and method 'onViewClicked'");
    target.ivMedia = Utils.castView(view, R.id.iv_media_main_aty, "field 'ivMedia'", ImageView.class);
    ivMediaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c2p_big_main_aty, "field 'ivC2pBig' and method 'onViewClicked'");
    target.ivC2pBig = Utils.castView(view, R.id.iv_c2p_big_main_aty, "field 'ivC2pBig'", ImageView.class);
    ivC2pBigClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBotSecondBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_second_bg_main_aty, "field 'ivBotSecondBg'", ImageView.class);
    target.flConnectedAll = Utils.findRequiredViewAsType(source, R.id.fl_connected_all_main_aty, "field 'flConnectedAll'", FrameLayout.class);
    target.flOther = Utils.findRequiredViewAsType(source, R.id.fl_other, "field 'flOther'", FrameLayout.class);
    target.temperatureView = Utils.findRequiredViewAsType(source, R.id.temperatureView, "field 'temperatureView'", TemperatureView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    // Two Camera2Preview instances are bound, one for each of the small and big preview ids. They
    // are separate fields, so the activity can switch between them.
    target.cpMainSmall = Utils.findRequiredViewAsType(source, R.id.cp_main_small_main_aty, "field 'cpMainSmall'", Camera2Preview.class);
    target.cpMainBig = Utils.findRequiredViewAsType(source, R.id.cp_main_Big_main_aty, "field 'cpMainBig'", Camera2Preview.class);
    target.ivTopSet = Utils.findRequiredViewAsType(source, R.id.iv_top_set_temp_mode_aty, "field 'ivTopSet'", ImageView.class);
    target.ivBottomSet = Utils.findRequiredViewAsType(source, R.id.iv_bottom_set_temp_mode_aty, "field 'ivBottomSet'", ImageView.class);
    target.llConnectAll = Utils.findRequiredViewAsType(source, R.id.ll_connect_all_main_aty, "field 'llConnectAll'", LinearLayout.class);
    target.ivConnectGif = Utils.findRequiredViewAsType(source, R.id.iv_connect_gif_main_aty, "field 'ivConnectGif'", ImageView.class);
    target.llMediaFirst = Utils.findRequiredViewAsType(source, R.id.ll_media_first_main_aty, "field 'llMediaFirst'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_to_media_main_aty, "field 'ivToMedia' and method 'onViewClicked'");
    target.ivToMedia = Utils.castView(view, R.id.iv_to_media_main_aty, "field 'ivToMedia'", ImageView.class);
    ivToMediaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c2p_small_main_aty, "field 'ivC2PSmall' and method 'onViewClicked'");
    target.ivC2PSmall = Utils.castView(view, R.id.iv_c2p_small_main_aty, "field 'ivC2PSmall'", ImageView.class);
    ivC2PSmallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMediaSecond = Utils.findRequiredViewAsType(source, R.id.ll_media_second_main_aty, "field 'llMediaSecond'", LinearLayout.class);
    // The field named tvVideoTime is bound as a Chronometer rather than a TextView. The cast fails
    // if the layout uses any other type for this id.
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.cv_video_time_main_aty, "field 'tvVideoTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.iv_flip_main_aty, "field 'ivFlip' and method 'onViewClicked'");
    target.ivFlip = Utils.castView(view, R.id.iv_flip_main_aty, "field 'ivFlip'", ImageView.class);
    ivFlipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_analyze_color_main_aty, "field 'ivAnalyze' and method 'onViewClicked'");
    target.ivAnalyze = Utils.castView(view, R.id.iv_analyze_color_main_aty, "field 'ivAnalyze'", ImageView.class);
    ivAnalyzeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBotThirdBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_third_bg_main_aty, "field 'ivBotThirdBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_choose_color_main_aty, "field 'ivChooseColor' and method 'onViewClicked'");
    target.ivChooseColor = Utils.castView(view, R.id.iv_choose_color_main_aty, "field 'ivChooseColor'", ImageView.class);
    ivChooseColorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBotFouthBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_fouth_bg_main_aty, "field 'ivBotFouthBg'", ImageView.class);
    // The field ivToSetting is bound to the id iv_temp_mode_set_main_aty, not to a setting-named
    // id. Changing either the field or the layout must keep the two paired.
    view = Utils.findRequiredView(source, R.id.iv_temp_mode_set_main_aty, "field 'ivToSetting' and method 'onViewClicked'");
    target.ivToSetting = Utils.castView(view, R.id.iv_temp_mode_set_main_aty, "field 'ivToSetting'", ImageView.class);
    ivToSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBotFifthBg = Utils.findRequiredViewAsType(source, R.id.iv_bot_fifth_bg_main_aty, "field 'ivBotFifthBg'", ImageView.class);
    // This view is bound only for its click, so the description names just the method and nothing
    // is assigned on target.
    view = Utils.findRequiredView(source, R.id.iv_media_stop_main_aty, "method 'onViewClicked'");
    // This reference is the only one held to the view, so unbind can still detach its listener.
    stopMediaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the target's view fields, then detaches and drops every
   * listener this object attached.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is nulled next, before the target's fields are cleared.
    Main260Activity target = this.target;
    // A second call finds target null and throws, so the owner must call unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that fails partway still counts as done and cannot
    // clear the fields twice.
    this.target = null;

    // Setting each field to null leaves the activity holding no reference to the old view tree.
    // Any code that runs after unbind and reads these fields sees null.
    target.llAll = null;
    target.ivToSettingTop = null;
    target.llTemRange = null;
    target.ivIvonTem = null;
    target.tvMinTem = null;
    target.tvToTem = null;
    target.tvMaxTem = null;
    target.tvEmissivity = null;
    target.ivMediaLeft = null;
    target.ivMediaRight = null;
    target.ivMedia = null;
    target.ivC2pBig = null;
    target.ivBotSecondBg = null;
    target.flConnectedAll = null;
    target.flOther = null;
    target.temperatureView = null;
    target.cameraView = null;
    target.cpMainSmall = null;
    target.cpMainBig = null;
    target.ivTopSet = null;
    target.ivBottomSet = null;
    target.llConnectAll = null;
    target.ivConnectGif = null;
    target.llMediaFirst = null;
    target.ivToMedia = null;
    target.ivC2PSmall = null;
    target.llMediaSecond = null;
    target.tvVideoTime = null;
    target.ivFlip = null;
    target.ivAnalyze = null;
    target.ivBotThirdBg = null;
    target.ivChooseColor = null;
    target.ivBotFouthBg = null;
    target.ivToSetting = null;
    target.ivBotFifthBg = null;

    // Passing null removes the debouncing listener, so these views no longer hold a reference back
    // to the target through it. The reference is then dropped.
    ivToSettingTopClick.setOnClickListener(null);
    ivToSettingTopClick = null;
    ivMediaLeftClick.setOnClickListener(null);
    ivMediaLeftClick = null;
    ivMediaRightClick.setOnClickListener(null);
    ivMediaRightClick = null;
    ivMediaClick.setOnClickListener(null);
    ivMediaClick = null;
    ivC2pBigClick.setOnClickListener(null);
    ivC2pBigClick = null;
    ivToMediaClick.setOnClickListener(null);
    ivToMediaClick = null;
    ivC2PSmallClick.setOnClickListener(null);
    ivC2PSmallClick = null;
    ivFlipClick.setOnClickListener(null);
    ivFlipClick = null;
    ivAnalyzeClick.setOnClickListener(null);
    ivAnalyzeClick = null;
    ivChooseColorClick.setOnClickListener(null);
    ivChooseColorClick = null;
    ivToSettingClick.setOnClickListener(null);
    ivToSettingClick = null;
    // The stop-media view is handled last and only here, since it never had a target field to
    // clear above.
    stopMediaClick.setOnClickListener(null);
    stopMediaClick = null;
  }
}
