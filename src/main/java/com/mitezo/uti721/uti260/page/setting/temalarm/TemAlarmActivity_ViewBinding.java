/*
 * Connects the activity's six @BindView fields to views looked up by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root, so the activity's layout must already be set. findRequiredViewAsType fails with an error
 * naming the quoted field when an id is missing or has another type.
 */
package com.mitezo.uti721.uti260.page.setting.temalarm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.view.MyHeader;

public class TemAlarmActivity_ViewBinding implements Unbinder {
  private TemAlarmActivity target;

  public TemAlarmActivity_ViewBinding(TemAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemAlarmActivity_ViewBinding(TemAlarmActivity target, View source) {
    this.target = target;

    target.myHeader = Utils.findRequiredViewAsType(source, R.id.mh_header_tem_alarm_aty, "field 'myHeader'", MyHeader.class);
    target.sbTemAlarm = Utils.findRequiredViewAsType(source, R.id.sb_tem_alarm_tem_alarm_aty, "field 'sbTemAlarm'", SwitchButton.class);
    target.llAlarmSet = Utils.findRequiredViewAsType(source, R.id.ll_alarm_set_tem_alarm_aty, "field 'llAlarmSet'", LinearLayout.class);
    target.etHighAlarm = Utils.findRequiredViewAsType(source, R.id.et_high_alarm_tem_alarm, "field 'etHighAlarm'", EditText.class);
    target.etLowAlarm = Utils.findRequiredViewAsType(source, R.id.et_low_alarm_tem_alarm, "field 'etLowAlarm'", EditText.class);
    target.sbVoice = Utils.findRequiredViewAsType(source, R.id.sb_voice_tem_alarm_aty, "field 'sbVoice'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    // Copies the target before nulling it so its fields can still be cleared; a second unbind
    // finds null and throws.
    TemAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myHeader = null;
    target.sbTemAlarm = null;
    target.llAlarmSet = null;
    target.etHighAlarm = null;
    target.etLowAlarm = null;
    target.sbVoice = null;
  }
}
