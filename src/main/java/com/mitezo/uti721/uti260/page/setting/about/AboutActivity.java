/*
 * About screen. It shows the app version name, a device version read from MyMMKV, and a mode label
 * chosen from the modeType launch extra, and it links to PrivacyActivity. The header back button
 * and the Back key both close the screen through myFinish, so they share one exit animation. A
 * long press on the app version row flips the stored "calibrate" flag, and a toast shows which
 * state was in place before.
 */
package com.mitezo.uti721.uti260.page.setting.about;

import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.page.setting.privacy.PrivacyActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

public class AboutActivity extends BaseActivity {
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
        return R.layout.activity_about_260;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            // A missing modeType key reads as 0 and gets the first label. Values other than 0 and
            // 1 get the third label. With no extras at all, the layout's own text stays.
            if (getIntent().getExtras().getInt("modeType") == 0) {
                tvModeType.setText(getResources().getString(R.string.app_text3_welcome));
            } else if (getIntent().getExtras().getInt("modeType") == 1) {
                tvModeType.setText(getResources().getString(R.string.app_text4_welcome));
            } else {
                tvModeType.setText(getResources().getString(R.string.app_text6_welcome));
            }
        }
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myFinish();
            }
        });
        // Stays empty if the package lookup throws, so the version row shows blank text and the
        // screen still opens.
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvAppVersion.setText(versionName);
        tvDeviceVersion.setText(MyMMKV.getStringPreferences("device_version"));
        llAPPVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The toast depends on the old value. For example, true shows app_about_text6 and
                // then stores false.
                boolean isC = MyMMKV.getBooleanPreferences("calibrate", false);
                if (isC) {
                    showToast(R.string.app_about_text6);
                } else {
                    showToast(R.string.app_about_text5);
                }
                MyMMKV.putBooleanPreferences("calibrate", !isC);
                // Returning false leaves the long press unconsumed, so the row's click handling
                // can still run after the toggle.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to myFinish on key-down so it gets the custom exit animation; super is not
        // called for this key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myFinish() {
        finish();
        // Called right after finish() so the closing transition uses these animations in place of
        // the default.
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    @OnClick({R.id.tv_rule_about_aty,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule_about_aty:
                toActivity(PrivacyActivity.class);
                // Applies the start animations to the transition that toActivity begins.
                overridePendingTransition(R.anim.activity_start_in,R.anim.activity_start_out);
                break;
            default:
                break;
        }
    }
}
