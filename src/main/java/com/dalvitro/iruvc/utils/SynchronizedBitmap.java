package com.dalvitro.iruvc.utils;

/**
 * Hand-over point between the frame producer and the views: both sides take dataLock around the
 * shared buffers. valid marks a new camera frame; picture marks a new picture made from one
 * (ImageThread) for the view to draw; type 1 means the temperature data is in 1/16 K (otherwise
 * 1/64 K).
 */
public class SynchronizedBitmap {
    public final Object dataLock = new Object();
    public boolean valid;
    public boolean picture;
    public int type;
}
