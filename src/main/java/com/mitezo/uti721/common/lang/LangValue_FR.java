/*
 * Holds the French user-interface texts as public static final String constants under the same
 * field names and grouping as the English and Spanish classes, with no methods or instance state.
 * Several values end in a space, for example com_save, dialog_yes, dialog_no and the photo dialog
 * buttons. That space belongs to the string, so any comparison, length check or concatenation with
 * these texts includes it. Many labels here are shorter than their English counterparts, such as
 * Max: and Min: on the data panel, so the space the text needs differs by language.
 */
package com.mitezo.uti721.common.lang;

public class LangValue_FR {
    //Common
    public static final String com_calibration_ing = "Calibrage...";
    public static final String com_init_ing = "Connexion...";
    /**
     * Data panel labels cut to one word each, all ending in a colon so a number can follow.
     */
    public static final String com_dataPanel_value = "Valeur:";
    public static final String com_dataPanel_max = "Max:";
    public static final String com_dataPanel_min = "Min:";
    public static final String com_dataPanel_avg = "Moyen:";

    /**
     * The embedded \n splits the connection hint into two lines wherever line breaks are honoured.
     */
    public static final String com_conTips = "Veuillez brancher votre caméra\n (Assurez-vous que la fonction OTG du téléphone est activée).";
    /**
     * Short form of the limit rejection text: the maximum must exceed the minimum and stay within
     * the temperature range.
     */
    public static final String com_valueTips = "Erreur! Max doit > Min, suivez la plage de tempé";

    /**
     * A single space rather than an empty string, so the title has length 1 but looks blank.
     */
    public static final String com_dialog_Title = " ";

    public static final String com_save = "Sauvegarder ";

    /**
     * Generic Confirm and No buttons; both strings end in a space.
     */
    public static final String dialog_yes = "Confirmer ";
    public static final String dialog_no = "Non ";

    public static final String initFailedTips = "L'initialisation a échoué, veuillez reconnecter l'appareil.";

    public static final String com_colName_rongyan = "Lave";
    public static final String com_colName_rainBow_1 = "Arc-en-ciel";
    /**
     * Palette names; com_colName_whiteHot ends in a space, and com_colName_rainBow_2 is a single
     * word here.
     */
    public static final String com_colName_whiteHot = "Blanc chaud ";
    public static final String com_colName_blackHot = "Noir chaud";
    public static final String com_colName_redHot = "Chaud Rouge";
    public static final String com_colName_ironRed = "Rouge fer";
    public static final String com_colName_Medical = "Médical";
    public static final String com_colName_rainBow_2 = "Contraste";
    public static final String com_colName_NorthPole = "Arctique";

    //Material Type
    public static final String material_human = "Peau humaine";
    /**
     * Material names, one per field; material_tape ends in a space, material_custom labels the
     * user-defined entry and material is the group heading.
     */
    public static final String material_PVC = "Matériau PVC";
    public static final String material_water = "Eau";
    public static final String material_cupricOxide = "Oxyde de cuivre";
    public static final String material_tape = "Ruban adhésif ";
    public static final String material_paint = "Peinture";
    public static final String material_blackPaper = "Papier noir";
    public static final String material_steel = "Acier inoxydable";
    public static final String material_rust = "Rouille";
    public static final String material_aluminium = "Feuille d'alu";
    public static final String material_copper = "Feuille de cuivre";
    public static final String material_blackBody = "Corps noir";
    public static final String material_pitch = "Asphalte";
    public static final String material_concrete = "Béton";
    public static final String material_woods = "Bois";
    public static final String material_soil = "Sol";
    public static final String material_block = "Brique";
    public static final String material_castIron = "Fonte";
    public static final String material_rubber = "Caoutchouc";
    public static final String material_blackAluminium = "Aluminium noir";
    public static final String material_gypsum = "Gypse";
    public static final String material_polycarbonate = "Polycarbonate";
    public static final String material_custom = "Personnaliser";
    public static final String material = "Matériau";

    /*******************main page********************/

    public static final String obj_dialog_deleteTips = "Voulez-vous vraiment supprimer le contrôle sélectionné?";
    /**
     * The limit of 6 is part of the wording only; no field here holds it as a number.
     */
    public static final String obj_limitTips_max = "Conseil: Un maximum de 6 images peuvent être ajoutées!";

    /**************picture manager***************************/

    public static final String photo_listTitle = "Image";
    public static final String photo_listCancel = "Annuler";
    public static final String photo_listSelect = "Sélectionner";
    public static final String photo_edit = "Modifier";
    public static final String photo_dialog_deleteTips = "Voulez-vous vraiment supprimer?";
    public static final String photo_dialog_saveTips = "Voulez-vous sauvegarder les modifications?";
    /**
     * Photo dialog buttons repeat the generic ones, trailing spaces included, and are edited
     * separately from them.
     */
    public static final String photo_dialog_yes = "Confirmer ";
    public static final String photo_dialog_no = "Non ";
    public static final String photo_dialog_reverses = "Voulez-vous récupérer l'image originale?";

