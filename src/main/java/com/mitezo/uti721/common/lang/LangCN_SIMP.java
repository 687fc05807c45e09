/*
 * Supplies the Simplified Chinese text for each LangKey, as one of the BaseLang language packs
 * that LangHelp chooses from. getValueByKey first routes on the section number to one of three
 * static nested tables (home, photo, setting). Each table is a switch over LangKey that returns a
 * fixed string literal. The tables hold no state and share nothing, so lookups can be made in any
 * order and from any instance. A key is found only in the table of its own section; the wrong
 * section, or a key that no table lists, yields an empty string rather than an error.
 */
package com.mitezo.uti721.common.lang;

/**
 * @Descprition 简体中文语言包
 *
 */
public class LangCN_SIMP implements BaseLang {

    static LangValue_Cn valueObj = new LangValue_Cn();

    /**
     * Routes the lookup by section: Section_home goes to LCnSimpHome, Section_photo to
     * LCnSimpPhoto and Section_setting to LCnSimpSetting. For example,
     * getValueByKey(LangHelp.Section_setting, LangKey.set_lang_en) reaches the set_lang_en case
     * and returns "English", while the same key with Section_home falls through the home table and
     * returns an empty string.
     */
    @Override
    public String getValueByKey(int section, LangKey key) {
        // Starts as an empty string, so a section number outside the three constants (for example
        // 5, or a negative value) returns it unchanged, since the switch has no default branch.
        String value = "";
        // The case labels are LangHelp's compile-time int constants, so a new section needs both a
        // constant there and a case here; otherwise that section quietly resolves to the empty
        // string.
        switch (section) {
            case LangHelp.Section_home: {
                value = LCnSimpHome.getValueByKey(key);
                break;
            }
            case LangHelp.Section_photo: {
                value = LCnSimpPhoto.getValueByKey(key);
                break;
            }
            case LangHelp.Section_setting: {
                value = LCnSimpSetting.getValueByKey(key);
                break;
            }
        }
        return value;
    }


    /**
     * Table for the home section. Besides home text it answers the com_*, dialog_*, initFailedTips
     * and obj_dialog_deleteTips keys, so callers must pass Section_home for those.
     */
    public static class LCnSimpHome {
        /**
         * A switch on an enum reference throws NullPointerException when key is null, so callers
         * must pass a non-null key; any non-null key not listed here, such as a photo_* or set_*
         * key, leaves value empty.
         */
        public static String getValueByKey(LangKey key) {
            String value = "";
            switch (key) {
                case com_save: {
                    value = "\u4fdd\u5b58";
                    break;
                }
                case com_conTips: {
                    // The literal contains a \n, so the text renders on two lines and the view
                    // that shows it must allow more than one line.
                    value = "\u8bf7\u63d2\u5165\u60a8\u7684\u6444\u50cf\u673a\n(\u8bf7\u786e\u4fdd\u624b\u673aOTG\u529f\u80fd\u5904\u4e8e\u5f00\u542f\u72b6\u6001)";
                    break;
                }
                case initFailedTips: {
                    value = "\u521d\u59cb\u5316\u5931\u8d25, \u8bf7\u91cd\u65b0\u8fde\u63a5\u8bbe\u5907";
                    break;
                }
                case com_valueTips: {
                    value = "\u6570\u503c\u8f93\u5165\u4e0d\u6b63\u786e,\u8bf7\u68c0\u67e5!\u6700\u5927\u503c\u4e0d\u80fd\u5c0f\u4e8e\u6700\u5c0f\u503c\u3002\u6e29\u5ea6\u8303\u56f4\u4e0d\u80fd\u8d85\u8fc7\u8303\u56f4";
                    break;
                }
                case com_dialog_Title: {
                    // Returns a single space rather than an empty string, so a caller that tests
                    // for an empty result treats this key as found even though nothing visible is
                    // shown.
                    value = " ";
                    break;
                }
                case dialog_yes: {
                    // dialog_yes and dialog_no return the same literals as photo_dialog_yes and
                    // photo_dialog_no in LCnSimpPhoto, but they are separate cases, so editing one
                    // pair does not change the other.
                    value = "\u786e\u5b9a";
                    break;
                }
                case dialog_no: {
                    value = "\u5426";
                    break;
                }
                case obj_dialog_deleteTips: {
                    value = "\u786e\u5b9a\u5220\u9664\u6240\u9009\u63a7\u4ef6?";
                    break;
                }
                case com_dataPanel_value: {
                    // The data panel labels below end with an ASCII colon inside the literal, so
                    // callers can append the number directly without adding their own separator.
                    value = "\u503c:";
                    break;
                }
                case com_dataPanel_max: {
                    value = "\u6700\u9ad8\u6e29:";
                    break;
                }
                case com_dataPanel_min: {
                    value = "\u6700\u4f4e\u6e29:";
                    break;
                }
                case com_dataPanel_avg: {
                    value = "\u5e73\u5747\u6e29:";
                    break;
                }
                case com_connect_ing: {
                    value = "\u8fde\u63a5\u4e2d...";
                    break;
                }
                case com_calibration_ing: {
                    value = "\u6821\u51c6\u4e2d...";
                    break;
                }
                case com_colName_whiteHot: {
                    value = "\u767d\u70ed";
                    break;
                }
                case com_colName_rongyan: {
                    value = "\u7194\u5ca9";
                    break;
                }
                case com_colName_ironRed: {
                    value = "\u94c1\u7ea2";
                    break;
                }
                case com_colName_redHot: {
                    value = "\u7ea2\u70ed";
                    break;
                }
                case com_colName_Medical: {
                    value = "\u533b\u7597";
                    break;
                }
                case com_colName_NorthPole: {
                    value = "\u5317\u6781";
                    break;
                }
                case com_colName_rainBow_1: {
                    value = "\u5f69\u8679";
                    break;
                }
                case com_colName_rainBow_2: {
                    value = "\u9ad8\u5bf9\u6bd4\u5ea6\u5f69\u8679";
                    break;
                }
                // Last home entry: any home key added to LangKey needs a case here, or it resolves
                // to an empty string in Simplified Chinese even when another pack defines it.
                case com_colName_blackHot: {
                    value = "\u9ed1\u70ed";
                    break;
                }
            }
            return value;
        }
    }

