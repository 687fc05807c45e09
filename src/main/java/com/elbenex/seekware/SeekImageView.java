package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A 2D GL Surface view to display Bitmaps to the screen
 * 
 */
@Deprecated
public class SeekImageView extends GLSurfaceView implements ImageSentListener {
    private final Context context;
    private BitmapRenderer renderer;
    private SeekImage image;
    private OnFrameAvailableListener frameListener;

    /**
     * Creates a new SeekImageView instance in the provided context
     * 
     * @param context
     *            the context for this View to be created in
     */
    public SeekImageView(Context context) {
        super(context);
        this.context = context;
        
        setupRenderer();
    }
    
    /**
     * Creates a new SeekImageView instance in the provided context
     *
     * @param context the context for this View
     * @param attrs   the set of desired attributes to be associated with the View in the created context
     */
    public SeekImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        
        setupRenderer();
    }

    /**
     * Creates a new SeekImageView instance in the provided context and passes the input to {@link #setInput}.
     *
     * @param context - the context for this View
     * @param input - the input source
     */
    public SeekImageView(Context context, BaseImageListener input) {
        super(context);
        setInput(input);
        
        this.context = context;
        
        setupRenderer();
    }


    private void setupRenderer() {
        // The GLES 2 context must be requested before setRenderer.
        setEGLContextClientVersion(2);

        renderer = new BitmapRenderer(context);

        setRenderer(renderer);
        // Set after setRenderer. Frames draw only when requestRender is called.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    void renderBitmap(Bitmap bitmap) {
        // Uses the image field, so it is only valid after onImageSent has stored one.
        renderer.setSource(bitmap, image.getSeekCamera().getCharacteristics());

        requestRender();
    }

    @Override
    public void onImageSent(SeekImage seekImage) {
        image = seekImage;

        Bitmap output;

        // Front-facing cameras are mirrored horizontally before display.
        if (image.getSeekCamera().getCharacteristics().getLensFacing() == SeekCamera.LensFacing.FRONT) {
            output = SeekUtility.flipBitmapHorizontal(image.getColorBitmap());
        } else {
            output = image.getColorBitmap();
        }

        renderBitmap(output);

        // Called after the render is requested. Drawing happens later on the GL thread.
        if (frameListener != null) {
            frameListener.onFrameAvailable(this, seekImage);
        }
    }

    /**
     * Not supported; always throws a NullPointerException.
     * 
     * @param input
     *            the input source
     */
    public void setInput(BaseImageListener input) {
        throw null;
    }

    /**
     * Registers a callback to be invoked when a new SeekImage is available to be processed
     * 
     * @param listener
     *            the callback that will be run when the SeekImage is ready to be displayed
     */
    public void setOnFrameAvailableListener(OnFrameAvailableListener listener) {
        this.frameListener = listener;
    }

    /**
     * A callback interface when a frame is available for rendering to SeekImageView
     * 
     * 
     */
    public interface OnFrameAvailableListener {
        /**
         * Called when a new frame is available to render
         * 
         * @param outputImageView
         *            the SeekImageView that this frame will be rendered to
         * 
         * @param image
         *            the SeekImage that has been rendered
         */
        void onFrameAvailable(@SuppressWarnings("unused") SeekImageView outputImageView,
                @SuppressWarnings("unused") SeekImage image);
    }
}
