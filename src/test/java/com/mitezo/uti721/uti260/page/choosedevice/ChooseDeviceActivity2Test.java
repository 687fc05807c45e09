/*
 * Drives ChooseDeviceActivity2 the way Android does when a USB video camera is attached. attach
 * builds a device and adds it to the shadow USB manager. It resolves the attach intent against the
 * manifest, keeps the candidates whose device filter XML takes the device (checked by takes), and
 * starts the only match. The tests then read what the screen started next: a model's main screen
 * for a known product name, or nothing, which leaves the waiting screen whose album row and
 * thumbnail read the capture folders. The static helpers grantStorage, click, emptyCaptureFolder
 * and attach are reused by the other choose-device tests.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mitezo.uti721.MainActivity;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.page.choosedevice.media.FirstAlbumActivity;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceActivity2Test {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the screen read the captures. */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** A tap; idling lets ButterKnife's debouncer, which is shared by all screens, take the next one. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileUtil's folders are fixed when the class loads, so an earlier test's captures may be there. */
    static void emptyCaptureFolder() {
        // listFiles returns null when the folder doesn't exist, and the loop guard treats that as
        // nothing to delete. Only files directly inside the public picture folder are removed.
        File[] left = new File(FileUtil.MYSAVE_FILE_PATH).listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
    }

    /** Whether a device filter takes the device: each usb-device entry by vendor id and class (of the device or an interface). */
    private static boolean takes(XmlResourceParser filter, UsbDevice device) throws Exception {
        // A null filter, meaning the activity has no device filter meta-data, takes nothing.
        // Attributes missing from an entry read as -1 and match anything. For example, an entry
        // with class 14 (USB_CLASS_VIDEO) and no vendor-id takes this device through its
        // interface, even though the device class is MISC.
        while (filter != null && filter.next() != XmlPullParser.END_DOCUMENT) {
            if (filter.getEventType() != XmlPullParser.START_TAG || !"usb-device".equals(filter.getName())) {
                continue;
            }
            int vendor = filter.getAttributeIntValue(null, "vendor-id", -1);
            int cls = filter.getAttributeIntValue(null, "class", -1);
            boolean classMatches = cls == -1 || cls == device.getDeviceClass();
            // Ors in every interface, so one matching interface class is enough.
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                classMatches |= cls == device.getInterface(i).getInterfaceClass();
            }
            if ((vendor == -1 || vendor == device.getVendorId()) && classMatches) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plugs in a USB video camera with this product name and starts what Android starts for it: the
     * activity whose USB_DEVICE_ATTACHED filter and device filter take the device.
     */
    static ChooseDeviceActivity2 attach(String productName) throws Exception {
        UsbInterface video = new UsbInterface(0, 0, "video", UsbConstants.USB_CLASS_VIDEO, 1, 0);
        UsbConfiguration configuration = new UsbConfiguration(1, "uvc", 0x80, 250);
        configuration.setInterfaces(new UsbInterface[]{video});
        // The device name ends in the product name's length, so different names give different
        // devices in the manager's list: "Thermal" gives .../007 and "USB Camera" gives .../0010.
        // An empty name gives .../000 and a null product name.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/00" + productName.length(), 0x0bda, 0x5830,
                UsbConstants.USB_CLASS_MISC, 2, 1, "maker", productName.isEmpty() ? null : productName, "1.0",
                new UsbConfiguration[]{configuration}, "0001", false, false, false, false, true)
                .build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) app().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);

        Intent intent = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setPackage(app().getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<String> taking = new ArrayList<>();
        // GET_META_DATA is needed for loadXmlMetaData to find the device filter resource stored
        // under the attach action's name.
        for (ResolveInfo info : app().getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA)) {
            try (XmlResourceParser filter = info.activityInfo.loadXmlMetaData(app().getPackageManager(), UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                if (takes(filter, device)) {
                    taking.add(info.activityInfo.name);
                }
            }
        }
        // Exactly one activity must take the device. The intent is then aimed at that activity
        // explicitly so Robolectric builds the right component.
        assertEquals(Collections.singletonList(ChooseDeviceActivity2.class.getName()), taking);
        return Robolectric.buildActivity(ChooseDeviceActivity2.class, intent.setClassName(app(), taking.get(0)))
                .setup().get();
    }

    /**
     * A recognised product name opens its model's main screen and closes the waiting screen. The
     * first device is removed before the second attach so only one camera is present.
     */
    @Test
    public void aKnownCameraOpensItsMainScreen() throws Exception {
        grantStorage();
        ChooseDeviceActivity2 a = attach("USB Camera");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Main260Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("modeType", -1));
        assertTrue(a.isFinishing());

        UsbManager usb = (UsbManager) app().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).removeUsbDevice(usb.getDeviceList().values().iterator().next());
        a = attach("UNI-T UTi120Mobile");
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * With one camera already attached, attaching another still starts exactly one screen. The
     * first attach's started intent is read off so it isn't counted here.
     */
    @Test
    public void twoKnownCamerasAttachedOpenOneMainScreen() throws Exception {
        grantStorage();
        shadowOf(attach("Thermal")).getNextStartedActivity();
        ChooseDeviceActivity2 a = attach("USB Camera");
        assertTrue(shadowOf(a).getNextStartedActivity() != null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * A device with no product name, then one with an unrecognised name, both leave the waiting
     * screen open. Its album row opens the album with no extras.
     */
    @Test
    public void anUnknownCameraKeepsTheWaitingScreenWhoseAlbumRowOpensTheAlbum() throws Exception {
        grantStorage();
        attach("");
        ChooseDeviceActivity2 a = attach("Camera");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        click(a.findViewById(R.id.ll_to_media_choose_aty));
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(FirstAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertNull(album.getExtras());
    }

    /**
     * Writes a 20 x 20 PNG of one colour and sets its modification time, which is what the
     * thumbnail uses to pick the newest capture.
     */
    private static void capture(File file, int color, long time) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
    }

    /**
     * Red has the latest time of all four captures across both folders, so it must win over green,
     * the newest in the public folder. NATIVE graphics mode makes compressed and decoded pixels
     * keep their real colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNewestCaptureOfBothLinesIsShown() throws Exception {
        grantStorage();
        emptyCaptureFolder();
        capture(new File(FileUtil.MYSAVE_FILE_PATH, "IMG_20240101_1.png"), Color.BLUE, 1_700_000_000_000L);
        capture(new File(FileUtil.MYSAVE_FILE_PATH, "IMG_20240101_2.png"), Color.GREEN, 1_700_000_100_000L);
        capture(new File(app().getExternalFilesDir(null), "UTi120Mob/IMG/IMG_1700000200000.png"), Color.RED, 1_700_000_200_000L);
        capture(new File(app().getExternalFilesDir(null), "UTi120Mob/IMG/IMG_1700000050000.png"), Color.WHITE, 1_700_000_050_000L);

        ImageView thumb = attach("Camera").findViewById(R.id.iv_to_media_choose_aty);
        long end = System.currentTimeMillis() + 10_000;
        Drawable shown = thumb.getDrawable();
        // The thumbnail may be set only after several looper turns, so this polls for up to 10 s
        // of real time.
        while (!(shown instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = thumb.getDrawable();
        }
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
