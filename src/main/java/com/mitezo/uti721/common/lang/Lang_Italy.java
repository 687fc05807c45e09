/*
 * Resolves a display string for a page section and a LangKey by dispatching on the section index
 * to one of three nested lookup classes. Each of those classes switches on the key and reads the
 * matching field of one shared LangValue_Italy instance. Apart from that static instance the
 * lookups keep no state, so no call order is needed. Any section index other than the three
 * handled, or any key a nested switch does not list, yields an empty string. This means a key must
 * be requested under the section whose switch lists it.
 */
package com.mitezo.uti721.common.lang;

/**
 * Implements BaseLang through getValueByKey. The nested lookup classes are public and static, so
 * callers may also query one section directly without going through the section index.
 */
public class Lang_Italy implements BaseLang {
    /**
     * Created once when the class initialises and read by all three nested classes. It is not
     * final, so assigning a different instance here changes the text returned by every later
     * lookup in every section.
     */
    static LangValue_Italy valueObj = new LangValue_Italy();
    @Override
    public String getValueByKey(int pageIndex, LangKey key) {
        // The case labels compile only if the LangHelp section values are constant ints with
        // distinct values.
        switch (pageIndex){
            case LangHelp.Section_home:
                return LEnSimpHome.getValueByKey(key);
            case LangHelp.Section_setting:
                return LEnSimpSetting.getValueByKey(key);
            case LangHelp.Section_photo:
                //相簿和视频
                return LEnSimpPhoto.getValueByKey(key);
            // An unrecognised section index breaks out of the switch to the empty-string return
            // below. Every handled section returns directly from its case.
            default:
        }

        // Reached only through the default branch, so callers see an empty string for an unknown
        // section rather than an exception.
        return "";
    }

    public static class LEnSimpHome{
        /**
         * A switch on an enum throws NullPointerException when invalue is null, before any case is
         * tried. That means a null key fails here instead of yielding the empty default.
         */
        public static String getValueByKey(LangKey invalue){
            // Stays empty for any key not listed below. For example, set_title asked under the
            // home section returns "", because only LEnSimpSetting lists it.
            String value="";
            switch (invalue){
                case com_save:
                    value = valueObj.com_save;
                    break;
                case com_conTips:
                    value = valueObj.com_conTips;
                    break;
                case initFailedTips:
                    value = valueObj.initFailedTips;
                    break;

                case com_valueTips:
                    value = valueObj.com_valueTips;
                    break;
                case com_dialog_Title:
                    value = valueObj.com_dialog_Title;
                    break;
                // The dialog_yes and dialog_no keys here are separate from photo_dialog_yes and
                // photo_dialog_no in LEnSimpPhoto. Each reads its own field, so changing one pair
                // leaves the other unchanged.
                case dialog_yes:
                    value = valueObj.dialog_yes;
                    break;
                case dialog_no:
                    value = valueObj.dialog_no;
                    break;
                case obj_dialog_deleteTips:
                    value = valueObj.obj_dialog_deleteTips;
                    break;

                case com_dataPanel_value:
                    value = valueObj.com_dataPanel_value;
                    break;
                case com_dataPanel_max:
                    value = valueObj.com_dataPanel_max;
                    break;
                case com_dataPanel_min:
                    value = valueObj.com_dataPanel_min;
                    break;
                case com_dataPanel_avg:
                    value = valueObj.com_dataPanel_avg;
                    break;

                // This key is served from the com_init_ing field, not from a field named after the
                // key. Editing the text shown for com_connect_ing therefore means editing
                // com_init_ing.
                case com_connect_ing:
                    value = valueObj.com_init_ing;
                    break;
                case com_calibration_ing:
                    value = valueObj.com_calibration_ing;
                    break;

                // The colour-scheme labels each read the field of the same name. A scheme added to
                // LangKey returns "" until a case is added here.
                case com_colName_whiteHot:
                    value = valueObj.com_colName_whiteHot;
                    break;
                case com_colName_rongyan:
                    value = valueObj.com_colName_rongyan;
                    break;
                case com_colName_ironRed:
                    value = valueObj.com_colName_ironRed;
                    break;
                case com_colName_redHot:
                    value = valueObj.com_colName_redHot;
                    break;
                case com_colName_Medical:
                    value = valueObj.com_colName_Medical;
                    break;
                case com_colName_NorthPole:
                    value = valueObj.com_colName_NorthPole;
                    break;
                case com_colName_rainBow_1:
                    value = valueObj.com_colName_rainBow_1;
                    break;
                case com_colName_rainBow_2:
                    value = valueObj.com_colName_rainBow_2;
                    break;
                case com_colName_blackHot:
                    value = valueObj.com_colName_blackHot;
                    break;

            }

            // Returns the field exactly as held by valueObj, so whatever a field holds, including
            // null, passes straight to the caller.
            return value;
        }
    }

