package com.elbenex.seekware;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL surface a PreviewRenderer draws on. stateCallback hears of each size change.
 */
public class SeekPreview extends GLSurfaceView {
    StateCallback stateCallback;

    public SeekPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface StateCallback {
        void onSurfaceChanged(SeekPreview preview, int width, int height);
    }
}
