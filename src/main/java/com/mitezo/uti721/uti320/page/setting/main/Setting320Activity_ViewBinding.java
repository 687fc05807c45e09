/*
 * Wires the settings screen's views into Setting320Activity when constructed, and undoes the
 * wiring in unbind. The constructor looks up each view in the source tree. Utils.findRequiredView
 * throws IllegalStateException when an id is missing, and castView throws when a view has the
 * wrong type, so a layout change that drops a row stops the screen at bind time. Eleven rows get a
 * debouncing click listener. Each of those views is also kept in a binding field so unbind can
 * take the listener back off; unbind may run only once.
 */
package com.mitezo.uti721.uti320.page.setting.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * Written by hand like SettingActivity_ViewBinding (the same layout, ids and field names): wires the
 * UTi320 settings screen's views to Setting320Activity fields and sends every row's click to the
 * single onViewClicked, which tells rows apart by view id.
 */
public class Setting320Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private Setting320Activity target;

  /**
   * Kept here rather than read back from target.llMode, because unbind nulls target.llMode before
   * it detaches the listeners.
   */
  private View llModeClickView;

  private View llAboutClickView;

  private View llUnitClickView;

  private View llMarkClickView;

  private View llTemAlarmClickView;

  private View llEmissivityClickView;

  private View llDistanceClickView;

  private View llEtClickView;

  private View llLanguageClickView;

  private View llHelpClickView;

  private View llVideoVoiceClickView;

  public Setting320Activity_ViewBinding(Setting320Activity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it.
   */
  public Setting320Activity_ViewBinding(final Setting320Activity target, View source) {
    this.target = target;

    View view;
    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_setting_aty, "field 'myHeader'", MyHeader.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language_setting_aty, "field 'tvLanguage'", TextView.class);
    // One lookup serves both the llMode field and the click; the quoted text only names the field
    // and method in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_mode_setting_aty, "field 'llMode' and method 'onViewClicked'");
    target.llMode = Utils.castView(view, R.id.ll_mode_setting_aty, "field 'llMode'", LinearLayout.class);
    llModeClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the reset posted by
    // the previous accepted click has run. The flag is shared by all such listeners, so two rows
    // tapped in the same frame trigger only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row reaches the same handler, so onViewClicked must tell rows apart by v.getId();
        // a new row needs both a binding here and a case there.
        target.onViewClicked(v);
      }
    });
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode_setting_aty, "field 'tvMode'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_setting_aty, "field 'tvUnit'", TextView.class);
    target.tvTemMark = Utils.findRequiredViewAsType(source, R.id.tv_tem_mark_setting_aty, "field 'tvTemMark'", TextView.class);
    target.tvTemAlarm = Utils.findRequiredViewAsType(source, R.id.tv_tem_alarm_setting_aty, "field 'tvTemAlarm'", TextView.class);
    target.tvEms = Utils.findRequiredViewAsType(source, R.id.tv_emissivity_setting_aty, "field 'tvEms'", TextView.class);
    target.tvdis = Utils.findRequiredViewAsType(source, R.id.tv_distance_setting_aty, "field 'tvdis'", TextView.class);
    target.tvEt = Utils.findRequiredViewAsType(source, R.id.tv_et_setting_aty, "field 'tvEt'", TextView.class);
    target.tvEtUnit = Utils.findRequiredViewAsType(source, R.id.tv_et_unit_setting_aty, "field 'tvEtUnit'", TextView.class);
    // No listener is attached to sbMirror here; its changes must be handled by Setting320Activity
    // itself.
    target.sbMirror = Utils.findRequiredViewAsType(source, R.id.sb_mirror_settings_aty, "field 'sbMirror'", SwitchButton.class);
    // From here on the rows have no field in Setting320Activity; only this binding holds them, so it
    // can detach them in unbind.
    view = Utils.findRequiredView(source, R.id.ll_about_setting_aty, "method 'onViewClicked'");
    // Not cast or stored on target; the binding field is the only reference kept, and it is used
    // solely for unbinding.
    llAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unit_setting_aty, "method 'onViewClicked'");
    llUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mark_setting_aty, "method 'onViewClicked'");
    llMarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tem_alarm_setting_aty, "method 'onViewClicked'");
    llTemAlarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emissivity_setting_aty, "method 'onViewClicked'");
    llEmissivityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distance_setting_aty, "method 'onViewClicked'");
    llDistanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_et_setting_aty, "method 'onViewClicked'");
    llEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language_setting_aty, "method 'onViewClicked'");
    llLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_setting_aty, "method 'onViewClicked'");
    llHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the eleven click rows; each must also appear in unbind, or its listener keeps a
    // reference to target after unbind.
    view = Utils.findRequiredView(source, R.id.ll_video_voice_setting_aty, "method 'onViewClicked'");
    llVideoVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and cleared before any other work, so a second call throws at the next
    // line instead of nulling things twice.
    Setting320Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views the activity reads stop being reachable through it; any activity code that runs after
    // unbind would see these fields as null.
    target.myHeader = null;
    target.tvLanguage = null;
    target.llMode = null;
    target.tvMode = null;
    target.tvUnit = null;
    target.tvTemMark = null;
    target.tvTemAlarm = null;
    target.tvEms = null;
    target.tvdis = null;
    target.tvEt = null;
    target.tvEtUnit = null;
    target.sbMirror = null;

    // Clearing the listener drops the view's reference to the anonymous listener, and with it the
    // captured activity. This uses the binding's own view fields, because target.llMode is already
    // null at this point.
    llModeClickView.setOnClickListener(null);
    llModeClickView = null;
    llAboutClickView.setOnClickListener(null);
    llAboutClickView = null;
    llUnitClickView.setOnClickListener(null);
    llUnitClickView = null;
    llMarkClickView.setOnClickListener(null);
    llMarkClickView = null;
    llTemAlarmClickView.setOnClickListener(null);
    llTemAlarmClickView = null;
    llEmissivityClickView.setOnClickListener(null);
    llEmissivityClickView = null;
    llDistanceClickView.setOnClickListener(null);
    llDistanceClickView = null;
    llEtClickView.setOnClickListener(null);
    llEtClickView = null;
    llLanguageClickView.setOnClickListener(null);
    llLanguageClickView = null;
    llHelpClickView.setOnClickListener(null);
    llHelpClickView = null;
    // After this the binding holds nothing, and a later unbind fails at the target check above.
    llVideoVoiceClickView.setOnClickListener(null);
    llVideoVoiceClickView = null;
  }
}
