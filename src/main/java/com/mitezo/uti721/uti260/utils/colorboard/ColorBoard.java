/*
 * Loads seven false-color palettes from asset text files when constructed. Each file's hex RGB565
 * entries are converted to RGB888 ints, and getColors returns a palette by its index.
 */
package com.mitezo.uti721.uti260.utils.colorboard;

import android.content.Context;

import com.serenegiant.usb.common.ColorUtil;
import com.mitezo.uti721.common.FileUtil_App;

public class ColorBoard {
    /**
     * 伪彩色调色板数据
     */
    public int[][] PseudoColorTable1 = new int[7][256];

    public ColorBoard(Context context)
    {
        initColorMaps(context);
    }

    /**
     * index must be 0 to 6, otherwise an ArrayIndexOutOfBoundsException is thrown. The stored
     * array itself is returned, so changes by the caller change the palette.
     */
    public int[] getColors(int index) {

        return PseudoColorTable1[index];
    }

    public void initColorMaps(Context context)
    {
        // The order here sets the index for getColors: 0 is Iron through 6, which is RainBowHC.
        PseudoColorTable1[0] = genColorMap_565(FileUtil_App.getAssetsContent(context,"palettes565/palettes565_Iron.txt"));
        PseudoColorTable1[1] = genColorMap_565(FileUtil_App.getAssetsContent(context,"palettes565/palettes565_RainBow.txt"));
        PseudoColorTable1[2] = genColorMap_565(FileUtil_App.getAssetsContent(context,"palettes565/palettes565_WhiteHot.txt"));
        PseudoColorTable1[3] = genColorMap_565(FileUtil_App.getAssetsContent(context,"palettes565/palettes565_RedHot.txt"));
        PseudoColorTable1[4] = genColorMap_565(FileUtil_App.getAssetsContent(context,"palettes565/palettes565_BlackHot.txt"));
        PseudoColorTable1[5] = genColorMap_565(FileUtil_App.getAssetsContent(context,"palettes565/palettes565_Lava.txt"));
        PseudoColorTable1[6] = genColorMap_565(FileUtil_App.getAssetsContent(context,"palettes565/palettes565_RainBowHC.txt"));
    }

    private static int[] genColorMap_565(String colorMap_url) {
        try {
            String string = colorMap_url;
            // Braces are removed and the text is split on commas. For example, "{0xF800, 0x001F}"
            // gives the tokens 0xF800 and 0x001F, each parsed as hex. A trailing comma is harmless
            // because split drops trailing empty strings.
            String[] stringArray = string.replace("{", "").replace("}", "").trim().split(",");
            int[] colorArray = new int[stringArray.length];
            int colorIndex = 0;
            for (String tmp : stringArray) {
                colorArray[colorIndex++] = ColorUtil.RGB565_TO_RGB888(Integer.parseInt(tmp.replace("0x", "").trim(), 16));
            }
            return colorArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
