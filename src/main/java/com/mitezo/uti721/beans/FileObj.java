package com.mitezo.uti721.beans;

import java.io.Serializable;

/**
 * A UTi120 media file as the list and the viewers pass it on. The file type also serves as the
 * request code the viewer is started with.
 */
public class FileObj implements Serializable {
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDE = 2;

    public String fullPath;
    public String name;
    /** The epoch milliseconds of the capture as text, taken from the file name. */
    public String createTime;
    public int fileType;
}
