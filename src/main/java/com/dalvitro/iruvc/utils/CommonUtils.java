package com.dalvitro.iruvc.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {

    /** Two upper-case hex digits, e.g. 0x0a gives "0A". */
    public static String toHexString(byte b) {
        return String.format("%02X", b & 0xff);
    }

    /** The PN as the device stores it: text padded with zero bytes. */
    public static PNInfo getPNInfo(String pn) {
        int end = pn.indexOf('\0');
        return new PNInfo((end < 0 ? pn : pn.substring(0, end)).trim());
    }

    /** Reads a tau (correction) table from the app's assets, 7168 bytes; null if it can't be read. */
    public static byte[] getTauData(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(7 * 1024);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