    public static final String photo_editDone = "Terminer";
    /**
     * This value also ends in a space.
     */
    public static final String photo_editReverse = "Récupérer ";
    public static final String photo_editCancel = "Annuler";

    //tips
    public static final String photo_tips_noVisible = "Aucune lumière visible!";

    /**
     * This value uses the typographic apostrophe (U+2019), while the other French strings use the
     * straight one.
     */
    public static final String photo_expType = "Mode de l’exportation";
    public static final String photo_expType_dcim = "Exporter vers un album";
    public static final String photo_expType_other = "Partager vers APP";

    /**
     * The 3-second minimum is written into the sentence, not read from any field.
     */
    public static final String tips_video_timeLimit = "La durée d'enregistrement ne peut être inférieure à 3 secondes!";

    /*******************Setting####***********************/

    //TEMP unit
    public static final String Lab_set_tmpUnit = "Unité de température";
    public static final String Lab_set_tmpUnit_title = "Unité de température";
    /**
     * Each unit label is one Unicode sign, degree Celsius or degree Fahrenheit, identical across
     * the language classes.
     */
    public static final String Lab_set_tmpUnit_c = "℃";
    public static final String Lab_set_tmpUnit_f = "℉";

    //lang
    public static final String Lab_set_lang = "Sélection de la langue";
    public static final String Lab_set_lang_title = "Sélection de la langue";
    /**
     * Language labels: the automatic default, then Chinese and English, which both end in a space.
     */
    public static final String Lab_set_lang_Auto = "Par défaut";
    public static final String Lab_set_lang_cnSimp = "Chinois ";
    public static final String Lab_set_lang_en = "Anglais ";

    //TEMP MARK
    public static final String Lab_set_tmpMart = "Marqueur de température";
    public static final String Lab_set_tmpMart_title = "Marqueur de température";
    /**
     * On/off labels for temperature marks; the off label ends in a space.
     */
    public static final String Lab_set_tmpMart_on = "Activer";
    public static final String Lab_set_tmpMart_off = "Désactiver ";
    public static final String Lab_set_tmpMart_max = "Marqueur Tempé Max";
    public static final String Lab_set_tmpMart_min = "Marqueur Tempé Min";
    public static final String Lab_set_tmpMart_cent = "Marqueur de point central";
    public static final String Lab_set_tmpMart_avg = "Tempé moyenne";

    //TEMP ALARM
    public static final String Lab_set_tmpAlarm = "Alarme de Max/Min";
    /**
     * Alarm heading and the labels for its upper and lower thresholds.
     */
    public static final String Lab_set_tmpAlarm_title = "Alarme de Max/Min";
    public static final String Lab_set_tmpAlarm_max = "Tempé Max d'alarme";
    public static final String Lab_set_tmpAlarm_min = "Tempé Min d'alarme";

    //emissivity
    public static final String Lab_set_sendRate = "Émissivité";
    public static final String Lab_set_sendRate_title = "Émissivité";
    public static final String Lab_set_sendRate_kindCust = "Matériau personnalisé";

    //sendDistance
    public static final String Lab_set_sendDistant = "Distance de mesure";
    /**
     * The title is cut to Distance(m), with no space before the unit.
     */
    public static final String Lab_set_sendDistant_title = "Distance(m)";
    /**
     * The two asterisks are literal characters; this class holds no distance limit to put in their
     * place.
     */
    public static final String set_valueCheckTips_distance = "La valeur n'est pas entrée correctement, veuillez vérifier! La plage de distance ne peut pas dépasser **.";

    //help
    public static final String Lab_set_help = "Aide";

    //about
    public static final String Lab_set_about = "À propos de";
    public static final String Lab_set_about_title = "Informations sur la version";
    /**
     * About screen rows: model, firmware version, firmware serial number and app version.
     */
    public static final String Lab_set_about_modName = "Modèle";
    public static final String Lab_set_about_modVer = "Version du firmware";
    public static final String Lab_set_about_modSer = "Numéro de série du firmware";
    public static final String Lab_set_about_appVer = "Version de l'APP";

    //main menu
    public static final String Lab_set_title = "Réglages";

    //other
    public static final String set_copyRight ="Copyright ©2022 ACME.ALL Rights Reserved";
    public static final String set_agreementText ="ACCORD DE L'UTILISATEUR ET POLITIQUE DE CONFIDENTIALITÉ";
    /**
     * Recording settings use one text for the row and its title, plus the sound switch label.
     */
    public static final String set_record = "Paramètres d'enregistrement";
    public static final String set_record_title = "Paramètres d'enregistrement";
    public static final String set_record_audioAble = "Activer le son";
}
