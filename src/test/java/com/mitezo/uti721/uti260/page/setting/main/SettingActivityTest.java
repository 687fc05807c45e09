/*
 * Opens SettingActivity with modeType 0 and an onlyConnect flag, then clicks rows and drives the
 * picker dialog each row opens. pick and wheels reach the dialog's NumberPicker wheels and its
 * submit view by child index. Checks cover MyMMKV keys read by their string names, the row labels,
 * started intents and the result code.
 */
package com.mitezo.uti721.uti260.page.setting.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.page.setting.about.AboutActivity;
import com.mitezo.uti721.uti260.page.setting.help.HelpActivity;
import com.mitezo.uti721.uti260.page.setting.temalarm.TemAlarmActivity;
import com.mitezo.uti721.uti260.page.setting.temmark.TemMarkActivity;
import com.mitezo.uti721.uti260.page.setting.videoset.VideoSettingsActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The UTi260 settings screen, each row driven like a user through its picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Set by open. click, text and pick all act on it, so each test calls open first, and a later
     * open replaces the screen.
     */
    private SettingActivity a;

    private void open(boolean connected) {
        // With onlyConnect false the emissivity row only shows the app_setting_m22 toast, as the
        // emissivity test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("modeType", 0).putExtra("onlyConnect", connected);
        a = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker's wheels, after a click on the row that opens it. */
    private static NumberPicker[] wheels() {
        // Assumed layout: the content view's first child is the panel. Its first child holds a
        // header group at index 0 and the wheel row at index 1, and every child of that row is a
        // NumberPicker. Any other layout fails with a ClassCastException or a null view.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(1);
        NumberPicker[] wheels = new NumberPicker[row.getChildCount()];
        for (int i = 0; i < wheels.length; i++) wheels[i] = (NumberPicker) row.getChildAt(i);
        return wheels;
    }

    /** Opens the row's picker, turns the wheels to the given rows and submits. */
    private void pick(int rowId, int... rows) {
        click(rowId);
        NumberPicker[] wheels = wheels();
        // Only the first rows.length wheels are turned, so any later wheel keeps its opening
        // value.
        for (int i = 0; i < rows.length; i++) wheels[i].setValue(rows[i]);
        // The panel is looked up again from the latest dialog. The submit view is child 2 of the
        // header group at index 0.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void languagePickRestartsTheMainScreenInThatLanguage() {
        open(true);
        // Row 2 stores local_language 2 and labels the row English. Main260Activity is then
        // started with NEW_TASK and CLEAR_TASK, so it replaces the whole task.
        pick(R.id.ll_language_setting_aty, 2);
        assertEquals(2, (int) MyMMKV.getIntPreferences("local_language", 0));
        assertEquals(a.getString(R.string.app_setting_english), text(R.id.tv_language_setting_aty));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Main260Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void unitChangeConvertsTheAlarmThresholdsAndTheAmbientLabels() {
        MyMMKV.putFloatPreferences("temperature_alarm_high_temp", 35f);
        MyMMKV.putFloatPreferences("temperature_alarm_low_temp", 0f);
        open(true);
        // Row 1 switches to Fahrenheit. 35 °C becomes 35 × 9/5 + 32 = 95, 0 °C becomes 32, and the
        // ambient label shows 77, which is 25 × 1.8 + 32.
        pick(R.id.ll_unit_setting_aty, 1);
        assertEquals(95f, MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 0f), 0f);
        assertEquals(32f, MyMMKV.getFloatPreferences("temperature_alarm_low_temp", 0f), 0f);
        assertEquals("℉", text(R.id.tv_unit_setting_aty));
        assertEquals("77", text(R.id.tv_et_setting_aty));
        // picking the unit in use converts nothing twice
        pick(R.id.ll_unit_setting_aty, 1);
        assertEquals(95f, MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 0f), 0f);
        // Returning to Celsius brings the high threshold back to 35 and the ambient label back to
        // 25.
        pick(R.id.ll_unit_setting_aty, 0);
        assertEquals(35f, MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 0f), 0f);
        assertEquals("25", text(R.id.tv_et_setting_aty));
        // With the unit back in Celsius, row 30 of the ambient wheel stores environment_temp 30.
        pick(R.id.ll_et_setting_aty, 30);
        assertEquals(30f, MyMMKV.getFloatPreferences("environment_temp", 0f), 0f);
    }

    @Test
    public void emissivityNeedsTheCameraAndBodyModePinsIt() {
        open(false);
        click(R.id.ll_emissivity_setting_aty);
        assertEquals(a.getString(R.string.app_setting_m22), ShadowToast.getTextOfLatestToast());
        open(true);
        // This choice stores 0.85, and the row shows it with two decimals.
        pick(R.id.ll_emissivity_setting_aty, 1, 0);        // materials, the first one
        assertEquals(0.85f, MyMMKV.getFloatPreferences("emissivity", 0f), 0f);
        assertEquals("0.85", text(R.id.tv_emissivity_setting_aty));
        // Body mode stores measurement_mode true and shows emissivity 0.98. Clicking the
        // emissivity row afterwards shows the app_setting_text8a toast.
        pick(R.id.ll_mode_setting_aty, 1);                 // body temperature
        assertTrue(MyMMKV.getBooleanPreferences("measurement_mode", false));
        assertEquals("0.98", text(R.id.tv_emissivity_setting_aty));
        click(R.id.ll_emissivity_setting_aty);
        assertEquals(a.getString(R.string.app_setting_text8a), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void distancePickerOpensOnTheStoredDistance() {
        MyMMKV.putFloatPreferences("distance", 0.65f);
        open(true);
        click(R.id.ll_distance_setting_aty);
        // Both points fit rows 0.05 apart starting at 0.05: 0.05 + 12 × 0.05 = 0.65, and 0.05 + 19
        // × 0.05 = 1.00, which the label shows as "1.00".
        assertEquals(12, wheels()[0].getValue());
        pick(R.id.ll_distance_setting_aty, 19);
        assertEquals(1f, MyMMKV.getFloatPreferences("distance", 0f), 0f);
        assertEquals("1.00", text(R.id.tv_distance_setting_aty));
    }

    @Test
    public void rowsOpenTheirScreensAndBackGivesTheResult() {
        open(true);
        // screens and rows are paired by index, so both arrays must keep the same order.
        Class<?>[] screens = {TemMarkActivity.class, VideoSettingsActivity.class, TemAlarmActivity.class, HelpActivity.class, AboutActivity.class};
        int[] rows = {R.id.ll_mark_setting_aty, R.id.ll_video_voice_setting_aty, R.id.ll_tem_alarm_setting_aty, R.id.ll_help_setting_aty, R.id.ll_about_setting_aty};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        ((SwitchButton) a.findViewById(R.id.sb_mirror_settings_aty)).toggle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After the one-second idle, the mirror toggle has stored mirror_set true. Back then
        // finishes the screen with result code 1, the value of Activity.RESULT_FIRST_USER.
        assertTrue(MyMMKV.getBooleanPreferences("mirror_set", false));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
    }
}
