package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;
import android.util.SparseArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * Extend the GLObject class to add text rendering capability within the program.
 */
public class GLText extends GLObject {
    /**
     * Never read in the lines shown.
     */
    private static final String TAG = GLText.class.getSimpleName();

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
     */
    public static final int DEFAULT_COLOR = -1;
    public static final float DEFAULT_SCALE_X = 1f;
    public static final float DEFAULT_SCALE_Y = 1f;
    public static final Size DEFAULT_OFFSET = new Size(0,0);

    /**
     * Class to store all specific font characteristics such as size, used as parameters to draw
     * text within the program. Loaded per GLContext.
     */
    public static class FontCharacteristics {

        int paddingX = 0;
        int paddingY = 0;
        SpriteBatch batch;
        /**
         * Index is the char code minus 32. Entries 0..201 cover codes 32..233, and the last entry
         * (202) holds a space width that any other code falls back to.
         */
        float[] charWidths;
        /**
         * Parallel to charWidths: the same index selects a glyph's width and its texture cell.
         */
        TextureRegion[] charRegions;
        TextureRegion spaceRegion;
        float space = 0.0f;
        float height = 0.0f;
        float ascent = 0.0f;
        float descent = 0.0f;
        Bitmap texture;
        int textureSize = 0;
        float maxCharWidth = 0.0f;
        float charHeight = 0.0f;
        int cellWidth = 0;
        int cellHeight = 0;
        int rowCount = 0;
        int charsPerRow = 0;

        /**
         * Method used to return the pixel ascent based on a specified scale.
         * @param scale - The scale of the ascent.
         * @return - The pixel ascent.
         */
        public float getAscent(float scale) {
            return ascent * scale;
        }

        /**
         * Method used to return the pixel character height based on a specified scale.
         * @param scale - The scale of the character height.
         * @return - The pixel character height.
         */
        public float getCharHeight(float scale) {
            return charHeight * scale;
        }

        /**
         * Method used to return the pixel character width based on a specified scale.
         * @param ch - The character to be measured.
         * @param scale - The scale of the character.
         * @return - The pixel character width.
         */
        public float getCharWidth(char ch, float scale) {
            // ch must be in 32..234. Unlike getLength and draw3D, this does no fallback, so other
            // codes index outside charWidths.
            return charWidths[ch - 32] * scale;
        }

        /**
         * Method used to return the maximum character width based on a specified scale.
         * @param scale - The scale of the text.
         * @return - The maximum pixel character width.
         */
        public float getCharWidthMax(float scale) {
            return maxCharWidth * scale;
        }

        /**
         * Method used to return the pixel descent based on a specified scale.
         * @param scale - The scale of the descent.
         * @return - The pixel descent.
         */
        public float getDescent(float scale) {
            return descent * scale;
        }

        /**
         * Method used to return the pixel font height based on a specified scale.
         * @param scale - The scale of the text.
         * @return - The pixel height.
         */
        public float getHeight(float scale) {
            return height * scale;
        }

        /**
         * Method used to return the pixel string length based on a specified scale.
         * @param text - The string to be measured.
         * @param scale - The scale of the string.
         * @return - The pixel string length.
         */
        public float getLength(String text, float scale) {
            float len = 0.0f;
            int textLength = text.length();
            for (int i = 0; i < textLength; i++) {
                int c = text.charAt(i) - 32;
                // unsupported characters are measured as the last (space) entry, as when drawing
                if (c < 0 || c >= charWidths.length) {
                    c = charWidths.length - 1;
                }
                len += charWidths[c] * scale;
            }
            // Spacing goes between characters only. Example: widths 10 and 12, space 2, scale 1
            // give 10 + 12 + 2 = 24. An empty string measures 0.
            len += textLength > 1 ? ((textLength - 1) * space) * scale : 0.0f;
            return len;
        }

        /**
         * Method used to return the space between characters.
         * @return - The space between characters.
         */
        public float getSpace() {
            return space;
        }

        /**
         * Method used to set the spacing between characters. By default, this value is 0.0f.
         * @param space - The spacing between characters.
         */
        public void setSpace(float space) {
            this.space = space;
        }
    }

    // Array used to save FontCharacteristics for the associated GLContext.
    private final SparseArray<FontCharacteristics> fontsByContext = new SparseArray<>();
    // FontCharacteristics associated with the current GLContext.
    private FontCharacteristics currentFont;

