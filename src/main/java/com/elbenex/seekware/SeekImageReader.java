/*
 * Forwards each image delivered through ImageSentListener to the OnImageAvailableListener the
 * caller sets. Images that arrive while no listener is set are dropped.
 */
package com.elbenex.seekware;

@SuppressWarnings({ "unused" })
public class SeekImageReader implements ImageSentListener {
    private OnImageAvailableListener listener;

    public SeekImageReader() {
        this(null);
    }
    
    public SeekImageReader(BaseImageListener input) {
    }

    @Override
    public void onImageSent(SeekImage seekImage) {
        // The check covers images that arrive before a listener is set or after it is cleared with
        // null.
        if (listener != null)
            listener.onImageAvailable(seekImage);
    }

    public void setOnImageAvailableListener(OnImageAvailableListener listener) {
        this.listener = listener;
    }

    /**
     * Callback invoked when a new SeekImage is available
     */
    public interface OnImageAvailableListener {
        void onImageAvailable(SeekImage seekImage);
    }
}
