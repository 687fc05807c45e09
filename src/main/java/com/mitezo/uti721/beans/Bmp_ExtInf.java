package com.mitezo.uti721.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra information a UTi120 photo carries after its JPEG bytes, as one line of JSON between
 * the lines "=========Bmp_ExtInf_Start========" and "=========Bmp_ExtInf_End========".
 */
public class Bmp_ExtInf {
    /** Temperature of each pixel in degrees Celsius, as rows: plat_byte[y][x]. */
    public float[][] plat_byte;
    /** The palette the infrared layer was coloured with. */
    public int[] plat_color;
    public float MaxTemper;
    public float MinTemper;
    public float CenterTemper;
    /** Grid positions of the hottest and the coldest pixel. */
    public int PostXMax;
    public int PostYMax;
    public int PostXMin;
    public int PostYMin;

    public BmpInfo bmp_infrared_cur;
    public BmpInfo bmp_mark;
    public BmpInfo bmp_vissible;
    public BmpInfo bmp_vissible_4ronghe;

    /** The measuring objects and drawings added in the analysis. */
    public List<DataObj> dataObjList;
    public List<DrawPath> drawPathList;

    public ImageState mImageState = new ImageState();

    /** Width of the temperature grid (of the infrared layer without a grid). */
    public int getWIDTH() {
        if (plat_byte != null && plat_byte.length > 0) {
            return plat_byte[0].length;
        }
        return bmp_infrared_cur != null ? bmp_infrared_cur.width : 0;
    }

    /** Height of the temperature grid (of the infrared layer without a grid). */
    public int getHIGHT() {
        if (plat_byte != null && plat_byte.length > 0) {
            return plat_byte.length;
        }
        return bmp_infrared_cur != null ? bmp_infrared_cur.height : 0;
    }

    /**
     * Reads the temperature of each listed pixel into its mTemper; pixels outside the grid are
     * left out. Returns a new pair: [0] a copy of the hottest pixel, whose levTemper is the average
     * of all, and [1] a copy of the coldest (levTemper also the average); an empty list when no
     * pixel lies on the grid.
     */
    public List<PixObj> countTemper(List<PixObj> list) {
        List<PixObj> result = new ArrayList<PixObj>();
        if (list == null || plat_byte == null) {
            return result;
        }
        PixObj max = null;
        PixObj min = null;
        double sum = 0;
        int count = 0;
        for (PixObj p : list) {
            if (p.PostY < 0 || p.PostY >= plat_byte.length || p.PostX < 0 || p.PostX >= plat_byte[p.PostY].length) {
                continue;
            }
            p.mTemper = plat_byte[p.PostY][p.PostX];
            sum += p.mTemper;
            count++;
            if (max == null || p.mTemper > max.mTemper) {
                max = p;
            }
            if (min == null || p.mTemper < min.mTemper) {
                min = p;
            }
        }
        if (count == 0) {
            return result;
        }
        float avg = (float) (sum / count);
        result.add(copy(max, avg));
        result.add(copy(min, avg));
        return result;
    }

    private static PixObj copy(PixObj p, float avg) {
        PixObj c = new PixObj();
        c.PostX = p.PostX;
        c.PostY = p.PostY;
        c.mTemper = p.mTemper;
        c.levTemper = avg;
        return c;
    }

    /** How the photo is shown: mode, fuse rate (0..100), and the visible layer's scale and offset. */
    public static class ImageState {
        public int imageSelect = MenuBean.ImgMode.Type_infrared;
        public float fuseValue;
        public float mScaleRate = 1;
        /** Offset of the visible layer's centre as a fraction of its width and height. */
        public float moveRate_CenterX;
        public float moveRate_CenterY;

        public void setFuseValue(int value) {
            fuseValue = value;
        }

        public void setScaleRate(float scaleRate, float centerX, float centerY) {
            mScaleRate = scaleRate;
            moveRate_CenterX = centerX;
            moveRate_CenterY = centerY;
        }
    }
}
