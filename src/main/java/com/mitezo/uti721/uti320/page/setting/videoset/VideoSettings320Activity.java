/*
 * Shows one sound switch, read from MyMMKV when the view is built, and a header. The header's back
 * button and the hardware back key both leave through myFinish, so the closing animation is the
 * same either way.
 */
package com.mitezo.uti721.uti320.page.setting.videoset;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * UTi320 twin of VideoSettingsActivity: one sound switch, saved to voice_set_320 on every change.
 */
public class VideoSettings320Activity extends BaseActivity {

    @BindView(R.id.mh_header_video_settings_aty)
    MyHeader myHeader;//头部

    @BindView(R.id.sb_voice_video_settings_aty)
    SwitchButton sbVoice;//声音开关

    @Override
    public int getLayoutId() {
        // Reuses the 260 layout, so the header and switch ids bound for this class must exist in
        // that layout.
        return R.layout.activity_video_settings_260;
    }

    @Override
    public void initView() {
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });

        // When nothing is stored yet, the switch starts off. It is set before the listener is
        // attached, so loading the stored value does not write it straight back.
        sbVoice.setChecked(MyMMKV.getBooleanPreferences(MyMMKV.VOICE_SET_320, false));
        sbVoice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle is stored at once; nothing else saves the setting when the screen
                // closes.
                MyMMKV.putBooleanPreferences(MyMMKV.VOICE_SET_320, isChecked);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press routes to myFinish. Every other key, and any other action, goes to
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 关闭切换界面动画
     */
    private void myFinish() {
        finish();
        // Called right after finish so that the closing transition uses these two animations
        // instead of the default ones.
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

}
