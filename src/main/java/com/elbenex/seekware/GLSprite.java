/*
 * Draws a Bitmap as a texture on the base quad. prepare takes a texture name from the GLContext
 * and uploads the bitmap, beginDraw sets the "u_Texture" uniform, and draw3D uploads the bitmap
 * again after setSprite or while bindingStale is set. prepare must run after
 * GLContext.allocateTextures and once a sprite is set.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;
import android.util.Size;

public class GLSprite extends GLObject {

    private static final String TAG2 = GLSprite.class.getSimpleName();
    protected boolean needsUpdate;
    protected Bitmap sprite;

    public GLSprite(Context context) {
        this(context, "sprite.vert", "sprite.frag");
    }

    GLSprite(Context context, String vertexShaderName, String fragmentShaderName) {
        super(context, vertexShaderName, fragmentShaderName);
    }


    @Override
    void prepare(GLContext glContext) {
        // Each prepare takes a new name from the context, so calling it again moves this sprite to
        // another texture.
        this.textureId = glContext.nextTexture();
        GlUtils.loadTexture(sprite, textureId);
        SeekLogger.info(TAG2, "id: " + textureId);
    }

    @Override
    public void beginDraw(GLContext glContext, float[] viewMatrix) {
        super.beginDraw(glContext, viewMatrix);
        int uniLoc = GlUtils.getUniformLocation(program, "u_Texture");
        // The integer given is the textureId obtained in prepare.
        GLES20.glUniform1i(uniLoc, textureId);
    }

    public void draw(Size size, Point location) {
        this.draw3D(size, location.x, location.y, 0, 0, 0, 0, -1);
    }

    public void draw(Size size, Point location, float angle) {
        this.draw3D(size, location.x, location.y, 0, 0, 0, angle, -1);
    }

    public void draw(Size size, Point location, float angle, int color) {
        this.draw3D(size, location.x, location.y, 0, 0, 0, angle, color);
    }

    @Override
    public void draw3D(Size size, float x, float y, float z, float xDeg, float yDeg, float zDeg, int color) {
        // Only needsUpdate is cleared here; while bindingStale stays true, every draw uploads the
        // bitmap again.
        if (bindingStale || needsUpdate) {
            SeekLogger.info(TAG2, "Rebinding texture");
            GlUtils.updateTexture(sprite, textureId);
            needsUpdate = false;
        }
        super.draw3D(size, x, y, z, xDeg, yDeg, zDeg, color);
    }

    public Bitmap getSprite() {
        return sprite;
    }

    public void setSprite(Bitmap sprite) {
        // Compares references only, so changing the pixels of the same Bitmap in place sets no
        // update and causes no new upload.
        if (this.sprite == sprite) {
            return;
        }
        this.sprite = sprite;
        this.needsUpdate = true;
        if (this.stateCallback != null) {
            this.stateCallback.onConfigurationChanged(this);
        }
    }
}
