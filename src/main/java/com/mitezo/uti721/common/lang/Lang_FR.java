/*
 * Supplies French display text for the app: getValueByKey takes a section number and a LangKey,
 * picks one of three nested lookup tables (home, settings, photo) and returns that table's string.
 * Each nested table is a static switch over the enum that starts from an empty string and
 * overwrites it only when the key has a case, so a key requested under the wrong section yields ""
 * rather than an error. Lookups build or change no state, because the tables are fixed literals,
 * so calls may come in any order. Accented letters and symbols are written as Unicode escapes,
 * which the compiler turns into the same characters as if they were typed directly.
 */
package com.mitezo.uti721.common.lang;

public class Lang_FR implements BaseLang {
    static LangValue_FR valueObj = new LangValue_FR();
    /**
     * Maps a section index to its table. Any section other than 0, 1 or 2 matches no case and
     * returns "", never null. A null key throws NullPointerException inside the chosen table's
     * enum switch.
     */
    @Override
    public String getValueByKey(int section, LangKey key) {
        // Each branch only forwards the key, so the result also depends on that key having a case
        // in the chosen table; for example, section 1 with key dialog_yes returns "" because
        // dialog_yes appears only in LEnSimpHome.
        String value = "";
        // 0: home, 1: settings, 2: photo
        switch (section){
            // Switch case labels must be compile-time constants, so the LangHelp section values
            // used here have to stay constant expressions matching the 0, 1 and 2 of the comment
            // above.
            case LangHelp.Section_home:
                value = LEnSimpHome.getValueByKey(key);
                break;
            case LangHelp.Section_setting:
                value = LEnSimpSetting.getValueByKey(key);
                break;
            case LangHelp.Section_photo:
                value = LEnSimpPhoto.getValueByKey(key);
                break;
        }
        return value;
    }

