/*
 * Runs ImageThread on StandInCamera frames and reads the pixels it writes into a shared 192×256
 * bitmap to check the palette and isotherm output. start() calls every setter before
 * thread.start() and plugs the camera in last. The thread works on its own, so checks poll with
 * StandInCamera.await. tearDown interrupts and joins the thread before closing the camera.
 */
package com.mitezo.uti721.uti260.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.utils.CommonParams;
import com.mitezo.uti721.uti260.camera.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ImageThreadTest {
    private final StandInCamera cam = new StandInCamera();
    private final Bitmap bitmap = Bitmap.createBitmap(192, 256, Bitmap.Config.ARGB_8888);
    private final ImageThread thread = new ImageThread(192, 256);

    private void start(int pseudocolorMode) {
        thread.setSyncimage(cam.syncimage);
        thread.setImagesrc(cam.image);
        thread.setTempSrc(cam.temperature);
        thread.setBitmap(bitmap);
        thread.setRotate(true);
        thread.setPseudocolorMode(pseudocolorMode);
        thread.start();
        cam.plugIn();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Joining after the interrupt ensures the thread has ended before cam.close() runs.
        thread.interrupt();
        thread.join();
        cam.close();
    }

    /** The picture's pixel as the R, G, B, A bytes written into the bitmap. */
    private int pixel(int x, int y) {
        ByteBuffer rgba = ByteBuffer.allocate(bitmap.getByteCount());
        // The copy is made while holding the sync object's dataLock, so it cannot interleave with
        // any code that takes the same lock.
        synchronized (cam.syncimage.dataLock) {
            bitmap.copyPixelsToBuffer(rgba);
        }
        // Four bytes per pixel and 192 pixels per row. For example (96, 128) is at 4 × (128 × 192
        // + 96) = 98688. getInt is big-endian, so R is the top byte.
        return rgba.getInt(4 * (y * 192 + x));
    }

    /** The colour the SDK gives luminance y in a palette, as R, G, B, A bytes. */
    public static int paletteColour(CommonParams.PseudoColorType type, int y) {
        byte[] rgba = new byte[4];
        // One YUYV pair (luminance y, neutral chroma 128) converted for a single pixel fills the
        // four RGBA bytes.
        LibIRProcess.convertYuyvMapToARGBPseudocolor(new byte[]{(byte) y, (byte) 128}, 1, type, rgba);
        return ByteBuffer.wrap(rgba).getInt();
    }

    public static boolean grey(int rgba) {
        // Compares R with G and G with B; alpha in the low byte is ignored.
        return (rgba >>> 24) == (rgba >> 16 & 0xff) && (rgba >> 16 & 0xff) == (rgba >> 8 & 0xff);
    }

    @Test
    public void standInFramesReachTheBitmapUprightInThePalette() {
        // The expected colours pair mode 3 with PSEUDO_IRON_RED and mode 6 with PSEUDO_RAINBOW_4.
        // The hot spot should show the colour for luminance 255 and the cold spot the colour for
        // 0.
        start(3);
        int hottest = paletteColour(CommonParams.PseudoColorType.PSEUDO_IRON_RED, 255);
        int coldest = paletteColour(CommonParams.PseudoColorType.PSEUDO_IRON_RED, 0);
        StandInCamera.await(() -> pixel(StandInCamera.HOT_X, StandInCamera.HOT_Y) == hottest);
        assertEquals(coldest, pixel(StandInCamera.COLD_X, StandInCamera.COLD_Y));

        thread.setPseudocolorMode(6);
        int rainbowHottest = paletteColour(CommonParams.PseudoColorType.PSEUDO_RAINBOW_4, 255);
        StandInCamera.await(() -> pixel(StandInCamera.HOT_X, StandInCamera.HOT_Y) == rainbowHottest);
        assertEquals(6, thread.getPseudocolorMode());
    }

    @Test
    public void isothermModesGreyThePixelsPastTheirThresholds() {
        start(6);
        // downward isotherm at half the range (5..80 °C): above 42.5 °C goes grey
        thread.setTopTempAndBotTemp(0.5f, 0f);
        thread.setTempMode(1);
        // Waits until the centre pixel is written and the hot spot has turned grey. The background
        // and the cold spot must still be coloured.
        StandInCamera.await(() -> pixel(96, 128) != 0 && grey(pixel(StandInCamera.HOT_X, StandInCamera.HOT_Y)));
        int background = pixel(96, 128);
        assertFalse(grey(background));
        assertFalse(grey(pixel(StandInCamera.COLD_X, StandInCamera.COLD_Y)));

        // upward isotherm: the bottom quarter of the range (below 23.75 °C) goes grey, the hot spot is coloured again
        thread.setBotTempRate(0.75f);
        thread.setTempMode(2);
        StandInCamera.await(() -> grey(pixel(StandInCamera.COLD_X, StandInCamera.COLD_Y)));
        assertFalse(grey(pixel(StandInCamera.HOT_X, StandInCamera.HOT_Y)));
        // The centre pixel is identical under both modes, so it lies in neither grey band.
        assertEquals(background, pixel(96, 128));
    }
}
