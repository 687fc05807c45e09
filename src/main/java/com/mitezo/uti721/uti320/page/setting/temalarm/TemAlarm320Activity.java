/*
 * initView loads the switch and both thresholds from MyMMKV and shows the threshold editors only
 * while the switch is on. The header's back arrow and the back key both lead to myFinish, which
 * checks the values and saves them before closing. Each edit box gets a LimitWatcher that trims
 * and clamps what is typed.
 */
package com.mitezo.uti721.uti320.page.setting.temalarm;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * UTi320 twin of TemAlarmActivity (温度报警界面) on the _320 keys. The switch is saved when it
 * changes; the thresholds, kept in the unit of temperature_unit_320, only on a valid exit (high
 * above low). Input is clamped to the 320 range, -20..460 ℃ as MathUtil.getFloatNOL320 reads it.
 */
public class TemAlarm320Activity extends BaseActivity {

    @BindView(R.id.mh_header_tem_alarm_aty)
    MyHeader myHeader;
    @BindView(R.id.sb_tem_alarm_tem_alarm_aty)
    SwitchButton sbTemAlarm;
    @BindView(R.id.ll_alarm_set_tem_alarm_aty)
    LinearLayout llAlarmSet;
    @BindView(R.id.et_high_alarm_tem_alarm)
    EditText etHighAlarm;
    @BindView(R.id.et_low_alarm_tem_alarm)
    EditText etLowAlarm;

    /**
     * The bounds are held in ℃ and converted by the watcher when the screen shows ℉.
     */
    private static final float MIN_C = -20f;
    private static final float MAX_C = 460f;
    /**
     * True means ℉, read once in initView.
     */
    private boolean unit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tem_alarm_320;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            // The back key is consumed here, so the default back handling cannot close the screen
            // without the check in myFinish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myFinish() {
        // With the alarm off, the edited thresholds are dropped unsaved.
        if (sbTemAlarm.isChecked()) {
            float high, low;
            try {
                high = Float.parseFloat(etHighAlarm.getText().toString());
                low = Float.parseFloat(etLowAlarm.getText().toString());
            } catch (NumberFormatException e) {
                // Empty or partial input such as "-" counts as 0 for both, which fails the check
                // below and keeps the screen open.
                high = low = 0;
            }
            // For example, a high of 20 with a low of 20 shows the dialog and saves nothing.
            if (high <= low) {
                new AlertDialog.Builder(this).setTitle("").setMessage(getString(R.string.app_temalarm_text3))
                        .setPositiveButton(getString(R.string.aty_about_confirm), null).create().show();
                return;
            }
            MyMMKV.putFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320, high);
            MyMMKV.putFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP_320, low);
        }
        finish();
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    @Override
    public void initView() {
        unit = MyMMKV.getBooleanPreferences(MyMMKV.TEMPERATURE_UNIT_320, false);
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myFinish();
            }
        });

        boolean isAlarm = MyMMKV.getBooleanPreferences(MyMMKV.TEMPERATURE_ALARM_320, false);
        sbTemAlarm.setChecked(isAlarm);
        llAlarmSet.setVisibility(isAlarm ? View.VISIBLE : View.GONE);
        sbTemAlarm.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences(MyMMKV.TEMPERATURE_ALARM_320, isChecked);
                llAlarmSet.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // The watchers are attached before the stored values are set, so those values pass through
        // the same trimming and clamping.
        etHighAlarm.addTextChangedListener(new LimitWatcher(etHighAlarm));
        etLowAlarm.addTextChangedListener(new LimitWatcher(etLowAlarm));
        // Without a stored value, the boxes start at 35.0 and 0.0.
        etHighAlarm.setText(MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320, 35.0F) + "");
        etLowAlarm.setText(MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP_320, 0.0F) + "");
    }

    /**
     * The 260 screen's input rules: no leading ".", one decimal kept, values outside the range
     * snap to its bound (in ℉ when the unit is ℉).
     */
    private class LimitWatcher implements TextWatcher {
        private final EditText et;

        LimitWatcher(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text.startsWith(".")) {
                setText("");
                return;
            }
            if (text.startsWith("-.")) {
                setText("-");
                return;
            }
            int posDot = text.indexOf(".");
            // For example, "12.345" has its dot at 2 with three digits after it, so everything
            // from index 4 is cut, leaving "12.3". The cut runs this watcher again on the shorter
            // text, which then gets the range check.
            if (posDot > 0 && text.length() - posDot - 1 > 1) {
                s.delete(posDot + 2, text.length());
                return;
            }
            float min = unit ? MathUtil.c2f(MIN_C) : MIN_C;
            float max = unit ? MathUtil.c2f(MAX_C) : MAX_C;
            try {
                float tem = Float.parseFloat(text);
                if (tem > max) {
                    // The bound is written as a whole number, so typing "475" in ℃ becomes "460"
                    // and "-25" becomes "-20". The reset text is in range and passes the next
                    // watcher call unchanged.
                    setText(String.valueOf((int) max));
                } else if (tem < min) {
                    setText(String.valueOf((int) min));
                }
            } catch (NumberFormatException e) {
                // partial input such as "-" stays as typed
            }
        }

        private void setText(String text) {
            et.setText(text);
            // setText moves the caret to the start, so it is put back at the end for further
            // typing.
            et.setSelection(et.getText().length());
        }
    }
}
