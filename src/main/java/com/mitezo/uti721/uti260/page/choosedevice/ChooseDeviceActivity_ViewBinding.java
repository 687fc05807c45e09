/*
 * Wires the five device buttons of ChooseDeviceActivity to its single onViewClicked handler, which
 * tells them apart by view id. It keeps each button so unbind can remove the listeners again.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;

public class ChooseDeviceActivity_ViewBinding implements Unbinder {
  private ChooseDeviceActivity target;

  private View viewUti120;

  private View viewUti260;

  private View viewUti256;

  private View viewUti320;

  private View viewUti261;

  public ChooseDeviceActivity_ViewBinding(ChooseDeviceActivity target) {
    // Searches from the window's decor view, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDeviceActivity_ViewBinding(final ChooseDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a layout missing any of the five ids makes construction fail
    // instead of leaving a button silently unbound.
    view = Utils.findRequiredView(source, R.id.bt_uti120_welcome_aty, "method 'onViewClicked'");
    viewUti120 = view;
    // The debouncing listener drops rapid repeat taps. Without it, a double tap could launch the
    // target activity twice before finish takes effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_uti260_welcome_aty, "method 'onViewClicked'");
    viewUti260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_uti256_welcome_aty, "method 'onViewClicked'");
    viewUti256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_uti320_welcome_aty, "method 'onViewClicked'");
    viewUti320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_uti261_welcome_aty, "method 'onViewClicked'");
    viewUti261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDeviceActivity target = this.target;
    // Clearing target first makes any later unbind throw rather than null out fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed so the buttons stop referencing the activity after unbinding.
    viewUti120.setOnClickListener(null);
    viewUti120 = null;
    viewUti260.setOnClickListener(null);
    viewUti260 = null;
    viewUti256.setOnClickListener(null);
    viewUti256 = null;
    viewUti320.setOnClickListener(null);
    viewUti320 = null;
    viewUti261.setOnClickListener(null);
    viewUti261 = null;
  }
}
