/*
 * Holds the Italian interface text as public static final String fields grouped by screen:
 * settings, connection and initialization, colour palettes, photo preview and editing, materials,
 * data panel labels and input-check messages. The class has no methods or state. Every field is
 * initialised from string literals, so each is a compile-time constant that Java inlines into any
 * class reading it; after editing a value, those classes must be recompiled or they keep showing
 * the old text.
 */
package com.mitezo.uti721.common.lang;

/**
 * 意大利语 - 字符串
 *
 */
public class LangValue_Italy {
    /*------------------ UI ------------------*/
    public static final String Lab_set_title = "Impostazioni"; // 设置
    /**
     * Same text as Lab_set_lang_title further down, so a language-menu label and its dialog title
     * stay identical only while both are edited together.
     */
    public static final String Lab_set_lang = "Selezione di Lingua";

    public static final String Lab_set_about = "Info";

    public static final String Lab_set_help = "Aiuto";

    public static final String set_copyRight = "Copyright ©2022 EXAMPLE.ALL Rights Reserved";

    public static final String Lab_set_tmpUnit = "Unità di temperatura";
    /**
     * The abbreviated wording matches Lab_set_tmpAlarm_title exactly; keep the two in step when
     * shortening or expanding it.
     */
    public static final String Lab_set_tmpAlarm = "Alla. Alta/Bas. Tem.";
    public static final String Lab_set_tmpMart = "Scala di temperatura";
    public static final String Lab_set_sendRate = "Emissività";
    public static final String Lab_set_sendDistant = "Distanza misura";
    public static final String set_record = "Impostazioni di Registrazione";

    // 语言选择
    public static final String Lab_set_lang_en = "Inglese";
    public static final String Lab_set_lang_cnSimp = "Cinese";
    public static final String Lab_set_lang_Auto = "Predefinita";


    /**
     * The three literals fold into one constant at compile time, and the embedded newline splits
     * the prompt onto two lines wherever the widget honours line breaks.
     */
    public static final String com_conTips = "Collega la termocamera " +
            "\n" +
            "(Assicurati che la funzione OTG del tuo smartphone sia attiva).";
    /**
     * A single space rather than an empty string, so the title is non-empty but shows no visible
     * text.
     */
    public static final String com_dialog_Title = " ";

    public static final String dialog_yes = "OK";
    public static final String dialog_no = "No";

    /**
     * The title repeats Lab_set_tmpUnit word for word; the two unit symbols below are single
     * Unicode characters (U+2109 and U+2103), not a degree sign followed by a letter.
     */
    public static final String Lab_set_tmpUnit_title = "Unità di temperatura"; //温度单位
    public static final String Lab_set_tmpUnit_f = "℉"; //华氏度
    public static final String Lab_set_tmpUnit_c = "℃"; //摄氏度

    public static final String Lab_set_tmpAlarm_title = "Alla. Alta/Bas. Tem."; //报警阈值
    /**
     * The trailing space in this and the next value is part of the constant, so any text
     * concatenated after it is already separated by one space.
     */
    public static final String Lab_set_tmpAlarm_min = "Valore minimo "; //最小值
    public static final String Lab_set_tmpAlarm_max = "Valore massimo "; //最大值

    public static final String Lab_set_tmpMart_title = "Scala di temperatura"; //标尺设置
    public static final String Lab_set_tmpMart_off = "Disattiva"; //停用
    public static final String Lab_set_tmpMart_on = "Attiva"; //启用
    public static final String Lab_set_tmpMart_cent = "Punto centrale"; //中心点
    /**
     * Only the average label among the ruler options carries a trailing space.
     */
    public static final String Lab_set_tmpMart_avg = "Temperatura media "; //平均值
    public static final String Lab_set_tmpMart_max = "Temperatura massima"; //最大值
    public static final String Lab_set_tmpMart_min = "Temperatura minima"; //最小值

    // init
    public static final String com_init_ing = "Connessione in corso..."; //红外模块连接成功，初始化中。。。
    public static final String com_calibration_ing = "Calibrazione in corso..."; //正在校正。。。

    public static final String initFailedTips = "Inizializzazione fallita, riconnetti il dispositivo"; //初始化失败，请重新连接设备

    public static final String Lab_set_about_title = "Informazioni sulle versioni"; //版本信息
    public static final String Lab_set_about_modName = "Modello"; //型号
    public static final String Lab_set_about_modVer = "Versione del Firmware"; //设备版本：
    public static final String Lab_set_about_modSer = "Numero di serie del firmware"; //设备序列号
    public static final String Lab_set_about_appVer = "Versione dell'APP"; //APP版本

    public static final String Lab_set_sendRate_title = "Emissività"; //发射率
    public static final String Lab_set_sendRate_kindCust = "Materiale personalizzato"; //材质自定义


    /**
     * Unlike Lab_set_sendDistant, this title carries the unit "(m)", so distances entered under it
     * are read as metres.
     */
    public static final String Lab_set_sendDistant_title = "Distanza misura(m)"; //测量距离

    public static final String set_record_title = "Impostazioni di Registrazione"; //录像设置
    public static final String set_record_audioAble = "Attiva l'audio"; //开启录音


    public static final String Lab_set_lang_title = "Selezione di Lingua"; //语言选择

    public static final String set_agreementText = "Termini di Servizio e Informativa sulla Privacy"; //用户协议与隐私政策

