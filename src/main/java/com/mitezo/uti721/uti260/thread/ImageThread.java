package com.mitezo.uti721.uti260.thread;

import android.graphics.Bitmap;

import com.dalvitro.iruvc.sdkisp.LibIRParse;
import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.mitezo.uti721.uti260.utils.IRayUtil;
import com.mitezo.uti721.uti260.view.ColorChooseMenu;

import java.nio.ByteBuffer;

/**
 * Turns each camera frame into the live picture: the YUYV image in the chosen pseudocolour (app code,
 * see IRayUtil; 0 plain YUV colour), turned clockwise when rotate is set, with the isotherm modes
 * greying (white-hot) the pixels past the thresholds of the frame's temperature range: 1 those at or
 * above min + (max - min) * topTempRate, 2 those at or below max - (max - min) * botTempRate, 3 and 4
 * both. Each frame syncimage marks valid is taken (the mark cleared), and the result goes into the
 * shared bitmap under syncimage.dataLock and marks it as a new picture. While
 * the palette menu shows, its rows get the picture in their own palettes about twice a second.
 */
public class ImageThread extends Thread {
    /** The picture's size: 192 x 256 when rotated, the camera frame being 256 x 192. */
    private final int imageWidth;
    private final int imageHeight;
    private SynchronizedBitmap syncimage;
    private byte[] imagesrc;
    private byte[] tempSrc;
    private volatile Bitmap bitmap;
    private volatile boolean rotate;
    private volatile int pseudocolorMode = CommonParams.PseudoColorType.PSEUDO_IRON_RED.getValue();
    private volatile int tempMode;
    private volatile float topTempRate;
    private volatile float botTempRate;
    private volatile ColorChooseMenu colorChooseMenu;
    private static final long PREVIEW_MS = 500;

    public ImageThread(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    public void setImagesrc(byte[] imagesrc) {
        this.imagesrc = imagesrc;
    }

    public void setTempSrc(byte[] tempSrc) {
        this.tempSrc = tempSrc;
    }

    public void setColorChooseMenu(ColorChooseMenu colorChooseMenu) {
        this.colorChooseMenu = colorChooseMenu;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setPseudocolorMode(int pseudocolorMode) {
        this.pseudocolorMode = pseudocolorMode;
    }

    public int getPseudocolorMode() {
        return pseudocolorMode;
    }

    public void setTempMode(int tempMode) {
        this.tempMode = tempMode;
    }

    public void setTopTempRate(float topTempRate) {
        this.topTempRate = topTempRate;
    }

    public void setBotTempRate(float botTempRate) {
        this.botTempRate = botTempRate;
    }

    public void setTopTempAndBotTemp(float topTempRate, float botTempRate) {
        this.topTempRate = topTempRate;
        this.botTempRate = botTempRate;
    }

    @Override
    public void run() {
        int pixels = imageWidth * imageHeight;
        byte[] image = new byte[pixels * 2];
        byte[] temp = new byte[pixels * 2];
        byte[] argb = new byte[pixels * 4];
        byte[] grey = new byte[pixels * 4];
        byte[] turned = new byte[pixels * 4];
        LibIRTemp irtemp = new LibIRTemp(imageWidth, imageHeight);
        irtemp.setTempData(temp);
        long lastPreview = 0;
        while (!isInterrupted()) {
            int scale;
            synchronized (syncimage.dataLock) {
                if (!syncimage.valid) {
                    scale = 0;
                } else {
                    System.arraycopy(imagesrc, 0, image, 0, image.length);
                    System.arraycopy(tempSrc, 0, temp, 0, temp.length);
                    scale = syncimage.type == 1 ? 16 : 64;
                    syncimage.valid = false;
                }
            }
            if (scale != 0) {
                boolean turn = rotate;
                int mode = pseudocolorMode;
                if (mode != 0) {
                    LibIRProcess.convertYuyvMapToARGBPseudocolor(image, pixels, IRayUtil.getPCT(mode), argb);
                } else {
                    LibIRParse.converyArrayYuv422ToARGB(image, pixels, argb);
                }
                byte[] picture = turn ? turn(argb, turned) : argb;
                int isotherm = tempMode;
                if (isotherm != 0) {
                    LibIRProcess.convertYuyvMapToARGBPseudocolor(image, pixels, CommonParams.PseudoColorType.PSEUDO_WHITE_HOT, grey);
                    byte[] greyPicture = turn ? turn(grey, argb) : grey;
                    irtemp.setScale(scale);
                    LibIRTemp.TemperatureSampleResult range = irtemp.getTemperatureOfCurrentFrame();
                    float dis = range.maxTemperature - range.minTemperature;
                    float topTemp = range.minTemperature + topTempRate * dis;
                    float botTemp = range.maxTemperature - botTempRate * dis;
                    for (int p = 0; p < pixels; p++) {
                        float t = ((temp[2 * p] & 0xff) | (temp[2 * p + 1] & 0xff) << 8) / (float) scale - 273.15f;
                        if ((isotherm != 2 && t >= topTemp) || (isotherm != 1 && t <= botTemp)) {
                            System.arraycopy(greyPicture, 4 * p, picture, 4 * p, 4);
                        }
                    }
                }
                ColorChooseMenu menu = colorChooseMenu;
                if (menu != null && menu.isShow && System.currentTimeMillis() - lastPreview >= PREVIEW_MS) {
                    lastPreview = System.currentTimeMillis();
                    menu.setBitmaps(previews(menu.getPcColors(), image, pixels, turn));
                }
                Bitmap target = bitmap;
                synchronized (syncimage.dataLock) {
                    if (target != null && !target.isRecycled() && target.getByteCount() == picture.length) {
                        target.copyPixelsFromBuffer(ByteBuffer.wrap(picture));
                        syncimage.picture = true;
                    }
                }
            }
            try {
                sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The image in each palette code given, as bitmaps of the picture's size. */
    private Bitmap[] previews(int[] codes, byte[] image, int pixels, boolean turn) {
        Bitmap[] previews = new Bitmap[codes.length];
        byte[] argb = new byte[pixels * 4];
        byte[] turned = new byte[pixels * 4];
        for (int i = 0; i < codes.length; i++) {
            LibIRProcess.convertYuyvMapToARGBPseudocolor(image, pixels, IRayUtil.getPCT(codes[i]), argb);
            byte[] picture = turn ? turn(argb, turned) : argb;
            previews[i] = Bitmap.createBitmap(turn ? imageWidth : imageHeight, turn ? imageHeight : imageWidth, Bitmap.Config.ARGB_8888);
            previews[i].copyPixelsFromBuffer(ByteBuffer.wrap(picture));
        }
        return previews;
    }

    /** The camera's 256 x 192 frame (imageHeight x imageWidth) turned clockwise to 192 x 256. */
    private byte[] turn(byte[] src, byte[] dst) {
        LibIRProcess.ImageRes_t res = new LibIRProcess.ImageRes_t();
        res.width = (char) imageHeight;
        res.height = (char) imageWidth;
        LibIRProcess.rotateRight90(src, res, CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888, dst);
        return dst;
    }
}
