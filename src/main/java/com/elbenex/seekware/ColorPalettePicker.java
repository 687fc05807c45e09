package com.elbenex.seekware;

import android.view.View;

/**
 * Palette choice for a camera: a tap on an enabled, not yet selected palette makes it the
 * camera's active palette.
 */
public class ColorPalettePicker {

    static void onPaletteClicked(ColorPalettePicker picker, boolean enabled, SeekImage image,
                                 SeekCamera.ColorPalette palette, boolean selected, View view) {
        if (enabled && !selected && image != null) {
            image.getSeekCamera().setColorPalette(palette);
        }
    }
}
