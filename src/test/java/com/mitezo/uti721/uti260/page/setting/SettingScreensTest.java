/*
 * Robolectric tests for each settings sub-screen. Each test starts a screen, drives its widgets as
 * a user would, then checks what it wrote to MyMMKV, the toasts and dialogs it showed and the
 * intents it started. The static helpers build the Intent against the test application, toggle
 * switches, click views and send back-key presses. Preferences are written before start() whenever
 * a test needs a screen to see a stored value while it is being created.
 */
package com.mitezo.uti721.uti260.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.page.setting.about.AboutActivity;
import com.mitezo.uti721.uti260.page.setting.help.HelpActivity;
import com.mitezo.uti721.uti260.page.setting.privacy.PrivacyActivity;
import com.mitezo.uti721.uti260.page.setting.temalarm.TemAlarmActivity;
import com.mitezo.uti721.uti260.page.setting.temmark.TemMarkActivity;
import com.mitezo.uti721.uti260.page.setting.videoset.VideoSettingsActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist and findViewById finds them.
     */
    private static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** A finger tap on the switch, as the user toggles it. */
    private static void tap(SwitchButton b) {
        b.toggle();
        // Advances the paused main-looper clock by one second, so any task the toggle posts with a
        // delay of up to one second runs before the test reads state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A click; idling lets ButterKnife's debouncer take the next one. */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressBack(android.app.Activity a) {
        // Only an ACTION_DOWN event is sent, straight to onKeyDown. Tests then use isFinishing to
        // tell whether the screen let itself close.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void temAlarmStoresThresholdsOnlyWhenHighAboveLow() {
        MyMMKV.putBooleanPreferences(MyMMKV.TEMPERATURE_ALARM, true);
        TemAlarmActivity a = start(TemAlarmActivity.class, intent(TemAlarmActivity.class));
        EditText high = a.findViewById(R.id.et_high_alarm_tem_alarm);
        EditText low = a.findViewById(R.id.et_low_alarm_tem_alarm);
        high.setText("10");
        low.setText("20");
        // High 10 is below low 20, so back is refused. The screen stays open, shows an
        // AlertDialog, and the high threshold still reads the 0 default, which shows nothing was
        // stored.
        pressBack(a);
        assertFalse(a.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(0f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP), 0f);

        high.setText("80.55");   // one decimal kept
        low.setText("-30");      // clamped to the range
        // High is now above low, so back closes the screen. The stored values checked below are
        // 80.5 and -20.
        pressBack(a);
        assertTrue(a.isFinishing());
        assertEquals(80.5f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_HIGH_TEMP), 0.001f);
        assertEquals(-20f, MyMMKV.getFloatPreferences(MyMMKV.TEMPERATURE_ALARM_LOW_TEMP), 0.001f);
    }

    @Test
    public void temAlarmHighIsCappedByModel() {
        MyMMKV.putBooleanPreferences(MyMMKV.TEMPERATURE_ALARM, true);
        TemAlarmActivity a = start(TemAlarmActivity.class, intent(TemAlarmActivity.class).putExtra("modeType", 1));
        EditText high = a.findViewById(R.id.et_high_alarm_tem_alarm);
        // With modeType 1 the field itself turns 300 into 200 as soon as the text is set. No back
        // press is needed, so the cap lives in the edit text rather than in saving.
        high.setText("300");
        assertEquals("200", high.getText().toString());
    }

    @Test
    public void temAlarmLowIsCappedByModel() {
        MyMMKV.putBooleanPreferences(MyMMKV.TEMPERATURE_ALARM, true);
        TemAlarmActivity a = start(TemAlarmActivity.class, intent(TemAlarmActivity.class).putExtra("modeType", 1));
        EditText low = a.findViewById(R.id.et_low_alarm_tem_alarm);
        // The low field gets the same 200 cap for modeType 1.
        low.setText("300");
        assertEquals("200", low.getText().toString());
    }

    @Test
    public void temMarkSwitchesAndFontSizePersist() {
        TemMarkActivity a = start(TemMarkActivity.class, intent(TemMarkActivity.class));
        SwitchButton max = a.findViewById(R.id.sb_max_mark_tem_mark_aty);
        // The max switch starts checked in fresh storage. The getter defaults (true and 1) differ
        // from the expected values, so a missing write would fail the asserts.
        assertTrue(max.isChecked());
        tap(max);
        click(a.findViewById(R.id.tv_font_big_tem_mark_aty));
        assertFalse(MyMMKV.getBooleanPreferences(MyMMKV.HIGH_TEMPERATURE, true));
        assertEquals(3, (int) MyMMKV.getIntPreferences(MyMMKV.FONT_SIZE, 1));

        // A second instance reads storage when it is created and shows the switch off, so the
        // change outlives the first screen.
        TemMarkActivity again = start(TemMarkActivity.class, intent(TemMarkActivity.class));
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_max_mark_tem_mark_aty)).isChecked());
    }

    @Test
    public void temMarkLocationDeniedTurnsOffWithOneRequest() {
        TemMarkActivity a = start(TemMarkActivity.class, intent(TemMarkActivity.class));
        SwitchButton location = a.findViewById(R.id.sb_location_tem_mark_aty);
        // Turning the switch on makes the screen ask for a permission. The test answers with a
        // single result of -1, the value of PackageManager.PERMISSION_DENIED.
        tap(location);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();

        // The denial unchecks the switch and shows the app_temmark_text7 toast. assertSame then
        // checks that the last request is still that same object.
        assertFalse(location.isChecked());
        assertEquals(a.getString(R.string.app_temmark_text7), ShadowToast.getTextOfLatestToast());
        // turning the switch back off asks nothing more
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void videoSettingsPersistsSoundSwitch() {
        VideoSettingsActivity a = start(VideoSettingsActivity.class, intent(VideoSettingsActivity.class));
        SwitchButton voice = a.findViewById(R.id.sb_voice_video_settings_aty);
        // Sound starts off. One tap stores VOICE_SET true while the screen stays open, and back
        // then closes it.
        assertFalse(voice.isChecked());
        tap(voice);
        assertTrue(MyMMKV.getBooleanPreferences(MyMMKV.VOICE_SET, false));
        pressBack(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsVersionsAndLongPressTogglesCalibrate() {
        // The device version is read from storage. With modeType 2 the mode label shows the
        // app_text6_welcome string.
        MyMMKV.putStringPreferences(MyMMKV.DEVICE_VERSION, "03.05.00.01");
        AboutActivity a = start(AboutActivity.class, intent(AboutActivity.class).putExtra("modeType", 2));
        assertEquals("1.0.0", ((TextView) a.findViewById(R.id.tv_app_version_about_aty)).getText().toString());
        assertEquals("03.05.00.01", ((TextView) a.findViewById(R.id.tv_device_version_about_aty)).getText().toString());
        assertEquals(a.getString(R.string.app_text6_welcome), ((TextView) a.findViewById(R.id.tv_mode_type_about_aty)).getText().toString());

        // Each long press on the app-version row flips CALIBRATE. The first sets it true with the
        // app_about_text5 toast, and the second sets it false again.
        a.findViewById(R.id.ll_app_version_about_aty).performLongClick();
        assertTrue(MyMMKV.getBooleanPreferences(MyMMKV.CALIBRATE, false));
        assertEquals(a.getString(R.string.app_about_text5), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_app_version_about_aty).performLongClick();
        assertFalse(MyMMKV.getBooleanPreferences(MyMMKV.CALIBRATE, false));

        // getNextStartedActivity returns the intent Robolectric recorded when the rules link
        // started PrivacyActivity.
        click(a.findViewById(R.id.tv_rule_about_aty));
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** PDFView copies the asset it is given into the cache before rendering; that file names the asset. */
    private static File loadedAsset(android.app.Activity a, String name) throws InterruptedException {
        // Polls up to 50 times, 20 ms apart (about one second in all), idling the main looper each
        // time so work posted back from the copy can run. The file is returned whether or not it
        // appeared, so callers must assert exists().
        File f = new File(a.getCacheDir(), name + "-pdfview.pdf");
        for (int i = 0; i < 50 && !f.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return f;
    }

    @Test
    public void helpAndPrivacyPickTheirPdfByLanguageAndModel() throws Exception {
        // Language value 1 with no modeType leads to the UTi260M_Chinese help asset, and modeType
        // 2 leads to UTi261M.pdf. Language value 2 makes the privacy screen load the English asset
        // and leaves no Chinese copy in the cache.
        MyMMKV.putIntPreferences(MyMMKV.LOCAL_LANGUAGE, 1);
        HelpActivity help = start(HelpActivity.class, intent(HelpActivity.class));
        assertTrue(loadedAsset(help, "UTi260M_Chinese.pdf").exists());

        HelpActivity help261 = start(HelpActivity.class, intent(HelpActivity.class).putExtra("modeType", 2));
        assertTrue(loadedAsset(help261, "UTi261M.pdf").exists());

        MyMMKV.putIntPreferences(MyMMKV.LOCAL_LANGUAGE, 2);
        PrivacyActivity privacy = start(PrivacyActivity.class, intent(PrivacyActivity.class));
        assertTrue(loadedAsset(privacy, "user_english.pdf").exists());
        assertFalse(new File(privacy.getCacheDir(), "user_chinese.pdf-pdfview.pdf").exists());
    }

    @Test
    public void valuesPutThroughMyMMKVSurviveAnAppRestart() {
        MyMMKV.putFloatPreferences(MyMMKV.EMISSIVITY, 0.9f);
        MyMMKV.putStringPreferences(MyMMKV.DEVICE_VERSION, "v");
        // the application starts again over the same storage
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        // onCreate ran a second time on the same application object, and both values still read
        // back unchanged, so that startup does not wipe what was stored.
        assertEquals(0.9f, MyMMKV.getFloatPreferences(MyMMKV.EMISSIVITY), 0f);
        assertEquals("v", MyMMKV.getStringPreferences(MyMMKV.DEVICE_VERSION));
    }
}
