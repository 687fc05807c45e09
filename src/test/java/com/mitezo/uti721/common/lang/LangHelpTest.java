/*
 * Checks which language table LangHelp reads a key from, given the language number stored in
 * MyMMKV. Numbers 1 to 5 and 7 each give a fixed table, 0 follows the system locale, and a key
 * asked for in a section other than its own gives an empty string.
 */
package com.mitezo.uti721.common.lang;

import static org.junit.Assert.assertEquals;

import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LangHelpTest {

    private static String setting(int storedLanguage, LangKey key) {
        MyMMKV.putIntPreferences(MyMMKV.LOCAL_LANGUAGE, storedLanguage);
        // The stored number is read on each lookup, so writing a new one switches language for the
        // next call.
        return LangHelp.getValueByKey(LangHelp.Section_setting, key);
    }

    @Test
    public void eachStoredLanguageGivesItsOwnText() {
        // 2 is English, 7 Spanish, 5 Italian, 3 German, 4 French and 1 simplified Chinese.
        assertEquals(LangValue_En.Lab_set_sendRate, setting(2, LangKey.set_sendRate));
        assertEquals(LangValue_ES.Lab_set_sendRate, setting(7, LangKey.set_sendRate));
        assertEquals(LangValue_Italy.Lab_set_sendRate, setting(5, LangKey.set_sendRate));
        assertEquals(LangValue_ES.Lab_set_tmpMart_on, setting(7, LangKey.set_tmpMart_valueOn));
        assertEquals(LangValue_Italy.Lab_set_tmpUnit_f, setting(5, LangKey.set_tmpUnit_F));
        assertEquals(new Lang_DE().getValueByKey(LangHelp.Section_setting, LangKey.set_sendRate), setting(3, LangKey.set_sendRate));
        assertEquals(new Lang_FR().getValueByKey(LangHelp.Section_setting, LangKey.set_sendRate), setting(4, LangKey.set_sendRate));
        assertEquals(new LangCN_SIMP().getValueByKey(LangHelp.Section_setting, LangKey.set_sendRate), setting(1, LangKey.set_sendRate));
    }

    @Test
    public void followingTheSystemGivesChineseOrEnglish() {
        // Locale.setDefault changes the JVM default, which number 0 follows.
        Locale.setDefault(Locale.CHINA);
        assertEquals(new LangCN_SIMP().getValueByKey(LangHelp.Section_setting, LangKey.set_sendRate), setting(0, LangKey.set_sendRate));
        Locale.setDefault(Locale.GERMANY);
        // A German system locale still gets English under 0: only a Chinese one gives Chinese.
        assertEquals(LangValue_En.Lab_set_sendRate, setting(0, LangKey.set_sendRate));
    }

    @Test
    public void homeTextsAndKeysOutsideTheirSection() {
        MyMMKV.putIntPreferences(MyMMKV.LOCAL_LANGUAGE, 2);
        // In the home section the com_connect_ing key reads the com_init_ing text.
        assertEquals(LangValue_En.com_init_ing, LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_connect_ing));
        // set_sendRate belongs to the setting section, so photo and home give an empty string.
        assertEquals("", LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.set_sendRate));
        MyMMKV.putIntPreferences(MyMMKV.LOCAL_LANGUAGE, 7);
        assertEquals(LangValue_ES.com_init_ing, LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_connect_ing));
        assertEquals("", LangHelp.getValueByKey(LangHelp.Section_home, LangKey.set_sendRate));
    }
}
