/*
 * Gives TemperatureView the StandInCamera sync object, temperature data and handler, measures it
 * at 384×512 and starts it once the camera reports two received messages. The test then polls the
 * handler messages for a TemRangeBean and checks the view's own getters for max 80, min 5 and
 * centre 25 °C, each within 0.05.
 */
package com.mitezo.uti721.uti260.view;

import static org.junit.Assert.assertEquals;

import android.os.Message;
import android.view.View;

import com.mitezo.uti721.uti260.bean.TemRangeBean;
import com.mitezo.uti721.uti260.camera.StandInCamera;
import com.mitezo.uti721.uti260.utils.colorboard.ColorBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemperatureViewTest {
    private final StandInCamera cam = new StandInCamera();
    private final TemperatureView view = new TemperatureView(cam.context);

    @After
    public void tearDown() {
        view.stop();
        cam.close();
    }

    private TemRangeBean lastRange() {
        // Scans newest first and returns the most recent message with what == 6. Returns null if
        // none has arrived yet.
        for (int i = cam.messages.size() - 1; i >= 0; i--) {
            Message m = cam.messages.get(i);
            if (m.what == 6) {
                return (TemRangeBean) m.obj;
            }
        }
        return null;
    }

    @Test
    public void overlayReportsTheStandInScenesMaxMinAndCentre() {
        HotBar hotBar = new HotBar(cam.context);
        ColorBoard board = new ColorBoard(cam.context);
        // Each of the seven palettes must hold 256 colours.
        for (int i = 0; i < 7; i++) {
            assertEquals(256, board.getColors(i).length);
        }
        hotBar.setColors(board.getColors(0), 0);
        view.setImageSize(192, 256);
        view.setSyncimage(cam.syncimage);
        view.setTemperature(cam.temperature);
        view.setHandler(cam.handler);
        view.setHotBar(hotBar);
        view.measure(View.MeasureSpec.makeMeasureSpec(384, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY));
        cam.plugIn();
        // The view is started only after cam.received(2) holds.
        StandInCamera.await(() -> cam.received(2));
        view.start();
        // Waits for a range whose max text is "80.0℃", because earlier messages may report other
        // values.
        StandInCamera.await(() -> lastRange() != null && lastRange().getMaxTem().equals("80.0℃"));
        assertEquals("5.0℃", lastRange().getMinTem());
        assertEquals(80f, view.getMaxTemperature(), 0.05f);
        assertEquals(5f, view.getMinTemperature(), 0.05f);
        assertEquals(25f, view.getCenterTemperature(), 0.05f);
    }
}
