/*
 * Builds a settings screen where each row shows a value read from MyMMKV and, when tapped, opens a
 * wheel picker set to that stored value; confirming a choice writes it back and refreshes the row.
 * initView builds the pickers in a fixed order, and the "environment_temp" list must exist before
 * any label refresh reads it. The modeType extra decides whether the mode row is shown and whether
 * measurement mode locks emissivity at 0.98. Choosing a language restarts the main screen in a
 * cleared task, while the mark, video, alarm, help and about rows open other screens.
 */
package com.mitezo.uti721.uti260.page.setting.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.page.setting.about.AboutActivity;
import com.mitezo.uti721.uti260.page.setting.help.HelpActivity;
import com.mitezo.uti721.uti260.page.setting.temalarm.TemAlarmActivity;
import com.mitezo.uti721.uti260.page.setting.temmark.TemMarkActivity;
import com.mitezo.uti721.uti260.page.setting.videoset.VideoSettingsActivity;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 设置页面
 */
public class SettingActivity extends BaseActivity {
    /**
     * Row holding the mode picker; initView hides it unless modeType is 0 or 2.
     */
    @BindView(R.id.ll_mode_setting_aty)
    LinearLayout llMode;
    @BindView(R.id.mh_header_setting_aty)
    MyHeader myHeader;
    @BindView(R.id.tv_language_setting_aty)
    TextView tvLanguage;
    @BindView(R.id.tv_mode_setting_aty)
    TextView tvMode;
    @BindView(R.id.tv_unit_setting_aty)
    TextView tvUnit;
    @BindView(R.id.tv_emissivity_setting_aty)
    TextView tvEms;
    @BindView(R.id.tv_distance_setting_aty)
    TextView tvdis;
    @BindView(R.id.tv_et_setting_aty)
    TextView tvEt;
    @BindView(R.id.tv_et_unit_setting_aty)
    TextView tvEtUnit;
    /**
     * Switch tied to the "mirror_set" flag by initMirror.
     */
    @BindView(R.id.sb_mirror_settings_aty)
    SwitchButton sbMirror;
    /**
     * These two open or closed labels are refreshed in onStart rather than initView.
     */
    @BindView(R.id.tv_tem_mark_setting_aty)
    TextView tvTemMark;
    @BindView(R.id.tv_tem_alarm_setting_aty)
    TextView tvTemAlarm;

    /**
     * Wheel pickers, one per editable row. Each is built once in its init method and reused on
     * every tap, and onViewClicked sets its selection before showing it.
     */
    private OptionsPickerView chooseLanguageOptions;
    private OptionsPickerView chooseModeOptions;
    private OptionsPickerView chooseUnitOptions;
    private OptionsPickerView chooseEmsOptions;
    private OptionsPickerView chooseDisOptions;
    private OptionsPickerView chooseEtOptions;

    /**
     * Item lists behind the pickers. A picker's option index is a position in its list, and the
     * listeners read the chosen entry back by that index.
     */
    private List<ChooseUnitBean> chooseLanguageBeans;
    private List<ChooseUnitBean> chooseModeBeans;
    private List<ChooseUnitBean> chooseUnitBeans;
    private List<ChooseUnitBean> chooseEmsBeans;
    private List<ChooseUnitBean> chooseDisBeans;
    /**
     * Entries 0 to 50. Their temp stays equal to the position while setETUnit rewrites only the
     * labels, so a stored value can be cast straight back to a position.
     */
    private List<ChooseTempBean> chooseEtBeans;
    /**
     * Second-level emissivity lists, parallel to chooseEmsBeans: position 0 is the 0.01 to 1.00
     * list and position 1 is the named list.
     */
    private List<List<ChooseUnitBean>> chooseEmsSecondBeans;

    /**
     * Mode passed in by the opener under "modeType", or 0 when no extras are given. Values 0 and 2
     * enable the mode row and the 0.98 lock, and the value is forwarded to the alarm, help and
     * about screens.
     */
    private int modeType=0;

