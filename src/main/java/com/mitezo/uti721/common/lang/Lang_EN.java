/*
 * Supplies the English text for on-screen labels, looked up by a page section number and a
 * LangKey. getValueByKey picks one of three nested lookup classes by section, and that class
 * switches on the key. Each branch returns either a literal or a field of the shared valueObj
 * holder. A key that is not handled in the chosen section's switch gives an empty string rather
 * than null, so callers must pass the section that owns the key.
 */
package com.mitezo.uti721.common.lang;

/**
 * The BaseLang implementation for English; keeps no per-instance state, so any number of instances
 * return the same strings.
 */
public class Lang_EN implements BaseLang {
    /**
     * Created once when the class is loaded and read by all three nested classes through its
     * LEnHome, LEnSetting and LEnPhoto groups.
     */
    static LangValue_En valueObj = new LangValue_En();

    @Override
    public String getValueByKey(int page, LangKey key) {
        // Chooses the lookup class by section number; the key itself is not checked here.
        switch (page) {
            // Section 3 and any unlisted number share this branch and fall through to the empty
            // string below. Java lets default sit first without changing which labels match.
            default:
            case 3:
                break;
            // The Section_ values must be compile-time constants that differ from each other and
            // from 3, or this switch will not compile.
            case LangHelp.Section_home: return (LEnSimpHome.getValueByKey(key));
            case LangHelp.Section_setting: return (LEnSimpSetting.getValueByKey(key));
            case LangHelp.Section_photo: return (LEnSimpPhoto.getValueByKey(key));
        }
        // Reached only for section 3 or an unknown section, so the caller gets "" instead of null.
        return "";
    }


