/*
 * Holds the Spanish user-interface texts as public static final String constants, grouped by
 * screen: shared labels, palette names, materials, main page, picture manager and settings. There
 * are no methods and no instance state, so callers read each text straight off the class by field
 * name. The field names match those in the English and French classes, so one key names the same
 * text in each language. No interface or check ties the three sets together, so a key added here
 * must be added to the others by hand. Java treats these fields as constant variables, so code
 * built against them takes the text in directly and must be rebuilt to see a changed value.
 */
package com.mitezo.uti721.common.lang;

public class LangValue_ES {
    //Common
    public static final String com_calibration_ing = "Calibración en curso...";
    public static final String com_init_ing = "Conectando...";
    /**
     * Labels for the data panel: current value, then highest, lowest and average temperature; in
     * this set each one ends with a colon so a number can follow.
     */
    public static final String com_dataPanel_value = "Valor:";
    public static final String com_dataPanel_max = "Temp máx:";
    public static final String com_dataPanel_min = "Temp mín:";
    public static final String com_dataPanel_avg = "Temp media:";

    /**
     * The embedded \n splits the connection hint into two lines wherever the text is drawn with
     * line breaks honoured.
     */
    public static final String com_conTips = "Inserte su cámara \n (asegúrese de que la OTG del celular está activada)";
    /**
     * Message for rejected limit input: the maximum below the minimum, or a temperature outside
     * the allowed range.
     */
    public static final String com_valueTips = "Valores introducidos incorrectos. El máx no puede ser menor que el mín. La temp no debe exceder el rango";


    /**
     * A single space rather than an empty string, so the title has length 1 yet looks blank.
     */
    public static final String com_dialog_Title = " ";

    public static final String com_save = "Guardar";

    /**
     * Generic dialog buttons; the picture manager keeps its own photo_dialog_yes and
     * photo_dialog_no with the same words, so editing one pair leaves the other as it was.
     */
    public static final String dialog_yes = "OK";
    public static final String dialog_no = "No";

    public static final String initFailedTips = "Error de inicialización, vuelva a conectar el dispositivo";

    /**
     * Palette names, one field per colour map; only the field names stay fixed across the language
     * classes, while the wording differs.
     */
    public static final String com_colName_rongyan = "Lava";
    public static final String com_colName_rainBow_1 = "Arco Iris";
    public static final String com_colName_whiteHot = "Blanco caliente";
    public static final String com_colName_blackHot = "Negro caliente";
    public static final String com_colName_redHot = "Rojo Caliente";
    public static final String com_colName_ironRed = "Rojo Hierro";
    public static final String com_colName_Medical = "Médico";
    public static final String com_colName_rainBow_2 = "Arco iris de alto contraste";
    public static final String com_colName_NorthPole = "Ártico";

    //Material Type
    public static final String material_human = "Piel humana";
    /**
     * Material names, one per field; material_custom labels the entry for a user-chosen material
     * and material is the plain heading for the group.
     */
    public static final String material_PVC = "Material de PVC";
    public static final String material_water = "Agua";
    public static final String material_cupricOxide = "Óxido de cobre";
    public static final String material_tape = "Cinta adhesiva";
    public static final String material_paint = "Pintura";
    public static final String material_blackPaper = "Papel negro";
    public static final String material_steel = "Acero inoxidable";
    public static final String material_rust = "Óxido";
    public static final String material_aluminium = "Chapa de aluminio";
    public static final String material_copper = "Chapa de cobre";
    public static final String material_blackBody = "Cuerpo negro";
    public static final String material_pitch = "Asfalto";
    public static final String material_concrete = "Hormigón";
    public static final String material_woods = "Madera";
    public static final String material_soil = "Suelo";
    public static final String material_block = "Ladrillo";
    public static final String material_castIron = "Hierro fundido";
    public static final String material_rubber = "Goma";
    public static final String material_blackAluminium = "Aluminio negro";
    public static final String material_gypsum = "Yeso";
    public static final String material_polycarbonate = "Policarbonato";
    public static final String material_custom = "Personalizar";
    public static final String material = "Material";

    /*******************main page********************/

    public static final String obj_dialog_deleteTips = "¿Confirmas para borrar el control seleccionado?";
    /**
     * The limit of 6 lives only in the wording; no field here holds it as a number.
     */
    public static final String obj_limitTips_max = "Recordatorio: ¡Sólo puede añadir 6 imágenes por máximo!";

    /**************picture manager***************************/

    public static final String photo_listTitle = "Imagen";
    public static final String photo_listCancel = "Cancelar";
    public static final String photo_listSelect = "Seleccionar";
    public static final String photo_edit = "Editar";
    public static final String photo_dialog_deleteTips = "¿Seguro que quieres borrar?";
    public static final String photo_dialog_saveTips = "¿Deseas guardar los cambios?";
    public static final String photo_dialog_yes = "OK";
    public static final String photo_dialog_no = "No";
    public static final String photo_dialog_reverses = "¿Restaurar la imagen original?";

