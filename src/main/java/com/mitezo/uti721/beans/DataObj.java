package com.mitezo.uti721.beans;

import java.util.List;

/**
 * A measuring object on a photo: 1 point, 2 line, 3 rectangle, 4 oval, 6 an end handle of a line.
 * Bounds are view pixels inside the DragView; temperatures are degrees Celsius. A line holds its two
 * handles in childList, and each handle points back through parentObj (cleared before saving).
 */
public class DataObj {
    public int type;
    public int id;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public float minTemp;
    public float maxTemp;
    public float averageTemp;
    public List<DataObj> childList;
    public DataObj parentObj;
    public boolean isCounting;
    public boolean isFixedSize;
    public boolean whitebg;
    public int minwidth;
    public int minheight;
    public PixObj maxPix;
    public PixObj minPix;
}
