package com.elbenex.seekware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A USB camera session as Main320Activity drives it, with the test playing the system: it plugs in
 * a device, answers the permission request, and the stand-in natives (libseekusb, libseekip) play
 * the camera and its image processing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SeekCameraSessionTest.ShadowPermissionUsbManager.class)
public class SeekCameraSessionTest {

    /** The system side of UsbManager.requestPermission: remembers what was asked. */
    @Implements(UsbManager.class)
    public static class ShadowPermissionUsbManager extends ShadowUsbManager {
        final List<UsbDevice> asked = new ArrayList<>();
        final List<PendingIntent> answers = new ArrayList<>();

        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            asked.add(device);
            answers.add(pi);
        }
    }

    /** What one delivered frame showed, read on the frame thread while the image is current. */
    static class Frame {
        int number;
        Point spotPut;
        float temperaturePut;
        Point maxAt;
        float max;
        float dataAtMax;
        int colorAtMax;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<Frame> frames = Collections.synchronizedList(new ArrayList<>());
    private ActivityController<FragmentActivity> controller;
    private UsbManager usbManager;
    private SeekCamera camera;

    private final SeekCamera.StateCallback callback = new SeekCamera.StateCallbackAdapter() {
        @Override public void onInitialized(SeekCamera c) { events.add("initialized"); }
        @Override public void onOpened(SeekCamera c) {
            events.add("opened");
            camera = c;
            c.createSeekCameraCaptureSession(reader);
        }
        @Override public void onStarted(SeekCamera c) {
            events.add("started");
            // As the app applies its emissivity on every start; 1 shows the scene's own temperatures.
            c.setEmissivity(1f);
        }
        @Override public void onStopped(SeekCamera c) { events.add("stopped"); }
        @Override public void onClosed(SeekCamera c) { events.add("closed"); }
        @Override public void onError(SeekCamera c, Exception e) { events.add("error " + e.getMessage()); }
    };

    private final SeekImageReader reader = new SeekImageReader();

    @Before
    public void setUp() {
        reader.setOnImageAvailableListener(image -> {
            ByteBuffer raw = image.thermalBuffer;
            Thermography.Spot max = image.getThermography().getMaxSpot();
            Frame f = new Frame();
            f.number = raw.getInt(0);
            f.spotPut = new Point(raw.getShort(24), raw.getShort(26));
            f.temperaturePut = raw.getFloat(28);
            f.maxAt = max.getCenter();
            f.max = max.getTemperature().getValue();
            f.dataAtMax = image.getThermography().getThermalData().getTemperature(f.maxAt.x, f.maxAt.y).getValue();
            f.colorAtMax = image.getColorBitmap().getPixel(f.maxAt.x, f.maxAt.y);
            frames.add(f);
        });
        usbManager = (UsbManager) app.getSystemService(android.content.Context.USB_SERVICE);
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        new SeekCameraManager(controller.get(), null, callback);
    }

    /** A USB device as Android reports it: its path (the name) and vendor id. */
    public static UsbDevice device(String name, int vendorId) {
        return ReflectionHelpers.callConstructor(UsbDevice.class,
                ClassParameter.from(String.class, name), ClassParameter.from(int.class, vendorId),
                ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 0xFF),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(String.class, "maker"), ClassParameter.from(String.class, "camera"),
                ClassParameter.from(String.class, "1.0"), ClassParameter.from(UsbConfiguration[].class, new UsbConfiguration[0]),
                ClassParameter.from(android.hardware.usb.IUsbSerialReader.class, new android.hardware.usb.IUsbSerialReader.Default()),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
    }

    private ShadowPermissionUsbManager system() {
        return (ShadowPermissionUsbManager) shadowOf(usbManager);
    }

    /** Plugs the device in, brings the screen up and grants what the SDK asks for. */
    private void plugInAndGrant(UsbDevice device) throws Exception {
        system().addOrUpdateUsbDevice(device, false);
        controller.start().resume();
        idle();
        for (int i = 0; i < system().asked.size(); i++) {
            UsbDevice asked = system().asked.get(i);
            system().addOrUpdateUsbDevice(asked, true);
            system().answers.get(i).send(app, 0, new Intent()
                    .putExtra(UsbManager.EXTRA_DEVICE, asked)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Forgets the frames so far and waits for n new ones, all processed after this call. */
    private List<Frame> nextFrames(int n) throws InterruptedException {
        frames.clear();
        await(() -> frames.size() >= n + 1);
        return new ArrayList<>(frames.subList(1, n + 1));
    }

    @Test
    public void seekCameraStreamsTheSceneUntilStoppedAndUnplugged() throws Exception {
        UsbDevice seek = device("/dev/bus/usb/001/002", 0x289D);
        plugInAndGrant(seek);
        idle();
        assertEquals(List.of("initialized", "opened", "started"), events);
        assertEquals(Camera.State.STARTED, camera.getCurrentState());
        assertEquals("UT320SIM0001", camera.getCharacteristics().getSerialNumber());

        // The hottest spot is where the camera put its warm spot, at the temperature it put there.
        for (Frame f : nextFrames(3)) {
            assertEquals(f.spotPut, f.maxAt);
            assertEquals(60f, f.temperaturePut, 0f);
            assertEquals(f.temperaturePut, f.max, 0.01f);
            assertEquals(f.temperaturePut, f.dataAtMax, 1 / 64f);
        }
        int before = nextFrames(1).get(0).colorAtMax;

        // A palette tap recolours the frames: the hottest pixel turns white in WHITEHOT.
        camera.setColorPalette(SeekCamera.ColorPalette.WHITEHOT);
        Frame white = nextFrames(2).get(1);
        assertEquals(0xFFFFFFFF, white.colorAtMax);
        assertNotEquals(before, white.colorAtMax);

        // A lower emissivity reads the same radiance as a hotter object.
        camera.setEmissivity(0.9f);
        assertTrue(nextFrames(2).get(1).max > 61f);

        // Leaving the screen stops the camera; coming back starts it again and frames flow.
        controller.pause().stop();
        idle();
        assertEquals(Camera.State.STOPPED, camera.getCurrentState());
        int count = frames.size();
        Thread.sleep(150);
        assertEquals(count, frames.size());
        controller.start();
        idle();
        assertEquals(Camera.State.STARTED, camera.getCurrentState());
        Frame again = nextFrames(1).get(0);
        assertEquals(again.spotPut, again.maxAt);

        // Unplugging closes the camera.
        system().removeUsbDevice(seek);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, seek));
        idle();
        assertEquals(Camera.State.CLOSED, camera.getCurrentState());
        assertEquals(List.of("initialized", "opened", "started", "stopped", "started", "stopped", "closed"), events);
    }

    @Test
    public void aDeviceOfAnotherVendorIsNeverOpened() throws Exception {
        UsbDevice other = device("/dev/bus/usb/001/003", 0x0BDA);
        plugInAndGrant(other);
        assertTrue(system().asked.isEmpty());

        // Even a permission answer for it, granted, creates no camera.
        system().addOrUpdateUsbDevice(other, true);
        app.sendBroadcast(new Intent("com.elbenex.seekware.USB_PERMISSION").setPackage(app.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, other).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle();
        assertTrue(events.isEmpty());
    }
}
