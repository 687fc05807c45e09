/*
 * Checks that SeekUtility's two flips move the pixels of a 2×2 bitmap to their mirrored positions.
 */
package com.elbenex.seekware;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeekUtilityTest {

    @Test
    public void horizontalFlipMirrorsLeftToRightAndVerticalFlipTopToBottom() {
        // red green
        // blue white
        Bitmap image = Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888);

        Bitmap horizontal = SeekUtility.flipBitmapHorizontal(image);
        // After a left-right flip the top row reads green, red, so green is at (0, 0) and blue
        // moves to (1, 1).
        assertEquals(Color.GREEN, horizontal.getPixel(0, 0));
        assertEquals(Color.BLUE, horizontal.getPixel(1, 1));

        Bitmap vertical = SeekUtility.flipBitmapVertical(image);
        assertEquals(Color.BLUE, vertical.getPixel(0, 0));
        assertEquals(Color.GREEN, vertical.getPixel(1, 1));
    }
}
