package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;

/**
 * GL helpers shared by the renderers and GL objects. A texture id is also the texture unit it is
 * bound to, which is the value the objects give their sampler uniforms.
 */
final class GlUtils {
    private static final String TAG = GlUtils.class.getSimpleName();

    private GlUtils() {
    }

    static int getMaxTextureUnits() {
        int[] units = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, units, 0);
        return units[0];
    }

    /**
     * Compiles the two shaders read from the assets and links them.
     *
     * @return the program, or 0 when a shader is missing or fails to compile or link
     */
    static int loadProgram(Context context, String vertexAsset, String fragmentAsset) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, readAsset(context, vertexAsset));
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, readAsset(context, fragmentAsset));
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            SeekLogger.error(TAG, vertexAsset + "/" + fragmentAsset + ": " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            SeekLogger.error(TAG, name + ": " + e.getMessage());
            return null;
        }
    }

    private static int loadShader(int type, String source) {
        if (source == null) {
            return 0;
        }
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            SeekLogger.error(TAG, GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * SeekUtility.Conversions.FLOAT_SIZE_IN_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    static ShortBuffer createShortBuffer(short[] values) {
        ShortBuffer buffer = ByteBuffer.allocateDirect(values.length * SeekUtility.Conversions.SHORT_SIZE_IN_BYTES).order(ByteOrder.nativeOrder()).asShortBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Binds the texture on its own unit with linear filtering and edges clamped.
     */
    static void bindTexture(int id, int target) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + id);
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    static int getUniformLocation(int program, String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    static int getAttribLocation(int program, String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    /**
     * Binds the texture and uploads the bitmap; a null bitmap only binds it.
     */
    static void loadTexture(Bitmap bitmap, int id) {
        bindTexture(id, GLES20.GL_TEXTURE_2D);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
    }

    /**
     * Uploads the bitmap's current pixels into the texture.
     */
    static void updateTexture(Bitmap bitmap, int id) {
        if (bitmap == null) {
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + id);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /**
     * Logs every pending GL error with the operation that preceded it.
     */
    static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            SeekLogger.error(TAG, op + ": glError " + error);
        }
    }
}
