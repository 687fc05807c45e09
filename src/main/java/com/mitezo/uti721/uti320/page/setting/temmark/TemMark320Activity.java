/*
 * Each switch starts from its stored value, with true as the default, so all three marks are on
 * until the user turns one off. Leaving has nothing to save, so the back arrow and the back key
 * only close the screen with its exit animation.
 */
package com.mitezo.uti721.uti320.page.setting.temmark;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

/**
 * UTi320 twin of TemMarkActivity: the three marks the 320 overlay draws (highest, lowest, centre),
 * each written to its _320 key as soon as it changes.
 */
public class TemMark320Activity extends BaseActivity {

    @BindView(R.id.mh_header_tem_mark_aty)
    MyHeader myHeader;//头部

    @BindView(R.id.sb_max_mark_tem_mark_aty)
    SwitchButton sbMaxMark;//最高温标签开关

    @BindView(R.id.sb_min_mark_tem_mark_aty)
    SwitchButton sbMinMark;//最低温标签开关

    @BindView(R.id.sb_center_mark_tem_mark_aty)
    SwitchButton sbCenterMark;//中心温标签开关

    @Override
    public int getLayoutId() {
        return R.layout.activity_tem_mark_320;
    }

    @Override
    public void initView() {
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });

        // The state is set before the listener is attached, so loading it does not write it back.
        sbMaxMark.setChecked(MyMMKV.getBooleanPreferences(MyMMKV.HIGH_TEMPERATURE_320, true));
        sbMaxMark.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences(MyMMKV.HIGH_TEMPERATURE_320, isChecked);
            }
        });

        sbMinMark.setChecked(MyMMKV.getBooleanPreferences(MyMMKV.LOW_TEMPERATURE_320, true));
        sbMinMark.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences(MyMMKV.LOW_TEMPERATURE_320, isChecked);
            }
        });

        sbCenterMark.setChecked(MyMMKV.getBooleanPreferences(MyMMKV.CENTER_TEMPERATURE_320, true));
        sbCenterMark.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MyMMKV.putBooleanPreferences(MyMMKV.CENTER_TEMPERATURE_320, isChecked);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            // Returning false after myFinish keeps the default back handling from running as well.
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
        // Called right after finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

}
