/*
 * Holds the English user-interface texts as public static final String constants, grouped the same
 * way and under the same field names as the Spanish and French classes. It also has three instance
 * fields, LEnHome, LEnSetting and LEnPhoto, each set to this. Any of them reaches the same texts.
 * Java resolves a static field read through such a reference by its declared type, so the
 * reference's value plays no part. There are no methods, and nothing checks that the three
 * language classes keep the same keys.
 */
package com.mitezo.uti721.common.lang;

public class LangValue_En {
    /** Lang_EN reads each page's texts through these; all pages share the one flat set of fields. */
    public final LangValue_En LEnHome = this, LEnSetting = this, LEnPhoto = this;
    //Common
    public static final String com_calibration_ing = "Calibrating…";
    /**
     * The progress texts end in the single ellipsis character, not three separate dots.
     */
    public static final String com_init_ing = "Connecting…";
    /**
     * Labels for the current value and the highest, lowest and average temperatures on the data
     * panel.
     */
    public static final String com_dataPanel_value = "Value:";
    public static final String com_dataPanel_max = "Highest Temp:";
    public static final String com_dataPanel_min = "Lowest Temp.";
    public static final String com_dataPanel_avg = "Avg. Temp.";

    /**
     * The embedded \n splits the connection hint into two lines wherever line breaks are honoured.
     */
    public static final String com_conTips = "Please plug in your camera \n (please be sure that the OTG function of phone is on)";
    /**
     * Rejection text for entered limits; the ≤ sign is one Unicode character inside the string.
     */
    public static final String com_valueTips = "Incorrect value input, please check! The max. value cannot ≤ min. value. The Temp. range cannot exceed the range";


    /**
     * A single space rather than an empty string, so the title has length 1 but shows nothing
     * readable.
     */
    public static final String com_dialog_Title = " ";

    public static final String com_save = "Save";
    /**
     * Generic dialog buttons; the photo dialogs carry their own copies with the same words, so
     * each pair must be edited separately.
     */
    public static final String dialog_yes = "Confirm";
    public static final String dialog_no = "No";

    public static final String initFailedTips = "Initialization fails, please reconnect the device";

    /**
     * Palette names; com_colName_NorthPole keeps a trailing space as part of its value, so
     * comparisons and concatenations include it.
     */
    public static final String com_colName_rongyan = "Lava";
    public static final String com_colName_rainBow_1 = "Rainbow";
    public static final String com_colName_whiteHot = "White heat";
    public static final String com_colName_blackHot = "Black heat";
    public static final String com_colName_redHot = "Red heat";
    public static final String com_colName_ironRed = "Iron red";
    public static final String com_colName_Medical = "Medical care";
    public static final String com_colName_rainBow_2 = "High-contrast rainbow";
    public static final String com_colName_NorthPole = "The Arctic Pole ";

    //Material Type
    public static final String material_human = "Human skin";
    /**
     * Material names, one per field; material_custom labels the user-defined entry and material is
     * the group heading.
     */
    public static final String material_PVC = "PVC material";
    public static final String material_water = "Water";
    public static final String material_cupricOxide = "Copper oxide";
    public static final String material_tape = "Adhesive tape";
    public static final String material_paint = "Oil paint";
    public static final String material_blackPaper = "Black paper";
    public static final String material_steel = "Stainless steel";
    public static final String material_rust = "Rust";
    public static final String material_aluminium = "Aluminum plate";
    public static final String material_copper = "Copper plate";
    public static final String material_blackBody = "Black body";
    public static final String material_pitch = "Asphalt";
    public static final String material_concrete = "Concrete";
    public static final String material_woods = "Wood";
    public static final String material_soil = "Soil";
    public static final String material_block = "Brick";
    public static final String material_castIron = "Cast iron";
    public static final String material_rubber = "Rubber";
    public static final String material_blackAluminium = "Black aluminum";
    public static final String material_gypsum = "Gypsum";
    public static final String material_polycarbonate = "Polycarbonate";
    public static final String material_custom = "User-defined";
    public static final String material = "Material";

    /*******************main page********************/

    public static final String obj_dialog_deleteTips = "Are you sure to delete the selected controls?";
    /**
     * The limit of six is spelled out in the wording; no field here holds it as a number.
     */
    public static final String obj_limitTips_max = "Reminder: at most six graphics can be added!";

    /**************picture manager***************************/

    public static final String photo_listTitle = "Picture";
    /**
     * Picture list texts: the list title, the Cancel and Select buttons, then the edit action.
     */
    public static final String photo_listCancel = "Cancel";
    public static final String photo_listSelect = "Select";
    public static final String photo_edit = "Edit";
    public static final String photo_dialog_deleteTips = "Are you sure to delete?";
    public static final String photo_dialog_saveTips = "Save the change or not?";
    public static final String photo_dialog_yes = "Confirm";
    public static final String photo_dialog_no = "No";
    /**
     * Asks before undoing edits; it pairs with photo_editReverse below.
     */
    public static final String photo_dialog_reverses = "Restore the original picture?";