    public static final String photo_editDone = "Hecho";
    public static final String photo_editReverse = "Restaurar";
    public static final String photo_editCancel = "Cancelar";

    //tips
    public static final String photo_tips_noVisible = "¡No hay luz visible!";

    /**
     * Export choices: a heading, then saving to the device album or handing the picture to another
     * app.
     */
    public static final String photo_expType = "Modo de exportación";
    public static final String photo_expType_dcim = "Exportar a un álbum";
    public static final String photo_expType_other = "Compartir a aplicaciones de terceros";

    /**
     * The 3-second minimum is written into the text, not taken from any field.
     */
    public static final String tips_video_timeLimit = "El tiempo de grabación no puede ser inferior a 3 segundos.";

    /*******************Setting####***********************/

    //TEMP unit
    public static final String Lab_set_tmpUnit = "Unidad de temperatura";
    public static final String Lab_set_tmpUnit_title = "Unidad de temperatura";
    /**
     * Each unit label is one Unicode sign, degree Celsius or degree Fahrenheit, identical in every
     * language class.
     */
    public static final String Lab_set_tmpUnit_c = "℃";
    public static final String Lab_set_tmpUnit_f = "℉";

    //lang
    public static final String Lab_set_lang = "Selección de idioma";
    public static final String Lab_set_lang_title = "Selección de idioma";
    /**
     * Language labels cover only the automatic default, Chinese and English; no field names
     * Spanish or French as a choice.
     */
    public static final String Lab_set_lang_Auto = "Predeterminado";
    public static final String Lab_set_lang_cnSimp = "Chino";
    public static final String Lab_set_lang_en = "Inglés";


    //TEMP MARK
    public static final String Lab_set_tmpMart = "Marca de temperatura";
    public static final String Lab_set_tmpMart_title = "Marca de temperatura";
    /**
     * Temperature mark options: an on/off pair, then one label per marked point (highest, lowest,
     * centre) and the average over analysed objects.
     */
    public static final String Lab_set_tmpMart_on = "Activado";
    public static final String Lab_set_tmpMart_off = "Desactivado";
    public static final String Lab_set_tmpMart_max = "Marca de temp máx";
    public static final String Lab_set_tmpMart_min = "Marca de temp mín";
    public static final String Lab_set_tmpMart_cent = "Marca de punto central";
    public static final String Lab_set_tmpMart_avg = "Temp media del objeto analizado";

    //TEMP ALARM
    public static final String Lab_set_tmpAlarm = "Alarmas de temp alta y baja";
    public static final String Lab_set_tmpAlarm_title = "Alarmas de temp alta y baja";
    /**
     * Labels for the upper and lower warning thresholds of the alarm setting.
     */
    public static final String Lab_set_tmpAlarm_max = "Valor de advertencia de temp máx";
    public static final String Lab_set_tmpAlarm_min = "Valor de advertencia de temp mín";

    //emissivity
    public static final String Lab_set_sendRate = "Emisividad";
    public static final String Lab_set_sendRate_title = "Emisividad";
    public static final String Lab_set_sendRate_kindCust = "Material personalizado";

    //sendDistance
    public static final String Lab_set_sendDistant = "Distancia de medición de la temp";
    public static final String Lab_set_sendDistant_title = "Distancia de medición de la temp (m)";
    /**
     * The two asterisks are literal characters of the string; this class holds no distance limit
     * to put in their place.
     */
    public static final String set_valueCheckTips_distance = "Valor introducido incorrecto, ¡compruébelo! El rango de distancia no debe exceder de **.";

    //help
    public static final String Lab_set_help = "Ayuda";

    //about
    public static final String Lab_set_about = "Acerca de";
    public static final String Lab_set_about_title = "Información sobre la versión";
    public static final String Lab_set_about_modName = "Modelo";
    /**
     * About screen rows: device model, firmware version, firmware serial number and app version.
     */
    public static final String Lab_set_about_modVer = "Versiones de firmware";
    public static final String Lab_set_about_modSer = "Número de serie del firmware";
    public static final String Lab_set_about_appVer = "Versiones de la aplicación";

    //main menu
    public static final String Lab_set_title = "Ajustes";

    //other
    public static final String set_copyRight ="Copyright ©2022 ACME.ALL Rights Reserved";
    public static final String set_agreementText ="Acuerdo de usuario y política de privacidad";
    /**
     * Recording settings use one text for both the row and its title, plus the switch label for
     * sound.
     */
    public static final String set_record = "Ajustes de grabación";
    public static final String set_record_title = "Ajustes de grabación";
    public static final String set_record_audioAble = "Activar audio";
}