    /**
     * Table for the setting section. It also holds the material_* keys, set_agreementText and
     * set_copyRight, and these return an empty string unless the caller passes Section_setting.
     */
    public static class LCnSimpSetting {
        public static String getValueByKey(LangKey key) {
            String value = "";
            switch (key) {
                case set_title: {
                    value = "\u8bbe\u7f6e";
                    break;
                }
                // set_lang and set_lang_title return the same literal, as do the other title pairs
                // below (set_tmpUnit, set_tmpMart, set_tmpAlarm, set_sendRate, set_record).
                // Editing one key of a pair does not update the other.
                case set_lang: {
                    value = "\u8bed\u8a00\u9009\u62e9";
                    break;
                }
                case set_lang_title: {
                    value = "\u8bed\u8a00\u9009\u62e9";
                    break;
                }
                case set_lang_cnSimp: {
                    value = "\u4e2d\u6587";
                    break;
                }
                // Returns "English" untranslated, so the language option list shows that name
                // exactly as written here.
                case set_lang_en: {
                    value = "English";
                    break;
                }
                case set_lang_auto: {
                    value = "\u9ed8\u8ba4";
                    break;
                }
                case set_tmpUnit: {
                    value = "\u6e29\u5ea6\u5355\u4f4d";
                    break;
                }
                case set_tmpUnit_title: {
                    value = "\u6e29\u5ea6\u5355\u4f4d";
                    break;
                }
                // Each of the two unit keys returns a single escaped Unicode character rather than
                // letters, so the font in use must contain those characters.
                case set_tmpUnit_C: {
                    value = "\u2103";
                    break;
                }
                case set_tmpUnit_F: {
                    value = "\u2109";
                    break;
                }
                case set_tmpMart: {
                    value = "\u6e29\u5ea6\u6807\u8bb0";
                    break;
                }
                case set_tmpMart_title: {
                    value = "\u6e29\u5ea6\u6807\u8bb0";
                    break;
                }
                case set_tmpMart_valueOn: {
                    value = "\u5f00\u542f";
                    break;
                }
                case set_tmpMart_valueOff: {
                    value = "\u5173\u95ed";
                    break;
                }
                case set_tmpMart_max: {
                    value = "\u6700\u9ad8\u6e29\u6807\u8bb0";
                    break;
                }
                case set_tmpMart_min: {
                    value = "\u6700\u4f4e\u6e29\u6807\u8bb0";
                    break;
                }
                case set_tmpMart_avg: {
                    value = "\u5206\u6790\u5bf9\u8c61\u5e73\u5747\u6e29";
                    break;
                }
                case set_tmpMart_cent: {
                    value = "\u4e2d\u5fc3\u70b9\u6807\u8bb0";
                    break;
                }
                case set_tmpAlarm: {
                    value = "\u9ad8\u4f4e\u6e29\u62a5\u8b66";
                    break;
                }
                case set_tmpAlarm_title: {
                    value = "\u9ad8\u4f4e\u6e29\u62a5\u8b66";
                    break;
                }
                case set_tmpAlarm_max: {
                    value = "\u6e29\u5ea6\u9884\u8b66\u6700\u5927\u503c";
                    break;
                }
                case set_tmpAlarm_min: {
                    value = "\u6e29\u5ea6\u9884\u8b66\u6700\u5c0f\u503c";
                    break;
                }
                case set_sendRate: {
                    value = "\u53d1\u5c04\u7387";
                    break;
                }
                case set_sendRate_title: {
                    value = "\u53d1\u5c04\u7387";
                    break;
                }
                case set_sendRate_kindCust: {
                    value = "\u81ea\u5b9a\u4e49\u6750\u6599";
                    break;
                }
                case set_sendDistant: {
                    value = "\u6d4b\u6e29\u8ddd\u79bb";
                    break;
                }
                case set_sendDistant_title: {
                    // The title form is the set_sendDistant literal with extra text in parentheses
                    // appended, so the two keys are not interchangeable where that suffix matters.
                    value = "\u6d4b\u6e29\u8ddd\u79bb(\u7c73)";
                    break;
                }
                case set_valueCheckTips_distance: {
                    value = "\u6570\u503c\u8f93\u5165\u4e0d\u6b63\u786e,\u8bf7\u68c0\u67e5!\u8ddd\u79bb\u4e0d\u80fd\u8d85\u51fa\u8303\u56f4";
                    break;
                }
                case set_record: {
                    value = "\u5f55\u5236\u8bbe\u7f6e";
                    break;
                }
                case set_record_title: {
                    value = "\u5f55\u5236\u8bbe\u7f6e";
                    break;
                }
                case set_record_audioAble: {
                    value = "\u5f00\u542f\u97f3\u9891";
                    break;
                }
                case set_help: {
                    value = "\u5e2e\u52a9";
                    break;
                }
                case set_about: {
                    value = "\u5173\u4e8e";
                    break;
                }
                case set_about_title: {
                    value = "\u7248\u672c\u4fe1\u606f";
                    break;
                }
                case set_about_appVer: {
                    value = "App\u7248\u672c";
                    break;
                }
                case set_about_modVer: {
                    value = "\u56fa\u4ef6\u7248\u672c";
                    break;
                }
                case set_about_modName: {
                    value = "\u578b\u53f7";
                    break;
                }
                case set_about_modSer: {
                    value = "\u56fa\u4ef6\u5e8f\u5217\u53f7";
                    break;
                }
                // material_custom is a shorter literal than set_sendRate_kindCust, so a screen
                // must use the key that matches where the text appears.
                case material_custom: {
                    value = "\u81ea\u5b9a\u4e49";
                    break;
                }
                case material_blackBody: {
                    value = "\u9ed1\u4f53";
                    break;
                }
                case material: {
                    value = "\u6750\u6599";
                    break;
                }
                case material_woods: {
                    value = "\u6728";
                    break;
                }
                case material_water: {
                    value = "\u6c34";
                    break;
                }
                case material_block: {
                    value = "\u7816";
                    break;
                }
                case material_steel: {
                    value = "\u4e0d\u9508\u94a2";
                    break;
                }
                case material_tape: {
                    value = "\u80f6\u5e26";
                    break;
                }
                case material_aluminium: {
                    value = "\u94dd\u677f";
                    break;
                }
                case material_copper: {
                    value = "\u94dc\u677f";
                    break;
                }
                case material_blackAluminium: {
                    value = "\u9ed1\u94dd";
                    break;
                }
                case material_human: {
                    value = "\u4eba\u4f53\u76ae\u80a4";
                    break;
                }
                case material_pitch: {
                    value = "\u6ca5\u9752";
                    break;
                }
                case material_PVC: {
                    value = "PVC\u6750\u6599";
                    break;
                }
                case material_blackPaper: {
                    value = "\u9ed1\u7eb8";
                    break;
                }
                case material_polycarbonate: {
                    value = "\u805a\u78b3\u9178";
                    break;
                }
                case material_concrete: {
                    value = "\u6df7\u51dd\u571f";
                    break;
                }
                case material_cupricOxide: {
                    value = "\u6c27\u5316\u94dc";
                    break;
                }
                case material_castIron: {
                    value = "\u94f8\u94c1";
                    break;
                }
                case material_rust: {
                    value = "\u9508";
                    break;
                }
                case material_gypsum: {
                    value = "\u77f3\u818f";
                    break;
                }
                case material_paint: {
                    value = "\u6cb9\u6f06";
                    break;
                }
                case material_rubber: {
                    value = "\u6a61\u80f6";
                    break;
                }
                case material_soil: {
                    value = "\u571f\u58e4";
                    break;
                }
                case set_agreementText: {
                    value = "\u300a\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u6761\u6b3e\u300b";
                    break;
                }
                case set_copyRight: {
                    value = "\u7248\u6743 \u00a92022 Contoso.ALL Rights Reserved";
                    break;
                }
            }
            return value;
        }
    }

