/*
 * Base for anything drawn as one quad through GLES20, with a shader program compiled lazily and
 * cached per GLContext id. Drawing follows a fixed order: beginDraw selects the program and looks
 * up attribute and uniform locations, then draw3D may run any number of times, and endDraw
 * disables the attribute arrays. Each draw3D rebuilds the quad from a size, builds a model matrix,
 * multiplies it by the view matrix given to beginDraw, and draws two indexed triangles in the
 * given colour. While a StateCallback is set, every draw3D also records a Position for hit
 * testing, and visibility changes are reported to that callback and saved through JSON.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.MotionEvent;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GLObject {

    private static final String TAG = GLObject.class.getSimpleName();

    Context context;

    private final String vertexShaderName;
    private final String fragmentShaderName;

    /**
     * Maps GLContext id to program handle; beginDraw reads a missing id as -1 and compiles a
     * program for it then.
     */
    private final SparseIntArray programs = new SparseIntArray();
    // Handles to the GLSL code
    int program;
    private int positionLocation;
    private int texCoordLocation;
    private int mvpMatrixLocation;
    int colorLocation;
    private boolean visible = true;

    /**
     * Reused by every draw3D call, so the result of one call is overwritten by the next.
     */
    private final float[] mvpMatrix = new float[16];
    /**
     * Holds the array passed to beginDraw itself, so later changes to that array affect later
     * draws.
     */
    private float[] viewMatrix = new float[16];

    // X, Y, Z position for each vertex coordinate
    private FloatBuffer vertexBuffer;
    // an array of indices that assign the drawing order of vertexBuffer.
    // A single vertex is reused by multiple triangles. Each object of vertexBuffer is a
    // single vertex. indexBuffer assigns a drawing order for them.
    private final ShortBuffer indexBuffer;
    /**
     * Two triangles over the four vertices from buildVertices: top left, bottom left, bottom
     * right, and then top left, bottom right, top right.
     */
    private static final short[] INDEX_ORDER = new short[]{0, 1, 2, 0, 2, 3};

    private final FloatBuffer texCoordBuffer;
    /**
     * Paired by index with the vertices in buildVertices, so top left gets (0,0), bottom left
     * (0,1), bottom right (1,1) and top right (1,0).
     */
    private static final float[] TEX_COORDS = new float[]{
            0f, 0f,
            0f, 1f,
            1f, 1f,
            1f, 0f
    };

    /**
     * Grows by one entry on each draw3D while a callback is set; its iterators see a snapshot, so
     * it can be read while draw3D adds to it.
     */
    CopyOnWriteArraySet<Position> positions = new CopyOnWriteArraySet<>();

    int textureId = 0;
    /**
     * Read by GLSprite.draw3D, which uploads the bitmap again whenever this is true.
     */
    boolean bindingStale = false;

    GLObject(Context context, String vertexShaderName, String fragmentShaderName) {
        this.context = context;
        this.vertexShaderName = vertexShaderName;
        this.fragmentShaderName = fragmentShaderName;
        // Drawing order buffer
        indexBuffer = GlUtils.createShortBuffer(INDEX_ORDER);
        // Default vertex texture coordinates buffer
        texCoordBuffer = GlUtils.createFloatBuffer(TEX_COORDS);
    }

    abstract void prepare(GLContext glContext);

    /**
     * Locations are looked up again on every call because the program in use depends on which
     * context is passed.
     */
    public synchronized void beginDraw(GLContext glContext, float[] viewMatrix) {
        SeekLogger.verbose(TAG, "Begin Draw");
        if (programs.get(glContext.id, -1) == -1) {
            programs.put(glContext.id, GlUtils.loadProgram(context, vertexShaderName, fragmentShaderName));
        }
        // Kept until the next beginDraw and used by every draw3D in between.
        this.viewMatrix = viewMatrix;

        program = programs.get(glContext.id);
        GLES20.glUseProgram(program);
        GlUtils.checkGlError("Use Program");
        texCoordLocation = GlUtils.getAttribLocation(program, "a_TexCoordinate");
        mvpMatrixLocation = GlUtils.getUniformLocation(program, "u_MVPMatrix");
        positionLocation = GlUtils.getAttribLocation(program, "a_Position");

        colorLocation = GlUtils.getUniformLocation(program, "color");
    }

    /**
     * Rotation angles are in degrees, and only zDeg is kept in the recorded Position.
     */
    synchronized void draw3D(Size size, float x, float y, float z, float xDeg, float yDeg, float zDeg, int color) {
        if (this.stateCallback != null) {
            // Recorded even when the object is invisible; the centre is cut to whole numbers, so
            // (10.7, 3.2) is stored as (10, 3).
            positions.add(new Position(size, new Point((int) x, (int) y), zDeg));
        }
        if (visible) {
            buildVertices(size);
            float[] modelMatrix = new float[16];
            Matrix.setIdentityM(modelMatrix, 0);

            // rotateM multiplies on the right, so a vertex is turned about y, then x, then z, and
            // only then moved to (x, y, z).
            Matrix.translateM(modelMatrix, 0, x, y, z);
            Matrix.rotateM(modelMatrix, 0, zDeg, 0.0f, 0.0f, 1.0f);
            Matrix.rotateM(modelMatrix, 0, xDeg, 1.0f, 0.0f, 0.0f);
            Matrix.rotateM(modelMatrix, 0, yDeg, 0.0f, 1.0f, 0.0f);
            // mvp = view × model, so the view matrix from beginDraw is applied after the model
            // transform.
            Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);

            // Enable the vertex position and texture coordinate attributes
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(texCoordLocation);

            float[] fragColor = SeekUtility.colorIntToFloatVector(color);
            GLES20.glUniform4fv(colorLocation, 1, fragColor, 0);

            // prepare the vertex position data
            GLES20.glVertexAttribPointer(positionLocation, 3,
                    GLES20.GL_FLOAT, false,
                    0, vertexBuffer);

            // prepare the texture coordinate data
            GLES20.glVertexAttribPointer(texCoordLocation, 2,
                    GLES20.GL_FLOAT, false,
                    0, texCoordBuffer);

            // Copy the model / view / projection matrix.
            GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

            // Draw the triangles
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, INDEX_ORDER.length,
                    GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            GlUtils.checkGlError("Draw3D");
        }
    }

    /**
     * Disables the two attribute arrays that draw3D enables, which closes the beginDraw and draw3D
     * sequence.
     */
    public synchronized void endDraw() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * If "visible" is missing or not a boolean, the stack trace is printed and the current value
     * stays; the callback is not told of the change.
     */
    public void loadFromJSON(JSONObject jsonObject) {
        try {
            visible = jsonObject.getBoolean("visible");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setStateCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    StateCallback stateCallback;

    /**
     * The callback only runs when the value really changes, so setting the same value twice
     * notifies it once.
     */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (this.stateCallback != null) {
            this.stateCallback.onConfigurationChanged(this);
        }
    }


    /**
     * Centres the quad on the origin so that the model matrix places it: a 40×20 size gives
     * corners at x −20 and 20 and y −10 and 10, all with z 0.
     */
    private void buildVertices(Size size) {
        float left = -size.getWidth() / 2f;
        float right = size.getWidth() / 2f;
        float bottom = -size.getHeight() / 2f;
        float top = size.getHeight() / 2f;
        // Four corners of a quad; the index order splits it into two triangles
        float[] vcoords = new float[]{
                // X, Y, Z
                left, top, 0, // top left
                left, bottom, 0, // bottom left
                right, bottom, 0, // bottom right
                right, top, 0  // top right
        };
        // A new buffer is made on every draw, so the stored buffer always matches the last size
        // drawn.
        vertexBuffer = GlUtils.createFloatBuffer(vcoords);
    }


    /**
     * Receives visibility or content changes and touch events; implement StateCallbackAdapter to
     * handle only some of them.
     */
    public interface StateCallback {
        void onConfigurationChanged(GLObject object);

        void onClick(GLObject object, MotionEvent event, Size size);

        void onDoubleTap(GLObject object, MotionEvent event, Size size);

        void onLongPress(GLObject object, MotionEvent event, Size size);

        void onMove(GLObject object, MotionEvent start, Size displaySize);
    }

    /**
     * Writes only "visible", which is the key that loadFromJSON reads back.
     */
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("visible", this.visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Integer footprint of one drawn quad, used by contains to test whether a touch point falls on
     * it; angle is kept in radians.
     */
    static class Position {
        Size size;
        Point center;
        double angle;

        Position(Size size, Point center, float degrees) {
            this.size = size;
            this.center = center;
            this.angle = Math.toRadians(degrees);
        }

        // Rotates point around pivot; the result is relative to the pivot
        private static Point rotateAround(Point point, Point pivot, double radians) {
            double pointX = point.x;
            double cx1 = (pointX - pivot.x) * Math.cos(radians) - (point.y - pivot.y) * Math.sin(radians);
            double cy1 = (pointX - pivot.x) * Math.sin(radians) + (point.y - pivot.y) * Math.cos(radians);
            // The cast cuts toward zero, so a point can be off by up to one unit on each axis.
            return new Point((int) cx1, (int) cy1);
        }

        boolean contains(Point pos) {
            // Integer halving drops the remainder: a width of 41 spans from center.x − 20 to
            // center.x + 20.
            Point topLeftCorner = new Point(center.x - size.getWidth() / 2, center.y - size.getHeight() / 2);
            Point bottomRightCorner = new Point(center.x + size.getWidth() / 2, center.y + size.getHeight() / 2);
            // express the unrotated corners relative to the centre
            topLeftCorner = new Point(topLeftCorner.x - center.x, topLeftCorner.y - center.y);
            bottomRightCorner = new Point(bottomRightCorner.x - center.x, bottomRightCorner.y - center.y);
            Rect rect = new Rect(topLeftCorner.x, topLeftCorner.y, bottomRightCorner.x, bottomRightCorner.y);
            // The point is rotated back by the angle into the same centre-relative frame as the
            // corners. At angle 0, centre (100,100), size 40x20: the corners become (-20,-10) and
            // (20,10), and (110,105) becomes (10,5), which is inside.
            pos = rotateAround(pos, center, -angle);

            // Rect.contains includes the left and top edges but not the right and bottom ones.
            return rect.contains(pos.x, pos.y);
        }

        /**
         * The angle is read as stored, in radians, with no degree conversion as in the
         * constructor; if a key fails, the fields read before it keep their new values.
         */
        public void loadFromJSON(JSONObject json) {
            try {
                JSONArray arr = json.getJSONArray("size");
                size = new Size(arr.getInt(0), arr.getInt(1));
                JSONArray centerArr = json.getJSONArray("center");
                center = new Point(centerArr.getInt(0), centerArr.getInt(1));
                this.angle = json.getDouble("angle");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public JSONObject toJSON() {
            JSONObject obj = new JSONObject();
            try {
                int[] sizeArray = {size.getWidth(), size.getHeight()};
                obj.put("size", new JSONArray(sizeArray));
                int[] centerArray = new int[]{center.x, center.y};
                obj.put("center", new JSONArray(centerArray));
                // Saved in radians, matching how loadFromJSON reads it.
                obj.put("angle", angle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Empty defaults, so a subclass overrides only the events it needs.
     */
    public static abstract class StateCallbackAdapter implements StateCallback {

        @Override
        public void onConfigurationChanged(GLObject object) {

        }

        @Override
        public void onClick(GLObject o, MotionEvent e, Size size) {

        }

        @Override
        public void onDoubleTap(GLObject o, MotionEvent e, Size size) {

        }

        @Override
        public void onLongPress(GLObject o, MotionEvent e, Size size) {

        }

        @Override
        public void onMove(GLObject o, MotionEvent start, Size size) {

        }
    }
}
