/*
 * Adapts FrameRenderer to the GLSurfaceView renderer callbacks for one SeekPreview. Surface
 * creation calls initialize, each frame calls onDrawFrame2, and a size change calls resize before
 * notifying the preview's stateCallback.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class PreviewRenderer extends FrameRenderer implements GLSurfaceView.Renderer {

    private final SeekPreview preview;

    PreviewRenderer(Context context, SeekPreview preview, GLContext glContext, SeekOverlay overlay, boolean toggleFaceDetection) {
        super(context, glContext, overlay, toggleFaceDetection);
        this.preview = preview;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame2();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.resize(width, height);
        // The callback is read once, so the null check and the call use the same reference; with
        // no callback set, only the resize happens.
        final SeekPreview.StateCallback callback = preview.stateCallback;
        if(callback != null) {
            callback.onSurfaceChanged(preview, width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.initialize();
    }
}
