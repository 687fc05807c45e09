/*
 * Settings screen with a single sound switch, stored as a boolean under "voice_set" in MyMMKV.
 * initView sets the switch from the stored value, which is off when never written, and every
 * toggle writes the new value back at once. The header back button and the hardware back key both
 * close the screen through myFinish with a custom animation.
 */
package com.mitezo.uti721.uti260.page.setting.videoset;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

public class VideoSettingsActivity extends BaseActivity {

    @BindView(R.id.mh_header_video_settings_aty)
    MyHeader myHeader;//头部

    @BindView(R.id.sb_voice_video_settings_aty)
    SwitchButton sbVoice;//声音开关

    @Override
    public int getLayoutId() {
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

        sbVoice.setChecked(MyMMKV.getBooleanPreferences("voice_set", false));
        sbVoice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences("voice_set", isChecked);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false after requesting finish, so the back key down is reported as unhandled;
        // other keys and actions go to the default handling.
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
        // The transition is set right after finish so this close uses the custom animation pair.
        finish();
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

}
