/*
 * Draws flat shapes on the base quad with the shape.frag shader. The chosen Shape is sent as its
 * ordinal to the "shape" uniform just before the base draw3D, and the plain draw calls use angle 0
 * and colour −1 unless given.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.util.Size;

public class GLShape extends GLObject {

    private int shapeLocation;

    public GLShape(Context context) {
        this(context, "sprite.vert", "shape.frag");
    }

    GLShape(Context context, String vertexShaderName, String fragmentShaderName) {
        super(context, vertexShaderName, fragmentShaderName);
    }

    @Override
    void prepare(GLContext glContext) {

    }

    @Override
    public void beginDraw(GLContext glContext, float[] viewMatrix) {
        super.beginDraw(glContext, viewMatrix);
        // Looked up after super.beginDraw because only then does program hold this context's
        // program.
        shapeLocation = GlUtils.getUniformLocation(program, "shape");
    }

    public void draw(Shape shape, Size size, Point location) {
        this.draw3D(shape, size, location.x, location.y, 0, 0, 0, 0, -1);
    }

    public void draw(Shape shape, Size size, Point location, float angle) {
        this.draw3D(shape, size, location.x, location.y, 0, 0, 0, angle, -1);
    }

    public void draw(Shape shape, Size size, Point location, float angle, int color) {
        this.draw3D(shape, size, location.x, location.y, 0, 0, 0, angle, color);
    }

    public void draw3D(Shape shape, Size size, float x, float y, float z, float xDeg, float yDeg, float zDeg, int color) {
        // Sends the enum ordinal, so reordering Shape changes which shape the shader receives for
        // each constant.
        GLES20.glUniform1i(shapeLocation, shape.ordinal());
        super.draw3D(size, x, y, z, xDeg, yDeg, zDeg, color);
    }

    public enum Shape {
        RECTANGLE,
        OVAL,
        ISOSCELES_TRIANGLE,
        RIGHT_TRIANGLE
    }
}
