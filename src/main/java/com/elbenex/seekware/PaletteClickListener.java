/*
 * Click handler for one palette entry. It stores the picker, the enabled and selected flags, the
 * image and the palette at construction. On a click it passes all of them, with the clicked view,
 * to ColorPalettePicker.onPaletteClicked.
 */
package com.elbenex.seekware;

import android.view.View;

public final class PaletteClickListener implements View.OnClickListener {

    private final ColorPalettePicker picker;
    private final boolean enabled;
    private final SeekImage image;
    private final SeekCamera.ColorPalette palette;
    private final boolean selected;

    public PaletteClickListener(ColorPalettePicker picker, boolean enabled, SeekImage image, SeekCamera.ColorPalette palette, boolean selected) {
        this.picker = picker;
        this.enabled = enabled;
        this.image = image;
        this.palette = palette;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        ColorPalettePicker.onPaletteClicked(this.picker, this.enabled, this.image, this.palette, this.selected, view);
    }
}
