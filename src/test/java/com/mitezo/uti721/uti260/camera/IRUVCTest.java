/*
 * Checks the IR camera wrapper through StandInCamera. Plugging in must post a connect message,
 * start the camera and fill the shared temperature and image buffers. Unplugging must stop the
 * camera and clear its handles. The temperature buffer is read under syncimage.dataLock and
 * cloned. A LibIRTemp sampler then finds the hottest and coldest pixels of the copy.
 */
package com.mitezo.uti721.uti260.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Message;

import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IRUVCTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own camera. tearDown closes
     * it even when a test fails.
     */
    private final StandInCamera cam = new StandInCamera();

    @After
    public void tearDown() {
        cam.close();
    }

    @Test
    public void pluggedCameraStreamsIntoTheBuffersRotatedAndConnects() {
        cam.plugIn();
        // await keeps checking until received(2) holds; the first message is the connect one.
        StandInCamera.await(() -> cam.received(2));
        Message connected = cam.messages.get(0);
        assertEquals(2, connected.what);
        assertEquals("USB Camera", connected.obj);
        assertEquals(98304L, connected.getData().getLong("tempinfo"));
        assertTrue(cam.camera.isStart());
        assertNotNull(cam.camera.uvcCamera);
        // IRCMD runs on the opened camera's core
        int[] gain = new int[1];
        // A result of 0 means success here; the call goes through getIrcmd on the started camera.
        assertEquals(0, cam.camera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, gain));

        LibIRTemp temp = new LibIRTemp(192, 256);
        // Holding the lock while checking valid and cloning keeps the frame from changing under
        // the copy. LibIRTemp then works on the copy after the lock is released.
        synchronized (cam.syncimage.dataLock) {
            assertTrue(cam.syncimage.valid);
            temp.setTempData(cam.temperature.clone());
        }
        LibIRTemp.TemperatureSampleResult frame = temp.getTemperatureOfCurrentFrame();
        // The sampler must find the hot and cold spots at the class's positions and read 80 and 5,
        // within 0.05.
        assertEquals(new Point(StandInCamera.HOT_X, StandInCamera.HOT_Y), frame.maxTemperaturePixel);
        assertEquals(new Point(StandInCamera.COLD_X, StandInCamera.COLD_Y), frame.minTemperaturePixel);
        assertEquals(80f, frame.maxTemperature, 0.05f);
        assertEquals(5f, frame.minTemperature, 0.05f);
        // the image stays as the camera sends it: 256 wide, the hot spot's luminance at its top
        assertEquals((byte) 255, cam.image[2 * (48 * 256 + 192)]);
    }

    @Test
    public void unpluggingTheCameraPostsDisconnected() {
        cam.plugIn();
        StandInCamera.await(() -> cam.received(2));
        cam.unplug();
        // A third message must arrive after unplug before the camera's state is checked.
        StandInCamera.await(() -> cam.received(3));
        // After unplug the camera is stopped, and both the UVC camera and the IRCMD handle are
        // null.
        assertFalse(cam.camera.isStart());
        assertNull(cam.camera.uvcCamera);
        assertNull(cam.camera.getIrcmd());
    }
}
