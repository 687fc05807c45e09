/*
 * Looks up display text for a LangKey in two steps: an int section code picks a page group, then
 * that group's lookup class resolves the key. The Lang_ES instance method is the BaseLang entry
 * point. It hands off to one of three static nested lookup classes, each a switch over LangKey
 * that returns one field of a single shared LangValue_ES object. Lookups change no state and need
 * no particular call order. A section code or key that the chosen switch does not list gives an
 * empty string rather than null.
 */
package com.mitezo.uti721.common.lang;

/**
 * Has no instance state of its own, so every instance returns the same strings; all text comes
 * from the static valueObj.
 */
public class Lang_ES implements BaseLang{

    /**
     * Created once when the class is initialized and shared by the outer method and all three
     * nested classes. Each lookup reads this field at call time, so whatever object it holds at
     * that moment supplies every returned string.
     */
    static LangValue_ES valueObj = new LangValue_ES();

    // type selects the page group: 0 home, 1 settings, 2 photo
    @Override
    public String getValueByKey(int type, LangKey sourceKey) {
        // Assigned on every path of the switch below, including default, so the return never reads
        // an unset local.
        String targetValue;
        // The case labels are LangHelp constants, which Java requires to be compile-time constant
        // ints with distinct values. A code that matches none of them goes to default.
        switch (type) {
            case LangHelp.Section_home:
                targetValue = LEnSimpHome.getValueByKey(sourceKey);
                break;
            case LangHelp.Section_setting:
                targetValue = LEnSimpSetting.getValueByKey(sourceKey);
                break;
            case LangHelp.Section_photo:
                targetValue = LEnSimpPhoto.getValueByKey(sourceKey);
                break;
            // An unknown section code, for example a negative number, gives an empty string
            // instead of throwing. Callers therefore cannot tell an unknown section from a key
            // whose text is empty.
            default:
                targetValue = "";
                break;
        }
        // Only the selected group is searched. Asking the home section for set_title returns an
        // empty string, because LEnSimpHome has no case for that key even though LEnSimpSetting
        // does.
        return targetValue;
    }

   /**
    * Resolves keys of the home group. Being public and static, it can be called directly without a
    * Lang_ES instance, and it gives the same result as going through the outer method with the
    * home section.
    */
   public static class LEnSimpHome{
        public static String getValueByKey(LangKey sourceKey){
            String targetValue;
            // A switch on an enum dereferences it, so a null sourceKey throws NullPointerException
            // here rather than reaching default.
            switch (sourceKey){
                case com_conTips:
                    targetValue = valueObj.com_conTips;
                    break;
                case com_valueTips:
                    targetValue = valueObj.com_valueTips;
                    break;
                case initFailedTips:
                    targetValue = valueObj.initFailedTips;
                    break;
                // The key and field names differ here: com_connect_ing returns the text held in
                // com_init_ing.
                case com_connect_ing:
                    targetValue = valueObj.com_init_ing;
                    break;
                case com_calibration_ing:
                    targetValue = valueObj.com_calibration_ing;
                    break;
                case com_colName_whiteHot:
                    targetValue = valueObj.com_colName_whiteHot;
                    break;
                case com_colName_rongyan:
                    targetValue = valueObj.com_colName_rongyan;
                    break;
                case com_colName_ironRed:
                    targetValue = valueObj.com_colName_ironRed;
                    break;
                case com_colName_redHot:
                    targetValue = valueObj.com_colName_redHot;
                    break;
                case com_colName_Medical:
                    targetValue = valueObj.com_colName_Medical;
                    break;
                case com_colName_NorthPole:
                    targetValue = valueObj.com_colName_NorthPole;
                    break;
                case com_colName_rainBow_1:
                    targetValue = valueObj.com_colName_rainBow_1;
                    break;
                case com_colName_rainBow_2:
                    targetValue = valueObj.com_colName_rainBow_2;
                    break;
                case com_colName_blackHot:
                    targetValue = valueObj.com_colName_blackHot;
                    break;
                case com_save:
                    targetValue = valueObj.com_save;
                    break;
                case com_dataPanel_value:
                    targetValue = valueObj.com_dataPanel_value;
                    break;
                case com_dataPanel_max:
                    targetValue = valueObj.com_dataPanel_max;
                    break;
                case com_dataPanel_min:
                    targetValue = valueObj.com_dataPanel_min;
                    break;
                case com_dataPanel_avg:
                    targetValue = valueObj.com_dataPanel_avg;
                    break;

                // These dialog keys belong to the home group. The photo group has its own separate
                // keys such as photo_dialog_yes, so the two sets read different fields.
                case com_dialog_Title:
                    targetValue = valueObj.com_dialog_Title;
                    break;
                case dialog_yes:
                    targetValue = valueObj.dialog_yes;
                    break;
                case dialog_no:
                    targetValue = valueObj.dialog_no;
                    break;
                // obj_dialog_deleteTips is resolved only in the home group, while the photo group
                // answers photo_dialog_deleteTips from its own field.
                case obj_dialog_deleteTips:
                    targetValue = valueObj.obj_dialog_deleteTips;
                    break;
                // Any LangKey constant not listed above, including keys of the settings and photo
                // groups, returns an empty string.
                default:
                    targetValue = "";
                    break;
            }
            // Returns the field value exactly as read from valueObj; no formatting is applied
            // here.
            return targetValue;
        }
    }

