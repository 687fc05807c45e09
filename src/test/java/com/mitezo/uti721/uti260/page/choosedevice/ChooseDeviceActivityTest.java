/*
 * Starts ChooseDeviceActivity the way the launcher does, by resolving the package's MAIN/LAUNCHER
 * intent, then checks the buttons and the stored language. Each button must start one main screen
 * with the expected modeType and finish the chooser. The language test writes a code to MyMMKV
 * before each launch and reads the locale that the new activity's resources use.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.mitezo.uti721.MainActivity;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti320.page.main.Main320Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceActivityTest {

    /** The chooser as the launcher starts it: the manifest's MAIN/LAUNCHER activity. */
    static ChooseDeviceActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails if the manifest's launcher entry points to some other activity.
        assertEquals(ChooseDeviceActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(ChooseDeviceActivity.class, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .setup().get();
    }

    @Test
    public void eachButtonOpensItsMainScreenAndClosesTheChooser() {
        int[] buttons = {R.id.bt_uti120_welcome_aty, R.id.bt_uti260_welcome_aty, R.id.bt_uti256_welcome_aty,
                R.id.bt_uti261_welcome_aty, R.id.bt_uti320_welcome_aty};
        Class<?>[] screens = {MainActivity.class, Main260Activity.class, Main260Activity.class,
                Main260Activity.class, Main320Activity.class};
        // -1 is the getIntExtra default used below, so those screens must get no modeType extra,
        // or one equal to -1.
        int[] modeTypes = {-1, 0, 1, 2, -1};
        // A fresh chooser is launched for each button, since each click finishes the chooser it
        // was made on.
        for (int i = 0; i < buttons.length; i++) {
            ChooseDeviceActivity a = launch();
            assertFalse(a.isFinishing());
            ChooseDeviceActivity2Test.click(a.findViewById(buttons[i]));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(modeTypes[i], next.getIntExtra("modeType", -1));
            assertTrue(a.isFinishing());
        }
    }

    /**
     * The preference must be written before launch because the language is read when the activity
     * starts.
     */
    private static Locale startIn(int language) {
        MyMMKV.putIntPreferences("local_language", language);
        return launch().getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void theStoredLanguageIsAppliedOnStart() {
        // The default locale is changed to exercise code 0 and is restored in finally, so later
        // tests in the same JVM see the original.
        Locale system = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            assertEquals(Locale.GERMAN, startIn(3));
            assertEquals(new Locale("es"), startIn(7));
            // 0 follows the system: Chinese only for a zh system, English otherwise
            assertEquals(Locale.ENGLISH, startIn(0));
            Locale.setDefault(Locale.TAIWAN);
            assertEquals(Locale.CHINA, startIn(0));
            Locale.setDefault(Locale.FRANCE);
            // Code 9 gives Chinese even on a French system, unlike code 0.
            assertEquals(Locale.CHINA, startIn(9));
        } finally {
            Locale.setDefault(system);
        }
    }
}