    /**
     * GlText constructor. Sets up the text.vert and text.frag files.
     * @param context - The context for the overlay.
     */
    public GLText(Context context) {
        super(context, "text.vert", "text.frag");
    }

    /**
     * Load the current FontCharacteristics into the GL context.
     * @param context - GLContext to assign the FontCharacteristics to.
     */
    @Override
    void prepare(GLContext context) {
        // generate the texture
        textureId = context.nextTexture();
        // loadFont must already have run for this context, since the bitmap comes from its
        // FontCharacteristics.
        GlUtils.loadTexture(getFontCharacteristics(context).texture, textureId);
        // debug
        SeekLogger.info(TAG, "id: " + textureId);
    }

    /**
     * Method used to instantiate specific GL elements to process a texture.
     * @param context - Current GLContext.
     * @param projection - Projection matrix.
     */
    @Override
    public synchronized void beginDraw(GLContext context, float[] projection) {
        SeekLogger.verbose(TAG, "beginDraw");
        super.beginDraw(context, projection);
        // This is null when no font was loaded for this context. draw3D and endDraw rely on it
        // being set here, so they must follow a beginDraw on a context that has a font.
        currentFont = getFontCharacteristics(context);
        if (currentFont != null) {
            final int u_Texture = GlUtils.getUniformLocation(program, "u_Texture");
            GLES20.glUniform1i(u_Texture, textureId);
            if (currentFont.batch == null) {
                // Created once per context and tied to this program. Its size of 24 must match the
                // 384-float matrix store in SpriteBatch.
                currentFont.batch = new SpriteBatch(24, program);
            }
            // setProjection also zeroes the sprite and vertex counters, so each beginDraw starts a
            // fresh batch.
            currentFont.batch.setProjection(projection);
        }
    }

    /**
     * Draw function. Default scale is 1, and default offset is 0. Default color is white.
     * @param text - Text to draw.
     * @param topLeft - The x,y coordinates of the top-left corner of the text.
     */
    public synchronized void draw(String text, Point topLeft) {
        draw3D(text, topLeft.x, topLeft.y, 0, 0, 0, 0, DEFAULT_SCALE_X, DEFAULT_SCALE_Y, DEFAULT_OFFSET, DEFAULT_COLOR);
    }

    /**
     * Draw function. Default scale is 1, and default offset is 0. Default color is white.
     * @param text - Text to draw.
     * @param topLeft - The x,y coordinates of the top-left corner of the text.
     * @param angle - Angle text is rotated at.
     */
    public synchronized void draw(String text, Point topLeft, float angle) {
        draw3D(text, topLeft.x, topLeft.y, 0, 0, 0, angle, DEFAULT_SCALE_X, DEFAULT_SCALE_Y, DEFAULT_OFFSET, DEFAULT_COLOR);
    }

    /**
     * Draw function. Default offset is 0. Default color is white.
     * @param text - Text to draw.
     * @param topLeft - The x,y coordinates of the top-left corner of the text.
     * @param angle - Angle text is rotated at.
     * @param scale - Multiplier for the scale of the text.
     */
    public synchronized void draw(String text, Point topLeft, float angle, float scale) {
        draw3D(text, topLeft.x, topLeft.y, 0, 0, 0, angle, scale, scale, DEFAULT_OFFSET, DEFAULT_COLOR);
    }

    /**
     * Draw function. Default color is white.
     * @param text - Text to draw.
     * @param topLeft - The x,y coordinates of the top-left corner of the text.
     * @param angle - Angle text is rotated at.
     * @param scale - Multiplier for the scale of the text.
     * @param offset - Offset for the x,y coordinates.
     */
    public synchronized void draw(String text, Point topLeft, float angle, float scale, Size offset) {
        draw3D(text, topLeft.x, topLeft.y, 0, 0, 0, angle, scale, scale, offset, DEFAULT_COLOR);
    }

    /**
     * Draw function.
     * @param text - Text to draw.
     * @param topLeft - The x,y coordinates of the top-left corner of the text.
     * @param angle - Angle text is rotated at.
     * @param scale - Multiplier for the scale of the text.
     * @param offset - Offset for the x,y coordinates.
     * @param color - The color of the text.
     */
    public void draw(String text, Point topLeft, float angle, float scale, Size offset, int color) {
        draw3D(text, topLeft.x, topLeft.y, 0, 0, 0, angle, scale, scale, offset, color);
    }

