package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Size;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public abstract class SeekOverlay
{
	/**
	 * Values are fractions of the screen in RectF order (left, top, right, bottom). CENTER spans
	 * 0.2 to 0.8 on both axes.
	 */
	public static final RectF WINDOW_RECT_CENTER = new RectF(0.2f, 0.2f, 0.8f, 0.8f);
	public static final RectF WINDOW_RECT_TOP_HALF = new RectF(0f, 0f, 0.5f, 1f);
	public static final RectF WINDOW_RECT_BOTTOM_HALF = new RectF(0.5f, 0f, 1f, 1f);
	public static final RectF WINDOW_RECT_RIGHT_HALF = new RectF(0f, 0f, 1f, 0.5f);
	public static final RectF WINDOW_RECT_LEFT_HALF = new RectF(0f, 0.5f, 1f, 1f);
	public static final RectF WINDOW_RECT_TOP_LEFT_QUARTER = new RectF(0f, 0.5f, 0.5f, 1f);
	public static final RectF WINDOW_RECT_BOTTOM_RIGHT_QUARTER = new RectF(0.5f, 0f, 1f, 0.5f);
	public static final RectF WINDOW_RECT_TOP_RIGHT_QUARTER = new RectF(0f, 0f, 0.5f, 0.5f);
	public static final RectF WINDOW_RECT_BOTTOM_LEFT_QUARTER = new RectF(0.5f, 0.5f, 1f, 1f);

	public enum Scale
	{
		/**
		 * Scale the dimension by the width of the screen.
		 */
		SCREEN_WIDTH,
		/**
		 * Scale the dimension by the height of the screen.
		 */
		SCREEN_HEIGHT,
		/**
		 * Scale the dimension by the shortest dimension (width or height) of the screen.
		 */
		SHORT_DIMENSION,
		/**
		 * Scale the dimension by the longest dimension (width or height) of the screen.
		 */
		LONG_DIMENSION,
		/**
		 * The value is already in pixels.
		 */
		PIXEL
	}

	public interface StateCallback
	{
		void onConfigurationChanged(SeekOverlay overlay);
	}

	/**
	 * @param value a scaled pixel value, where 1 equals the screen dimension provided by the scale enum.
	 * @param screenSize screen size for scaling.
	 * @param scale the dimension to scale along.
	 * @return pixel value of {@code value}, scaled along {@code scale}.
	 */
	public static int toPixelSize(float value, Size screenSize, Scale scale) {
		// PIXEL matches no case, so the value passes through unscaled. Every result is truncated
		// toward zero, e.g. 0.25 along a 1080 px width gives 270.
		switch(scale) {
			case SCREEN_WIDTH:
				value *= screenSize.getWidth();
				break;
			case SCREEN_HEIGHT:
				value *= screenSize.getHeight();
				break;
			case SHORT_DIMENSION:
				value *= Math.min(screenSize.getWidth(), screenSize.getHeight());
				break;
			case LONG_DIMENSION:
				value *= Math.max(screenSize.getWidth(), screenSize.getHeight());
				break;
		}
		return (int) value;
	}

	/**
	 * @param dimension the width and height of the fractional dimension.
	 * @param screenSize screen size for scaling.
	 * @param widthScale the dimension to scale the width along.
	 * @param heightScale the dimension to scale the height along.
	 * @return an pixel dimension of {@code dimension}, scaled along {@code widthScale} and {@code heightScale}.
	 */
	public static Size toPixelSize(PointF dimension, Size screenSize, Scale widthScale, Scale heightScale) {
		return new Size(toPixelSize(dimension.x, screenSize, widthScale), toPixelSize(dimension.y, screenSize, heightScale));
	}

	GLObject findTouchedObject(@NonNull MotionEvent event, Size screenSize, boolean visibleOnly) {
		for(GLObject object : glObjects) {
			for (GLObject.Position position : object.positions) {
				// Touch y is flipped into GL coordinates, whose origin is bottom-left. With a 1920
				// px height, touch y 100 tests 1820. Objects without a state callback are never
				// returned.
				if (position.contains(new Point((int) event.getX(), (int) (screenSize.getHeight() - event.getY()))) && object.stateCallback != null) {
					// The first match in list order wins. With visibleOnly, a hidden match is
					// skipped and the search continues.
					if (visibleOnly) {
						if (object.isVisible()) {
							return object;
						}
					} else {
						return object;
					}
				}
			}
		}
		// Null when no object with a callback lies under the touch.
		return null;
	}

	//Android log tag for this class
	private static final String TAG = SeekOverlay.class.getSimpleName();

	protected static final int DEFAULT_TEXT_UPDATE_RATE = 125;

	protected Thermography.Spot selectedArea;
	protected Thermography.Spot centerSpot = null;
	protected Thermography.Spot minSpot = null;
	protected Thermography.Spot maxSpot = null;

	RectF windowRect = WINDOW_RECT_CENTER;
	RectF pipRect = new RectF(0, 0, 0.5f, 0.5f);
	boolean pipMirrored = false;

	boolean pipFlag = false;

	// 0 disables the picture in picture, 2 draws it merged into the overlay
	int pipMode = 0;
	int pipSizeMode = 1;
	int pipAnchor = 1;
	float pipScale = 0.75f;
	boolean pipVisibleFlag = false;

	float overlayScale = 1;
	float offsetX = 0.0f;
	float offsetY = 0.0f;
	float marginScale = 0;
	int rotationDegrees = 90;
	int backgroundColor = Color.BLACK;
	int textColor = Color.WHITE;
	// Shader settings ImageObject and PipObject hand to their programs.
	int mode = 0;
	float alphaBlendRatio = 0.5f;
	boolean isVisibleColor = true;
	float sobelScale = 1;
	int sobelMode = 0;
	boolean pipControl = false;
	boolean windowControl = false;
	int fusionControl = 0;
	int innerEdgeColor = Color.WHITE;
	int outerEdgeColor = Color.BLACK;
	private boolean visible = true; // visible by default

	private final ColorBar colorBar;
	PipObject pipRenderer;

	private SeekImage seekImage;
	private StateCallback stateCallback;

	/**
	 * 125 ms gives 8 refreshes per second.
	 */
	private int textUpdateRate = DEFAULT_TEXT_UPDATE_RATE; // update 8 times per second by default

	List<GLObject> glObjects = new ArrayList<>();
	private long lastUpdateTime = System.currentTimeMillis();

	public SeekOverlay(@NonNull Context context) {
		colorBar = new ColorBar(context);
		pipRenderer = new PipObject(context);
	}

	void updateSpots(){
		if(seekImage != null) {
			maxSpot = seekImage.getThermography().getMaxSpot();
			minSpot = seekImage.getThermography().getMinSpot();
			centerSpot = seekImage.getThermography().getCenterSpot();
		}
	}

	void renderGlObjects(@NonNull GLContext context){
		for(GLObject glObject : glObjects){
			glObject.prepare(context);
		}
	}

	/**
	 * Synchronized so a render pass can't overlap another synchronized call on this overlay. Draw
	 * order sets layering: background, spots, picture-in-picture, then foreground on top. Blending
	 * stays on for the whole pass only.
	 */
	synchronized void render(@NonNull GLContext glContext, int screenWidth, @NonNull Size screenSize, @NonNull Size scaledScreenSize, @NonNull float[] mvpMatrix) {
		// Turn blending on
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		renderBackground(glContext, screenWidth, screenSize, scaledScreenSize, mvpMatrix);

		// Local copy so the null check holds for this block even if the field is reassigned.
		SeekImage image = seekImage;
		if (image != null) {
			for(Thermography.Spot spot : image.getThermography().getAllSpots()) {
				if(spot != null) {
					renderSpot(glContext, spot, image.getSeekCamera().getCharacteristics().convertSensorToScreenPoint(spot.getCenter(), screenSize), screenSize, scaledScreenSize, screenWidth, mvpMatrix);
				}
			}
			renderPictureInPicture(glContext, screenSize, scaledScreenSize, mvpMatrix);
		}

		renderForeground(glContext, screenWidth, screenSize, scaledScreenSize, mvpMatrix);

		GlUtils.checkGlError("Text render");

		// Turn blending off
		GLES20.glDisable(GLES20.GL_BLEND);
	}

	/**
	 * Called once during {@link #render(GLContext, int, Size, Size, float[])} before the spots are rendered.
	 * @param glContext GLContext in which the background is rendering.
	 * @param screenWidth The int value passed to render.
	 * @param screenSize The screen size.
	 * @param scaledScreenSize The overlay size.
	 * @param mvpMatrix The matrix passed to render.
	 */
	protected abstract void renderBackground(@NonNull GLContext glContext, int screenWidth, @NonNull Size screenSize, @NonNull Size scaledScreenSize, @NonNull float[] mvpMatrix);

	/**
	 * Called during {@link #render(GLContext, int, Size, Size, float[])} for each spot of the thermography,
	 * at the screen point given by pos.
	 *
	 * @param screenWidth The int value passed to render.
	 * @param scaledScreenSize The overlay size.
	 * @param mvpMatrix The matrix passed to render.
	 */

	protected abstract void renderSpot(@NonNull GLContext glContext, Thermography.Spot spot, Point pos, Size windowSize, Size scaledScreenSize, int screenWidth, @NonNull float[] mvpMatrix);
	protected abstract void renderForeground(@NonNull GLContext glContext, int screenWidth, @NonNull Size screenSize, @NonNull Size scaledScreenSize, @NonNull float[] mvpMatrix);

	protected void renderPictureInPicture(@NonNull GLContext glContext, @NonNull Size screenSize, @NonNull Size scaledScreenSize, @NonNull float[] mvpMatrix) {
		// Only mode 2 is drawn into the overlay here. Rect fractions scale by screen size:
		// (0,0,0.5,0.5) on 1080x1920 gives 540x960 centred at (270,480).
		if(pipMode == 2) {
			pipRenderer.beginDraw(glContext, mvpMatrix);
			Size pipSize = new Size((int)(pipRect.width() * screenSize.getWidth()), (int)(pipRect.height() * screenSize.getHeight()));
			Point pipPoint = new Point((int)(pipRect.centerX() * screenSize.getWidth()), (int)(pipRect.centerY() * screenSize.getHeight()));
			// The mirror setting is passed negated.
			pipRenderer.drawPipAt(!pipMirrored, seekImage, this, pipSize, pipPoint);
			pipRenderer.endDraw();
		}
	}

	protected abstract void loadFont(@NonNull GLContext softContext, @NonNull Size windowSize);

	void setSeekImage(SeekImage seekImage) {
		// The identity check stops the color bar from being registered twice as a palette listener
		// on the same camera.
		if(this.seekImage == seekImage)
			return;

		this.seekImage = seekImage;
		if(seekImage != null) {
			seekImage.getSeekCamera().addColorPaletteChangedListener(colorBar);
			// The palette is pushed once now, so the bar is right before any change event arrives.
			ByteBuffer buffer = seekImage.getSeekCamera().getColorPaletteData();

			if(buffer != null) {
				colorBar.updatePalette(buffer);
			}
		}
	}

	protected void addGLObject(@NonNull GLObject object) {
		glObjects.add(object);
	}

	/**
	 * @return The current {@link #textUpdateRate} in milliseconds.
	 */
	public int getTextUpdateRate() {
		return textUpdateRate;
	}

	/**
	 * Set the time between updating the overlay text (min value, max value).
	 * @param textUpdateRate Time, in milliseconds, to wait to update the overlay text.<br>
	 * set to 0 to update the overlay text whenever a new data set is available.
	 */
	public void setTextUpdateRate(int textUpdateRate) {
		// 0 is allowed and means refresh on every call.
		if (textUpdateRate < 0)
			throw new IllegalArgumentException("Text update rate must be >= 0");

		this.textUpdateRate = textUpdateRate;
	}

	void refreshTextIfDue() {
		long now = System.currentTimeMillis();
		// lastUpdateTime advances only after spots are refreshed. While there is no image or
		// thermography, the refresh stays due on every call.
		if (textUpdateRate == 0 || (now - lastUpdateTime) > textUpdateRate) {
			if(seekImage != null && seekImage.getThermography() != null) {
				updateSpots();
				lastUpdateTime = now;
			}
		}
	}

	@NonNull
	public ColorBar getColorBar() {
		return colorBar;
	}

	public @NonNull List<GLObject> getGlObjects() {
		return glObjects;
	}

	public boolean isVisible() {
		return visible;
	}
	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public SeekImage getSeekImage() {
		return seekImage;
	}

	public StateCallback getStateCallback() { return stateCallback; }
	public void setStateCallback(StateCallback callback) { stateCallback = callback; }

	/**
	 * Only the color bar is saved. fromUri expects "color-bar" with "colors-used" inside. A
	 * failure returns an empty object.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("color-bar", colorBar.toJSON());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void loadFromJSON(JSONObject json) {
		try {
			colorBar.loadFromJSON(json.getJSONObject("color-bar"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
