/*
 * Draws a Bitmap as one textured quad with OpenGL ES 2.0 through the GLSurfaceView renderer
 * callbacks. onSurfaceCreated loads the shader program and builds the texture-coordinate and index
 * buffers. onSurfaceChanged stores the surface size, rebuilds the quad vertices and builds an
 * orthographic MVP matrix in pixel units. setSource stores the latest frame and camera
 * characteristics, and it rebuilds the quad on the first call or when the orientation changes.
 * onDrawFrame uploads that bitmap to the texture and draws the quad.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Deprecated
class BitmapRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = BitmapRenderer.class.getSimpleName();

    /**
     * Two triangles, (0,1,2) and (0,2,3), cover the four quad corners, so drawFrame draws 6
     * indices.
     */
    private final static short[] INDEX_ORDER = new short[] { 0, 1, 2, 0, 2, 3 };
    /**
     * One (u, v) pair for each quad corner, in the same corner order as the 12 vertex floats built
     * in updateVertices.
     */
    private final static float[] TEX_COORDS = new float[] { 0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f };

    private SeekCamera.Orientation orientation;

    /**
     * Source image width divided by height, set in setSource and compared with the surface ratio
     * in updateVertices.
     */
    private float aspectRatio;
    private final Context context;
    private SeekCamera.Characteristics characteristics;

    private int textureId;
    private int program;

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;

    private int positionHandle;
    private int texCoordHandle;
    private int mvpMatrixHandle;
    private int textureHandle;
    private int rotationHandle;

    private Bitmap bitmap;

    /**
     * Surface size in pixels; these defaults apply only until onSurfaceChanged overwrites them.
     */
    private int width = 1080;
    private int height = 1920;
    private final float[] projectionMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];

    /**
     * Stays false until the first setSource, so that the first source always builds the quad
     * whatever its orientation.
     */
    private boolean layoutReady = false;

    BitmapRenderer(Context context) {
        this.context = context;
        this.orientation = SeekCamera.Orientation.ORIENTATION_0;
    }

    private boolean isLandscape() {
        return width > height;
    }

    /**
     * Needs setupProgram for the handles and buffers, and updateVertices for vertexBuffer; each
     * vertex takes 3 floats and each texture coordinate 2.
     */
    private void drawFrame() {
        GLES20.glUseProgram(program);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        // textureId (1) goes in as the sampler's value, which GLSL reads as a texture unit index.
        GLES20.glUniform1i(textureHandle, textureId);
        // Until setSource supplies characteristics, the rotation uniform keeps whatever value the
        // program already holds.
        if(characteristics != null) {
            GLES20.glUniform1f(rotationHandle, characteristics.rotation);
        }
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, INDEX_ORDER.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    private void setupProgram() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        program = GlUtils.loadProgram(context, "simple.vert", "simple.frag");

        texCoordBuffer = GlUtils.createFloatBuffer(TEX_COORDS);
        // A fixed id of 1 is used; drawFrame and onDrawFrame reach it through this.textureId.
        final int textureId = 1;
        GlUtils.bindTexture(textureId, GLES20.GL_TEXTURE_2D);
        this.textureId = textureId;

        indexBuffer = GlUtils.createShortBuffer(INDEX_ORDER);

        positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_TexCoordinate");
        mvpMatrixHandle = GlUtils.getUniformLocation(program, "u_MVPMatrix");
        textureHandle = GlUtils.getUniformLocation(program, "t_texture");
        rotationHandle = GlUtils.getUniformLocation(program, "thermalRotation");
    }

    // Builds the quad so the image keeps its aspect ratio, centered on the surface
    private void updateVertices() {
        // rotated is true for a landscape surface at 0/180 or a portrait surface at 90/270; when
        // it is false, w and h are the surface's height and width swapped.
        final boolean rotated = (isLandscape() && (orientation == SeekCamera.Orientation.ORIENTATION_0 || orientation == SeekCamera.Orientation.ORIENTATION_180))
                || (!isLandscape() && (orientation == SeekCamera.Orientation.ORIENTATION_90 || orientation == SeekCamera.Orientation.ORIENTATION_270));
        final float w = rotated ? width : height;
        final float h = rotated ? height : width;
        final float windowAspectRatio = w / h;
        // Example: a 1080x1920 surface at 0 with a 320x240 image gives w=1920, h=1080, ratio 1.778
        // against 1.333, so fullHeight is false. offset is 540 and delta is (1920/1.333)/2 = 720,
        // so min is -180 and max is 1260.
        final boolean fullHeight = windowAspectRatio < aspectRatio;
        final float offset = fullHeight ? w / 2f : h / 2f;
        final float delta = (fullHeight ? h * aspectRatio : w / aspectRatio) / 2f;
        final float min = offset - delta;
        final float max = offset + delta;
        // 4 corners of (x, y, z) in surface pixels, with z always 0.
        float[] coords = new float[12];
        if (rotated) {
            SeekLogger.debug(TAG, "Landscape screen");
            coords[0] = fullHeight ? min : 0;
            coords[1] = fullHeight ? height : max;
            coords[2] = 0;
            coords[3] = fullHeight ? min : 0;
            coords[4] = fullHeight ? 0 : min;
            coords[5] = 0;
            coords[6] = fullHeight ? max : width;
            coords[7] = fullHeight ? 0 : min;
            coords[8] = 0;
            coords[9] = fullHeight ? max : width;
            coords[10] = fullHeight ? height : max;
            coords[11] = 0;
        } else {
            SeekLogger.debug(TAG, "Portrait screen");
            coords[0] = fullHeight ? width : max;
            coords[1] = fullHeight ? max : height;
            coords[2] = 0;
            coords[3] = fullHeight ? 0 : min;
            coords[4] = fullHeight ? max : height;
            coords[5] = 0;
            coords[6] = fullHeight ? 0 : min;
            coords[7] = fullHeight ? min : 0;
            coords[8] = 0;
            coords[9] = fullHeight ? width : max;
            coords[10] = fullHeight ? min : 0;
            coords[11] = 0;
        }
        vertexBuffer = GlUtils.createFloatBuffer(coords);
    }

    void setSource(Bitmap frame, SeekCamera.Characteristics characteristics) {
        // The float casts avoid integer division: 320/240 gives 1.333 rather than 1.
        aspectRatio = (float) characteristics.width / (float) characteristics.height;
        bitmap = frame;
        this.characteristics = characteristics;
        // A change in image size alone does not rebuild the quad; the new aspectRatio is applied
        // at the next orientation change or onSurfaceChanged.
        if(!layoutReady || orientation != characteristics.orientation) {
            layoutReady = true;
            orientation = characteristics.orientation;
            updateVertices();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The field is read once, so the null check and the upload use the same bitmap even if
        // setSource replaces it meanwhile.
        final Bitmap frame = bitmap;
        if (frame != null) {
            // The texture is uploaded on every frame, even when setSource has not supplied a new
            // bitmap.
            GlUtils.updateTexture(frame, textureId);
        }
        drawFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        // updateVertices reads width and height, so they must be assigned first.
        updateVertices();
        GLES20.glViewport(0, 0, this.width, this.height);
        for(int i = 0; i < 16; ++i){
            projectionMatrix[i] = 0;
            viewMatrix[i] = 0;
            mvpMatrix[i] = 0;
        }
        // x runs 0..width and y runs 0..height, so the pixel-unit quad coordinates map straight
        // onto the viewport.
        Matrix.orthoM(projectionMatrix, 0, 0f, this.width, 0.0f, this.height, 0, this.width);
        // The eye sits at z=1 looking at the origin with +y up, so the z=0 quad lies inside the
        // 0..width depth range.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        setupProgram();
    }
}
