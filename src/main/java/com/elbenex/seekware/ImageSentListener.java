/*
 * Callback interface whose single method receives a SeekImage.
 */
package com.elbenex.seekware;

public interface ImageSentListener {

    void onImageSent(SeekImage image);

}
