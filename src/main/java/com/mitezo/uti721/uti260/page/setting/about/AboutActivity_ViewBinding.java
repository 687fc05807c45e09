/*
 * Connects AboutActivity's @BindView fields and its rule-link click handler to views in a layout,
 * and undoes that in unbind. The one-argument constructor searches the activity's window decor
 * view. Each lookup throws if the id is missing or the view has another type. unbind works once:
 * it clears the target's fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.mitezo.uti721.uti260.page.setting.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so unbind can remove the listener from the rule link after the target reference is gone.
   */
  private View ruleView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_about_aty, "field 'myHeader'", MyHeader.class);
    target.llAPPVersion = Utils.findRequiredViewAsType(source, R.id.ll_app_version_about_aty, "field 'llAPPVersion'", LinearLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version_about_aty, "field 'tvAppVersion'", TextView.class);
    target.llDeviceVersion = Utils.findRequiredViewAsType(source, R.id.ll_device_about_aty, "field 'llDeviceVersion'", LinearLayout.class);
    target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version_about_aty, "field 'tvDeviceVersion'", TextView.class);
    target.tvModeType = Utils.findRequiredViewAsType(source, R.id.tv_mode_type_about_aty, "field 'tvModeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule_about_aty, "method 'onViewClicked'");
    ruleView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap doesn't open
    // PrivacyActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the null check above and does not touch
    // the views again.
    this.target = null;

    target.myHeader = null;
    target.llAPPVersion = null;
    target.tvAppVersion = null;
    target.llDeviceVersion = null;
    target.tvDeviceVersion = null;
    target.tvModeType = null;

    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
