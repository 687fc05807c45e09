/*
 * Declares five native image routines backed by the imglib shared library; the static initializer
 * loads that library when the class is first initialized.
 */
package com.mitezo.uti721.uti320.utils.cpp;

public class UTImgLib {

    public native String stringFromJNI();
    public native String imageAGC(int[] src, int[] dst, float minGain, float maxGain);
    public native String imageConversion(int[] rgbbytes, float[] shorts,int width,int height,float min,float max,float widthScale,float heightScale,boolean widthFlip,boolean heightFlip,float medianFactor,float medianX);
    public native String filter320(int[] out, float[] in);
    public native String filter320x(int[] out, float min,float max, boolean max_min);

    static {
        // Runs once, before any native method can be called; if the library cannot be loaded,
        // class initialization fails and none of the methods are usable.
        System.loadLibrary("imglib");
    }
}