    /**
     * Draws the text object.
     * @param text - Text to draw.
     * @param px - X-coord of left side of text.
     * @param py - Y-coord of top of text.
     * @param pz - Z-coord of text.
     * @param rx - x-axis rotation in degree. 0 is no rotation.
     * @param ry - y-axis rotation in degree. 0 is no rotation.
     * @param rz - z-axis rotation in degree. 0 is no rotation.
     * @param sx - Text scale.
     * @param sy - Text scale.
     * @param offset - Offset of coordinates.
     * @param color - Color of the text.
     */
    public synchronized void draw3D(String text, float px, float py, float pz, float rx, float ry, float rz, float sx, float sy, Size offset, int color) {
        // The bounds are recorded before the visibility check, so hidden text is still added to
        // positions. Width and height are truncated to ints.
        Position position = new Position(new Size((int)currentFont.getLength(text, sx), (int)currentFont.getHeight(sy)),
                new Point((int)px, (int)py), rz);

        positions.add(position);

        if(bindingStale) {
            // debug
            SeekLogger.verbose(TAG, "Rebinding texture");
            // Re-uploads the font bitmap into the existing texture id while the binding is marked
            // stale.
            GlUtils.updateTexture(currentFont.texture, textureId);
        }

        SeekLogger.verbose(TAG, "Drawing text: " + text);

        if(isVisible()) {
            float x = px;
            float y = py;
            float w = currentFont.cellWidth * sx;
            float h = currentFont.cellHeight * sy;
            int len = text.length();

            // offset px,py to account for padding
            x = x - currentFont.paddingX * sx;
            // Shift back by the scaled padding so the glyph ink, not the padded cell edge, lines
            // up with px,py.
            y = y - currentFont.paddingY * sy;

            GLES20.glUniform4fv(colorLocation, 1, SeekUtility.colorIntToFloatVector(color), 0);

            // Set the ModelViewProjectionMatricies Here
            float[] mvpMatrix = new float[16];
            Matrix.setIdentityM(mvpMatrix, 0);
            // Translation comes first and rotations follow (z, then x, then y), so the text turns
            // about the translated point rather than the origin.
            Matrix.translateM(mvpMatrix, 0, x, y, pz);

            Matrix.rotateM(mvpMatrix, 0, rz, 0, 0, 1);
            Matrix.rotateM(mvpMatrix, 0, rx, 1, 0, 0);
            Matrix.rotateM(mvpMatrix, 0, ry, 0, 1, 0);

            float xOffset = 0;
            // Every sprite gets this total. The batch subtracts half of it and half the cell
            // height, which centres the whole string on the translated point before offset is
            // added.
            float totalLength = currentFont.getLength(text, sx);

            for (int i = 0; i < len; i++) {
                int c = text.charAt(i) - 32;
                // Same fallback as getLength, so measured and drawn widths agree for unsupported
                // characters.
                if (c < 0 || c >= currentFont.charWidths.length) {
                    c = currentFont.charWidths.length - 1;
                }

                currentFont.batch.drawSprite(xOffset, 0, w, h, totalLength, rz, offset, currentFont.charRegions[c], mvpMatrix);
                // The advance adds space after every character. The advance after the last one is
                // simply unused.
                xOffset += (currentFont.charWidths[c] + currentFont.space) * sx;
            }
            GlUtils.checkGlError("Draw error");
        }
    }

    /**
     * ends the text object rendering batch
     */
    @Override
    public synchronized void endDraw() {
        SeekLogger.verbose(TAG, "endDraw");
        // Draws whatever is still queued. The counters are not reset here but at the next
        // beginDraw.
        currentFont.batch.flush();
        GlUtils.checkGlError("End Batch");
    }

    /**
     * Returns the FontCharacteristics for the given GLContext.
     * @param context the GLContext to retrieve the FontCharacteristics from.
     * @return the FontCharacteristics, or null if no font available.
     */
    public synchronized FontCharacteristics getFontCharacteristics(GLContext context) {
        return fontsByContext.get(context.id);
    }