    public static class LEnSimpSetting{
        public static String getValueByKey(LangKey sourceKey){
            String targetValue;
            // As in the home lookup, a null key throws before any case is tried.
            switch (sourceKey) {
                case set_title:
                    targetValue = valueObj.Lab_set_title;
                    break;
                case set_lang:
                    targetValue = valueObj.Lab_set_lang;
                    break;
                case set_lang_title:
                    targetValue = valueObj.Lab_set_lang_title;
                    break;
                case set_lang_cnSimp:
                    targetValue = valueObj.Lab_set_lang_cnSimp;
                    break;
                case set_lang_en:
                    targetValue = valueObj.Lab_set_lang_en;
                    break;
                // Letter case differs between key and field here: set_lang_auto reads
                // Lab_set_lang_Auto.
                case set_lang_auto:
                    targetValue = valueObj.Lab_set_lang_Auto;
                    break;

                case set_tmpUnit:
                    targetValue = valueObj.Lab_set_tmpUnit;
                    break;
                case set_tmpUnit_title:
                    targetValue = valueObj.Lab_set_tmpUnit_title;
                    break;
                // The upper-case unit keys set_tmpUnit_C and set_tmpUnit_F read the lower-case
                // fields ending in _c and _f.
                case set_tmpUnit_C:
                    targetValue = valueObj.Lab_set_tmpUnit_c;
                    break;
                case set_tmpUnit_F:
                    targetValue = valueObj.Lab_set_tmpUnit_f;
                    break;

                case set_tmpMart:
                    targetValue = valueObj.Lab_set_tmpMart;
                    break;
                case set_tmpMart_title:
                    targetValue = valueObj.Lab_set_tmpMart_title;
                    break;
                // The valueOn and valueOff keys map to fields ending in _on and _off, without the
                // value part.
                case set_tmpMart_valueOn:
                    targetValue = valueObj.Lab_set_tmpMart_on;
                    break;
                case set_tmpMart_valueOff:
                    targetValue = valueObj.Lab_set_tmpMart_off;
                    break;
                case set_tmpMart_max:
                    targetValue = valueObj.Lab_set_tmpMart_max;
                    break;
                case set_tmpMart_min:
                    targetValue = valueObj.Lab_set_tmpMart_min;
                    break;
                case set_tmpMart_avg:
                    targetValue = valueObj.Lab_set_tmpMart_avg;
                    break;
                case set_tmpMart_cent:
                    targetValue = valueObj.Lab_set_tmpMart_cent;
                    break;

                case set_tmpAlarm:
                    targetValue = valueObj.Lab_set_tmpAlarm;
                    break;
                case set_tmpAlarm_title:
                    targetValue = valueObj.Lab_set_tmpAlarm_title;
                    break;
                case set_tmpAlarm_max:
                    targetValue = valueObj.Lab_set_tmpAlarm_max;
                    break;
                case set_tmpAlarm_min:
                    targetValue = valueObj.Lab_set_tmpAlarm_min;
                    break;

                case set_sendRate:
                    targetValue = valueObj.Lab_set_sendRate;
                    break;
                case set_sendRate_title:
                    targetValue = valueObj.Lab_set_sendRate_title;
                    break;
                case set_sendRate_kindCust:
                    targetValue = valueObj.Lab_set_sendRate_kindCust;
                    break;

                case set_sendDistant:
                    targetValue = valueObj.Lab_set_sendDistant;
                    break;
                case set_sendDistant_title:
                    targetValue = valueObj.Lab_set_sendDistant_title;
                    break;
                // This check-tip key sits among the distance entries but returns text from a field
                // of the same name, not from a Lab_ field.
                case set_valueCheckTips_distance:
                    targetValue = valueObj.set_valueCheckTips_distance;
                    break;

                case set_record:
                    targetValue = valueObj.set_record;
                    break;
                case set_record_title:
                    targetValue = valueObj.set_record_title;
                    break;
                case set_record_audioAble:
                    targetValue = valueObj.set_record_audioAble;
                    break;

                case set_help:
                    targetValue = valueObj.Lab_set_help;
                    break;

                case set_about:
                    targetValue = valueObj.Lab_set_about;
                    break;
                case set_about_title:
                    targetValue = valueObj.Lab_set_about_title;
                    break;
                case set_about_appVer:
                    targetValue = valueObj.Lab_set_about_appVer;
                    break;
                case set_about_modVer:
                    targetValue = valueObj.Lab_set_about_modVer;
                    break;
                case set_about_modName:
                    targetValue = valueObj.Lab_set_about_modName;
                    break;
                case set_about_modSer:
                    targetValue = valueObj.Lab_set_about_modSer;
                    break;

                // Material names exist only in this switch, so through the outer method they are
                // reachable only with the settings section code.
                case material_custom:
                    targetValue = valueObj.material_custom;
                    break;
                case material_blackBody:
                    targetValue = valueObj.material_blackBody;
                    break;
                case material:
                    targetValue = valueObj.material;
                    break;
                case material_woods:
                    targetValue = valueObj.material_woods;
                    break;
                case material_water:
                    targetValue = valueObj.material_water;
                    break;
                case material_block:
                    targetValue = valueObj.material_block;
                    break;
                case material_steel:
                    targetValue = valueObj.material_steel;
                    break;
                case material_tape:
                    targetValue = valueObj.material_tape;
                    break;
                case material_aluminium:
                    targetValue = valueObj.material_aluminium;
                    break;
                case material_copper:
                    targetValue = valueObj.material_copper;
                    break;
                case material_blackAluminium:
                    targetValue = valueObj.material_blackAluminium;
                    break;
                case material_human:
                    targetValue = valueObj.material_human;
                    break;
                case material_pitch:
                    targetValue = valueObj.material_pitch;
                    break;
                case material_PVC:
                    targetValue = valueObj.material_PVC;
                    break;
                case material_blackPaper:
                    targetValue = valueObj.material_blackPaper;
                    break;
                case material_polycarbonate:
                    targetValue = valueObj.material_polycarbonate;
                    break;
                case material_concrete:
                    targetValue = valueObj.material_concrete;
                    break;
                case material_cupricOxide:
                    targetValue = valueObj.material_cupricOxide;
                    break;
                case material_castIron:
                    targetValue = valueObj.material_castIron;
                    break;
                case material_rust:
                    targetValue = valueObj.material_rust;
                    break;
                case material_gypsum:
                    targetValue = valueObj.material_gypsum;
                    break;
                case material_paint:
                    targetValue = valueObj.material_paint;
                    break;
                case material_rubber:
                    targetValue = valueObj.material_rubber;
                    break;
                case material_soil:
                    targetValue = valueObj.material_soil;
                    break;

                case set_agreementText:
                    targetValue = valueObj.set_agreementText;
                    break;
                case set_copyRight:
                    targetValue = valueObj.set_copyRight;
                    break;

                // Keys of the home and photo groups are not matched here and also give an empty
                // string.
                default:
                    targetValue = "";
                    break;
            }
            return targetValue;
        }
    }

