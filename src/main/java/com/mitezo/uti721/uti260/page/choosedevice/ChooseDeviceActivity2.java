/*
 * Start screen that applies the saved language, shows a connection animation and jumps straight to
 * a main screen if a known USB device is already attached. After storage permission is granted, it
 * also previews the newest saved file as a thumbnail that leads to the album. It registers on the
 * default EventBus in initView and unregisters in onDestroy, and it finishes when a FinishEventBus
 * arrives. The permission group is chosen in onCreate, before onStart and the click handler use
 * it.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.mitezo.uti721.MainActivity;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.event.FinishEventBus;
import com.mitezo.uti721.uti260.page.choosedevice.media.FirstAlbumActivity;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseDeviceActivity2 extends BaseActivity {
    @BindView(R.id.iv_connect_gif_choose_aty)
    ImageView ivConnectGif;
    /**
     * Holds the last device the attach scan looked at; nothing else here reads it.
     */
    private UsbDevice device;
    @BindView(R.id.iv_to_media_choose_aty)
    ImageView ivToMedia;
    /**
     * Only a starting value; onCreate replaces it according to the API level.
     */
    private String[] storagePermissions = Permission.Group.STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same stored-int to locale mapping as ChooseDeviceActivity: out-of-range values keep
        // Chinese, and 0 gives Chinese or English from the system language.
        Locale locale = Locale.CHINA;
        switch (MyMMKV.getIntPreferences("local_language")) {
            case 0:
                if ("zh".equals(Locale.getDefault().getLanguage())) {
                    locale = Locale.CHINA;
                } else {
                    locale = Locale.ENGLISH;
                }
                break;
            case 1:
                locale = Locale.CHINA;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = Locale.GERMAN;
                break;
            case 4:
                locale = Locale.FRENCH;
                break;
            case 5:
                locale = Locale.ITALIAN;
                break;
            case 6:
                locale = new Locale("sv");
                break;
            case 7:
                locale = new Locale("es");
                break;
            default:
                break;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Configuration configuration = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        getResources().updateConfiguration(configuration, displayMetrics);

        super.onCreate(savedInstanceState);
        // API 33 and above use the STORAGE1 group instead of STORAGE, so both the thumbnail and
        // the album click ask for the group that fits the running release.
        if (Build.VERSION.SDK_INT >= 33) {
            storagePermissions = Permission.Group.STORAGE1;
        } else {
            storagePermissions = Permission.Group.STORAGE;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, so the thumbnail reflects files saved while the user was on
        // another screen.
        initMediaImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Picks the most recently modified entry across two folders and loads it into ivToMedia, or
     * shows the no_pic placeholder when both folders are empty. If permission is denied, or
     * granted only in part, the image is left as it was.
     */
    private void initMediaImage() {
        //判断权限
        XXPermissions.with(this)
                .permission(storagePermissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            try {
                                // 查找文件夹
                                File lastestFile = null;
                                String rootPath = FileUtil.MYSAVE_FILE_PATH;
                                // The folder is created first, so an absent folder reads as empty
                                // rather than failing.
                                FileUtil.createDir(rootPath);
                                File rootFile = new File(rootPath);
                                File[] fs = rootFile.listFiles();
                                if (fs != null && fs.length > 0) {
                                    lastestFile = fs[fs.length - 1];
                                    for (File f : fs) {
                                        if (f.lastModified() > lastestFile.lastModified()) {
                                            lastestFile = f;
                                        }
                                    }
                                }

                                // Second folder, under the app's external files directory. It is
                                // scanned after the first, and its entries replace the candidate
                                // only if strictly newer.
                                String imgFilePath = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "UTi120Mob" + File.separator + "IMG";
                                FileUtil.createDir(imgFilePath);
                                File rootPicFile = new File(imgFilePath);
                                File[] filesPic = rootPicFile.listFiles();
                                if (filesPic != null && filesPic.length > 0) {
                                    // Seed the candidate from this folder only when the first
                                    // folder gave nothing.
                                    if (lastestFile == null) {
                                        lastestFile = filesPic[filesPic.length - 1];
                                    }
                                    for (File file : filesPic) {
                                        if (file.lastModified() > lastestFile.lastModified()) {
                                            lastestFile = file;
                                        }
                                    }
                                }
                                if (lastestFile != null) {
                                    // The thumbnail is scaled to 100 px and bypasses the memory
                                    // and disk caches, so a file overwritten under the same path
                                    // is reloaded rather than served stale.
                                    RequestOptions options = new RequestOptions()
                                            .override(100)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true);
                                    Glide.with(ivToMedia)
                                            .load(lastestFile.getPath())
                                            .thumbnail(0.1f)
                                            .apply(options)
                                            .into(ivToMedia);
                                } else {
                                    ivToMedia.setImageDrawable(getDrawable(R.mipmap.no_pic));
                                }
                            } catch (Exception ignored) {

                            }

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }


    @Override
    public void initView() {
        // Registers before the attach scan, which may finish the activity immediately.
        EventBus.getDefault().register(this);
        ((AnimationDrawable) ivConnectGif.getDrawable()).start();
        firstProcessExtraData();
    }

    /**
     * Scans devices already attached at launch. Listed product names open MainActivity; a name
     * ending in "USB Camera" opens Main260Activity in mode 0. The first match ends the scan.
     */
    private void firstProcessExtraData() {
        UsbManager mManager = (UsbManager) this.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        while (iterator.hasNext()) {
            device = iterator.next();
            // A null entry stops the whole scan, so devices listed after it are not checked.
            if (device == null) {
                return;
            }
            // Exact, case-sensitive matches on the product name. A null name matches none of these
            // and moves on to the camera check.
            if ("UNIT Application Device".equals(device.getProductName())
                    || "Klein Tools TI220".equals(device.getProductName())
                    || "UNI-T UTi120Mobile".equals(device.getProductName())
                    || "Thermal".equals(device.getProductName())) {
                toActivity(MainActivity.class);
                finish();
                return;
            }
            // Null-checked here because endsWith would throw on a device that reports no product
            // name.
            if (device.getProductName() != null && device.getProductName().endsWith("USB Camera")) {
                Bundle bundle_uti260 = new Bundle();
                bundle_uti260.putInt("modeType", 0);
                toActivity(Main260Activity.class, bundle_uti260);
                finish();
                return;
            }
        }
    }


    /**
     * Asks for the same storage group as the thumbnail and opens the album only when every
     * permission in it is granted. The picker stays open underneath the album.
     */
    @OnClick(R.id.ll_to_media_choose_aty)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_to_media_choose_aty) {
            XXPermissions.with(this)
                    .permission(storagePermissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                toActivity(FirstAlbumActivity.class);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {

                        }
                    });
        }
    }

    /**
     * Delivered on the main thread, so finish is always called from the UI thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(FinishEventBus finishEventBus) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_device2;
    }
}