    public static class LEnSimpSetting{
        /**
         * Follows the same pattern as the home lookup, but most fields carry a Lab_ prefix that
         * the keys lack. Renaming therefore has to follow this table, not a naming rule.
         */
        public static String getValueByKey(LangKey invalue){
            // Same empty default as the home lookup. A key listed only under home or photo, such
            // as com_save, returns "" here.
            String value="";
            switch (invalue){
                case set_title:
                    value = valueObj.Lab_set_title;
                    break;

                case set_lang:
                    value = valueObj.Lab_set_lang;
                    break;
                case set_lang_title:
                    value = valueObj.Lab_set_lang_title;
                    break;
                case set_lang_cnSimp:
                    value = valueObj.Lab_set_lang_cnSimp;
                    break;
                case set_lang_en:
                    value = valueObj.Lab_set_lang_en;
                    break;
                case set_lang_auto:
                    value = valueObj.Lab_set_lang_Auto;
                    break;
                case set_tmpUnit:
                    value = valueObj.Lab_set_tmpUnit;
                    break;
                case set_tmpUnit_title:
                    value = valueObj.Lab_set_tmpUnit_title;
                    break;
                // The key ends in an upper-case C while the field ends in a lower-case c, and
                // likewise for F just below.
                case set_tmpUnit_C:
                    value = valueObj.Lab_set_tmpUnit_c;
                    break;
                case set_tmpUnit_F:
                    value = valueObj.Lab_set_tmpUnit_f;
                    break;
                case set_tmpMart:
                    value = valueObj.Lab_set_tmpMart;
                    break;
                case set_tmpMart_title:
                    value = valueObj.Lab_set_tmpMart_title;
                    break;
                // The valueOn and valueOff keys read fields ending in _on and _off, dropping the
                // word value.
                case set_tmpMart_valueOn:
                    value = valueObj.Lab_set_tmpMart_on;
                    break;
                case set_tmpMart_valueOff:
                    value = valueObj.Lab_set_tmpMart_off;
                    break;
                case set_tmpMart_max:
                    value = valueObj.Lab_set_tmpMart_max;
                    break;
                case set_tmpMart_min:
                    value = valueObj.Lab_set_tmpMart_min;
                    break;
                case set_tmpMart_avg:
                    value = valueObj.Lab_set_tmpMart_avg;
                    break;
                case set_tmpMart_cent:
                    value = valueObj.Lab_set_tmpMart_cent;
                    break;

                case set_tmpAlarm:
                    value = valueObj.Lab_set_tmpAlarm;
                    break;
                case set_tmpAlarm_title:
                    value = valueObj.Lab_set_tmpAlarm_title;
                    break;
                case set_tmpAlarm_max:
                    value = valueObj.Lab_set_tmpAlarm_max;
                    break;
                case set_tmpAlarm_min:
                    value = valueObj.Lab_set_tmpAlarm_min;
                    break;
                case set_sendRate:
                    value = valueObj.Lab_set_sendRate;
                    break;
                case set_sendRate_title:
                    value = valueObj.Lab_set_sendRate_title;
                    break;
                case set_sendRate_kindCust:
                    value = valueObj.Lab_set_sendRate_kindCust;
                    break;
                case set_sendDistant:
                    value = valueObj.Lab_set_sendDistant;
                    break;
                case set_sendDistant_title:
                    value =valueObj.Lab_set_sendDistant_title;
                    break;
                // From here the distance check tip and the record keys read fields without the
                // Lab_ prefix. The help and about keys further down use it again.
                case set_valueCheckTips_distance:
                    value = valueObj.set_valueCheckTips_distance;
                    break;
                case set_record:
                    value = valueObj.set_record;
                    break;
                case set_record_title:
                    value = valueObj.set_record_title;
                    break;
                case set_record_audioAble:
                    value = valueObj.set_record_audioAble;
                    break;
                case set_help:
                    value = valueObj.Lab_set_help;
                    break;
                case set_about:
                    value = valueObj.Lab_set_about;
                    break;
                case set_about_title:
                    value = valueObj.Lab_set_about_title;
                    break;
                case set_about_appVer:
                    value = valueObj.Lab_set_about_appVer;
                    break;
                case set_about_modVer:
                    value = valueObj.Lab_set_about_modVer;
                    break;
                case set_about_modName:
                    value = valueObj.Lab_set_about_modName;
                    break;
                case set_about_modSer:
                    value = valueObj.Lab_set_about_modSer;
                    break;


                // Every material key reads the field of the same name, so the keys map one to one
                // onto the material fields.
                case material_custom:
                    value = valueObj.material_custom;
                    break;
                case material_blackBody:
                    value = valueObj.material_blackBody;
                    break;
                //材质
                case material:
                    value = valueObj.material;
                    break;
                case material_woods:
                    value = valueObj.material_woods;
                    break;
                case material_water:
                    value = valueObj.material_water;
                    break;
                case material_block:
                    value = valueObj.material_block;
                    break;
                case material_steel:
                    value = valueObj.material_steel;
                    break;
                case material_tape:
                    value = valueObj.material_tape;
                    break;
                case material_aluminium:
                    value = valueObj.material_aluminium;
                    break;
                case material_copper:
                    value = valueObj.material_copper;
                    break;
                case material_blackAluminium:
                    value = valueObj.material_blackAluminium;
                    break;
                case material_human:
                    value = valueObj.material_human;
                    break;
                case material_pitch:
                    value = valueObj.material_pitch;
                    break;
                case material_PVC:
                    value = valueObj.material_PVC;
                    break;
                case material_blackPaper:
                    value = valueObj.material_blackPaper;
                    break;
                case material_polycarbonate:
                    value = valueObj.material_polycarbonate;
                    break;
                case material_concrete:
                    value = valueObj.material_concrete;
                    break;
                case material_cupricOxide:
                    value = valueObj.material_cupricOxide;
                    break;
                case material_castIron:
                    value = valueObj.material_castIron;
                    break;
                case material_rust:
                    value = valueObj.material_rust;
                    break;
                case material_gypsum:
                    value = valueObj.material_gypsum;
                    break;
                case material_paint:
                    value = valueObj.material_paint;
                    break;
                case material_rubber:
                    value = valueObj.material_rubber;
                    break;
                case material_soil:
                    value = valueObj.material_soil;
                    break;

                case set_agreementText:
                    value = valueObj.set_agreementText;
                    break;
                case set_copyRight:
                    value = valueObj.set_copyRight;
                    break;

            }

            return value;
        }
    }
    public static class LEnSimpPhoto{
        /**
         * Serves the album and video keys, and also obj_limitTips_max and tips_video_timeLimit.
         * Those two keys return "" unless requested under the photo section index.
         */
        public static String getValueByKey(LangKey invalue){
            // Same empty default as the other lookups. Asking for photo_edit under the home
            // section gives "", because only this switch lists it.
            String value="";
            switch (invalue){
                case photo_dialog_yes:
                    value = valueObj.photo_dialog_yes;
                    break;
                case photo_dialog_no:
                    value = valueObj.photo_dialog_no;
                    break;

                case photo_dialog_deleteTips:
                    value = valueObj.photo_dialog_deleteTips;
                    break;
                case photo_dialog_saveTips:
                    value = valueObj.photo_dialog_saveTips;
                    break;
                case photo_dialog_reverses:
                    value = valueObj.photo_dialog_reverses;
                    break;

                case photo_listTitle:
                    value = valueObj.photo_listTitle;
                    break;
                case photo_listSelect:
                    value = valueObj.photo_listSelect;
                    break;
                case photo_listCancel:
                    value = valueObj.photo_listCancel;
                    break;

                case photo_edit:
                    value = valueObj.photo_edit;
                    break;
                case photo_editCancel:
                    value = valueObj.photo_editCancel;
                    break;
                case photo_editReverse:
                    value = valueObj.photo_editReverse;
                    break;
                case photo_editDone:
                    value = valueObj.photo_editDone;
                    break;


                case photo_tips_noVisible:
                    value = valueObj.photo_tips_noVisible;
                    break;
                // This obj_ key lives in the photo switch, while obj_dialog_deleteTips lives in
                // the home switch. The prefix does not tell which section serves a key.
                case obj_limitTips_max:
                    value = valueObj.obj_limitTips_max;
                    break;
                case tips_video_timeLimit:
                    value = valueObj.tips_video_timeLimit;
                    break;
                case photo_expType:
                    value = valueObj.photo_expType;
                    break;
                case photo_expType_dcim:
                    value = valueObj.photo_expType_dcim;
                    break;
                case photo_expType_other:
                    value = valueObj.photo_expType_other;
                    break;
            }

            // A null invalue never reaches this return, because the switch throws first. Unlisted
            // keys arrive here with the empty string.
            return value;
        }
    }
}