    @Override
    public boolean onKeyDown(int kCode, KeyEvent kEvent) {
        // Only the press of the back key is intercepted, so its result code and exit animation
        // match the header's back button.
        if (kEvent.getAction() == KeyEvent.ACTION_DOWN && kCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            return false;
        }
        return super.onKeyDown(kCode, kEvent);
    }

    /**
     * Shared exit path. Result code 1 is set before finish so the caller receives it, and the
     * closing animation is applied right after finish.
     */
    private void myFinish() {
        setResult(1);
        finish();
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Bundle.getInt yields 0 for a missing key, so extras without "modeType" act like mode 0.
        // With no extras at all, the field keeps 0 but the row's visibility is left as the layout
        // defines it.
        if(this.getIntent().getExtras()!=null){
            modeType = this.getIntent().getExtras().getInt("modeType");
            if(modeType==0||modeType==2){
                llMode.setVisibility(View.VISIBLE);
            }else{
                llMode.setVisibility(View.GONE);
            }
        }
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        // Order matters here: initEt builds chooseEtBeans, and that must happen before any
        // setEtText call. The unit picker's listener also calls setEtText, but only after a user
        // pick, by which time initEt has run.
        initLanguage();
        initMode();
        initUnit();
        initEms();
        initDis();
        initEt();
        initMirror();
    }