    /**
     * Edit-mode buttons: finish, restore the original, and cancel.
     */
    public static final String photo_editDone = "Complete";
    public static final String photo_editReverse = "Restore";
    public static final String photo_editCancel = "Cancel";

    //tips
    public static final String photo_tips_noVisible = "No visible light!";

    /**
     * Export choices: a heading, then saving to the album or sharing to another app.
     */
    public static final String photo_expType = "Export method";
    public static final String photo_expType_dcim = "Export to album";
    public static final String photo_expType_other = "Share to third-party APP";

    /**
     * The 3-second minimum is part of the sentence and is not read from any field.
     */
    public static final String tips_video_timeLimit = "Recording time can not be less than 3 seconds!";

    /*******************Setting####***********************/

    //TEMP unit
    public static final String Lab_set_tmpUnit = "Temperature unit";
    public static final String Lab_set_tmpUnit_title = "Temperature unit";
    /**
     * Each unit label is a single Unicode sign, degree Celsius or degree Fahrenheit, and matches
     * the other language classes.
     */
    public static final String Lab_set_tmpUnit_c = "℃";
    public static final String Lab_set_tmpUnit_f = "℉";

    //lang
    public static final String Lab_set_lang = "Language selection";
    public static final String Lab_set_lang_title = "Language selection";
    /**
     * Language labels cover only the automatic default, Chinese and English.
     */
    public static final String Lab_set_lang_Auto = "Default";
    public static final String Lab_set_lang_cnSimp = "Chinese";
    public static final String Lab_set_lang_en = "English";

    //TEMP MARK
    public static final String Lab_set_tmpMart = "Temperature mark";
    /**
     * Temperature mark options: an on/off pair, then one label per marked point and the average
     * over analysis objects.
     */
    public static final String Lab_set_tmpMart_title = "Temperature mark";
    public static final String Lab_set_tmpMart_on = "Turn on";
    public static final String Lab_set_tmpMart_off = "Turn off";
    public static final String Lab_set_tmpMart_max = "Highest temperature mark";
    public static final String Lab_set_tmpMart_min = "Lowest temperature mark";
    public static final String Lab_set_tmpMart_cent = "Center point mark";
    public static final String Lab_set_tmpMart_avg = "Avg. Temp. of analysis objects";

    //TEMP ALARM
    public static final String Lab_set_tmpAlarm = "High and low Temp. alarm";
    public static final String Lab_set_tmpAlarm_title = "High and low Temp. alarm";
    /**
     * Labels for the upper and lower warning thresholds of the alarm setting.
     */
    public static final String Lab_set_tmpAlarm_max = "Max. value of Temp. warning";
    public static final String Lab_set_tmpAlarm_min = "Min. value of Temp. warning";

    //emissivity
    public static final String Lab_set_sendRate = "Emissivity";
    public static final String Lab_set_sendRate_title = "Emissivity";
    public static final String Lab_set_sendRate_kindCust = "User-defined material";

    //sendDistance
    public static final String Lab_set_sendDistant = "Temp. Meas. distance";
    /**
     * The title states the unit, metres, in brackets.
     */
    public static final String Lab_set_sendDistant_title = "Temp. meas. distance (m)";
    /**
     * The two asterisks are literal characters; this class holds no distance limit to put in their
     * place.
     */
    public static final String set_valueCheckTips_distance = "The input value is incorrect, please check! The distance range shall not exceed **";

    //help
    public static final String Lab_set_help = "Help";

    //about
    public static final String Lab_set_about = "About";
    public static final String Lab_set_about_title = "Version information";
    /**
     * About screen rows: model, firmware version, firmware serial number and app version.
     */
    public static final String Lab_set_about_modName = "Model";
    public static final String Lab_set_about_modVer = "Firmware version";
    public static final String Lab_set_about_modSer = "Firmware serial number";
    public static final String Lab_set_about_appVer = "App version";

    //main menu
    public static final String Lab_set_title = "Setting";

    //other
    public static final String set_copyRight ="Copyright ©2022 ACME.ALL Rights Reserved";
    public static final String set_agreementText ="User Agreement and Privacy Terms";
    /**
     * Recording settings use one text for the row and its title, plus the audio switch label.
     */
    public static final String set_record = "Recording setting";
    public static final String set_record_title = "Recording setting";
    public static final String set_record_audioAble = "Turn on audio frequency";
}