    /**
     * Loads Texture.
     * @param glContext - The GLContext to load the FontCharacteristics on.
     * @param font - Path of asset relative to assets folder.
     * @param size - Size of the font.
     * @param scale - The scale used to convert the size to pixels.
     * @param density - The density the font is being displayed in.
     * @param paddingX - Additional pixels to add before and after character starting points.
     * @param paddingY - Additional pixels to add between character rows.
     * @return - The generated FontCharacteristics.
     */
    public synchronized FontCharacteristics loadFont(GLContext glContext, String font, float size, SeekOverlay.Scale scale, Size density, int paddingX, int paddingY) {

        FontCharacteristics characteristics = new FontCharacteristics();
        characteristics.paddingX = paddingX;
        characteristics.paddingY = paddingY;

        // 202 glyphs for codes 32..233, plus one trailing space slot used as the fallback for any
        // other code.
        characteristics.charWidths = new float[203]; // 203 character widths
        characteristics.charRegions = new TextureRegion[characteristics.charWidths.length];
        int resolvedSize = SeekOverlay.toPixelSize(size, density, scale);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(resolvedSize);
        paint.setColor(0xffffffff);
        paint.setTypeface(tf);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // FontMetrics.top is negative above the baseline. Example: top -20.3, bottom 5.1 give
        // ceil(25.4) = 26.
        characteristics.height = (float) Math.ceil(Math.abs(fm.bottom) + Math.abs(fm.top));
        characteristics.ascent = (float) Math.ceil(Math.abs(fm.ascent));
        characteristics.descent = (float) Math.ceil(Math.abs(fm.descent));
        SeekLogger.debug(TAG, "Font Height: " + characteristics.height + " Font Ascent: " + characteristics.ascent + " Font Descent: " + characteristics.descent);

        char[] s = new char[2];
        float[] w = new float[2];
        int index = 0;
        characteristics.charHeight = 0;
        characteristics.maxCharWidth = 0;
        for (char c = 32; c <= 233; c++) {
            s[0] = c;
            paint.getTextWidths(s, 0, 1, w);
            characteristics.charWidths[index] = w[0];
            if (characteristics.charWidths[index] > characteristics.maxCharWidth) {
                characteristics.maxCharWidth = characteristics.charWidths[index];
            }
            index++;
        }
        //space character
        s[0] = ' ';
        paint.getTextWidths(s, 0, 1, w);
        characteristics.charWidths[index] = w[0];
        if (characteristics.charWidths[index] > characteristics.maxCharWidth) {
            characteristics.maxCharWidth = characteristics.charWidths[index];
        }
        characteristics.charHeight = characteristics.height;
        // Widest glyph, truncated, plus padding on both sides. Example: 18.6 with paddingX 1 gives
        // 20.
        characteristics.cellWidth = (int)characteristics.maxCharWidth + 2 * characteristics.paddingX;
        characteristics.cellHeight = (int)characteristics.charHeight + 2 * characteristics.paddingY;
        int maxSize = Math.max(characteristics.cellWidth, characteristics.cellHeight);

        // The larger cell side picks the atlas size. Example: cells of 20x30 give maxSize 30,
        // which selects 512. Sides outside 6..180 are rejected.
        if (maxSize < 6 || maxSize > 180) {
            throw new IllegalArgumentException("Illegal font size " + resolvedSize);
        } else if (maxSize <= 24) {
            characteristics.textureSize = 256;
        } else if (maxSize <= 40) {
            characteristics.textureSize = 512;
        } else if (maxSize <= 80) {
            characteristics.textureSize = 1024;
        } else {
            //maxSize bigger than 80
            characteristics.textureSize = 2048;
        }
        SeekLogger.debug(TAG, "Texture size: " + characteristics.textureSize);

        // ALPHA_8 keeps only coverage, so of the white paint colour only its alpha matters.
        Bitmap.Config conf = Bitmap.Config.ALPHA_8;
        Bitmap bitmap = Bitmap.createBitmap(characteristics.textureSize, characteristics.textureSize, conf);

        Canvas c = new Canvas(bitmap);
        bitmap.eraseColor(0x00000000);
        // Whole cells per row, rounded down. Example: 512 / 20 gives 25 per row, and 203 / 25
        // rounds up to 9 rows.
        characteristics.charsPerRow = characteristics.textureSize / characteristics.cellWidth;
        characteristics.rowCount = (int) Math.ceil(characteristics.charRegions.length / (float) characteristics.charsPerRow);

        // x,y = drawing position (x and baseline) of char in bitmap
        float x = characteristics.paddingX;
        // Baseline of the first row. It leaves room in the cell for the descent, the bottom
        // padding and one pixel.
        float y = characteristics.cellHeight - 1 - characteristics.descent - characteristics.paddingY;

        for (char c2 = 32; c2 <= 233; c2++) {
            s[0] = c2;
            c.drawText(s, 0, 1, x, y, paint);
            x += characteristics.cellWidth;
            // Wraps when the next cell's right edge would pass the texture width. This matches
            // charsPerRow and the UV loop below, so glyph order equals region index.
            if ((x + characteristics.cellWidth - characteristics.paddingX) > characteristics.textureSize) {
                x = characteristics.paddingX;
                y += characteristics.cellHeight;
            }
        }
        //draw space character
        s[0] = ' ';
        // The fallback space glyph lands in slot 202, right after code 233.
        c.drawText(s, 0, 1, x, y, paint);

        // compute (u1,v1) coords for each char
        float u1, v1, u2;
        u1 = 0.0f;
        v1 = 0.0f;
        for (int row = 0; row < characteristics.rowCount; row++) {
            for (int col = 0; col < characteristics.charsPerRow; col++) {
                // Row-major index, in the same order the glyphs were drawn above.
                int ch = (row * characteristics.charsPerRow) + col;
                if (ch >= characteristics.charRegions.length) {
                    break;
                }

                // The region spans cellWidth-1 by cellHeight-1 pixels, stopping one pixel short of
                // the neighbouring cell.
                characteristics.charRegions[ch] = new TextureRegion(characteristics.textureSize,
                        characteristics.textureSize,
                        u1, v1,
                        characteristics.cellWidth - 1,
                        characteristics.cellHeight - 1);
                u1 += characteristics.cellWidth;
                u2 = u1 + characteristics.cellWidth;
                // Same wrap rule as the drawing loop, keeping UVs aligned with the drawn glyphs.
                if (u2 > characteristics.textureSize) {
                    u1 = 0.0f;
                    v1 += characteristics.cellHeight;
                }
            }
        }

        // Set the texture size as the space region
        characteristics.spaceRegion = new TextureRegion(characteristics.textureSize,
                characteristics.textureSize,
                0, 0,
                characteristics.textureSize, characteristics.textureSize);

        characteristics.texture = bitmap;

        // Save FontCharacteristics and return
        fontsByContext.put(glContext.id, characteristics);
        SeekLogger.verbose(TAG, "Font loaded successfully " + glContext.id);
        return characteristics;
    }

