/*
 * Gives each instance a distinct id from a static counter and hands out texture names from an
 * array filled by allocateTextures, which must run before nextTexture. reset rewinds the hand-out
 * to the first name.
 */
package com.elbenex.seekware;

import android.opengl.GLES20;

public class GLContext {
    private static int nextId = 1;

    private int textureIndex = 0;
    private int[] textures;
    int id;

    private GLContext(int id) {
        this.id = id;
    }

    static GLContext create() {
        return new GLContext(nextId++);
    }

    /**
     * Returns names in order, then keeps returning the last one once the array is used up; with
     * three names the calls give textures[0], textures[1], textures[2], textures[2], and so on.
     */
    int nextTexture() {
        if (textureIndex < textures.length - 1) {
            textureIndex++;
            return textures[textureIndex - 1];
        } else {
            return textures[textureIndex];
        }
    }

    void allocateTextures() {
        textures = new int[GlUtils.getMaxTextureUnits()];
        GLES20.glGenTextures(textures.length, textures, 0);
    }

    void reset() {
        textureIndex = 0;
    }
}
