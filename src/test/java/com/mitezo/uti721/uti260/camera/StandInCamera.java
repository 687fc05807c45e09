/*
 * Builds a USB video device and an IRUVC camera wired to shared frame buffers and to a Handler
 * that records messages. Tests can then plug the device into Robolectric's USB manager, unplug it
 * with the detach broadcast, and read which messages the camera posted. The constructor only
 * prepares the device and the camera. plugIn must run before the camera sees the device, and close
 * unregisters the USB watch before stopping the camera. await polls the main looper for any
 * condition, and received searches what the handler recorded.
 */
package com.mitezo.uti721.uti260.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvitro.iruvc.utils.SynchronizedBitmap;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the camera stand-in plugged in as a UVC device, and IRUVC wired to it as the app does. */
public class StandInCamera {
    /** The stand-in scene's spots in the rotated 192 x 256 picture (clockwise: (x, y) to (191 - y, x)). */
    public static final int HOT_X = 191 - 48, HOT_Y = 192, COLD_X = 191 - 144, COLD_Y = 64;

    public final Context context = RuntimeEnvironment.getApplication();
    public final SynchronizedBitmap syncimage = new SynchronizedBitmap();
    /**
     * Two bytes per pixel for a 256 x 192 frame: 256 * 192 * 2 = 98304 bytes, the same size as the
     * temperature buffer below.
     */
    public final byte[] image = new byte[256 * 192 * 2];
    public final byte[] temperature = new byte[256 * 192 * 2];
    public final List<Message> messages = new ArrayList<>();
    /**
     * Each message is copied before it is stored, because the looper recycles the original once
     * handleMessage returns, which would reset its what field.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    };
    public final IRUVC camera = new IRUVC(384, 256, context, syncimage);
    public final UsbDevice device;
    private final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

    public StandInCamera() {
        // The device class is MISC and the video class sits on its one interface, so a device
        // filter has to look at interface classes to take this device.
        UsbInterface video = new UsbInterface(0, 0, "video", UsbConstants.USB_CLASS_VIDEO, 1, 0);
        UsbConfiguration configuration = new UsbConfiguration(1, "uvc", 0x80, 250);
        configuration.setInterfaces(new UsbInterface[]{video});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0bda, 0x5830, UsbConstants.USB_CLASS_MISC, 2, 1,
                "Camera maker", "USB Camera", "1.0", new UsbConfiguration[]{configuration}, "0001",
                false, false, false, false, true).build(new IUsbSerialReader.Default());
        camera.setImage(image);
        camera.setTemperature(temperature);
        camera.setRotate(true);
        camera.setHandler(handler);
    }

    /** Plugs the camera in (permission granted) and starts the app's USB watch. */
    public StandInCamera plugIn() {
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
        camera.registerUSB();
        return this;
    }

    /**
     * The device is removed before the detach broadcast so receivers that query the manager no
     * longer find it; idling then runs those receivers before this returns.
     */
    public void unplug() {
        shadowOf(usbManager).removeUsbDevice(device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The USB watch is unregistered before the camera is stopped.
     */
    public void close() {
        camera.unregisterUSB();
        camera.stop();
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition that turns true in the
        // last round still passes. Each round sleeps 20 ms so camera threads can make progress
        // between looper runs.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Searches every message the handler copied so far, in arrival order; false when none has this
     * what.
     */
    public boolean received(int what) {
        for (Message m : messages) {
            if (m.what == what) {
                return true;
            }
        }
        return false;
    }
}