    static class TextureRegion {
        float u1;
        float v1;
        float u2;
        float v2;

        /**
         * Computes the normalized texture coordinates of a region within a texture.
         * @param regionWidth - Width of the texture.
         * @param regionHeight - Height of the texture.
         * @param x - Left of the region in pixels.
         * @param y - Top of the region in pixels.
         * @param width - Width of the region in pixels.
         * @param height - Height of the region in pixels.
         */
        TextureRegion(float regionWidth, float regionHeight, float x, float y, float width, float height) {
            // Converts pixels to 0..1 texture coordinates. Example: x 20 and width 19 in a 256
            // texture give u1 ≈ 0.078 and u2 ≈ 0.152.
            this.u1 = x / regionWidth;
            this.v1 = y / regionHeight;
            this.u2 = this.u1 + (width / regionWidth);
            this.v2 = this.v1 + (height / regionHeight);
        }
    }

    /**
     * Batches character sprites and their MVP matrices into a single draw call.
     */
    static class SpriteBatch {
        private static final String TAG = "SpriteBatch";
        Vertices mesh;
        float vertexData[];
        int vertexOffset;
        int maxSprites;
        int spriteCount;
        // Used for MVP matrix handling
        private final float[] mvpMatrices = new float[384];
        private final float[] tempMatrix = new float[16];
        private float[] projectionMatrix;
        private final int mvpHandle;

        SpriteBatch(int size, int program) {
            // 4 vertices per sprite, each with 5 floats: x, y, u, v and the matrix index.
            vertexData = new float[size * 4 * 5];
            mesh = new Vertices(size * 4, size * 6, program);
            this.vertexOffset = 0;
            maxSprites = size;
            this.spriteCount = 0;

            short[] indices = new short[size * 6];
            int len = indices.length;
            short j = 0;
            // Each quad is two triangles, (0,1,2) and (2,3,0). Short indices limit a batch to
            // 16384 sprites.
            for (int i = 0; i < len; i += 6, j += 4) {
                indices[i] = (short) (j);
                indices[i + 1] = (short) (j + 1);
                indices[i + 2] = (short) (j + 2);
                indices[i + 3] = (short) (j + 2);
                indices[i + 4] = (short) (j + 3);
                indices[i + 5] = (short) (j);
            }
            mesh.setIndices(indices);

            // Add MVP Handles
            mvpHandle = GlUtils.getUniformLocation(program, "u_MVPMatrix");
        }

