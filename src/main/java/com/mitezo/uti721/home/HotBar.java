/*
 * Builds a vertical strip with the highest-reading label on top, a palette gradient filling the
 * space between, and the lowest-reading label at the bottom. setColors_rgb888 samples up to 16
 * palette entries into the gradient, and setText fills both labels. Both write to the views
 * initView created, so they need it to have run first.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.uti721.widgets.BaseWidget;

/**
 * The colour bar of a photo: the palette from cold (bottom) to hot (top), with the highest reading
 * above it and the lowest below.
 */
public class HotBar extends BaseWidget {
    private TextView txt_max;
    private TextView txt_min;
    private View bar;

    public HotBar(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        txt_max = label();
        txt_min = label();
        bar = new View(mContext);
        root.addView(txt_max, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 lets the bar take all the height left over after the two
        // wrap-content labels.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // Margins are in pixels, not dp, so the bar is 8 px narrower than the labels on each side.
        barParams.leftMargin = barParams.rightMargin = 8;
        root.addView(bar, barParams);
        root.addView(txt_min, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return root;
    }

    /**
     * Both labels share this style: small white centred text with a dark shadow, so it stays
     * readable over any photo colour.
     */
    private TextView label() {
        TextView t = new TextView(mContext);
        t.setTextColor(Color.WHITE);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        t.setGravity(Gravity.CENTER);
        t.setShadowLayer(2, 1, 1, Color.BLACK);
        return t;
    }

    /** Shows the palette (coldest colour first). */
    public void setColors_rgb888(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        // At most 16 colours go into the gradient; a shorter palette is used whole.
        int steps = Math.min(16, colors.length);
        int[] samples = new int[steps];
        for (int i = 0; i < steps; i++) {
            // Samples are spread evenly from the first entry to the last. With 256 colours and 16
            // steps the index is i * 255 / 15 = 17i, giving 0, 17, ..., 255. Math.max keeps the
            // divisor at 1 when steps is 1. The OR adds a full alpha byte, since rgb888 values
            // carry none and would otherwise be transparent.
            samples[i] = 0xFF000000 | colors[i * (colors.length - 1) / Math.max(1, steps - 1)];
        }
        // A gradient needs at least two colours, so a one-entry palette is doubled into a solid
        // bar.
        if (steps == 1) {
            samples = new int[]{samples[0], samples[0]};
        }
        // BOTTOM_TOP puts samples[0], the coldest colour, at the bottom of the bar.
        bar.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, samples));
    }

    /**
     * The unit is appended to each value with no space, e.g. max "36.5" and unit "°C" show
     * "36.5°C".
     */
    public void setText(String unit, String max, String min) {
        txt_max.setText(max + unit);
        txt_min.setText(min + unit);
    }
}