    /**
     * Home-page lookup; every text here comes from valueObj.LEnHome rather than from literals.
     */
    public static class LEnSimpHome{
        public static String getValueByKey(LangKey key){
            String value = "";
            // A key from another section reaches default and leaves value as "".
            switch (key) {
                default:    break;
                case com_conTips: value = valueObj.LEnHome.com_conTips;break;
                case com_valueTips: value = valueObj.LEnHome.com_valueTips;break;
                case com_save:value = valueObj.LEnHome.com_save;break;
                case initFailedTips: value = valueObj.LEnHome.initFailedTips;break;
                case com_dialog_Title:value = valueObj.LEnHome.com_dialog_Title;break;
                case dialog_yes:value = valueObj.LEnHome.dialog_yes;break;
                case dialog_no:value = valueObj.LEnHome.dialog_no;break;
                case obj_dialog_deleteTips:value = valueObj.LEnHome.obj_dialog_deleteTips;break;
                case com_dataPanel_avg:value = valueObj.LEnHome.com_dataPanel_avg;break;
                case com_dataPanel_max:value = valueObj.LEnHome.com_dataPanel_max;break;
                case com_dataPanel_min:value = valueObj.LEnHome.com_dataPanel_min;break;
                case com_dataPanel_value:value = valueObj.LEnHome.com_dataPanel_value;break;
                // The com_connect_ing key is served from the com_init_ing field, so changing that
                // field changes this label too.
                case com_connect_ing:value = valueObj.LEnHome.com_init_ing;break;
                case com_calibration_ing:value = valueObj.LEnHome.com_calibration_ing;break;
                // The com_colName_ keys name the colour palettes and map to fields with matching
                // names.
                case com_colName_blackHot:value = valueObj.LEnHome.com_colName_blackHot;break;
                case com_colName_whiteHot:value = valueObj.LEnHome.com_colName_whiteHot;break;
                case com_colName_rongyan:value = valueObj.LEnHome.com_colName_rongyan;break;
                case com_colName_ironRed:value = valueObj.LEnHome.com_colName_ironRed;break;
                case com_colName_redHot:value = valueObj.LEnHome.com_colName_redHot;break;
                case com_colName_Medical:value = valueObj.LEnHome.com_colName_Medical;break;
                case com_colName_rainBow_1:value = valueObj.LEnHome.com_colName_rainBow_1;break;
                case com_colName_rainBow_2:value = valueObj.LEnHome.com_colName_rainBow_2;break;
                case com_colName_NorthPole:value = valueObj.LEnHome.com_colName_NorthPole;break;
            }

            // Either a field from LEnHome or the initial empty string.
            return value;
        }
    }
    /**
     * Settings-page lookup; most entries return literals directly, and only the send-rate and
     * record labels come from valueObj.LEnSetting.
     */
    public static class LEnSimpSetting{
        public static String getValueByKey(LangKey key){
            String value = "";
            // Every handled key returns inside its case, so only an unhandled key reaches the
            // final return of "".
            switch (key) {
                default:    break;
                case set_title: return "Setting";
                case set_lang: return "Language selection";
                // The title variants repeat the menu text, for example set_lang and set_lang_title
                // both give "Language selection".
                case set_lang_title: return "Language selection";
                case set_lang_cnSimp: return  "Chinese";
                case set_lang_en: return "English";
                case set_lang_auto:return "Default";
                case set_tmpUnit: return "Temperature unit";
                case set_tmpUnit_title: return "Temperature unit";
                // Unit symbols, not words, so the same text shows in any layout that displays
                // them.
                case set_tmpUnit_C: return "℃";
                case set_tmpUnit_F: return "℉";
                case set_tmpMart: return  "Temperature mark";
                case set_tmpMart_max: return "Highest temperature mark";
                case set_tmpMart_min: return  "Lowest temperature mark";
                case set_tmpMart_avg: return  "Avg. Temp. of analysis objects";
                case set_tmpMart_cent: return  "Center point mark";
                case set_tmpMart_title: return "Temperature mark";
                case set_tmpMart_valueOn: return "Turn on";
                case set_tmpMart_valueOff: return "Turn off";
                case set_tmpAlarm: return  "High and low Temp. alarm";
                case set_tmpAlarm_title: return  "High and low Temp. alarm";
                case set_tmpAlarm_max: return "Max. value of Temp. warning";
                case set_tmpAlarm_min: return  "Min. value of Temp. warning";
                case set_sendRate: return  valueObj.LEnSetting.Lab_set_sendRate;
                case set_sendRate_kindCust: return  "User-defined material";
                // Shares Lab_set_sendRate with set_sendRate, so the menu entry and its title stay
                // the same.
                case set_sendRate_title: return  valueObj.LEnSetting.Lab_set_sendRate;
                case set_sendDistant: return  "Temp. Meas. distance";
                case set_sendDistant_title: return  "Temp. meas. distance (m)";
                case set_record: return  valueObj.LEnSetting.set_record;
                case set_record_title: return  valueObj.LEnSetting.set_record;
                case set_record_audioAble: return  "Turn on audio frequency";
                case set_help: return  "Help";
                case set_about: return  "About";
                case set_about_title: return  "Version information";
                case set_about_appVer: return "App version";
                case set_about_modVer: return "Firmware version";
                case set_about_modName: return "Model";
                case set_about_modSer: return  "Firmware serial number";
                // The text ends in a literal "**" that this method leaves as it is.
                case set_valueCheckTips_distance: return "The input value is incorrect, please check! The distance range shall not exceed **";

                // Names of materials, listed with the settings keys so they are found only through
                // the setting section.
                case material: return "Material";
                case material_custom: return "User-defined";
                case material_blackBody: return "Black body";
                case material_woods: return "Wood";
                case material_water: return "Water";
                case material_block:return "Brick";
                case material_steel: return "Stainless steel";
                case material_tape: return "Adhesive tape";
                case material_aluminium:return "Aluminum plate";
                case material_copper: return "Copper plate";
                case material_blackAluminium: return "Black aluminum";
                case material_human:return "Human skin";
                case material_pitch:return "Asphalt";
                case material_PVC:return  "PVC material";
                case material_blackPaper:  return "Black paper";
                case material_polycarbonate: return "Polycarbonate";
                case material_concrete:  return "Concrete";
                case material_cupricOxide: return "Copper oxide";
                case material_castIron: return "Cast iron";
                case material_rust: return "Rust";
                case material_gypsum: return  "Gypsum";
                case material_paint: return "Oil paint";
                case material_rubber: return "Rubber";
                case material_soil: return "Soil";
                case set_agreementText: return "User Agreement and Privacy Terms";
                case set_copyRight: return "Copyright ©2022 ACME-CO.ALL Rights Reserved";

            }
            // Still the initial "", since no case assigns value.
            return value;
        }
    }
    /**
     * Photo-page lookup; every text comes from valueObj.LEnPhoto.
     */
    public static class LEnSimpPhoto{
        public static String getValueByKey(LangKey key){
            String value = "";
            switch (key) {
                default:    break;
                // Dialog button texts for this section have their own keys, separate from the home
                // section's dialog_yes and dialog_no.
                case photo_dialog_yes: value = valueObj.LEnPhoto.photo_dialog_yes;break;
                case photo_dialog_no: value = valueObj.LEnPhoto.photo_dialog_no;break;
                case photo_dialog_deleteTips: value = valueObj.LEnPhoto.photo_dialog_deleteTips;break;
                case photo_dialog_saveTips: value = valueObj.LEnPhoto.photo_dialog_saveTips;break;
                case photo_dialog_reverses: value = valueObj.LEnPhoto.photo_dialog_reverses;break;

                case photo_listTitle: value = valueObj.LEnPhoto.photo_listTitle;break;
                case photo_listSelect: value = valueObj.LEnPhoto.photo_listSelect;break;
                case photo_listCancel: value = valueObj.LEnPhoto.photo_listCancel;break;
                case photo_edit: value = valueObj.LEnPhoto.photo_edit;break;
                case photo_editCancel: value = valueObj.LEnPhoto.photo_editCancel;break;
                case photo_editReverse: value = valueObj.LEnPhoto.photo_editReverse;break;
                case photo_editDone: value = valueObj.LEnPhoto.photo_editDone;break;

                case photo_tips_noVisible:value = valueObj.LEnPhoto.photo_tips_noVisible;break;
                // The limit and video-time tips are found only through the photo section, so
                // asking for them with the home section returns "".
                case obj_limitTips_max:value = valueObj.LEnPhoto.obj_limitTips_max;break;
                case tips_video_timeLimit:value = valueObj.LEnPhoto.tips_video_timeLimit;break;
                case photo_expType:value = valueObj.LEnPhoto.photo_expType;break;
                case photo_expType_dcim:value = valueObj.LEnPhoto.photo_expType_dcim;break;
                case photo_expType_other:value = valueObj.LEnPhoto.photo_expType_other;break;
            }
            // A field from LEnPhoto, or "" for a key this section does not handle.
            return value;
        }
    }
}
