package com.mitezo.uti721.uti260.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The palette bar beside the picture: the current palette as a vertical gradient, hottest colour at
 * the top. Screens add getRoot() at 14 dp from the left and 38 dp from the top, 60 dp wide and as
 * tall as the screen is wide; the gradient then sits where the overlays draw bitmapForColor (40 dp,
 * 100 dp), 12 dp wide, leaving room for the range labels above and below it.
 */
public class HotBar {
    /** Index of the palette shown, 0-6 in ColorBoard's order. */
    public int chooseCount;
    public ColorPickerView mColorPickerView;
    private final FrameLayout root;

    public HotBar(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int barWidth = Math.round(12 * dm.density);
        int barHeight = Math.max(barWidth, dm.widthPixels - Math.round(160 * dm.density));
        root = new FrameLayout(context);
        mColorPickerView = new ColorPickerView(context, barWidth, barHeight);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(barWidth, barHeight);
        lp.leftMargin = Math.round(26 * dm.density);
        lp.topMargin = Math.round(62 * dm.density);
        root.addView(mColorPickerView, lp);
    }

    public View getRoot() {
        return root;
    }

    public void setColors(int[] colors, int index) {
        chooseCount = index;
        mColorPickerView.setColors(colors);
    }

    /**
     * Draws bitmapForColor, which holds the palette stretched over the bar's height (palette
     * entry 0, the coldest, at the bottom).
     */
    public static class ColorPickerView extends View {
        public Bitmap bitmapForColor;

        ColorPickerView(Context context, int width, int height) {
            super(context);
            bitmapForColor = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        void setColors(int[] colors) {
            int width = bitmapForColor.getWidth();
            int height = bitmapForColor.getHeight();
            int[] pixels = new int[width * height];
            if (colors != null && colors.length > 0) {
                for (int y = 0; y < height; y++) {
                    int color = colors[(int) ((long) (height - 1 - y) * (colors.length - 1) / Math.max(1, height - 1))];
                    java.util.Arrays.fill(pixels, y * width, (y + 1) * width, 0xFF000000 | color);
                }
            }
            bitmapForColor.setPixels(pixels, 0, width, 0, 0, width, height);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmapForColor, 0, 0, null);
        }
    }
}