    //通用
    public static class LEnSimpHome {
        public static String getValueByKey(LangKey key) {
            // Keys with no case below leave this default in place, so settings or photo keys
            // passed here return "".
            String value = "";
            switch (key) {
                case com_dialog_Title:
                    // The title is a single space rather than "", so a caller testing for an empty
                    // string sees text here.
                    value = " ";
                    break;
                case dialog_yes:
                    // The trailing space in "Confirmer " and "Non " is part of the returned value,
                    // and photo_dialog_yes and photo_dialog_no repeat it exactly.
                    value = "Confirmer ";
                    break;
                case dialog_no:
                    value = "Non ";
                    break;
                case com_dataPanel_value:
                    // The data panel labels end in a colon with no trailing space.
                    value = "Valeur:";
                    break;
                case com_dataPanel_max:
                    value = "Max:";
                    break;
                case com_dataPanel_min:
                    value = "Min:";
                    break;
                case com_dataPanel_avg:
                    value = "Moyen:";
                    break;
                case com_colName_whiteHot:
                    // Palette names are plain labels; some, such as "Blanc chaud ", keep a
                    // trailing space in the value.
                    value = "Blanc chaud ";
                    break;
                case com_colName_blackHot:
                    value = "Noir chaud";
                    break;
                case com_colName_Medical:
                    value = "M\u00e9dical";
                    break;
                case com_colName_rongyan:
                    value = "Lave";
                    break;
                case com_colName_ironRed:
                    value = "Rouge fer";
                    break;
                case com_colName_NorthPole:
                    value = "Arctique";
                    break;
                case com_colName_rainBow_1:
                    value = "Arc-en-ciel";
                    break;
                case com_colName_rainBow_2:
                    value = "Contraste";
                    break;
                case com_colName_redHot:
                    value = "Chaud Rouge";
                    break;

                case obj_dialog_deleteTips:
                    value = "Voulez-vous vraiment supprimer le contr\u00f4le s\u00e9lectionn\u00e9?";
                    break;

                case com_conTips:
                    // The embedded \n splits the connection hint into two lines wherever the text
                    // is drawn as-is.
                    value = "Veuillez brancher votre cam\u00e9ra\n (Assurez-vous que la fonction OTG du t\u00e9l\u00e9phone est activ\u00e9e).";
                    break;
                case com_connect_ing:
                    value = "Connexion...";
                    break;
                case initFailedTips:
                    value = "L'initialisation a \u00e9chou\u00e9, veuillez reconnecter l'appareil.";
                    break;
                case com_calibration_ing:
                    value = "Calibrage...";
                    break;
                case com_save:
                    value = "Sauvegarder ";
                    break;
                case com_valueTips:
                    value = "Erreur! Max doit > Min, suivez la plage de temp\u00e9";
                    break;
            }
            return value;
        }
    }
    //设置
    public static class LEnSimpSetting {
        /**
         * Settings table; as with the home table, any key without a case here returns "".
         */
        public static String getValueByKey(LangKey key) {
            String value = "";
            switch (key) {
                case set_title:
                    // Several screens have both a menu key and a _title key (language, unit,
                    // marker, alarm, emissivity, recording), and each pair returns the same text,
                    // so the title can be changed without touching the menu entry.
                    value = "R\u00e9glages";
                    break;
                case set_lang:
                    value = "S\u00e9lection de la langue";
                    break;
                case set_lang_title:
                    value = "S\u00e9lection de la langue";
                    break;
                case set_lang_auto:
                    value = "Par d\u00e9faut";
                    break;
                case set_lang_cnSimp:
                    value = "Chinois ";
                    break;
                case set_lang_en:
                    value = "Anglais ";
                    break;

                case set_tmpUnit:
                    value = "Unit\u00e9 de temp\u00e9rature";
                    break;
                case set_tmpUnit_title:
                    value = "Unit\u00e9 de temp\u00e9rature";
                    break;
                case set_tmpUnit_C:
                    // These are the single-character degree Celsius and degree Fahrenheit signs
                    // rather than "°C" written as two characters.
                    value = "\u2103";
                    break;
                case set_tmpUnit_F:
                    value = "\u2109";
                    break;

                case set_tmpMart:
                    value = "Marqueur de temp\u00e9rature";
                    break;
                case set_tmpMart_title:
                    value = "Marqueur de temp\u00e9rature";
                    break;
                case set_tmpMart_cent:
                    value = "Marqueur de point central";
                    break;
                case set_tmpMart_max:
                    value = "Marqueur Temp\u00e9 Max";
                    break;
                case set_tmpMart_min:
                    value = "Marqueur Temp\u00e9 Min";
                    break;
                case set_tmpMart_avg:
                    value = "Temp\u00e9 moyenne";
                    break;
                case set_tmpMart_valueOn:
                    value = "Activer";
                    break;
                case set_tmpMart_valueOff:
                    value = "D\u00e9sactiver ";
                    break;

                case set_tmpAlarm:
                    value = "Alarme de Max/Min";
                    break;
                case set_tmpAlarm_title:
                    value = "Alarme de Max/Min";
                    break;
                case set_tmpAlarm_max:
                    value = "Temp\u00e9 Max d'alarme";
                    break;
                case set_tmpAlarm_min:
                    value = "Temp\u00e9 Min d'alarme";
                    break;

                case set_sendRate:
                    value = "\u00c9missivit\u00e9";
                    break;
                case set_sendRate_title:
                    value = "\u00c9missivit\u00e9";
                    break;
                case set_sendRate_kindCust:
                    value = "Mat\u00e9riau personnalis\u00e9";
                    break;

                case set_sendDistant:
                    value = "Distance de mesure";
                    break;
                case set_sendDistant_title:
                    // Unlike the other menu and title pairs, the distance title differs from its
                    // menu text by naming the unit, metres.
                    value = "Distance(m)";
                    break;
                case set_valueCheckTips_distance:
                    // The "**" is returned literally; this table does not put the actual distance
                    // limit in its place.
                    value = "La valeur n'est pas entr\u00e9e correctement, veuillez v\u00e9rifier! La plage de distance ne peut pas d\u00e9passer **.";
                    break;

                case set_record_audioAble:
                    value = "Activer le son";
                    break;
                case set_record:
                    value = "Param\u00e8tres d'enregistrement";
                    break;
                case set_record_title:
                    value = "Param\u00e8tres d'enregistrement";
                    break;

                case set_help:
                    value = "Aide";
                    break;

                case set_about:
                    value = "\u00c0 propos de";
                    break;
                case set_about_title:
                    value = "Informations sur la version";
                    break;
                case set_about_appVer:
                    value = "Version de l'APP";
                    break;
                case set_about_modVer:
                    value = "Version du firmware";
                    break;
                case set_about_modSer:
                    value = "Num\u00e9ro de s\u00e9rie du firmware";
                    break;
                case set_about_modName:
                    value = "Mod\u00e8le";
                    break;

                // Material entries give only display names; no emissivity figures are stored or
                // returned by this class.
                case material:
                    value = "Mat\u00e9riau";
                    break;
                case material_custom:
                    value = "Personnaliser";
                    break;
                case material_blackBody:
                    value = "Corps noir";
                    break;
                case material_woods:
                    value = "Bois";
                    break;
                case material_water:
                    value = "Eau";
                    break;
                case material_block:
                    value = "Brique";
                    break;
                case material_steel:
                    value = "Acier inoxydable";
                    break;
                case material_tape:
                    value = "Ruban adh\u00e9sif ";
                    break;
                case material_aluminium:
                    value = "Feuille d'alu";
                    break;
                case material_copper:
                    value = "Feuille de cuivre";
                    break;
                case material_blackAluminium:
                    value = "Aluminium noir";
                    break;
                case material_human:
                    value = "Peau humaine";
                    break;
                case material_pitch:
                    value = "Asphalte";
                    break;
                case material_PVC:
                    value = "Mat\u00e9riau PVC";
                    break;
                case material_blackPaper:
                    value = "Papier noir";
                    break;
                case material_polycarbonate:
                    value = "Polycarbonate";
                    break;
                case material_concrete:
                    value = "B\u00e9ton";
                    break;
                case material_cupricOxide:
                    value = "Oxyde de cuivre";
                    break;
                case material_castIron:
                    value = "Fonte";
                    break;
                case material_rust:
                    value = "Rouille";
                    break;
                case material_gypsum:
                    value = "Gypse";
                    break;
                case material_paint:
                    value = "Peinture";
                    break;
                case material_rubber:
                    value = "Caoutchouc";
                    break;
                case material_soil:
                    value = "Sol";
                    break;

                case set_agreementText:
                    value = "ACCORD DE L'UTILISATEUR ET POLITIQUE DE CONFIDENTIALIT\u00c9";
                    break;
                case set_copyRight:
                    value = "Copyright \u00a92022 EXAMPLE-CO.ALL Rights Reserved";
                    break;
            }
            return value;
        }
    }
    //拍照
    public static class LEnSimpPhoto {
        /**
         * Photo table for editing, listing, export and photo dialog texts; unmatched keys return
         * "".
         */
        public static String getValueByKey(LangKey key) {
            String value = "";
            switch (key) {
                case photo_edit:
                    value = "Modifier";
                    break;
                case photo_editDone:
                    value = "Terminer";
                    break;
                case photo_editCancel:
                    // photo_editCancel and photo_listCancel are separate keys with identical text,
                    // so either can change without affecting the other.
                    value = "Annuler";
                    break;
                case photo_editReverse:
                    value = "R\u00e9cup\u00e9rer ";
                    break;
                case photo_listTitle:
                    value = "Image";
                    break;
                case photo_listSelect:
                    value = "S\u00e9lectionner";
                    break;
                case photo_listCancel:
                    value = "Annuler";
                    break;

                case photo_expType:
                    value = "Mode de l\u2019exportation";
                    break;
                case photo_expType_dcim:
                    value = "Exporter vers un album";
                    break;
                case photo_expType_other:
                    value = "Partager vers APP";
                    break;

                case photo_tips_noVisible:
                    value = "Aucune lumi\u00e8re visible!";
                    break;
                case photo_dialog_saveTips:
                    value = "Voulez-vous sauvegarder les modifications?";
                    break;
                case photo_dialog_yes:
                    // These repeat the home table's dialog_yes and dialog_no text under
                    // photo-section keys, so dialogs shown in the photo section resolve without
                    // switching section.
                    value = "Confirmer ";
                    break;
                case photo_dialog_no:
                    value = "Non ";
                    break;
                case photo_dialog_reverses:
                    value = "Voulez-vous r\u00e9cup\u00e9rer l'image originale?";
                    break;
                case photo_dialog_deleteTips:
                    value = "Voulez-vous vraiment supprimer?";
                    break;

                case obj_limitTips_max:
                    // The limit of 6 images exists here only as text; nothing in this class counts
                    // or enforces it.
                    value = "Conseil: Un maximum de 6 images peuvent \u00eatre ajout\u00e9es!";
                    break;

                case tips_video_timeLimit:
                    // Likewise, the 3-second minimum appears only in the message text and is not
                    // checked here.
                    value = "La dur\u00e9e d'enregistrement ne peut \u00eatre inf\u00e9rieure \u00e0 3 secondes!";
                    break;

            }
            // When a photo key has no case above, the initial empty string is returned.
            return value;

        }
    }


}
