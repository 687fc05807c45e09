package com.mitezo.uti721.common.lang;

/**
 * @Descprition App 多语言公共接口
 *
 */
public interface BaseLang {

    /**
     * 根据键 获取值
     *
     * @param section 类别标记（LangHelp.Section_*）
     * @param key  值的 键
     * @return 值
     */
    String getValueByKey(int section, LangKey key);
}
