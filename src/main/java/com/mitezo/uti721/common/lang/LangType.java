/*
 * Holds language identifiers in two independent forms. CustomType gives each selectable language
 * an int code and a display name written in that language itself. SysType holds two-letter ISO
 * 639-1 language codes such as a Locale reports. Nothing here maps one set to the other.
 */
package com.mitezo.uti721.common.lang;

public class LangType {
    public static class CustomType{
        public static final int
                LType_CN_Simp = 0;
        public static final int
                LType_CN_Trad = 1;
        public static final int
                LType_EN = 2;
        public static final int
                LType_DE = 3;
        public static final int
                LType_FR = 4;
        public static final int
                LType_RU = 5;
        public static final int
                LType_ES = 6;
        public static final int
                LType_Italy = 7;
        /**
         * Auto sits at 100, apart from the run 0 to 7, so a new language added at 8 does not take
         * its value.
         */
        public static final int
                LType_Auto = 100;

        public static final String
                Name_LType_CN_Simp = "中文",
                Name_LType_CN_Trad = "中文-繁体",
                Name_LType_EN = "English",
                Name_LType_DE = "Deutsch",
                Name_LType_FR = "Français",
                Name_LType_RU = "Русский",
                Name_LType_ES = "Español",
                Name_LType_Italy = "Italy",
                Name_LType_Auto = "Auto/自动";
    }
    public static class SysType{
        /**
         * No entry here tells Simplified from Traditional Chinese, since both share "zh", and
         * SysLType_US is plain "en" with no region part.
         */
        public static final String
                SysLType_CN = "zh",
                SysLType_US = "en",
                SysLType_DE = "de",
                SysLType_FR = "fr",
                SysLType_RU = "ru",
                SysLType_ES = "es",
                SysLType_Italy = "it";
    }
}
