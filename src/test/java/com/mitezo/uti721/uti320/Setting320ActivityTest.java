/*
 * Tests the settings screen and the screens its rows open, one activity at a time, with no camera
 * attached. start builds each screen through Robolectric's setup. The helpers act as a user would:
 * click and tap idle the main looper afterwards, and back sends a back key-down. pick sets the
 * latest dialog's NumberPicker wheels in view-tree order and clicks the view showing the confirm
 * string. Checks read MyMMKV preferences, row summaries, started intents, toasts and dialogs.
 * Within a test, one screen's stored values feed the next, so the order of steps matters.
 */
package com.mitezo.uti721.uti320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti320.page.main.Main320Activity;
import com.mitezo.uti721.uti320.page.setting.about.About320Activity;
import com.mitezo.uti721.uti320.page.setting.help.Help320Activity;
import com.mitezo.uti721.uti320.page.setting.main.Setting320Activity;
import com.mitezo.uti721.uti320.page.setting.temalarm.TemAlarm320Activity;
import com.mitezo.uti721.uti320.page.setting.temmark.TemMark320Activity;
import com.mitezo.uti721.uti320.page.setting.videoset.VideoSettings320Activity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The UTi320 settings screen and the screens its rows open, driven as the user does. */
@RunWith(RobolectricTestRunner.class)
public class Setting320ActivityTest {

    private static <T extends Activity> T start(Class<T> cls) {
        // An explicit intent for the class; setup runs create, start, postCreate, resume and
        // visible.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(SwitchButton b) {
        // Flips the switch, then runs anything it posted on the main looper.
        b.toggle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly with a key-down only, so the activity's own back handling runs
        // without a key-up.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        // Depth-first with parents before children, so results come out in view-tree order; pick
        // pairs its values with wheels in that order.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The open picker's wheels. */
    private static List<View> wheels() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker must be showing: a dialog dismissed earlier fails here.
        assertTrue(d.isShowing());
        List<View> found = new ArrayList<>();
        collect(d.getWindow().getDecorView(), NumberPicker.class, found);
        return found;
    }

