package com.dalvitro.iruvc.utils;

/** Preview start parameters handed to the camera core. */
public class PreviewStartParam_t {
    public byte path;
    public byte source;
    public byte fps;
    public byte mode;
    public int width;
    public int height;
}
