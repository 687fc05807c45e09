/*
 * Shows the app's version name and the stored device version, and closes the screen with a custom
 * exit animation. Both the back key and the header's left button close the screen the same way. A
 * long press on the app-version row flips a stored calibration flag and shows a toast that depends
 * on the flag's value before the change.
 */
package com.mitezo.uti721.uti320.page.setting.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

public class About320Activity extends BaseActivity {
    @BindView(R.id.mh_header_about_aty)
    MyHeader myHeader;
    @BindView(R.id.ll_app_version_about_aty)
    LinearLayout llAPPVersion;
    @BindView(R.id.tv_app_version_about_aty)
    TextView tvAppVersion;
    @BindView(R.id.ll_device_about_aty)
    LinearLayout llDeviceVersion;
    @BindView(R.id.tv_device_version_about_aty)
    TextView tvDeviceVersion;
    @BindView(R.id.tv_mode_type_about_aty)
    TextView tvModeType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_320;
    }

    /**
     * Only the key-down of the back key is handled here; every other key goes on to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            myFinish();
            // Returning false after finishing reports the key as not consumed; by then the
            // activity is already finishing.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The exit animation is set right after finish so that it replaces the default transition for
     * this close.
     */
    private void myFinish() {
        finish();
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    @Override
    public void initView() {
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        // Stays empty if the package lookup fails, so the version label shows blank instead of
        // crashing.
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvAppVersion.setText(versionName);
        // Shows whatever string was last stored under this key; nothing on this screen writes it.
        String deviceVer = MyMMKV.getStringPreferences("device_version_320");
        tvDeviceVersion.setText(deviceVer);

        // Long press on the app version toggles the calibration flag
        llAPPVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // An unset flag counts as false, so the first long press stores true.
                boolean should = MyMMKV.getBooleanPreferences("calibrate_320", false);
                // The toast depends on the old value: if the flag was true, text6 is shown and
                // false is stored; if it was false, text5 is shown and true is stored.
                if (should) {
                    showToast(R.string.app_about_text6);
                } else {
                    showToast(R.string.app_about_text5);
                }
                MyMMKV.putBooleanPreferences("calibrate_320", !should);
                // Returning false does not mark the long press as consumed.
                return false;
            }
        });
    }
}
