package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overlay's colour scale: a sprite one pixel wide holding the active palette, coldest colour
 * at the bottom. It follows palette changes of the camera it is registered with.
 */
public class ColorBar extends GLSprite implements SeekCamera.ColorPaletteChangedListener {
    /** How many palette entries the image uses; saved with the overlay. */
    int colorsUsed = SeekCamera.COLOR_LUT_SIZE;

    public ColorBar(Context context) {
        super(context);
    }

    /**
     * @param palette a colour lookup table of COLOR_LUT_SIZE RGBA entries
     */
    void updatePalette(ByteBuffer palette) {
        int[] colors = new int[SeekCamera.COLOR_LUT_SIZE];
        for (int i = 0; i < colors.length; i++) {
            int r = palette.get(i * 4) & 0xFF;
            int g = palette.get(i * 4 + 1) & 0xFF;
            int b = palette.get(i * 4 + 2) & 0xFF;
            colors[colors.length - 1 - i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        setSprite(Bitmap.createBitmap(colors, 1, colors.length, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void onColorLutChanged(SeekCamera camera, SeekCamera.ColorPalette colorPalette) {
        ByteBuffer palette = camera.getColorPaletteData(colorPalette);
        if (palette != null) {
            updatePalette(palette);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        try {
            json.put("colors-used", colorsUsed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void loadFromJSON(JSONObject json) {
        super.loadFromJSON(json);
        colorsUsed = json.optInt("colors-used", colorsUsed);
    }
}