    /** Turns the open picker's wheels to these entries and confirms. */
    private static void pick(int... values) {
        List<View> w = wheels();
        // The first value goes to the first wheel found; wheels beyond the values keep theirs.
        // setValue does not fire the change listener, so nothing is committed until the confirm
        // click.
        for (int i = 0; i < values.length; i++) ((NumberPicker) w.get(i)).setValue(values[i]);
        List<View> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, texts);
        String confirm = RuntimeEnvironment.getApplication().getString(R.string.aty_about_confirm);
        for (View t : texts) {
            // contentEquals compares characters, so styled text with the same characters as the
            // confirm string also matches.
            if (confirm.contentEquals(((TextView) t).getText())) {
                click(t);
                return;
            }
        }
        throw new AssertionError("no confirm button");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRowOpensItsScreenAndBackReturnsResult1() {
        Setting320Activity s = start(Setting320Activity.class);
        int[] rows = {R.id.ll_mark_setting_aty, R.id.ll_tem_alarm_setting_aty, R.id.ll_video_voice_setting_aty,
                R.id.ll_help_setting_aty, R.id.ll_about_setting_aty};
        Class<?>[] screens = {TemMark320Activity.class, TemAlarm320Activity.class, VideoSettings320Activity.class,
                Help320Activity.class, About320Activity.class};
        for (int i = 0; i < rows.length; i++) {
            click(s.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each loop pass sees the
            // intent that row started.
            assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
        back(s);
        assertTrue(s.isFinishing());
        // Back finishes the screen with result code 1.
        assertEquals(1, shadowOf(s).getResultCode());
    }

    @Test
    public void markAlarmAndSoundScreensKeepThe320SettingsTheSummariesShow() {
        TemMark320Activity mark = start(TemMark320Activity.class);
        for (int id : new int[]{R.id.sb_max_mark_tem_mark_aty, R.id.sb_min_mark_tem_mark_aty, R.id.sb_center_mark_tem_mark_aty}) {
            // Each tap flips one mark switch. The centre key then reads false against a default of
            // true, while the 260 line's HIGH_TEMPERATURE key keeps its default.
            tap(mark.findViewById(id));
        }
        assertFalse(MyMMKV.getBooleanPreferences(MyMMKV.CENTER_TEMPERATURE_320, true));
        assertTrue(MyMMKV.getBooleanPreferences(MyMMKV.HIGH_TEMPERATURE, true));   // the 260 line's own

        TemAlarm320Activity alarm = start(TemAlarm320Activity.class);
        tap(alarm.findViewById(R.id.sb_tem_alarm_tem_alarm_aty));
        EditText high = alarm.findViewById(R.id.et_high_alarm_tem_alarm);
        EditText low = alarm.findViewById(R.id.et_low_alarm_tem_alarm);
        high.setText("500");   // past the 320 range
        // Typing 500 is clamped in the field to 460, the top of the 320 range.
        assertEquals("460", high.getText().toString());
        low.setText("470.25");
        back(alarm);   // high not above low: stays, says why
        assertFalse(alarm.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        // Below the 460 high limit, so back now saves and finishes; 40.25 is stored with one
        // decimal, as 40.2.
        low.setText("40.25");
        back(alarm);
        assertTrue(alarm.isFinishing());
        assertEquals(40.2f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP_320), 0.001f);
        assertEquals(460f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320), 0f);

        VideoSettings320Activity video = start(VideoSettings320Activity.class);
        tap(video.findViewById(R.id.sb_voice_video_settings_aty));
        // The voice switch writes only the 320 key; the 260 line's VOICE_SET stays at false.
        assertTrue(MyMMKV.getBooleanPreferences(MyMMKV.VOICE_SET_320, false));
        assertFalse(MyMMKV.getBooleanPreferences(MyMMKV.VOICE_SET, false));

        Setting320Activity s = start(Setting320Activity.class);
        // Summaries follow the stored switches: all marks off shows "close", the alarm switched on
        // shows "open".
        assertEquals(s.getString(R.string.app_setting_close), text(s, R.id.tv_tem_mark_setting_aty));
        assertEquals(s.getString(R.string.app_setting_open), text(s, R.id.tv_tem_alarm_setting_aty));
    }

    @Test
    public void switchingTheUnitConvertsThe320AlarmThresholdsOnlyOnARealChange() {
        MyMMKV.putFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320, 35f);
        MyMMKV.putFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP_320, -10f);
        MyMMKV.putFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP, 50f);
        Setting320Activity s = start(Setting320Activity.class);
        // The ambient temperature shows as 25 while the unit is ℃.
        assertEquals("25", text(s, R.id.tv_et_setting_aty));

        click(s.findViewById(R.id.ll_unit_setting_aty));
        // Entry 1 of the unit wheel is ℉.
        pick(1);
        assertEquals("℉", text(s, R.id.tv_unit_setting_aty));
        // Each limit converts as c × 1.8 + 32: 35 → 95 and −10 → 14. The 260 line's high limit of
        // 50 is left alone.
        assertEquals(95f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320), 0.001f);
        assertEquals(14f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP_320), 0.001f);
        assertEquals(50f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP), 0f);
        // The 25 ℃ ambient now shows as 25 × 1.8 + 32 = 77.
        assertEquals("77", text(s, R.id.tv_et_setting_aty));

        click(s.findViewById(R.id.ll_unit_setting_aty));
        pick(1);   // the same unit again: nothing converts twice
        assertEquals(95f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320), 0.001f);
        click(s.findViewById(R.id.ll_unit_setting_aty));
        // Back to ℃ reverses both limits, 95 → 35 and 14 → −10, and the ambient shows 25 again.
        pick(0);
        assertEquals(35f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320), 0.001f);
        assertEquals(-10f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP_320), 0.001f);
        assertEquals("25", text(s, R.id.tv_et_setting_aty));
    }

    @Test
    public void underACommaLocaleTheUnitSwitchStillConvertsThe320AlarmLimits() {
        Locale system = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);   // 95.0 formats as "95,0"
            Setting320Activity s = start(Setting320Activity.class);
            click(s.findViewById(R.id.ll_unit_setting_aty));
            pick(1);
            assertEquals(95f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP_320), 0.001f);
            // 32 ℉ is 0 × 1.8 + 32, so the low limit held 0 ℃ before the switch.
            assertEquals(32f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP_320), 0.001f);
        } finally {
            // The default locale is shared by the whole JVM; restoring it keeps later tests from
            // formatting with commas.
            Locale.setDefault(system);
        }
    }

    @Test
    public void pickersStoreTheirValuesAndReopenOnTheStoredEntry() {
        Setting320Activity s = start(Setting320Activity.class);
        click(s.findViewById(R.id.ll_emissivity_setting_aty));
        // From pick(0, 49) storing 0.50, the second wheel's entry n stands for (n+1)/100, so the
        // opening entry 94 is 0.95.
        assertEquals(94, ((NumberPicker) wheels().get(1)).getValue());
        pick(0, 49);
        assertEquals(0.5f, MyMMKV.getFloatPreferences(MyMMKV.EMISSIVITY_320), 0f);
        assertEquals("0.50", text(s, R.id.tv_emissivity_setting_aty));

        click(s.findViewById(R.id.ll_distance_setting_aty));
        // Entry 12 stores 0.65, that is (12+1) × 0.05.
        pick(12);
        assertEquals(0.65f, MyMMKV.getFloatPreferences(MyMMKV.DISTANCE_320), 0.0001f);
        click(s.findViewById(R.id.ll_distance_setting_aty));
        assertEquals(12, ((NumberPicker) wheels().get(0)).getValue());
        // Dismissed without confirming, so the distance stays 0.65 and the next dialog found is
        // the ambient picker.
        ShadowDialog.getLatestDialog().dismiss();

        click(s.findViewById(R.id.ll_et_setting_aty));
        pick(30);
        assertEquals(30f, MyMMKV.getFloatPreferences(MyMMKV.ENVIRONMENT_TEMP_320), 0f);

        // The body-temperature mode pins the emissivity at 0.98 and locks its row.
        click(s.findViewById(R.id.ll_mode_setting_aty));
        // Entry 1 of the mode wheel is the body-temperature mode.
        pick(1);
        assertEquals(0.98f, MyMMKV.getFloatPreferences(MyMMKV.EMISSIVITY_320), 0f);
        click(s.findViewById(R.id.ll_emissivity_setting_aty));
        // With the mode pinning emissivity, tapping its row only shows this toast and opens no
        // picker.
        assertEquals(s.getString(R.string.app_setting_text8a), ShadowToast.getTextOfLatestToast());

        tap(s.findViewById(R.id.sb_mirror_settings_aty));
        assertTrue(MyMMKV.getBooleanPreferences(MyMMKV.MIRROR_SET_320, false));
    }

    @Test
    public void pickingALanguageSavesItAndRestartsTheMainScreen() {
        Setting320Activity s = start(Setting320Activity.class);
        click(s.findViewById(R.id.ll_language_setting_aty));
        pick(2);
        // The wheel entry is stored as the language index itself, here 2, whose summary is
        // English.
        assertEquals(2, (int) MyMMKV.getIntPreferences(MyMMKV.LOCAL_LANGUAGE));
        assertEquals(s.getString(R.string.app_setting_english), text(s, R.id.tv_language_setting_aty));
        Intent main = shadowOf(s).getNextStartedActivity();
        assertEquals(Main320Activity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TASK starts the main screen in a new task with the old screens removed, so it
        // reloads with the picked language.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aboutShowsTheVersionsAndHelpTheManualOfTheLanguage() throws Exception {
        MyMMKV.putStringPreferences(MyMMKV.DEVICE_VERSION_320, "1.2.3.4");
        About320Activity about = start(About320Activity.class);
        assertEquals("1.0.0", text(about, R.id.tv_app_version_about_aty));
        assertEquals("1.2.3.4", text(about, R.id.tv_device_version_about_aty));
        // A long press on the app-version row turns calibration on and confirms with a toast.
        about.findViewById(R.id.ll_app_version_about_aty).performLongClick();
        assertTrue(MyMMKV.getBooleanPreferences(MyMMKV.CALIBRATE_320, false));
        assertEquals(about.getString(R.string.app_about_text5), ShadowToast.getTextOfLatestToast());

        // Index 1 selects the Chinese manual, whose copy the test waits for.
        MyMMKV.putIntPreferences(MyMMKV.LOCAL_LANGUAGE, 1);
        Help320Activity help = start(Help320Activity.class);
        // PDFView copies the asset it is given into the cache before rendering.
        File copy = new File(help.getCacheDir(), "UTi260M_Chinese.pdf-pdfview.pdf");
        // Polls up to 50 times, 20 ms apart (about 1 s), idling the looper, since the copy may
        // appear only after start returns.
        for (int i = 0; i < 50 && !copy.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(copy.exists());
    }
}
