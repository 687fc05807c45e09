/*
 * Stand-in for IFrameCallback of the UVC camera library (com.serenegiant.usb, not served here): the
 * receiver of the frames UVCCamera streams. Called on the camera's streaming thread.
 */
package com.serenegiant.usb;

public interface IFrameCallback {
    /** One whole frame as the camera sends it; the array is the receiver's to keep. */
    void onFrame(byte[] frame);
}
