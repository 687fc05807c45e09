/*
 * Shows and edits the 320 settings. Most rows read their value from MyMMKV keys ending in _320,
 * plus the shared local_language key. Tapping a row opens an OptionsPickerView set to the stored
 * value, and its select listener writes the new choice back and refreshes the row text. initView
 * builds every picker once, in a fixed order, and each init method first fills its row from
 * storage. onStart re-reads the temperature mark and alarm rows, which other screens edit.
 * Choosing the second measurement mode forces the emissivity to 0.98 and blocks its picker, and
 * switching the unit converts the stored alarm limits and relabels the environment-temperature
 * list.
 */
package com.mitezo.uti721.uti320.page.setting.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.bean.ChooseTempBean;
import com.mitezo.uti721.uti260.bean.ChooseUnitBean;
import com.mitezo.uti721.uti260.utils.DebugLog;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;
import com.mitezo.uti721.uti320.page.main.Main320Activity;
import com.mitezo.uti721.uti320.page.setting.about.About320Activity;
import com.mitezo.uti721.uti320.page.setting.help.Help320Activity;
import com.mitezo.uti721.uti320.page.setting.temalarm.TemAlarm320Activity;
import com.mitezo.uti721.uti320.page.setting.temmark.TemMark320Activity;
import com.mitezo.uti721.uti320.page.setting.videoset.VideoSettings320Activity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Setting320Activity extends BaseActivity {

    @BindView(R.id.mh_header_setting_aty)
    MyHeader myHeader;
    @BindView(R.id.ll_mode_setting_aty)
    LinearLayout llMode;
    @BindView(R.id.tv_mode_setting_aty)
    TextView tvMode;
    @BindView(R.id.tv_unit_setting_aty)
    TextView tvUnit;
    @BindView(R.id.tv_tem_mark_setting_aty)
    TextView tvTemMark;
    @BindView(R.id.tv_distance_setting_aty)
    TextView tvdis;
    @BindView(R.id.tv_et_setting_aty)
    TextView tvEt;
    @BindView(R.id.tv_tem_alarm_setting_aty)
    TextView tvTemAlarm;
    @BindView(R.id.sb_mirror_settings_aty)
    SwitchButton sbMirror;
    @BindView(R.id.tv_emissivity_setting_aty)
    TextView tvEms;
    @BindView(R.id.tv_language_setting_aty)
    TextView tvLanguage;
    @BindView(R.id.tv_et_unit_setting_aty)
    TextView tvEtUnit;


    /**
     * One picker per list-style setting. Each is built once in initView and reused on every click,
     * and its select listener is where the chosen value gets saved.
     */
    private OptionsPickerView chooseModeOptions;
    private OptionsPickerView chooseUnitOptions;
    private OptionsPickerView chooseEmsOptions;
    private OptionsPickerView chooseDisOptions;
    private OptionsPickerView chooseEtOptions;
    private OptionsPickerView chooseLanguageOptions;

    /**
     * Index 0 stands for measurement_mode_320 false and index 1 for true; the listener and
     * onViewClicked both rely on this order.
     */
    private List<ChooseUnitBean> chooseModeBeans;

    /**
     * ℃ at index 0 and ℉ at index 1, matching temperature_unit_320 false and true.
     */
    private List<ChooseUnitBean> chooseUnitBeans;
    /**
     * First level of the emissivity picker: index 0 opens the numeric list and index 1 the
     * material list, in the same order as chooseEmsSecondBeans.
     */
    private List<ChooseUnitBean> chooseEmsBeans;
    /**
     * Indexed first by the first-level position, then by the second; the select listener takes the
     * emissivity from the bean value here, not from the label text.
     */
    private List<List<ChooseUnitBean>> chooseEmsSecondBeans;

    /**
     * Labels 0.05 to 5.00; the label text itself is parsed into the stored distance.
     */
    private List<ChooseUnitBean> chooseDisBeans;
    /**
     * Positions 0, 1 and 2 are the numbers written to local_language.
     */
    private List<ChooseUnitBean> chooseLanguageBeans;

    /**
     * Fifty-one entries for 0 to 50. setETUnit rewrites only the labels, so the temp field this
     * screen stores stays a whole number from 0 to 50 that doubles as the list position.
     */
    private List<ChooseTempBean> chooseEtBeans;

    /**
     * Taken from the intent's modeType extra. It only decides whether the mode row is shown, and
     * stays 0 when the intent has no extras.
     */
    private int modeType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                myFinish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 1 is set before finish so the caller receives it. The transition call after
     * finish swaps in the closing animation pair.
     */
    private void myFinish() {
        setResult(1);
        finish();
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    @Override
    public void initView() {
        // With no extras neither branch runs, so modeType stays 0 and llMode keeps the visibility
        // the layout gives it.
        if (getIntent().getExtras() != null) {
            modeType = getIntent().getExtras().getInt("modeType");
            DebugLog.i("" + modeType);
            if (modeType == 0) {
                llMode.setVisibility(View.VISIBLE);
            } else {
                llMode.setVisibility(View.GONE);
            }

        }
        // The header's left button takes the same path as the back key, so both exits set result
        // 1.
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myFinish();
            }
        });
        // setEtText indexes chooseEtBeans, so it is first called inside initEt. The unit listener
        // built earlier in initUnit calls it only after a user pick, and by then the list exists.
        initLanguage();
        initMode();
        initUnit();
        initEms();
        initDis();
        initEt();
        initMirror();
    }

    private void initLanguage() {
        setLanguageText();
        chooseLanguageOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // As SettingActivity does: the position is the stored number, and the main screen
                // starts afresh to take the new locale.
                MyMMKV.putIntPreferences("local_language", options1);
                setLanguageText();
                Intent intent = new Intent(Setting320Activity.this, Main320Activity.class);
                // Combining CLEAR_TASK with NEW_TASK removes this activity and the rest of the
                // current task, so every screen is created again after the change, not only the
                // main one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }).setOutSideColor(getColor(R.color.black75)).setTitleBgColor(getColor(R.color.gray_deep)).setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white)).setDividerColor(Color.LTGRAY).setTextColorCenter(getColor(R.color.white)).setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999)).setSubmitColor(getColor(R.color.white)).setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm)).setTitleText(getResources().getString(R.string.app_setting_text1)).setSubCalSize(16).setTitleSize(16).setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f).build();

        chooseLanguageBeans = new ArrayList<ChooseUnitBean>();
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_follow)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_chinese)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_english)));
        chooseLanguageOptions.setPicker(chooseLanguageBeans);
    }

    /**
     * 0 shows follow-system and 1 shows Chinese. Every other stored value, not just 2, shows
     * English.
     */
    private void setLanguageText() {
        int local_language = MyMMKV.getIntPreferences("local_language", 0);
        if (local_language == 0) {
            tvLanguage.setText(getString(R.string.app_setting_follow));
        } else if (local_language == 1) {
            tvLanguage.setText(getString(R.string.app_setting_chinese));
        } else {
            tvLanguage.setText(getString(R.string.app_setting_english));
        }
    }

    private void initMode() {
        setModeText();
        chooseModeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // Index 1 turns the mode on and pins the emissivity to 0.98. It stores first-level
                // 1 and second-level 8, which is the m9 entry of the material list, whose value is
                // 0.98. Index 0 only turns the mode off and leaves the emissivity as it was.
                if (1 == options1) {
                    MyMMKV.putBooleanPreferences("measurement_mode_320", true);
                    MyMMKV.putFloatPreferences("emissivity_320", 0.98f);
                    MyMMKV.putIntPreferences("emissivity_first_320", 1);
                    MyMMKV.putIntPreferences("emissivity_second_320", 8);
                    setEmsText();
                } else {
                    MyMMKV.putBooleanPreferences("measurement_mode_320", false);
                }
                setModeText();
            }
        }).setOutSideColor(getColor(R.color.black75)).setTitleBgColor(getColor(R.color.gray_deep)).setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white)).setDividerColor(Color.LTGRAY).setTextColorCenter(getColor(R.color.white)).setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999)).setSubmitColor(getColor(R.color.white)).setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm)).setTitleText(getResources().getString(R.string.app_setting_text9)).setSubCalSize(16).setTitleSize(16).setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f).build();

        chooseModeBeans = new ArrayList<ChooseUnitBean>();
        chooseModeBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text3)));
        chooseModeBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text8)));
        chooseModeOptions.setPicker(chooseModeBeans);
    }

    private void setModeText() {
        // Reads the same boolean the listener writes; the default false shows the index-0 label.
        boolean local_mode = MyMMKV.getBooleanPreferences("measurement_mode_320", false);
        if (local_mode) {
            tvMode.setText(getString(R.string.app_setting_text8));
        } else {
            tvMode.setText(getString(R.string.app_setting_text3));
        }
    }

    private void initUnit() {
        setUnitText();
        chooseUnitOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // The unit is read before it is overwritten, so the limits are converted only when
                // the unit actually changes. Picking the current unit again stores the same value
                // and converts nothing.
                boolean local_unit = MyMMKV.getBooleanPreferences("temperature_unit_320", false);
                if (1 == options1) {
                    MyMMKV.putBooleanPreferences("temperature_unit_320", true);
                    if (!local_unit) {
                        // Alarm limits are stored in the current display unit, and unset limits
                        // start from 35.0 and 0.0. The converted value is rounded to one decimal
                        // by formatting it and parsing it back, a decimal comma read as a point.
                        DecimalFormat decimalFormat = new DecimalFormat(".0");
                        float defaultHighT = 35.0f;
                        float defaultLowT = 0.0f;
                        float highTemp = MyMMKV.getFloatPreferences("temperature_alarm_high_temp_320", defaultHighT);
                        float lowTemp = MyMMKV.getFloatPreferences("temperature_alarm_low_temp_320", defaultLowT);
                        // The ".0" pattern has no integer digit, so a result under one, such as
                        // 0.5, formats as ".5", and Float.parseFloat still accepts it.
                        String changeHT = decimalFormat.format(MathUtil.c2f(highTemp));
                        String changeLT = decimalFormat.format(MathUtil.c2f(lowTemp));
                        highTemp = Float.parseFloat(changeHT.replace(",", "."));
                        lowTemp = Float.parseFloat(changeLT.replace(",", "."));

                        MyMMKV.putFloatPreferences("temperature_alarm_high_temp_320", highTemp);
                        MyMMKV.putFloatPreferences("temperature_alarm_low_temp_320", lowTemp);
                        // Relabels the environment list in ℉ and then refreshes its row. The
                        // stored environment value is left alone because it is the 0–50 temp
                        // field, which the relabelling never changes.
                        setETUnit(1);
                        setEtText();
                    }
                } else {
                    MyMMKV.putBooleanPreferences("temperature_unit_320", false);
                    // Mirrors the branch above for leaving ℉: the limits go through MathUtil.f2c,
                    // are rounded the same way, and setETUnit(0) turns the list labels back.
                    if (local_unit) {
                        DecimalFormat decimalFormat = new DecimalFormat(".0");
                        float defaultHighT = 35.0f;
                        float defaultLowT = 0.0f;
                        float highTemp = MyMMKV.getFloatPreferences("temperature_alarm_high_temp_320", defaultHighT);
                        float lowTemp = MyMMKV.getFloatPreferences("temperature_alarm_low_temp_320", defaultLowT);
                        String changeHT = decimalFormat.format(MathUtil.f2c(highTemp));
                        String changeLT = decimalFormat.format(MathUtil.f2c(lowTemp));
                        highTemp = Float.parseFloat(changeHT.replace(",", "."));
                        lowTemp = Float.parseFloat(changeLT.replace(",", "."));
                        MyMMKV.putFloatPreferences("temperature_alarm_high_temp_320", highTemp);
                        MyMMKV.putFloatPreferences("temperature_alarm_low_temp_320", lowTemp);
                        setETUnit(0);
                        setEtText();
                    }
                }
                // Runs for either choice, so the row is refreshed even when nothing was converted.
                setUnitText();
            }
        }).setOutSideColor(getColor(R.color.black75)).setTitleBgColor(getColor(R.color.gray_deep)).setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white)).setDividerColor(Color.LTGRAY).setTextColorCenter(getColor(R.color.white)).setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999)).setSubmitColor(getColor(R.color.white)).setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm)).setTitleText(getResources().getString(R.string.app_about_text4)).setSubCalSize(16).setTitleSize(16).setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f).build();

        chooseUnitBeans = new ArrayList<ChooseUnitBean>();
        chooseUnitBeans.add(new ChooseUnitBean("℃"));
        chooseUnitBeans.add(new ChooseUnitBean("℉"));
        chooseUnitOptions.setPicker(chooseUnitBeans);
    }

    private void setUnitText() {
        boolean local_unit = MyMMKV.getBooleanPreferences("temperature_unit_320", false);
        if (local_unit) {
            tvUnit.setText("℉");
        } else {
            tvUnit.setText("℃");
        }
    }

    private void initEms() {
        setEmsText();
        chooseEmsOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // option2 indexes the list that options1 selects, so both are needed. They are
                // saved with the value so onViewClicked can reopen the picker on the same entry.
                float ems = chooseEmsSecondBeans.get(options1).get(option2).getEms();
                MyMMKV.putFloatPreferences("emissivity_320", ems);
                MyMMKV.putIntPreferences("emissivity_first_320", options1);
                MyMMKV.putIntPreferences("emissivity_second_320", option2);
                setEmsText();
            }
        }).setOutSideColor(getColor(R.color.black75)).setTitleBgColor(getColor(R.color.gray_deep)).setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white)).setDividerColor(Color.LTGRAY).setTextColorCenter(getColor(R.color.white)).setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999)).setSubmitColor(getColor(R.color.white)).setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm)).setTitleText(getResources().getString(R.string.app_setting_text10)).setSubCalSize(16).setTitleSize(16).setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f).build();

        chooseEmsBeans = new ArrayList<>();
        chooseEmsBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text14)));
        chooseEmsBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text15)));

        List<ChooseUnitBean> emsBeans1 = new ArrayList<>();
        // 设置数字
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float ems = 0.0f;
        // i from 1 to 100 over 100 gives 0.01 to 1.00, so a value v sits at index v×100−1. For
        // example, 0.95 is at index 94.
        for (int i = 1; i <= 100; i++) {
            ems = (float) (i + 0.0) / 100f;
            emsBeans1.add(new ChooseUnitBean(decimalFormat.format(ems), ems));
        }

        List<ChooseUnitBean> emsBeans2 = new ArrayList<>();
        // Material entries carry their emissivity as the bean value, and several share one (0.96
        // appears three times). The saved index, not the value, tells them apart when the picker
        // reopens.
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m1), 0.85f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m2), 0.96f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m3), 0.75f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m4), 0.14f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m5), 0.96f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m6), 0.09f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m7), 0.06f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m8), 0.95f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m9), 0.98f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m10), 0.96f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m11), 0.93f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m12), 0.86f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m13), 0.8f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m14), 0.97f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m15), 0.78f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m16), 0.81f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m17), 0.8f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m18), 0.75f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m19), 0.9f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m20), 0.95f));
        emsBeans2.add(new ChooseUnitBean(getString(R.string.app_setting_m21), 0.93f));


        chooseEmsSecondBeans = new ArrayList<>();
        chooseEmsSecondBeans.add(emsBeans1);
        chooseEmsSecondBeans.add(emsBeans2);
        chooseEmsOptions.setPicker(chooseEmsBeans, chooseEmsSecondBeans);
    }

    private void setEmsText() {
        // 0.95 is shown until a value has been picked or the mode has forced 0.98. The "0.00"
        // pattern always gives two decimals, so 1.0 shows as 1.00.
        float ems = MyMMKV.getFloatPreferences("emissivity_320", 0.95f);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String changeEms = decimalFormat.format(ems);
        tvEms.setText(changeEms);
    }

    private void initDis() {
        setDisText();
        chooseDisOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // The stored distance is the parsed label, so "0.25" (or "0,25") becomes 0.25.
                // The distance row turns it back into an index.
                float dis = Float.parseFloat(chooseDisBeans.get(options1).getLabel().replace(",", "."));
                MyMMKV.putFloatPreferences("distance_320", dis);
                setDisText();
            }
        }).setOutSideColor(getColor(R.color.black75)).setTitleBgColor(getColor(R.color.gray_deep)).setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white)).setDividerColor(Color.LTGRAY).setTextColorCenter(getColor(R.color.white)).setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999)).setSubmitColor(getColor(R.color.white)).setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm)).setTitleText(getResources().getString(R.string.app_setting_text11)).setSubCalSize(16).setTitleSize(16).setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f).build();

        chooseDisBeans = new ArrayList<>();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float ems = 0.0f;
        // i from 1 to 100 times 0.05 gives 0.05 to 5.00, so entry n (counting from 0) holds
        // (n+1)×0.05; for example, index 19 is 1.00. Float products can carry tiny errors, which
        // the two-decimal label hides.
        for (int i = 1; i <= 100; i++) {
            ems = (float) (i + 0.0) * 0.05f;
            String changeMm = decimalFormat.format(ems);
            chooseDisBeans.add(new ChooseUnitBean(changeMm));
        }
        chooseDisOptions.setPicker(chooseDisBeans);
    }

    private void setDisText() {
        // The default 0.25 is the fifth label of the list. The row uses the same two-decimal
        // format as the labels, so it matches the label that was picked.
        float dis = MyMMKV.getFloatPreferences("distance_320", 0.25f);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String changeDis = decimalFormat.format(dis);
        tvdis.setText(changeDis);
    }

    private void initEt() {
        chooseEtOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                float et = chooseEtBeans.get(options1).getTemp();
                MyMMKV.putFloatPreferences("environment_temp_320", et);
                setEtText();
            }
        }).setOutSideColor(getColor(R.color.black75)).setTitleBgColor(getColor(R.color.gray_deep)).setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white)).setDividerColor(Color.LTGRAY).setTextColorCenter(getColor(R.color.white)).setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999)).setSubmitColor(getColor(R.color.white)).setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm)).setTitleText(getResources().getString(R.string.app_setting_text13)).setSubCalSize(16).setTitleSize(16).setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f).build();

        // Each label is formatted and parsed back, so label and temp both start as the integers 0
        // to 50 and an entry's position equals its temp.
        chooseEtBeans = new ArrayList<>();
        DecimalFormat decimalFormat = new DecimalFormat("0");
        for (int i = 0; i <= 50; i++) {
            String label = decimalFormat.format(i);
            chooseEtBeans.add(new ChooseTempBean(label, Float.parseFloat(label)));
        }
        chooseEtOptions.setPicker(chooseEtBeans);
        // The labels are built as plain 0 to 50 first. If ℉ is already stored they are converted
        // once here, so the row and the picker open in the stored unit.
        boolean unit = MyMMKV.getBooleanPreferences("temperature_unit_320", false);
        if (unit) {
            setETUnit(1);
        }
        setEtText();
    }

    /**
     * flagF 1 converts every label with MathUtil.c2f and any other value with MathUtil.f2c,
     * rounding each to a whole number. It reads the current label, so it must be called only when
     * the labels are in the other unit; initEt and the unit listener check the stored unit first.
     * The 0..50 bound matches the 51 entries built in initEt.
     */
    private void setETUnit(int flagF) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        for (int i = 0; i <= 50; i++) {
            ChooseTempBean chooseTempBean = chooseEtBeans.get(i);
            float originTemp = Float.parseFloat(chooseTempBean.getLabel());
            chooseTempBean.setLabel(decimalFormat.format(flagF == 1 ? MathUtil.c2f(originTemp) : MathUtil.f2c(originTemp)));
        }
    }

    private void setEtText() {
        boolean unit = MyMMKV.getBooleanPreferences("temperature_unit_320", false);
        // The unit caption is chosen from the stored unit separately from the labels, so it stays
        // right even before the list is relabelled.
        if (unit) {
            tvEtUnit.setText(getResources().getString(R.string.app_setting_text12a));
        } else {
            tvEtUnit.setText(getResources().getString(R.string.app_setting_text12));
        }

        float et = MyMMKV.getFloatPreferences("environment_temp_320", 25.0f);
        // The stored value is a picked entry's temp, a whole number from 0 to 50, so truncating it
        // gives that entry's position. The default 25.0 shows entry 25's label, which is in ℉ once
        // setETUnit has run.
        int index = (int) et;
        tvEt.setText(chooseEtBeans.get(index).getLabel());
    }

    private void initMirror() {
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the preference back. After that each toggle is saved at once, with no confirm
        // step.
        sbMirror.setChecked(MyMMKV.getBooleanPreferences("mirror_set_320", false));
        sbMirror.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences("mirror_set_320", isChecked);
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs on every return to this screen, so the mark and alarm rows are read again from
        // storage after the screens they open are closed.
        super.onStart();
        boolean cen_t_set = MyMMKV.getBooleanPreferences("center_temperature_320", true);
        boolean high_t_set = MyMMKV.getBooleanPreferences("high_temperature_320", true);
        boolean low_t_set = MyMMKV.getBooleanPreferences("low_temperature_320", true);
        // The mark row shows open if any one of the three marks is on. Each defaults to true, so
        // untouched settings show open.
        if (cen_t_set | high_t_set | low_t_set) {
            tvTemMark.setText(getString(R.string.app_setting_open));
        } else {
            tvTemMark.setText(getString(R.string.app_setting_close));
        }
        boolean local_temp_alarm = MyMMKV.getBooleanPreferences("temperature_alarm_320", false);
        if (local_temp_alarm) {
            tvTemAlarm.setText(getString(R.string.app_setting_open));
        } else {
            tvTemAlarm.setText(getString(R.string.app_setting_close));
        }
    }

    @OnClick({R.id.ll_language_setting_aty, R.id.ll_mode_setting_aty, R.id.ll_unit_setting_aty, R.id.ll_emissivity_setting_aty, R.id.ll_et_setting_aty, R.id.ll_help_setting_aty,
            R.id.ll_about_setting_aty, R.id.ll_distance_setting_aty, R.id.ll_mark_setting_aty, R.id.ll_tem_alarm_setting_aty,R.id.ll_video_voice_setting_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_language_setting_aty://语言
                // Each picker case sets the wheel to the stored choice before show, so the picker
                // opens on the current value.
                int languageIndex = MyMMKV.getIntPreferences("local_language", 0);
                chooseLanguageOptions.setSelectOptions(languageIndex);
                chooseLanguageOptions.show();
                break;
            case R.id.ll_mode_setting_aty://模式
                boolean localMode = MyMMKV.getBooleanPreferences("measurement_mode_320", false);
                if (localMode) {
                    chooseModeOptions.setSelectOptions(1);
                } else {
                    chooseModeOptions.setSelectOptions(0);
                }
                chooseModeOptions.show();
                break;
            case R.id.ll_unit_setting_aty://温度单位
                boolean local_unit = MyMMKV.getBooleanPreferences("temperature_unit_320", false);
                if (local_unit) {
                    chooseUnitOptions.setSelectOptions(1);
                } else {
                    chooseUnitOptions.setSelectOptions(0);
                }
                chooseUnitOptions.show();
                break;

            case R.id.ll_emissivity_setting_aty://发射率
                // While the mode from initMode is on, the emissivity stays at 0.98 and a toast is
                // shown instead of the picker.
                if (MyMMKV.getBooleanPreferences("measurement_mode_320", false)) {
                    showToast(R.string.app_setting_text8a);
                } else {
                    int local_emsF = MyMMKV.getIntPreferences("emissivity_first_320", 0);
                    // The defaults 0 and 94 point at 0.95 in the numeric list, the same as the
                    // emissivity default in setEmsText.
                    int local_emsS = MyMMKV.getIntPreferences("emissivity_second_320", 94);
                    chooseEmsOptions.setSelectOptions(local_emsF, local_emsS);
                    chooseEmsOptions.show();

                }

                break;

            case R.id.ll_et_setting_aty://环境温度
                // The stored value is a whole-number position, so the casts only strip the
                // fraction: 25.0 opens the wheel at entry 25.
                float et = (int) MyMMKV.getFloatPreferences("environment_temp_320", 25.0f);
                chooseEtOptions.setSelectOptions((int) et);
                chooseEtOptions.show();
                break;
            case R.id.ll_help_setting_aty://帮助
                // The screens reached from here use the start animation pair, and myFinish applies
                // the finish pair when this screen closes.
                toActivity(Help320Activity.class);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_about_setting_aty://关于
                toActivity(About320Activity.class);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_distance_setting_aty://测试距离
                // This inverts the distance list: 0.25 / 0.05 = 5, minus one gives index 4. The
                // quotient is rounded, since 0.65f / 0.05f comes out just under 13.
                int dis = Math.round(MyMMKV.getFloatPreferences("distance_320", 0.25f) / 0.05f);
                chooseDisOptions.setSelectOptions(dis - 1);
                chooseDisOptions.show();
                break;
            case R.id.ll_mark_setting_aty://温度标识
                toActivity(TemMark320Activity.class);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_tem_alarm_setting_aty://温度告警
                toActivity(TemAlarm320Activity.class);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_video_voice_setting_aty:
                toActivity(VideoSettings320Activity.class);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
        }
    }

}
