/*
 * Supplies German display strings for labels, tips and dialog text, looked up by a numeric section
 * and a LangKey constant. The instance method getValueByKey routes the section number to one of
 * three static nested lookup classes for home, setting and photo text. Each of those maps a key to
 * a fixed literal through a switch. Nothing here is cached or changed by a lookup, so calls can be
 * made in any order. An unmatched section, or a key that belongs to another section's table,
 * yields the empty string rather than an error.
 */
package com.mitezo.uti721.common.lang;

public class Lang_DE implements BaseLang {

	static LangValue_DE valueObj = new LangValue_DE();
	
	@Override
	public String getValueByKey(int page, LangKey value) {
		switch (page) {
			case LangHelp.Section_home:
				return LEnSimpHome.getValueByKey(value);
			case LangHelp.Section_setting:
				return LEnSimpSetting.getValueByKey(value);
			case LangHelp.Section_photo:
				return LEnSimpPhoto.getValueByKey(value);

			// Returning "" instead of throwing means a caller passing an unmatched page gets blank
			// text, not an exception.
			default:
				return "";
		}
	}
	/**
	 * Holds the setting-screen text: menu entries, their dialog titles, material names,
	 * temperature mark and alarm labels, and the about-screen text.
	 */
	public static class LEnSimpSetting {
		/**
		 * Switching on an enum throws NullPointerException when value is null, so callers must
		 * pass a non-null key.
		 */
		public static String getValueByKey(LangKey value) {
			switch (value) {
				case set_title:{
					return "Einstellung";
				}
				// The menu entry and its dialog title return identical text here, as do the
				// set_tmpUnit, set_tmpMart, set_tmpAlarm, set_sendRate and set_record pairs;
				// editing one leaves its partner unchanged.
				case set_lang:{
					return "Sprachauswahl";
				}
				case set_lang_title:{
					return "Sprachauswahl";
				}
				case set_lang_cnSimp:{
					return "Chinesisch";
				}
				case set_lang_en:{
					return "Englisch";
				}
				case set_lang_auto:{
					return "Standard";
				}
				case set_tmpUnit:{
					return "Temperatureinheit";
				}
				case set_tmpUnit_title:{
					return "Temperatureinheit";
				}
				case set_tmpUnit_C:{
					return "\u2103";
				}
				case set_tmpUnit_F:{
					return "\u2109";
				}
				// The material keys exist only in this table, so asking the home or photo section
				// for one returns "".
				case material_custom: {
					return "Benutzerdefiniert";
				}
				case material_blackBody: {
					return "Schwarzer K\u00f6rper";
				}
				case material:{
					return "Werkstoff";
				}
				case material_woods: {
					return "Holz";
				}
				case material_water: {
					return "Wasser";
				}
				case material_block: {
					return "Ziegel";
				}
				case material_steel: {
					return "Rostfreier Stahl";
				}
				case material_tape: {
					return "Klebeband";
				}
				case material_aluminium: {
					return "Aluminiumblech";
				}
				case material_copper: {
					return "Kupferblech";
				}
				case material_blackAluminium: {
					return "Schwarzes Al";
				}
				case material_human: {
					return "Menschliche Haut";
				}
				case material_pitch: {
					return "Asphalt";
				}
				case material_PVC: {
					return "PVC-Material";
				}
				case material_blackPaper: {
					return "Schwarzes Papier";
				}
				case material_polycarbonate: {
					return "Polycarbonat";
				}
				case material_concrete: {
					return "Beton";
				}
				case material_cupricOxide: {
					return "Kupferoxid";
				}
				case material_castIron: {
					return "Gusseisen";
				}
				case material_rust: {
					return "Rost";
				}
				case material_gypsum: {
					return "Gips";
				}
				case material_paint: {
					return "Lack";
				}
				case material_rubber: {
					return "Gummi";
				}
				case material_soil: {
					return "Erde";
				}
				case set_tmpMart_max:{
					return "Marke f\u00fcr Hochtem.";
				}
				case set_tmpMart_min:{
					return "Marke f\u00fcr Tieftem.";
				}
				case set_tmpMart_avg:{
					return "Objekts-Mitteltem.";
				}
				case set_tmpMart:{
					return "Temperaturmarkierung";
				}
				case set_tmpMart_title: {
					return "Temperaturmarkierung";
				}
				case set_tmpMart_valueOn: {
					return "Einschalten";
				}
				case set_tmpMart_valueOff: {
					return "Ausschalten";
				}
				case set_tmpAlarm:{
					return "Hoch- u. Tieftem Alarm";
				}
				case set_tmpAlarm_title:{
					return "Hoch- u. Tieftem Alarm";
				}
				case set_tmpAlarm_max: {
					return "Tem.-Warnung Max";
				}
				case set_tmpAlarm_min: {
					return "Tem.-Warnung Min";
				}
				case set_tmpMart_cent: {
					return "Mittelpunkt-Marke";
				}
				case set_sendRate: {
					return "Strahlungsdichte";
				}
				case set_sendRate_title: {
					return "Strahlungsdichte";
				}
				case set_sendRate_kindCust: {
					return "Kundenspezifische Materialien";
				}
				case set_record: {
					return "Aufnahmeneinstellung";
				}
				case set_record_title: {
					return "Aufnahmeneinstellung";
				}
				case set_record_audioAble: {
					return "Audio einschalten";
				}
				case set_help:{
					return "Hilfe";
				}
				case set_about: {
					return "\u00dcber";
				}
				case set_about_title: {
					return "Informationen zur Version";
				}
				case set_about_appVer: {
					return "App-Version";
				}
				case set_about_modVer: {
					return "Firmware-Version";
				}
				case set_about_modName: {
					return "Modellnummer";
				}
				case set_about_modSer: {
					return "Seriennummer der Firmware";
				}
				case set_copyRight: {
					return "Copyright \u00a92022 Sample Instruments.ALL Rights Reserved";
				}
				case set_agreementText: {
					return "Benutzervereinbarung und Datenschutzrichtlinie";
				}
				case set_sendDistant: {
					return "Tem.-Messabstand";
				}
				// Unlike the other title keys, this title is not identical to its menu label
				// set_sendDistant.
				case set_sendDistant_title: {
					return "Tem.-Messabstand\uff08m\uff09";
				}
				// The returned text contains a literal ** that this method does not replace with
				// any value.
				case set_valueCheckTips_distance: {
					return "Falsche Werteingabe, bitte \u00fcberpr\u00fcfen! Messabstand darf nicht ** \u00fcberschritten werden";
				}
				// Keys defined only in the home or photo tables land here and yield "", so each
				// key must be paired with the section whose table defines it.
				default:
					return "";
			}
		}
	}

