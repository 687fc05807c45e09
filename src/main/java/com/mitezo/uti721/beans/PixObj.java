package com.mitezo.uti721.beans;

/**
 * A pixel of the temperature grid: its position and, once counted, its temperature; levTemper
 * carries the average of a counted region.
 */
public class PixObj {
    public int PostX;
    public int PostY;
    public float mTemper;
    public float levTemper;
}