    /**
     * Table for the photo section, which also answers obj_limitTips_max and tips_video_timeLimit;
     * as in the other tables, a key from another section returns an empty string here.
     */
    public static class LCnSimpPhoto {
        public static String getValueByKey(LangKey key) {
            String value = "";
            switch (key) {
                case photo_dialog_yes: {
                    value = "\u786e\u5b9a";
                    break;
                }
                case photo_dialog_no: {
                    value = "\u5426";
                    break;
                }
                case photo_dialog_deleteTips: {
                    value = "\u786e\u5b9a\u8981\u5220\u9664\uff1f";
                    break;
                }
                case photo_dialog_saveTips: {
                    value = "\u662f\u5426\u8981\u4fdd\u5b58\u4fee\u6539\uff1f";
                    break;
                }
                case photo_dialog_reverses: {
                    value = "\u6062\u590d\u539f\u56fe\uff1f";
                    break;
                }
                case photo_listTitle: {
                    value = "\u56fe\u7247";
                    break;
                }
                case photo_listSelect: {
                    value = "\u9009\u62e9";
                    break;
                }
                // photo_listCancel and photo_editCancel return the same literal under separate
                // keys.
                case photo_listCancel: {
                    value = "\u53d6\u6d88";
                    break;
                }
                case photo_edit: {
                    value = "\u7f16\u8f91";
                    break;
                }
                case photo_editCancel: {
                    value = "\u53d6\u6d88";
                    break;
                }
                case photo_editReverse: {
                    value = "\u6062\u590d";
                    break;
                }
                case photo_editDone: {
                    value = "\u5b8c\u6210";
                    break;
                }
                case photo_tips_noVisible: {
                    value = "\u6ca1\u6709\u53ef\u89c1\u5149\uff01";
                    break;
                }
                case obj_limitTips_max: {
                    // The digits in this message and the next are part of the literal text, so
                    // they do not follow any limit held in code and must be edited here if such a
                    // limit changes.
                    value = "\u63d0\u793a\uff1a\u6700\u591a\u53ea\u80fd\u6dfb\u52a06\u4e2a\u56fe\u5f62\uff01";
                    break;
                }
                case tips_video_timeLimit: {
                    value = "\u5f55\u5236\u65f6\u95f4\u4e0d\u80fd\u5c11\u4e8e3\u79d2\uff01";
                    break;
                }
                case photo_expType: {
                    value = "\u5bfc\u51fa\u65b9\u5f0f";
                    break;
                }
                case photo_expType_dcim: {
                    value = "\u5bfc\u51fa\u5230\u76f8\u518c";
                    break;
                }
                case photo_expType_other: {
                    value = "\u5206\u4eab\u5230\u7b2c\u4e09\u65b9\u5e94\u7528";
                    break;
                }

            }
            // Keys with no case here, including every home and setting key, return the initial
            // empty string.
            return value;
        }
    }
}
