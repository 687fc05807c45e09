package com.mitezo.uti721.beans;

/**
 * Menu choices of the UTi120 screens.
 */
public class MenuBean {

    /** How a photo is shown: infrared only, with the visible image inset, or fused with it. */
    public static class ImgMode {
        public static final int Type_infrared = 0;
        public static final int Type_inner = 1;
        public static final int Type_ronghe = 2;
    }
}