        synchronized void flush() {
            if (spriteCount > 0) {
                // Set MVPMatrices
                GLES20.glUniformMatrix4fv(mvpHandle, spriteCount, false, mvpMatrices, 0);
                GLES20.glEnableVertexAttribArray(mvpHandle);
                GlUtils.checkGlError("MVPMatrix error");
                mesh.setVertices(vertexData, vertexOffset);
                GlUtils.checkGlError("Vertices set error");
                mesh.bindAttributes();
                GlUtils.checkGlError("Vertices bind error");
                // 6 indices per sprite.
                mesh.draw2(GLES20.GL_TRIANGLES, 0, spriteCount * 6);
                mesh.unbindAttributes();
                GlUtils.checkGlError("Vertices Error");
            }
        }

        synchronized void setProjection(float[] projectionMatrix) {
            this.spriteCount = 0;
            this.vertexOffset = 0;
            this.projectionMatrix = projectionMatrix;
        }

        synchronized void drawSprite(float x, float y, float width, float height, float totalLength, float drawAngle, Size offset, TextureRegion region, float[] transformMatrix){
            SeekLogger.verbose(TAG, "drawSprite " + spriteCount + ", " + vertexOffset + ", " + vertexData.length);
            // A full batch is drawn in the middle of a string and restarted, so matrix indices
            // start again from 0.
            if (spriteCount == maxSprites) {
                flush();
                this.spriteCount = 0;
                this.vertexOffset = 0;
            }

            float halfHeight = height / 2f;
            float halfWidth = totalLength / 2f;
            float xTopLeft = x - halfWidth + offset.getWidth();
            float xTopRight = x + width - halfWidth + offset.getWidth();
            float yTopLeft = y - halfHeight + offset.getHeight();
            float xBottomLeft = xTopLeft;
            float yBottomLeft = y + halfHeight + offset.getHeight();
            float xBottomRight = xTopRight;
            float yBottomRight = yBottomLeft;

            float uMin = region.u1;
            float uMax  = region.u2;
            float vMin = region.v1;
            float vMax = region.v2;

            // Add the vertices for the sprite to the vertex array.
            int imageMatrixIndex = spriteCount;
            vertexData[vertexOffset++] = xTopLeft;
            vertexData[vertexOffset++] = yTopLeft;
            vertexData[vertexOffset++] = uMin;
            // The quad's smaller-y edge samples vMax, so v runs opposite to y.
            vertexData[vertexOffset++] = vMax;
            // The sprite number is stored as a float so the shader can pick this sprite's matrix.
            vertexData[vertexOffset++] = imageMatrixIndex;

            vertexData[vertexOffset++] = xTopRight;
            vertexData[vertexOffset++] = yTopLeft;
            vertexData[vertexOffset++] = uMax;
            vertexData[vertexOffset++] = vMax;
            vertexData[vertexOffset++] = imageMatrixIndex;

            vertexData[vertexOffset++] = xBottomRight;
            vertexData[vertexOffset++] = yBottomRight;
            vertexData[vertexOffset++] = uMax;
            vertexData[vertexOffset++] = vMin;
            vertexData[vertexOffset++] = imageMatrixIndex;

            vertexData[vertexOffset++] = xBottomLeft;
            vertexData[vertexOffset++] = yBottomLeft;
            vertexData[vertexOffset++] = uMin;
            vertexData[vertexOffset++] = vMin;
            vertexData[vertexOffset++] = imageMatrixIndex;

            // MVP = projection × transform. Each sprite keeps its own copy at slot spriteCount ×
            // 16.
            Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0, transformMatrix, 0);
            System.arraycopy(tempMatrix, 0, mvpMatrices, spriteCount * 16, 16);
            spriteCount++;
        }
    }

    /**
     * Holds the vertex and index buffers and binds them to the shader attributes.
     */
    static class Vertices {
        final IntBuffer vertexBuffer;
        final ShortBuffer indexBuffer;
        final int vertexFloats;
        final int strideBytes;
        final int positionSize;
        private final int texCoordHandle;
        private final int mvpIndexHandle;
        private final int positionHandle;

        Vertices(int maxVertices, int maxIndices, int program){
            positionSize = 2;
            vertexFloats = 5;
            // 5 floats × 4 bytes = 20 bytes per vertex.
            strideBytes = 4 * vertexFloats;

            ByteBuffer buffer = ByteBuffer.allocateDirect(maxVertices * strideBytes);
            buffer.order(ByteOrder.nativeOrder());
            // Holds raw float bits written by setVertices, which GL reads back as GL_FLOAT. Native
            // order is needed for GL to read them correctly.
            vertexBuffer = buffer.asIntBuffer();

            if (maxIndices > 0) {
                // Short.SIZE / 8 = 2 bytes per index.
                buffer = ByteBuffer.allocateDirect(maxIndices * Short.SIZE / 8);
                buffer.order(ByteOrder.nativeOrder());
                indexBuffer = buffer.asShortBuffer();
            } else
                indexBuffer = null;

            texCoordHandle = GlUtils.getAttribLocation(program, "a_TexCoordinate");
            mvpIndexHandle = GlUtils.getAttribLocation(program, "a_MVPMatrixIndex");
            positionHandle = GlUtils.getAttribLocation(program, "a_Position");
        }

        /**
         * Binds the vertex attribute pointer to the position buffer used in the vertex shader
         */
        synchronized void bindAttributes() {
            int offset = 0;
            // Vertex Positions
            int posIndex = positionSize;
            ((Buffer) vertexBuffer).position(offset);
            // Positions are counted in 4-byte elements: position at 0, texture coordinates at 2,
            // matrix index at 4, all with the same 20-byte stride.
            GLES20.glVertexAttribPointer(positionHandle, positionSize, GLES20.GL_FLOAT, false, strideBytes, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);
            GlUtils.checkGlError("Vertex position bind error");

            offset += posIndex;
            // texture mapping
            int texCoordSize = 2;
            ((Buffer) vertexBuffer).position(offset);
            GLES20.glVertexAttribPointer(texCoordHandle, texCoordSize, GLES20.GL_FLOAT, false, strideBytes, vertexBuffer);
            GLES20.glEnableVertexAttribArray(texCoordHandle); // enable vertex texture pointer to shader
            GlUtils.checkGlError("Texture position bind error");

            offset += texCoordSize;
            // MVP matrix index
            // will be used to read matrix corresponding to current mvp matrix
            int valuesPerMatrix = 1;
            ((Buffer) vertexBuffer).position(offset);
            GLES20.glVertexAttribPointer(mvpIndexHandle, valuesPerMatrix, GLES20.GL_FLOAT, false, strideBytes, vertexBuffer);
            GLES20.glEnableVertexAttribArray(mvpIndexHandle);
            GlUtils.checkGlError("MVPMatrix index position bind error");
        }

        /**
         * Disables the texture coordinate attribute array
         */
        synchronized void unbindAttributes() {
            GLES20.glDisableVertexAttribArray(texCoordHandle);
        }

        /**
         * Draw call
         * @param type - The primitive type to draw.
         * @param offset - The index (or vertex) offset to start at.
         * @param count - The number of indices (or vertices) to draw.
         */
        synchronized void draw2(int type, int offset, int count){
            if(indexBuffer != null){
                ((Buffer) indexBuffer).position(offset);
                // offset counts indices, not bytes.
                GLES20.glDrawElements(type, count, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            } else {
                GLES20.glDrawArrays(type, offset, count);
            }
        }

        synchronized void setVertices(float[] vertices, int offset) {
            ((Buffer) vertexBuffer).clear();
            // Copies only the first offset floats, the part written by the current batch. flip
            // then sets the limit to that count.
            for (int i = 0; i<offset; i++) {
                vertexBuffer.put(Float.floatToRawIntBits(vertices[i]));
            }
            ((Buffer) vertexBuffer).flip();
        }

        synchronized void setIndices(short[] indices) {
            ((Buffer) indexBuffer).clear();
            // indices must not exceed the capacity given as maxIndices.
            indexBuffer.put(indices);
            ((Buffer) indexBuffer).flip();
        }
    }
}