    /**
     * 初始化语言
     */
    private void initLanguage() {
        setLanguageText();
        chooseLanguageOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked position is stored directly, so the list order below must match the
                // index mapping in setLanguageText.
                MyMMKV.putIntPreferences("local_language", options1);
                setLanguageText();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, and starts the main screen afresh once the stored language has
                // changed.
                Intent intent = new Intent(SettingActivity.this, Main260Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        })
                .setOutSideColor(getColor(R.color.black75))
                .setTitleBgColor(getColor(R.color.gray_deep))
                .setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white))
                .setDividerColor(Color.LTGRAY)
                .setTextColorCenter(getColor(R.color.white))
                .setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999))
                .setSubmitColor(getColor(R.color.white))
                .setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm))
                .setTitleText(getResources().getString(R.string.app_setting_text1))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // Eight entries at positions 0 to 7, matching the stored "local_language" values that
        // setLanguageText maps back to labels.
        chooseLanguageBeans = new ArrayList<>();
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_follow)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_chinese)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_english)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_de)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_fr)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_it)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_sv)));
        chooseLanguageBeans.add(new ChooseUnitBean(getString(R.string.app_setting_es)));
        chooseLanguageOptions.setPicker(chooseLanguageBeans);
    }

    private void setLanguageText() {
        // Maps the stored index to its label. A value outside 0 to 7 matches no branch and leaves
        // the current text unchanged.
        int local = MyMMKV.getIntPreferences("local_language", 0);
        if (local == 0) {
            tvLanguage.setText(getString(R.string.app_setting_follow));
        } else if (local == 1) {
            tvLanguage.setText(getString(R.string.app_setting_chinese));
        } else if (local == 2) {
            tvLanguage.setText(getString(R.string.app_setting_english));
        } else if (local == 3) {
            tvLanguage.setText(getString(R.string.app_setting_de));
        } else if (local == 4) {
            tvLanguage.setText(getString(R.string.app_setting_fr));
        } else if (local == 5) {
            tvLanguage.setText(getString(R.string.app_setting_it));
        } else if (local == 6) {
            tvLanguage.setText(getString(R.string.app_setting_sv));
        } else if (local == 7) {
            tvLanguage.setText(getString(R.string.app_setting_es));
        }
    }

    private void initMode() {
        setModeText();
        chooseModeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Position 1 turns measurement mode on and also forces the stored emissivity to
                // 0.98 with indices 1 and 8. Those indices point at the named list's ninth entry,
                // also 0.98, so the emissivity picker reopens on a matching item. Position 0 only
                // clears the flag and keeps the current emissivity.
                if (1 == options1) {
                    MyMMKV.putBooleanPreferences("measurement_mode", true);
                    MyMMKV.putFloatPreferences("emissivity", 0.98f);
                    MyMMKV.putIntPreferences("emissivity_first", 1);
                    MyMMKV.putIntPreferences("emissivity_second", 8);
                    setEmsText();
                } else {
                    MyMMKV.putBooleanPreferences("measurement_mode", false);
                    setEmsText();
                }
                setModeText();
            }
        })
                .setOutSideColor(getColor(R.color.black75))
                .setTitleBgColor(getColor(R.color.gray_deep))
                .setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white))
                .setDividerColor(Color.LTGRAY)
                .setTextColorCenter(getColor(R.color.white))
                .setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999))
                .setSubmitColor(getColor(R.color.white))
                .setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm))
                .setTitleText(getResources().getString(R.string.app_setting_text9))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // Position 0 means measurement mode off and position 1 means on, the same mapping that
        // setModeText and onViewClicked use.
        chooseModeBeans = new ArrayList<>();
        chooseModeBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text3)));
        chooseModeBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text8)));
        chooseModeOptions.setPicker(chooseModeBeans);
    }

    private void setModeText() {
        if (MyMMKV.getBooleanPreferences("measurement_mode", false)) {
            tvMode.setText(getString(R.string.app_setting_text8));
        } else {
            tvMode.setText(getString(R.string.app_setting_text3));
        }
    }

    private void initUnit() {
        setUnitText();
        chooseUnitOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Captures the unit in effect before this pick. Conversion runs only when the pick
                // changes the unit, so confirming the active unit does not convert the thresholds
                // or labels a second time.
                boolean temperatureUnit = MyMMKV.getBooleanPreferences("temperature_unit", false);
                if (1 == options1) {
                    MyMMKV.putBooleanPreferences("temperature_unit", true);
                    if(!temperatureUnit) {
                        // The alarm thresholds, read with defaults 35 and 0, are passed through
                        // MathUtil.c2f and rounded to one decimal by formatting and reparsing. The
                        // comma swap covers locales whose decimal separator is a comma, where
                        // "95,0" would make Float.parseFloat throw. The ".0" pattern drops the
                        // leading zero, giving ".5" for 0.5, which still parses.
                        DecimalFormat decimalFormat1 = new DecimalFormat(".0");
                        float high_temp_value = MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 35f);
                        float low_temp_value = MyMMKV.getFloatPreferences("temperature_alarm_low_temp", 0f);
                        float temperature_alarm_high_temp = MathUtil.c2f(high_temp_value);
                        String temperature_alarm_high_temp_value = decimalFormat1.format(temperature_alarm_high_temp);
                        temperature_alarm_high_temp = Float.parseFloat(temperature_alarm_high_temp_value.replace(",", "."));
                        float temperature_alarm_low_temp = MathUtil.c2f(low_temp_value);
                        String temperature_alarm_low_temp_value = decimalFormat1.format(temperature_alarm_low_temp);
                        temperature_alarm_low_temp = Float.parseFloat(temperature_alarm_low_temp_value.replace(",", "."));
                        MyMMKV.putFloatPreferences("temperature_alarm_high_temp", temperature_alarm_high_temp);
                        MyMMKV.putFloatPreferences("temperature_alarm_low_temp", temperature_alarm_low_temp);
                        // Relabels the environment list and refreshes its row so the row shows the
                        // new unit; the stored environment value itself is left as it was.
                        setETUnit(1);
                        setEtText();
                    }
                } else {
                    MyMMKV.putBooleanPreferences("temperature_unit", false);
                    if(temperatureUnit) {
                        // Mirror of the branch above using MathUtil.f2c, run only when switching
                        // away from the ℉ setting.
                        DecimalFormat decimalFormat1 = new DecimalFormat(".0");
                        float high_temp_value = MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 35f);
                        float low_temp_value = MyMMKV.getFloatPreferences("temperature_alarm_low_temp", 0f);
                        float temperature_alarm_high_temp = MathUtil.f2c(high_temp_value);
                        String temperature_alarm_high_temp_value = decimalFormat1.format(temperature_alarm_high_temp);
                        temperature_alarm_high_temp = Float.parseFloat(temperature_alarm_high_temp_value.replace(",", "."));
                        float temperature_alarm_low_temp = MathUtil.f2c(low_temp_value);
                        String temperature_alarm_low_temp_value = decimalFormat1.format(temperature_alarm_low_temp);
                        temperature_alarm_low_temp = Float.parseFloat(temperature_alarm_low_temp_value.replace(",", "."));
                        MyMMKV.putFloatPreferences("temperature_alarm_high_temp", temperature_alarm_high_temp);
                        MyMMKV.putFloatPreferences("temperature_alarm_low_temp", temperature_alarm_low_temp);
                        setETUnit(0);
                        setEtText();
                    }
                }
                setUnitText();
            }
        })
                .setOutSideColor(getColor(R.color.black75))
                .setTitleBgColor(getColor(R.color.gray_deep))
                .setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white))
                .setDividerColor(Color.LTGRAY)
                .setTextColorCenter(getColor(R.color.white))
                .setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999))
                .setSubmitColor(getColor(R.color.white))
                .setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm))
                .setTitleText(getResources().getString(R.string.app_about_text4))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // Position 0 is ℃ and position 1 is ℉, matching "temperature_unit" false and true.
        chooseUnitBeans = new ArrayList<>();
        chooseUnitBeans.add(new ChooseUnitBean("℃"));
        chooseUnitBeans.add(new ChooseUnitBean("℉"));
        chooseUnitOptions.setPicker(chooseUnitBeans);
    }

    private void setUnitText() {
        if (MyMMKV.getBooleanPreferences("temperature_unit", false)) {
            tvUnit.setText("℉");
        } else {
            tvUnit.setText("℃");
        }
    }

    private void initEms() {
        setEmsText();
        chooseEmsOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the value of the chosen second-level entry plus both indices.
                // onViewClicked reads the indices back to preselect the same entry next time.
                MyMMKV.putFloatPreferences("emissivity", chooseEmsSecondBeans.get(options1).get(option2).getEms());
                MyMMKV.putIntPreferences("emissivity_first", options1);
                MyMMKV.putIntPreferences("emissivity_second", option2);
                setEmsText();
            }
        })
                .setOutSideColor(getColor(R.color.black75))
                .setTitleBgColor(getColor(R.color.gray_deep))
                .setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white))
                .setDividerColor(Color.LTGRAY)
                .setTextColorCenter(getColor(R.color.white))
                .setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999))
                .setSubmitColor(getColor(R.color.white))
                .setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm))
                .setTitleText(getResources().getString(R.string.app_setting_text10))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // The two first-level entries choose, by position, which list from chooseEmsSecondBeans
        // the second column shows.
        chooseEmsBeans = new ArrayList<>();
        chooseEmsBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text14)));
        chooseEmsBeans.add(new ChooseUnitBean(getString(R.string.app_setting_text15)));

        List<ChooseUnitBean> chooseCustomBeans = new ArrayList<>();
        DecimalFormat df = new DecimalFormat("0.00");
        // Position k holds (k + 1) / 100, labelled with two decimals, so position 0 is 0.01,
        // position 94 is 0.95 and position 99 is 1.00. The default indices 0 and 94 used in
        // onViewClicked therefore select 0.95, matching setEmsText's default.
        for (int i = 1; i <= 100; i++) {
            float v=(i+0.0f)/100;
            chooseCustomBeans.add(new ChooseUnitBean(df.format(v),v));
        }

        // Named entries that carry fixed values. Position 8 (0.98) is the one measurement mode
        // selects. Several values repeat, so a value alone cannot identify an entry, which is why
        // both indices are stored.
        List<ChooseUnitBean> chooseMaterialBeans = new ArrayList<>();
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m1),0.85f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m2),0.96f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m3),0.75f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m4),0.14f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m5),0.96f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m6),0.09f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m7),0.06f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m8),0.95f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m9),0.98f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m10),0.96f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m11),0.93f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m12),0.86f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m13),0.80f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m14),0.97f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m15),0.78f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m16),0.81f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m17),0.80f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m18),0.75f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m19),0.90f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m20),0.95f));
        chooseMaterialBeans.add(new ChooseUnitBean(getString(R.string.app_setting_m21),0.93f));

        chooseEmsSecondBeans = new ArrayList<>();
        chooseEmsSecondBeans.add(chooseCustomBeans);
        chooseEmsSecondBeans.add(chooseMaterialBeans);
        // Two-level picker: the first column picks a list from chooseEmsSecondBeans by position,
        // and the second column picks an entry within that list.
        chooseEmsOptions.setPicker(chooseEmsBeans, chooseEmsSecondBeans);
    }

    private void setEmsText() {
        // In measurement mode with modeType 0 or 2, the row always shows 0.98 whatever is stored.
        // Otherwise it shows the stored value, default 0.95, with two decimals.
        if (MyMMKV.getBooleanPreferences("measurement_mode", false)&&(modeType==0||modeType==2)) {
            tvEms.setText("0.98");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(MyMMKV.getFloatPreferences("emissivity", 0.95f));
            tvEms.setText(format);
        }
    }

    private void initDis() {
        setDisText();
        chooseDisOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The distance is taken by parsing the label rather than recomputing it, with
                // commas turned into dots because the label was formatted in the default locale.
                MyMMKV.putFloatPreferences("distance", Float.parseFloat(chooseDisBeans.get(options1).getLabel().replace(",",".")));
                setDisText();
            }
        })
                .setOutSideColor(getColor(R.color.black75))
                .setTitleBgColor(getColor(R.color.gray_deep))
                .setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white))
                .setDividerColor(Color.LTGRAY)
                .setTextColorCenter(getColor(R.color.white))
                .setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999))
                .setSubmitColor(getColor(R.color.white))
                .setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm))
                .setTitleText(getResources().getString(R.string.app_setting_text11))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // 100 entries at 0.05 steps: position k holds (k + 1) * 0.05, giving 0.05 to 5.00, with
        // the default 0.25 at position 4.
        chooseDisBeans = new ArrayList<>();
        DecimalFormat df = new DecimalFormat("0.00");
        for (int i = 1; i <= 100; i++) {
            String distance = df.format((i+0.0f)*0.05f);
            chooseDisBeans.add(new ChooseUnitBean(distance));
        }
        chooseDisOptions.setPicker(chooseDisBeans);
    }

    private void setDisText() {
        DecimalFormat df = new DecimalFormat("0.00");
        // Default 0.25, shown with two decimals like the list labels.
        String format = df.format(MyMMKV.getFloatPreferences("distance", 0.25f));
        tvdis.setText(format);
    }

    private void initEt() {
        chooseEtOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Stores the entry's temp, which equals its position 0 to 50 and is never changed
                // by setETUnit. The stored value is therefore the same under either unit, while
                // the label shows the converted number.
                MyMMKV.putFloatPreferences("environment_temp", chooseEtBeans.get(options1).getTemp());
                setEtText();
            }
        })
                .setOutSideColor(getColor(R.color.black75))
                .setTitleBgColor(getColor(R.color.gray_deep))
                .setBgColor(getColor(R.color.gray_deep))
                .setTitleColor(getColor(R.color.white))
                .setDividerColor(Color.LTGRAY)
                .setTextColorCenter(getColor(R.color.white))
                .setTextColorOut(getColor(R.color.gray999999))
                .setCancelColor(getColor(R.color.gray999999))
                .setSubmitColor(getColor(R.color.white))
                .setCancelText(getResources().getString(R.string.aty_about_cancle))
                .setSubmitText(getResources().getString(R.string.aty_about_confirm))
                .setTitleText(getResources().getString(R.string.app_setting_text13))
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .build();
        chooseEtBeans = new ArrayList<>();
        // Labels are the whole numbers 0 to 50, and each temp equals its position.
        DecimalFormat df = new DecimalFormat("0");
        for (int i = 0; i <= 50; i++) {
            String temp = df.format(i);
            chooseEtBeans.add(new ChooseTempBean(temp,Float.parseFloat(temp)));
        }
        chooseEtOptions.setPicker(chooseEtBeans);
        // The list is built with plain labels, so when ℉ is already active it is relabelled once
        // here, before the first setEtText.
        if (MyMMKV.getBooleanPreferences("temperature_unit", false)) {
            setETUnit(1);
        }
        setEtText();
    }

    /**
     * Rewrites every label in place. Each label is parsed, passed through MathUtil.c2f for type 1
     * or MathUtil.f2c otherwise, then formatted with no decimals; temp values are left alone. Each
     * call works on the current labels, so calls must alternate with the unit, which the unit
     * picker keeps by converting only on a change.
     */
    private void setETUnit(int type) {
        DecimalFormat df = new DecimalFormat("0");
        for (int i = 0; i <= 50; i++) {
            ChooseTempBean chooseTempBean = chooseEtBeans.get(i);
            float oldValue = Float.parseFloat(chooseTempBean.getLabel());
            float newValue;
            if(type==1){
                newValue=MathUtil.c2f(oldValue);
            }else{
                newValue=MathUtil.f2c(oldValue);
            }
            String temp = df.format(newValue);
            chooseTempBean.setLabel(temp);
        }
    }

    private void setEtText() {
        if (MyMMKV.getBooleanPreferences("temperature_unit", false)) {
            tvEtUnit.setText(getResources().getString(R.string.app_setting_text12a));
        } else {
            tvEtUnit.setText(getResources().getString(R.string.app_setting_text12));
        }
        // The stored value is cast to a position, so the default 25 gives position 25. This relies
        // on temp equalling the position, and stored values only come from this list, so they stay
        // within 0 to 50.
        int index = (int) MyMMKV.getFloatPreferences("environment_temp", 25f);
        tvEt.setText(chooseEtBeans.get(index).getLabel());
    }

    private void initMirror() {
        // The saved state is applied before the listener is attached, so restoring it does not
        // write back to the store. After that, every toggle is saved at once.
        sbMirror.setChecked(MyMMKV.getBooleanPreferences("mirror_set", false));
        sbMirror.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences("mirror_set", isChecked);
            }
        });
    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, including on return from another screen, so
        // both labels reflect the flags stored at that moment.
        super.onStart();
        // Marks read as open if any of the three flags is on. Each flag defaults to true, so an
        // unset store shows open.
        if (MyMMKV.getBooleanPreferences("center_temperature", true)
                || MyMMKV.getBooleanPreferences("high_temperature", true)
                || MyMMKV.getBooleanPreferences("low_temperature", true)) {
            tvTemMark.setText(getString(R.string.app_setting_open));
        } else {
            tvTemMark.setText(getString(R.string.app_setting_close));
        }
        // Unlike the mark flags, the alarm flag defaults to false.
        if(MyMMKV.getBooleanPreferences("temperature_alarm", false)){
            tvTemAlarm.setText(getString(R.string.app_setting_open));
        }else{
            tvTemAlarm.setText(getString(R.string.app_setting_close));
        }
    }

    @OnClick({R.id.ll_language_setting_aty, R.id.ll_mode_setting_aty, R.id.ll_unit_setting_aty,
            R.id.ll_emissivity_setting_aty, R.id.ll_distance_setting_aty, R.id.ll_et_setting_aty,
            R.id.ll_mark_setting_aty, R.id.ll_video_voice_setting_aty, R.id.ll_help_setting_aty,
            R.id.ll_tem_alarm_setting_aty, R.id.ll_about_setting_aty})
    public void onViewClicked(View view) {
        // Each picker row first moves its picker to the stored choice and then shows it. The
        // navigation rows open other screens with the opening animation.
        switch (view.getId()) {
            case R.id.ll_language_setting_aty:
                int local = MyMMKV.getIntPreferences("local_language", 0);
                chooseLanguageOptions.setSelectOptions(local);
                chooseLanguageOptions.show();
                break;
            case R.id.ll_mode_setting_aty:
                boolean mode_flag = MyMMKV.getBooleanPreferences("measurement_mode", false);
                if (mode_flag) {
                    chooseModeOptions.setSelectOptions(1);
                } else {
                    chooseModeOptions.setSelectOptions(0);
                }
                chooseModeOptions.show();
                break;
            case R.id.ll_unit_setting_aty:
                boolean unit_flag = MyMMKV.getBooleanPreferences("temperature_unit", false);
                if (unit_flag) {
                    chooseUnitOptions.setSelectOptions(1);
                } else {
                    chooseUnitOptions.setSelectOptions(0);
                }
                chooseUnitOptions.show();
                break;
            case R.id.ll_emissivity_setting_aty:
                // Emissivity can be edited only when the opener passed "onlyConnect" as true;
                // otherwise a toast is shown and no picker opens.
                if(!this.getIntent().getBooleanExtra("onlyConnect", false)){
                    showToast(R.string.app_setting_m22);
                    return;
                }
                // Same condition as in setEmsText: while the 0.98 lock applies, a toast is shown
                // instead of opening the picker.
                if (MyMMKV.getBooleanPreferences("measurement_mode", false)&&(modeType==0||modeType==2)) {
                    showToast(R.string.app_setting_text8a);
                } else {
                    int ems_first = MyMMKV.getIntPreferences("emissivity_first", 0);
                    // The defaults 0 and 94 point at 0.95 in the 0.01 to 1.00 list.
                    int ems_second = MyMMKV.getIntPreferences("emissivity_second", 94);
                    chooseEmsOptions.setSelectOptions(ems_first, ems_second);
                    chooseEmsOptions.show();
                }
                break;
            case R.id.ll_distance_setting_aty:
                float d = MyMMKV.getFloatPreferences("distance", 0.25f);
                // Inverts the list layout: 0.25 / 0.05 gives 5, and position 5 - 1 = 4 is the 0.25
                // entry. The minus one is there because the list starts at 0.05, not 0. Rounded,
                // since in float 0.65 / 0.05 comes out just under 13.
                int index=Math.round(d/0.05f);
                chooseDisOptions.setSelectOptions(index-1);
                chooseDisOptions.show();
                break;
            case R.id.ll_et_setting_aty:
                float et = MyMMKV.getFloatPreferences("environment_temp", 25f);
                // The cast is exact because stored values are the whole-number temps 0 to 50 from
                // chooseEtBeans.
                int et_index = (int) et;
                chooseEtOptions.setSelectOptions(et_index);
                chooseEtOptions.show();
                break;
            case R.id.ll_mark_setting_aty:
                toActivity(TemMarkActivity.class);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_video_voice_setting_aty:
                toActivity(VideoSettingsActivity.class);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_tem_alarm_setting_aty:
                // The alarm, help and about screens each receive modeType in a fresh bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("modeType",modeType);
                toActivity(TemAlarmActivity.class,bundle);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_help_setting_aty:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("modeType",modeType);
                toActivity(HelpActivity.class,bundle1);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.ll_about_setting_aty:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("modeType",modeType);
                toActivity(AboutActivity.class,bundle2);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
        }
    }
}
