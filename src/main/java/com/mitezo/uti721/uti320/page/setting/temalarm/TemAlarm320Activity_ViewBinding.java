/*
 * Finds the activity's five views by id under a given root and puts each one into the matching
 * field. ButterKnife's findRequiredViewAsType throws when an id is missing or the view has another
 * type. unbind later clears the fields.
 */
package com.mitezo.uti721.uti320.page.setting.temalarm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * Binds the five views of TemAlarm320Activity.
 */
public class TemAlarm320Activity_ViewBinding implements Unbinder {
  private TemAlarm320Activity target;

  public TemAlarm320Activity_ViewBinding(TemAlarm320Activity target) {
    // The decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TemAlarm320Activity_ViewBinding(TemAlarm320Activity target, View source) {
    this.target = target;

    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_tem_alarm_aty, "field 'myHeader'", MyHeader.class);
    target.sbTemAlarm = Utils.findRequiredViewAsType(source, R.id.sb_tem_alarm_tem_alarm_aty, "field 'sbTemAlarm'", SwitchButton.class);
    target.llAlarmSet = Utils.findRequiredViewAsType(source, R.id.ll_alarm_set_tem_alarm_aty, "field 'llAlarmSet'", LinearLayout.class);
    target.etHighAlarm = Utils.findRequiredViewAsType(source, R.id.et_high_alarm_tem_alarm, "field 'etHighAlarm'", EditText.class);
    target.etLowAlarm = Utils.findRequiredViewAsType(source, R.id.et_low_alarm_tem_alarm, "field 'etLowAlarm'", EditText.class);
  }

  @Override
  public void unbind() {
    TemAlarm320Activity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeader = null;
    target.sbTemAlarm = null;
    target.llAlarmSet = null;
    target.etHighAlarm = null;
    target.etLowAlarm = null;
  }
}
