/*
 * Draws the picture-in-picture quad with the pip shaders. prepare allocates nothing: the three
 * texture ids and useVisibleTexture are fields that other code fills in. beginDraw looks up the
 * uniform locations and sends those ids to the samplers, so the fields must be set before it runs.
 * drawPip then sets the per-draw uniforms (mode flags, scale, offset, aspect ratios, rotations)
 * and draws through GLObject.draw3D.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.util.Size;

public class PipObject extends GLObject {

    private int thermalTextureHandle;
    private int visibleTextureHandle;
    private int externalTextureHandle;
    private int useVisibleTextureHandle;
    private int isThermalHandle;
    private int scaleHandle;
    private int offsetHandle;
    private int visibleRotationHandle;
    private int thermalRotationHandle;
    private int aspectRatioHandle;
    private int imageAspectRatioHandle;

    /**
     * Sent to the sampler uniforms only in beginDraw, so a change made after beginDraw takes
     * effect at the next beginDraw.
     */
    int thermalTextureId;
    int visibleTextureId;
    int externalTextureId;
    boolean useVisibleTexture;

    PipObject(Context context) {
        this(context, "pip.vert", "pip.frag");
    }

    private PipObject(Context context, String vertexShaderFile, String fragmentShaderFile) {
        super(context, vertexShaderFile, fragmentShaderFile);
    }

    @Override void prepare(GLContext glContext) { }

    public void drawPip(boolean isThermal,
                        SeekImage image,
                        final SeekOverlay overlay,
                        Size windowSize,
                        final float windowWidth,
                        final float windowHeight,
                        final float rotationX,
                        final float rotationY,
                        final float rotationZ,
                        final float angle,
                        final int index) {
        GLES20.glUniform1i(isThermalHandle, isThermal ? 1 : 0);
        GLES20.glUniform1i(useVisibleTextureHandle, useVisibleTexture ? 1 : 0);
        GLES20.glUniform1f(scaleHandle, overlay.overlayScale);
        GLES20.glUniform2f(offsetHandle, overlay.offsetX, overlay.offsetY);
        // The window ratio is height over width (1920/1080 = 1.778), while imageAspectRatio is
        // width over height (320/240 = 1.333).
        float aspectRatio = (float)windowSize.getHeight()/(float)windowSize.getWidth();
        GLES20.glUniform1f(aspectRatioHandle, aspectRatio);
        // image must be non-null, because its camera characteristics are read without a check.
        float imageAspectRatio = (float)image.getSeekCamera().getCharacteristics().getWidth()/(float)image.getSeekCamera().getCharacteristics().getHeight();
        GLES20.glUniform1f(imageAspectRatioHandle, imageAspectRatio);
        GLES20.glUniform1f(visibleRotationHandle, 180 + overlay.rotationDegrees);
        // Example: drawPipAt passes the sensor orientation as angle, so 90 gives a thermal
        // rotation of 360.
        GLES20.glUniform1f(thermalRotationHandle, 270 + angle);
        // The rotation is applied in the shader, so the quad itself is not rotated
        super.draw3D(windowSize, windowWidth, windowHeight, rotationX, rotationY, rotationZ, 0f, index);
    }

    public void drawPipAt(boolean isThermal,
                          SeekImage image,
                          final SeekOverlay overlay,
                          Size windowSize,
                          final Point location) {
        // Places the pip without 3D rotation and with index -1; location.x and location.y go in as
        // drawPip's windowWidth and windowHeight.
        final float rotationX = 0f;
        final float rotationY = 0f;
        final float rotationZ = 0f;
        final int index = -1;
        drawPip(isThermal, image, overlay, windowSize, location.x, location.y, rotationX, rotationY, rotationZ,
                image.getSeekCamera().getCharacteristics().getSensorOrientation(),
                index);
    }

    @Override
    public void beginDraw(GLContext glContext, float[] mvpMatrix) {
        super.beginDraw(glContext, mvpMatrix);
        thermalTextureHandle          = GlUtils.getUniformLocation(program, "t_texture");
        visibleTextureHandle          = GlUtils.getUniformLocation(program, "v_texture");
        externalTextureHandle         = GlUtils.getUniformLocation(program, "vb_texture");
        useVisibleTextureHandle       = GlUtils.getUniformLocation(program, "useVisibleTexture");
        isThermalHandle               = GlUtils.getUniformLocation(program, "isThermal");
        scaleHandle                   = GlUtils.getUniformLocation(program, "scale");
        offsetHandle                  = GlUtils.getUniformLocation(program, "offset");
        visibleRotationHandle         = GlUtils.getUniformLocation(program, "visibleRotation");
        thermalRotationHandle         = GlUtils.getUniformLocation(program, "thermalRotation");
        aspectRatioHandle             = GlUtils.getUniformLocation(program, "aspectRatio");
        imageAspectRatioHandle        = GlUtils.getUniformLocation(program, "imageAspectRatio");
        GLES20.glUniform1i(thermalTextureHandle,          thermalTextureId);
        GLES20.glUniform1i(visibleTextureHandle,          visibleTextureId);
        GLES20.glUniform1i(externalTextureHandle,         externalTextureId);
    }


}
