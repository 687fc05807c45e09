/*
 * Fills the About screen's fields with views found by id, and unbind sets them back to null. There
 * are no click listeners, so unbinding only clears fields.
 */
package com.mitezo.uti721.uti320.page.setting.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class About320Activity_ViewBinding implements Unbinder {
  private About320Activity target;

  /**
   * Searches from the window's decor view, so the layout must already be set when this runs.
   */
  public About320Activity_ViewBinding(About320Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required; if an id is missing from the layout, this fails immediately instead
   * of leaving a null field.
   */
  public About320Activity_ViewBinding(About320Activity target, View source) {
    this.target = target;

    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_about_aty, "field 'myHeader'", MyHeader.class);
    target.llAPPVersion = Utils.findRequiredViewAsType(source, R.id.ll_app_version_about_aty, "field 'llAPPVersion'", LinearLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version_about_aty, "field 'tvAppVersion'", TextView.class);
    target.llDeviceVersion = Utils.findRequiredViewAsType(source, R.id.ll_device_about_aty, "field 'llDeviceVersion'", LinearLayout.class);
    target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version_about_aty, "field 'tvDeviceVersion'", TextView.class);
    target.tvModeType = Utils.findRequiredViewAsType(source, R.id.tv_mode_type_about_aty, "field 'tvModeType'", TextView.class);
  }

  @Override
  public void unbind() {
    About320Activity target = this.target;
    // Clearing the target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeader = null;
    target.llAPPVersion = null;
    target.tvAppVersion = null;
    target.llDeviceVersion = null;
    target.tvDeviceVersion = null;
    target.tvModeType = null;
  }
}
