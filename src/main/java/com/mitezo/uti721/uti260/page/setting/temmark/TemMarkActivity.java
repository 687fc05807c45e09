/*
 * Settings screen where the user picks which markers appear over the thermal image and which font
 * size is used, saving each choice in MyMMKV key-value storage. initView reads each stored value
 * to set a switch's starting state, then attaches a listener that writes the new state back on
 * every toggle, so the screen and storage stay in step. The location switch is also tied to the
 * fine-location permission, which PermissionX requests before the value is saved. Three text views
 * act as a single-choice font-size group, repainted and stored by onViewClicked. The header back
 * button and the hardware back key both leave through myFinish.
 */
package com.mitezo.uti721.uti260.page.setting.temmark;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.suke.widget.SwitchButton;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

import java.util.List;

public class TemMarkActivity extends BaseActivity {

    @BindView(R.id.mh_header_tem_mark_aty)
    MyHeader myHeader;//头部

    @BindView(R.id.sb_max_mark_tem_mark_aty)
    SwitchButton sbMaxMark;//最高温标签开关

    @BindView(R.id.sb_min_mark_tem_mark_aty)
    SwitchButton sbMinMark;//最低温标签开关

    @BindView(R.id.sb_center_mark_tem_mark_aty)
    SwitchButton sbCenterMark;//中心温标签开关

    @BindView(R.id.sb_color_bar_tem_mark_aty)
    SwitchButton sbColorBar;//色条开关

    @BindView(R.id.sb_date_tem_mark_aty)
    SwitchButton sbDate;//日期开关

    @BindView(R.id.sb_location_tem_mark_aty)
    SwitchButton sbLocation;//地理位置标签开关

    @BindView(R.id.tv_font_small_tem_mark_aty)
    TextView tvFontSmall;//小号字体

    @BindView(R.id.tv_font_middle_tem_mark_aty)
    TextView tvFontMiddle;//中号字体

    @BindView(R.id.tv_font_big_tem_mark_aty)
    TextView tvFontBig;//大号字体

    @Override
    public int getLayoutId() {
        // This layout must contain every id used by the @BindView and @OnClick annotations,
        // because the binding throws when a required view is missing.
        return R.layout.activity_tem_mark_260;
    }

    @Override
    public void initView() {
        // The header's left button uses the same exit path as the hardware back key, so both play
        // the same closing animation.
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });

        //最高温标签开关
        sbMaxMark.setChecked(MyMMKV.getBooleanPreferences("high_temperature", true));
        // The four marker switches default to on when their key has never been written, while date
        // and location default to off; each listener writes the new state straight back under the
        // key it was read from.
        sbMaxMark.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //设置最高温标签是否显示
                MyMMKV.putBooleanPreferences("high_temperature", isChecked);
            }
        });

        //最低温标签开关
        sbMinMark.setChecked(MyMMKV.getBooleanPreferences("low_temperature", true));
        sbMinMark.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //设置最低温标签是否显示
                MyMMKV.putBooleanPreferences("low_temperature", isChecked);
            }
        });

        //中心温标签开关
        sbCenterMark.setChecked(MyMMKV.getBooleanPreferences("center_temperature", true));
        sbCenterMark.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //设置中心温标签是否显示
                MyMMKV.putBooleanPreferences("center_temperature", isChecked);
            }
        });

        //色条开关
        sbColorBar.setChecked(MyMMKV.getBooleanPreferences("color_bar", true));
        sbColorBar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //设置色条是否显示
                MyMMKV.putBooleanPreferences("color_bar", isChecked);
            }
        });

        //日期开关
        sbDate.setChecked(MyMMKV.getBooleanPreferences("date", false));
        sbDate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //设置日期是否显示
                MyMMKV.putBooleanPreferences("date", isChecked);
            }
        });

        //地理位置标签开关
        int permissionLocationState = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);//检测定位权限
        // The stored location value is shown only while the permission is still granted; if it was
        // revoked, the switch starts off but the stored key is left as it was.
        if (permissionLocationState == PackageManager.PERMISSION_GRANTED) {//如果有权限
            sbLocation.setChecked(MyMMKV.getBooleanPreferences("location", false));
        } else {//如果没有权限
            sbLocation.setChecked(false);
        }
        // Turning the switch on asks for the permission first; turning it off does so only while the
        // permission is granted. The new state is stored only after the permission is granted.
        sbLocation.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Value captured for the permission callback, which runs later, after any system
                // dialog closes.
                final boolean isOpen = isChecked;
                // The result comes back in onResult, possibly after the system permission dialog
                // has been answered.
                PermissionX.init(TemMarkActivity.this).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // Example: switching on and allowing stores true; switching off
                                // while the permission is held makes the same request, which is
                                // granted, and stores false.
                                if (allGranted) {//如果全部允许则保存地理位置标签开关
                                    MyMMKV.putBooleanPreferences("location", isOpen);
                                } else {//否则关闭开关，并提示
                                    // On denial the key is not written, so storage keeps its
                                    // earlier value while the switch is forced off.
                                    showToast(R.string.app_temmark_text7);
                                    sbLocation.setChecked(false);
                                }
                            }
                        });
            }
        });

        //设置字体大小
        if (MyMMKV.getIntPreferences("font_size", 1) == 2) {//中
            // The 1/2/3 encoding and the backgrounds match onViewClicked, so the selection shown
            // on entry is the one last tapped.
            tvFontSmall.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
            tvFontMiddle.setBackground(getDrawable(R.drawable.r5_bg_orange));//选中
            tvFontBig.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
        } else if (MyMMKV.getIntPreferences("font_size", 1) == 3) {//大
            tvFontSmall.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
            tvFontMiddle.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
            tvFontBig.setBackground(getDrawable(R.drawable.r5_bg_orange));//选中
        } else {//小
            // Reached for the default 1 when the key is missing, and for any stored value other
            // than 2 or 3.
            tvFontSmall.setBackground(getDrawable(R.drawable.r5_bg_orange));//选中
            tvFontMiddle.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
            tvFontBig.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
        }
    }

    //点击事件
    @OnClick({R.id.tv_font_small_tem_mark_aty, R.id.tv_font_middle_tem_mark_aty, R.id.tv_font_big_tem_mark_aty})
    public void onViewClicked(View view) {
        // Each case repaints all three views rather than only the tapped one, so exactly one is
        // orange, then stores 1, 2 or 3 for initView to read the next time the screen opens.
        switch (view.getId()) {
            case R.id.tv_font_small_tem_mark_aty://小
                tvFontSmall.setBackground(getDrawable(R.drawable.r5_bg_orange));//选中
                tvFontMiddle.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
                tvFontBig.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
                MyMMKV.putIntPreferences("font_size", 1);
                break;
            case R.id.tv_font_middle_tem_mark_aty://中
                tvFontSmall.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
                tvFontMiddle.setBackground(getDrawable(R.drawable.r5_bg_orange));//选中
                tvFontBig.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
                MyMMKV.putIntPreferences("font_size", 2);
                break;
            case R.id.tv_font_big_tem_mark_aty://大
                tvFontSmall.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
                tvFontMiddle.setBackground(getDrawable(R.drawable.r5_bg_gray50));//未选中
                tvFontBig.setBackground(getDrawable(R.drawable.r5_bg_orange));//选中
                MyMMKV.putIntPreferences("font_size", 3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is intercepted; it returns false after requesting
        // finish, and every other key or action takes the default path.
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
        // The transition is set right after finish so this close uses the custom animation pair
        // instead of the default.
        finish();
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

}