    public static final String com_colName_whiteHot = "Bianco caldo";
    public static final String com_colName_blackHot = "Calore nero";

    public static final String com_colName_NorthPole = "Polo Artico";
    public static final String com_colName_ironRed= "Rosso ferro";
    public static final String com_colName_rainBow_1= "Arcobaleno";
    public static final String com_colName_rainBow_2= "Arc. Alt.";
    public static final String com_colName_Medical= "Sanitario";
    public static final String com_colName_redHot= "Rosso caldo";
    public static final String com_colName_rongyan= "Lava";

    public static final String com_save = "Salva";

    // 图片预览
    public static final String photo_listTitle = "Immagini"; //图片
    /**
     * The trailing space in "Seleziona " is kept in the constant and affects width and any text
     * appended to it.
     */
    public static final String photo_listSelect = "Seleziona "; //选择
    public static final String photo_listCancel = "Annulla"; //取消

    //编辑
    public static final String photo_edit = "Modifica"; //编辑
    public static final String photo_editDone = "Fine"; //完成
    public static final String photo_editCancel = "Annulla"; //取消
    public static final String photo_editReverse = "Recupera"; //重置
    public static final String photo_dialog_saveTips = "Vuoi salvare le modifiche?"; //您是否要保存修改?
    public static final String photo_dialog_deleteTips = "Sei sicuro di voler eliminare?"; //确定要删除吗
    public static final String photo_dialog_reverses = "Vuoi recuperare l'immagine originale?"; //您是否要放弃编辑,重置到原图?

    /**
     * Holds the same values as dialog_yes and dialog_no above; photo dialogs can be reworded
     * separately without touching the general dialogs.
     */
    public static final String photo_dialog_yes = "OK"; //确定
    public static final String photo_dialog_no = "No"; //取消



    public static final String photo_tips_noVisible = "Nessuna luce visibile!";

    public static final String photo_expType = "Metodo di esportazione"; //导出方式
    /**
     * Uses the typographic apostrophe (’), while Lab_set_about_appVer uses the straight one (');
     * string comparisons against these values depend on which character is stored.
     */
    public static final String photo_expType_dcim = "Esportare nell’album di fotografie"; //导出到相册
    public static final String photo_expType_other = "Condividi su APP"; //通过其他APP分享

    // 材质
    public static final String material = "Materiale"; //材质
    /**
     * Material names pair with the emissivity setting; material_custom matches the idea of
     * Lab_set_sendRate_kindCust but uses different wording.
     */
    public static final String material_PVC = "Materiale in PVC"; //PVC材质
    public static final String material_rubber = "Gomma"; //橡胶
    public static final String material_woods = "Legno"; //木头
    public static final String material_gypsum = "Gesso"; //石膏
    public static final String material_block = "Mattone"; //砖块
    public static final String material_soil = "Terra"; //土壤
    public static final String material_concrete = "Calcestruzzo"; //水泥
    public static final String material_polycarbonate = "Policarbonato"; //聚碳酸酯
    public static final String material_paint = "Vernice"; //油漆
    public static final String material_rust = "Ruggine"; //生锈的金属
    public static final String material_tape = "Nastro adesivo"; //胶带
    public static final String material_steel = "Acciaio inox"; //不锈钢
    public static final String material_cupricOxide = "Ossido di rame"; //氧化铜
    public static final String material_castIron = "Ghisa"; //铸铁
    public static final String material_pitch = "Asfalto"; //沥青
    public static final String material_copper = "Lastra di rame"; //铜板
    public static final String material_blackAluminium = "Alluminio nero"; //黑色铝
    public static final String material_aluminium = "Lastra di alluminio"; //铝版
    public static final String material_human = "Pelle umana"; //人体
    public static final String material_water = "Acqua"; //水
    public static final String material_blackBody = "Corpo nero"; //黑体
    public static final String material_blackPaper = "Carta nera"; //黑纸
    public static final String material_custom = "Personalizzazione"; //自定义

    /**
     * These four labels end in a colon with no trailing space, so anything joined to them follows
     * the colon directly.
     */
    public static final String com_dataPanel_min = "Min:"; //最小值
    public static final String com_dataPanel_avg = "Med.:"; //平均值
    public static final String com_dataPanel_max = "Max:"; //最大值
    public static final String com_dataPanel_value = "Valore:"; //点值
    public static final String obj_dialog_deleteTips = "Sei sicuro di voler eliminare il/i controllo/i selezionato/i?"; //确定要删除所选对象吗?

    /**
     * The number 6 is only text here; changing an actual limit elsewhere needs this message edited
     * by hand to match.
     */
    public static final String obj_limitTips_max = "Nota: Puoi aggiungere solo un massimo di 6 grafici!"; //注：仅可添加最多6个！

    /**
     * The message ends at "Gamma:" with nothing after it, so the range has to be appended to make
     * the sentence complete.
     */
    public static final String com_valueTips = "Il massimo deve essere superiore al minimo. Gamma:";
    /**
     * Ends with two literal asterisks; nothing in this class replaces them, so they appear as
     * written unless the caller substitutes them.
     */
    public static final String set_valueCheckTips_distance="Il valore inserito è errato, controlla! La distanza non deve essere superiore a **";
    /**
     * The 3-second figure lives only in this sentence; no value in this class ties it to a
     * recording check.
     */
    public static final String tips_video_timeLimit="La durata di registrazione non deve essere inferiore a 3 secondi!";



}
