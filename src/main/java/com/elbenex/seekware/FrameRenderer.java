package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;

/**
 * Draws the overlay's current SeekImage full screen, then the overlay on top, on the GL thread of
 * the surface that owns it (see PreviewRenderer).
 */
class FrameRenderer {
    private final GLContext glContext;
    private final SeekOverlay overlay;
    private final ImageObject imageObject;
    private final float[] mvpMatrix = new float[16];
    private Size screenSize = new Size(1, 1);

    /**
     * @param toggleFaceDetection face detection has no part in this SDK; the flag is not used.
     */
    FrameRenderer(Context context, GLContext glContext, SeekOverlay overlay, boolean toggleFaceDetection) {
        this.glContext = glContext;
        this.overlay = overlay;
        imageObject = new ImageObject(context);
    }

    /**
     * Runs when the surface (and with it a new GL context) is created.
     */
    void initialize() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        glContext.reset();
        glContext.allocateTextures();
        imageObject.prepare(glContext);
        overlay.renderGlObjects(glContext);
    }

    void resize(int width, int height) {
        screenSize = new Size(width, height);
        GLES20.glViewport(0, 0, width, height);
        // Pixel coordinates with the origin bottom-left, as SeekOverlay's touch mapping expects.
        Matrix.orthoM(mvpMatrix, 0, 0f, width, 0f, height, -1f, 1f);
        overlay.loadFont(glContext, screenSize);
    }

    void onDrawFrame2() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        SeekImage image = overlay.getSeekImage();
        if (image != null) {
            GlUtils.updateTexture(image.getColorBitmap(), imageObject.thermalTextureId);
            imageObject.beginDraw(glContext, mvpMatrix);
            imageObject.drawImageAt(overlay, false, screenSize,
                    new Point(screenSize.getWidth() / 2, screenSize.getHeight() / 2), 0f);
            imageObject.endDraw();
        }
        overlay.refreshTextIfDue();
        overlay.render(glContext, screenSize.getWidth(), screenSize, screenSize, mvpMatrix);
    }
}