	/**
	 * Holds the main-screen text: save and connection prompts, common dialog buttons, data panel
	 * labels, progress messages and palette names.
	 */
	public static class LEnSimpHome {
		public static String getValueByKey(LangKey value) {
			switch (value) {
				case com_save: {
					return "Speichern";
				}
				case com_conTips: {
					return "Kamera einlegen \n(OTG-Funktion aktivieren)";
				}
				case initFailedTips: {
					return "Initialisierung fehlgeschlagen, bitte schlie\u00dfen Sie das Ger\u00e4t erneut an";
				}
				// Returns a single space rather than "", so this result can be told apart from the
				// empty string the default gives for unknown keys.
				case com_dialog_Title: {
					return " ";
				}
				// dialog_yes and photo_dialog_yes carry the same text in separate tables; changing
				// one does not change the other, and the same holds for dialog_no and
				// photo_dialog_no.
				case dialog_yes: {
					return "Festlegen";
				}
				case dialog_no: {
					return "Nein";
				}
				// The rule text describes a check (maximum above minimum, within range) that this
				// method does not perform; it only returns the message.
				case com_valueTips:{
					return "Werte falsch eingegeben,bitte pr\u00fcfen! Maximalwert > Minimalwert. Tem.Bereich darf nicht \u00fcberschritten werden";
				}
				case obj_dialog_deleteTips:{
					return "Sind Sie sicher, dass Sie das ausgew\u00e4hlte Steuerelement l\u00f6schen wollen?";
				}
				case com_dataPanel_value:{
					return "Wert:";
				}
				case com_dataPanel_max:{
					return "Hochtem.";
				}
				case com_dataPanel_min:{
					return "Tieftem.";
				}
				case com_dataPanel_avg:{
					return "Mitteltem.";
				}
				case com_connect_ing:{
					return "Verbunden...";
				}
				case com_calibration_ing:{
					return "Kalibriert...";
				}
				case com_colName_whiteHot:{
					return "Wei\u00dfglut";
				}
				case com_colName_rongyan:{
					return "Lava";
				}
				case com_colName_ironRed:{
					return "Eisen rot";
				}
				case com_colName_redHot:{
					return "Rotglut";
				}
				case com_colName_Medical:{
					return "Medizin";
				}
				case com_colName_NorthPole:{
					return "Nordpol";
				}
				case com_colName_rainBow_1:{
					return "Regenbogen";
				}
				case com_colName_rainBow_2:{
					return "Hochkon.-Regenbogen";
				}
				case com_colName_blackHot:{
					return "Schwarzglut";
				}
				// An unmatched key, including any setting or photo key, returns "".
				default:
					return "";
			}
		}
	}

	/**
	 * Holds the gallery and editing text: list actions, edit actions, confirmation dialogs, export
	 * choices and limit tips.
	 */
	public static class LEnSimpPhoto {
		public static String getValueByKey(LangKey value) {
			switch (value) {
				case photo_dialog_yes: {
					return "Festlegen";
				}
				case photo_dialog_no: {
					return "Nein";
				}
				case photo_dialog_deleteTips: {
					return "Sind Sie sicher, dass Sie l\u00f6schen m\u00f6chten?";
				}
				case photo_dialog_saveTips: {
					return "M\u00f6chten Sie die \u00c4nderungen speichern?";
				}
				case photo_dialog_reverses: {
					return "Das Originalbild wiederherstellen?";
				}
				case photo_listTitle: {
					return "Bild";
				}
				case photo_listSelect:{
					return "W\u00e4hlen";
				}
				case photo_listCancel:{
					return "Abbrechen";
				}
				case photo_edit:{
					return "Bearbeiten";
				}
				case photo_editCancel:{
					return "Abbrechen";
				}
				case photo_editReverse: {
					return "wiederherstellen";
				}
				case photo_editDone: {
					return "Fertigstellen";
				}
				case photo_tips_noVisible: {
					return "Kein sichtbares Licht!";
				}
				// The 6 in this tip and the 3 seconds in the next are fixed text; this class reads
				// no limit value, so these strings change only when edited here.
				case obj_limitTips_max: {
					return "Hinweis: Sie k\u00f6nnen nur bis zu 6 Grafiken hinzuf\u00fcgen!";
				}
				case tips_video_timeLimit: {
					return "Die Aufnahmezeit sollte nicht weniger als 3 Sekunden betragen!";
				}
				case photo_expType: {
					return "Die export-methode";
				}
				case photo_expType_dcim: {
					return "Exportiert in ein album";
				}
				case photo_expType_other: {
					return "Dritten teilen";
				}
				// An unmatched key, including any home or setting key, returns "".
				default:
					return "";
			}
		}
	}
}
