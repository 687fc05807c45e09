/*
 * Settings screen for a temperature alarm: one switch turns the alarm on and shows or hides the
 * limit inputs, two text fields take the high and low limits, and a second switch turns alarm
 * sound on or off. initView reads the stored values from MyMMKV, attaches the listeners and only
 * then fills the fields, so stored limits also pass through the input filters. Switch changes are
 * saved at once. The limits are saved only when leaving by the back key or the header button
 * through myFinish, which keeps the screen open while the alarm is on and the limits are
 * unreadable or out of order.
 */
package com.mitezo.uti721.uti260.page.setting.temalarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * 温度报警界面
 */
public class TemAlarmActivity extends BaseActivity {

    /**
     * The six view fields are assigned by id in TemAlarmActivity_ViewBinding and set back to null
     * by its unbind.
     */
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
    @BindView(R.id.sb_voice_tem_alarm_aty)
    SwitchButton sbVoice;

    /**
     * True selects the second set of bounds in the text watchers (maxHighF, -4); each is the
     * Celsius bound converted to Fahrenheit, e.g. 550 °C = 1022 °F and -20 °C = -4 °F.
     */
    private boolean unit = false;
    private int modeType = 0;
    private int maxHigh = 550;
    private int maxHighF = 1022;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//按下去才处理.不加这一个的话.会每按下与弹起 各走一次
            // Back runs myFinish and returns without calling super, so closing is left to
            // myFinish's checks.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    myFinish();
                    return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With the alarm off it finishes without saving the limits. With it on, both fields must parse
     * and high must exceed low; otherwise a dialog is shown and the screen stays open.
     */
    private void myFinish() {
        if (sbTemAlarm.isChecked()) {
            try {
                String strHigh = etHighAlarm.getText().toString();
                String strLow = etLowAlarm.getText().toString();

                float high = Float.parseFloat(strHigh);
                float low = Float.parseFloat(strLow);

                // Equal values are rejected too: high 30.0 and low 30.0 bring up the dialog.
                if (high <= low) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("");
                    builder.setMessage(getString(R.string.app_temalarm_text3));
                    builder.setPositiveButton((getResources().getString(R.string.aty_about_confirm)), new DialogInterface.OnClickListener() {//添加确定按钮

                        @Override
                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                        }

                    }).create().show();//创建按钮并显示出来
                } else {
                    // Stored as the typed numbers, with no conversion between scales.
                    MyMMKV.putFloatPreferences("temperature_alarm_high_temp", high);
                    MyMMKV.putFloatPreferences("temperature_alarm_low_temp", low);
                    finish();
                    overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);

                }
            } catch (Exception e) {
                // Reached when a field can't be parsed, e.g. empty or just "-" left by the input
                // filter.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setMessage(getString(R.string.app_temalarm_text3));
                builder.setPositiveButton((getResources().getString(R.string.aty_about_confirm)), new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                    }

                }).create().show();//创建按钮并显示出来
            }
        } else {
            // The limit fields are dropped here and no transition override is applied.
            finish();
        }

    }

    @Override
    public void initView() {

        // Without extras the 550/1022 defaults stay; with extras but no "modeType" key getInt
        // gives 0, which also takes the else branch.
        if (getIntent().getExtras() != null) {
            modeType = getIntent().getExtras().getInt("modeType");
            if (modeType == 1) {
                maxHigh = 200;
                maxHighF = 392;
            } else if (modeType == 2) {
                maxHigh = 450;
                maxHighF = 842;
            } else {
                maxHigh = 550;
                maxHighF = 1022;
            }
        }

        unit = MyMMKV.getBooleanPreferences("temperature_unit", false);
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myFinish();
            }
        });

        boolean isAlarm = MyMMKV.getBooleanPreferences("temperature_alarm", false);
        // setChecked runs before the listener is attached, so restoring the state doesn't write it
        // back to storage.
        sbTemAlarm.setChecked(isAlarm);
        if (isAlarm) {
            llAlarmSet.setVisibility(View.VISIBLE);
        } else {
            llAlarmSet.setVisibility(View.GONE);
        }
        sbTemAlarm.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences("temperature_alarm", isChecked);
                if (isChecked) {
                    llAlarmSet.setVisibility(View.VISIBLE);
                } else {
                    llAlarmSet.setVisibility(View.GONE);
                }
            }
        });

        etHighAlarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText and s.delete re-enter this method, so each pass sees the updated text. A
                // leading dot is cleared and "-." is cut back to "-".
                if (etHighAlarm.getText().toString().startsWith(".")) {
                    etHighAlarm.setText("");
                    etHighAlarm.setSelection(etHighAlarm.getText().length());
                }
                if (etHighAlarm.getText().toString().startsWith("-.")) {
                    etHighAlarm.setText("-");
                    etHighAlarm.setSelection(etHighAlarm.getText().length());
                }

                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // Keeps at most one digit after the dot by deleting the second one: "12.34" has
                // posDot 2 and two decimals, so index 4 goes, giving "12.3". A pasted "12.345"
                // shrinks one digit per pass. posDot 0 is skipped because that text was already
                // cleared above.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 1) {
                        s.delete(posDot + 2, posDot + 3);
                    }
                }
                // Clamps to the range of the current scale, e.g. modeType 1 in Celsius turns "250"
                // into "200" and "-25" into "-20". Parse failures are ignored, so partial text
                // such as "-" can be typed.
                try {
                    float tem = Float.parseFloat(etHighAlarm.getText().toString());
                    if (tem > maxHighF && unit) {
                        etHighAlarm.setText(maxHighF + "");
                        etHighAlarm.setSelection(etHighAlarm.getText().length());
                    } else if (tem < -4 && unit) {
                        etHighAlarm.setText("-4");
                        etHighAlarm.setSelection(etHighAlarm.getText().length());
                    } else if (tem > maxHigh && !unit) {
                        etHighAlarm.setText(maxHigh + "");
                        etHighAlarm.setSelection(etHighAlarm.getText().length());
                    } else if (tem < -20 && !unit) {
                        etHighAlarm.setText("-20");
                        etHighAlarm.setSelection(etHighAlarm.getText().length());
                    }
                } catch (Exception e) {
                }

            }
        });

        // Same filtering as the high field; neither field's bounds depend on the other, so the
        // order of the two limits is checked only in myFinish.
        etLowAlarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etLowAlarm.getText().toString().startsWith(".")) {
                    etLowAlarm.setText("");
                    etLowAlarm.setSelection(etLowAlarm.getText().length());
                }
                if (etLowAlarm.getText().toString().startsWith("-.")) {
                    etLowAlarm.setText("-");
                    etLowAlarm.setSelection(etLowAlarm.getText().length());
                }

                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 1) {
                        s.delete(posDot + 2, posDot + 3);
                    }
                }
                try {
                    float tem = Float.parseFloat(etLowAlarm.getText().toString());
                    // Upper bounds here follow modeType, the same as the high field.
                    if (tem > maxHighF && unit) {
                        etLowAlarm.setText(maxHighF + "");
                        etLowAlarm.setSelection(etLowAlarm.getText().length());
                    } else if (tem < -4 && unit) {
                        etLowAlarm.setText("-4");
                        etLowAlarm.setSelection(etLowAlarm.getText().length());
                    } else if (tem > maxHigh && !unit) {
                        etLowAlarm.setText(maxHigh + "");
                        etLowAlarm.setSelection(etLowAlarm.getText().length());
                    } else if (tem < -20 && !unit) {
                        etLowAlarm.setText("-20");
                        etLowAlarm.setSelection(etLowAlarm.getText().length());
                    }
                } catch (Exception e) {
                }

            }
        });
        // Filled after the watchers are attached, so stored values are clamped on display: 500
        // saved earlier shows as 200 when modeType is 1 in Celsius. The float concatenation gives
        // text like "35.0", which already meets the one-decimal rule.
        etHighAlarm.setText(MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 35.0F) + "");
        etLowAlarm.setText(MyMMKV.getFloatPreferences("temperature_alarm_low_temp", 0.0F) + "");

        // Sound defaults to on; as with the alarm switch, the listener is attached after the
        // initial setChecked.
        sbVoice.setChecked(MyMMKV.getBooleanPreferences("alarm_voice", true));
        sbVoice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences("alarm_voice", isChecked);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tem_alarm_260;
    }
}
