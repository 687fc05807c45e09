/*
 * Maps an integer palette code to a pseudo-color type from the CommonParams enum. Codes 1, 6, 7,
 * 9, 10 and 11 each select their own type, while code 3 and every unlisted value give
 * PSEUDO_IRON_RED.
 */
package com.mitezo.uti721.uti260.utils;

import com.dalvitro.iruvc.utils.CommonParams;

public class IRayUtil {
    public static CommonParams.PseudoColorType getPCT(int pct) {
        // Starting from iron red means the result is never null; for example, getPCT(5) reaches
        // default and returns PSEUDO_IRON_RED.
        CommonParams.PseudoColorType pseudoColorType = CommonParams.PseudoColorType.PSEUDO_IRON_RED;
        switch (pct) {
            case 6:
                pseudoColorType = CommonParams.PseudoColorType.PSEUDO_RAINBOW_4;
                break;
            case 10:
                pseudoColorType = CommonParams.PseudoColorType.MEDICAL_MODE;
                break;
            case 9:
                pseudoColorType = CommonParams.PseudoColorType.AURORA_MODE;
                break;
            case 3:
                pseudoColorType = CommonParams.PseudoColorType.PSEUDO_IRON_RED;
                break;
            case 7:
                pseudoColorType = CommonParams.PseudoColorType.PSEUDO_RED_HOT;
                break;
            case 11:
                pseudoColorType = CommonParams.PseudoColorType.PSEUDO_BLACK_HOT;
                break;
            case 1:
                pseudoColorType = CommonParams.PseudoColorType.PSEUDO_WHITE_HOT;
                break;
            default:
                break;
        }
        return pseudoColorType;
    }
}