    /**
     * Resolves keys of the photo group, covering confirm dialogs, list and edit labels, tips and
     * export type labels, all read from the same shared valueObj.
     */
    public static class LEnSimpPhoto {
        public static String getValueByKey(LangKey sourceKey) {
            String targetValue;
            switch (sourceKey) {
                // photo_dialog_yes and photo_dialog_no are distinct from the home group's
                // dialog_yes and dialog_no and read separate fields.
                case photo_dialog_yes:
                    targetValue = valueObj.photo_dialog_yes;
                    break;
                case photo_dialog_no:
                    targetValue = valueObj.photo_dialog_no;
                    break;
                case photo_dialog_deleteTips:
                    targetValue = valueObj.photo_dialog_deleteTips;
                    break;
                case photo_dialog_saveTips:
                    targetValue = valueObj.photo_dialog_saveTips;
                    break;
                case photo_dialog_reverses:
                    targetValue = valueObj.photo_dialog_reverses;
                    break;
                case photo_listTitle:
                    targetValue = valueObj.photo_listTitle;
                    break;
                case photo_listSelect:
                    targetValue = valueObj.photo_listSelect;
                    break;
                case photo_listCancel:
                    targetValue = valueObj.photo_listCancel;
                    break;
                case photo_edit:
                    targetValue = valueObj.photo_edit;
                    break;
                case photo_editCancel:
                    targetValue = valueObj.photo_editCancel;
                    break;
                case photo_editReverse:
                    targetValue = valueObj.photo_editReverse;
                    break;
                case photo_editDone:
                    targetValue = valueObj.photo_editDone;
                    break;


                // These tip keys, including obj_limitTips_max and tips_video_timeLimit, are
                // reachable only through the photo section even though two of them lack the photo_
                // prefix.
                case photo_tips_noVisible:
                    targetValue = valueObj.photo_tips_noVisible;
                    break;
                case obj_limitTips_max:
                    targetValue = valueObj.obj_limitTips_max;
                    break;
                case tips_video_timeLimit:
                    targetValue = valueObj.tips_video_timeLimit;
                    break;

                // The export type and its two option labels come from three separate fields.
                case photo_expType:
                    targetValue = valueObj.photo_expType;
                    break;
                case photo_expType_dcim:
                    targetValue = valueObj.photo_expType_dcim;
                    break;
                case photo_expType_other:
                    targetValue = valueObj.photo_expType_other;
                    break;
                // A null key throws before this point. Any other unmatched key, such as set_title,
                // returns an empty string.
                default:
                    targetValue = "";
                    break;
            }
            return targetValue;
        }
    }


}
