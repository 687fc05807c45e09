/*
 * Draws camera imagery through the image shaders, which are fed from three textures: one external
 * OES texture and two 2D textures. prepare takes three texture ids from GLContext and binds them.
 * beginDraw looks up every uniform location in the program. drawImage then pushes overlay
 * settings, texture ids and rotations, works out the image size from the camera aspect ratio and
 * the view angle, and hands off to GLObject.draw3D. prepare and beginDraw must run before
 * drawImage, because drawImage uses the ids and handles they store.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Size;

class ImageObject extends GLObject {

    private static final String TAG = "f";

    /**
     * Texture ids assigned in prepare and passed as sampler values on every drawImage call.
     */
    int visibleTextureId;
    int externalTextureId;
    int thermalTextureId;

    /**
     * Uniform locations, queried again in each beginDraw so they match the current program.
     */
    private int thermalTextureHandle;
    private int externalTextureHandle;
    private int visibleTextureHandle;
    private int windowSizeHandle;
    private int visibleRotationHandle;
    private int thermalRotationHandle;
    private int sobelScaleHandle;
    private int modeHandle;
    private int scaleHandle;
    private int offsetHandle;
    private int alphaBlendRatioHandle;
    private int isVisibleColorHandle;
    private int useVisibleTextureHandle;
    private int flipVisibleHorizontalHandle;
    private int windowRectHandle;
    private int pipControlHandle;
    private int fusionControlHandle;
    private int sobelModeHandle;
    private int innerEdgeColorHandle;
    private int outerEdgeColorHandle;
    private int windowControlHandle;

    /**
     * Image size from the last drawImage call. drawImage's parameters of the same names shadow
     * these fields, so only this.windowWidth and this.windowHeight refer to them.
     */
    int windowWidth = 1920;
    int windowHeight = 1080;

    ImageObject (Context context) {
        this(context, "image.vert", "image.frag");
    }

    private ImageObject(Context context, String vertexShaderFile, String fragmentShaderFile) {
        super(context, vertexShaderFile, fragmentShaderFile);
    }

    @Override
    void prepare(GLContext glContext) {
        // The ids are taken in the order external, visible, thermal.
        externalTextureId = glContext.nextTexture();
        visibleTextureId = glContext.nextTexture();
        thermalTextureId = glContext.nextTexture();
        SeekLogger.info(TAG, "ids: " + externalTextureId + "," + visibleTextureId + "," + thermalTextureId);
        GlUtils.bindTexture(externalTextureId, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GlUtils.bindTexture(visibleTextureId, GLES20.GL_TEXTURE_2D);
        GlUtils.bindTexture(thermalTextureId, GLES20.GL_TEXTURE_2D);
    }

    void drawImage(final SeekOverlay overlay,
                   boolean useVisibleTexture,
                   final Size windowSize,
                   final float windowWidth,
                   final float windowHeight,
                   final float rotationX,
                   final float rotationY,
                   final float rotationZ,
                   final float angle,
                   final int index) {
        GLES20.glUniform1i(modeHandle, overlay.mode);
        GLES20.glUniform1f(scaleHandle, overlay.overlayScale);
        GLES20.glUniform2f(offsetHandle, overlay.offsetX, overlay.offsetY);
        GLES20.glUniform1f(alphaBlendRatioHandle, overlay.alphaBlendRatio);
        GLES20.glUniform1i(isVisibleColorHandle, overlay.isVisibleColor?1:0);
        GLES20.glUniform1f(sobelScaleHandle, overlay.sobelScale);
        GLES20.glUniform1i(pipControlHandle, overlay.pipControl ? 1 : 0);
        GLES20.glUniform1i(windowControlHandle, overlay.windowControl ? 1 : 0);
        GLES20.glUniform1i(fusionControlHandle, overlay.fusionControl);
        GLES20.glUniform1i(sobelModeHandle, overlay.sobelMode);
        GLES20.glUniform4f(windowRectHandle, overlay.windowRect.left, overlay.windowRect.top, overlay.windowRect.right, overlay.windowRect.bottom);
        GLES20.glUniform1i(externalTextureHandle, externalTextureId);
        GLES20.glUniform1i(visibleTextureHandle, visibleTextureId);
        GLES20.glUniform1i(thermalTextureHandle, thermalTextureId);
        GLES20.glUniform4fv(innerEdgeColorHandle, 1, SeekUtility.colorIntToFloatVector(overlay.innerEdgeColor), 0);
        GLES20.glUniform4fv(outerEdgeColorHandle, 1, SeekUtility.colorIntToFloatVector(overlay.outerEdgeColor), 0);
        // The flip flag is set only when the overlay has an image, and then to 1 for a
        // front-facing lens.
        if (overlay.getSeekImage() != null) {
            GLES20.glUniform1i(flipVisibleHorizontalHandle,         overlay.getSeekImage().getSeekCamera().getCharacteristics().getLensFacing() == SeekCamera.LensFacing.FRONT ? 1 : 0);
        }
        GLES20.glUniform1i(useVisibleTextureHandle, useVisibleTexture ? 1 : 0);
        GLES20.glUniform2f(windowSizeHandle, windowSize.getWidth(), windowSize.getHeight());
        // The visible rotation is the overlay rotation plus 180. The thermal rotation is 270 plus
        // the sensor orientation, or just 270 without an image; for example, a sensor orientation
        // of 90 gives 360.
        int visibleRotation =   overlay.rotationDegrees;
        visibleRotation += 180;
        int thermalRotation = 270 + (overlay.getSeekImage() != null ? overlay.getSeekImage().getSeekCamera().getCharacteristics().getSensorOrientation() : 0);
        GLES20.glUniform1f(visibleRotationHandle, visibleRotation);
        GLES20.glUniform1f(thermalRotationHandle, thermalRotation);
        // Camera width over height, falling back to 4/3 when the overlay has no image.
        final float ratio =
                overlay.getSeekImage() != null ?
                        (float) overlay.getSeekImage().getSeekCamera().getCharacteristics().getWidth()
                                / (float) overlay.getSeekImage().getSeekCamera().getCharacteristics().getHeight()
                        : 4f/3f;
        // angle is truncated to an int and only 0, 90, 180 and 270 are handled. Any other value
        // leaves the size from the previous call in place. For 90 or 270 with a 1080x1920 window
        // and ratio 1.333, the size becomes 1920 x 2560.
        switch ((int) angle) {
            case 90:
            case 270:
                this.windowWidth = windowSize.getHeight();
                this.windowHeight = (int) (ratio * windowSize.getHeight());
                break;
            case 180:
            case 0:
                // Example: a 1080x1920 window gives 1.778, which is more than 1.333. The height
                // then stays 1920 and the width becomes 1920/1.333 = 1440.
                final float windowAspectRatio = (float)windowSize.getHeight()/(float)windowSize.getWidth();
                if (windowAspectRatio <= ratio) {
                    this.windowWidth = windowSize.getWidth();
                    this.windowHeight = (int) (ratio * windowSize.getWidth());
                } else {
                    this.windowHeight = windowSize.getHeight();
                    this.windowWidth = (int)(windowSize.getHeight()/ratio);
                }
                break;
        }
        // The Size carries the computed image size; the two following arguments are the
        // parameters, not the fields.
        super.draw3D(new Size(this.windowWidth, this.windowHeight),
                windowWidth,
                windowHeight,
                rotationX,
                rotationY,
                rotationZ,
                angle,
                index);
    }

    /**
     * Calls drawImage with no 3D rotation and index -1, passing location.x and location.y as its
     * windowWidth and windowHeight arguments.
     */
    void drawImageAt(final SeekOverlay overlay,
                     boolean useVisibleTexture,
                     final Size windowSize,
                     final Point location,
                     final float angle) {
        final float rotationX = 0f;
        final float rotationY = 0f;
        final float rotationZ = 0f;
        final int index = -1;
        drawImage(overlay, useVisibleTexture, windowSize, location.x, location.y, rotationX, rotationY, rotationZ, angle, index);
    }

    @Override
    public void beginDraw(GLContext glContext, float[] mvpMatrix) {
        // The lookups below read the program field after GLObject.beginDraw has run.
        super.beginDraw(glContext, mvpMatrix);
        thermalTextureHandle =          GlUtils.getUniformLocation(program, "t_texture");
        externalTextureHandle =         GlUtils.getUniformLocation(program, "v_texture");
        visibleTextureHandle =          GlUtils.getUniformLocation(program, "vb_texture");
        windowSizeHandle     =          GlUtils.getUniformLocation(program, "windowSize");
        visibleRotationHandle =         GlUtils.getUniformLocation(program, "visibleRotation");
        thermalRotationHandle =         GlUtils.getUniformLocation(program, "thermalRotation");
        sobelScaleHandle     =          GlUtils.getUniformLocation(program, "sobelScale");
        modeHandle           =          GlUtils.getUniformLocation(program, "mode");
        scaleHandle          =          GlUtils.getUniformLocation(program, "scale");
        offsetHandle         =          GlUtils.getUniformLocation(program, "offset");
        alphaBlendRatioHandle =         GlUtils.getUniformLocation(program, "alphaBlendRatio");
        isVisibleColorHandle =          GlUtils.getUniformLocation(program, "isVisibleColor");
        useVisibleTextureHandle =       GlUtils.getUniformLocation(program, "useVisibleTexture");
        flipVisibleHorizontalHandle =   GlUtils.getUniformLocation(program, "flipVisibleHorizontal");
        windowRectHandle     =          GlUtils.getUniformLocation(program, "windowRect");
        pipControlHandle     =          GlUtils.getUniformLocation(program, "pipControl");
        fusionControlHandle  =          GlUtils.getUniformLocation(program, "fusionControl");
        windowControlHandle  =          GlUtils.getUniformLocation(program, "windowControl");
        sobelModeHandle      =          GlUtils.getUniformLocation(program, "sobelMode");
        innerEdgeColorHandle =          GlUtils.getUniformLocation(program, "innerEdgeColor");
        outerEdgeColorHandle =          GlUtils.getUniformLocation(program, "outerEdgeColor");
    }
}
