/*
 * Device picker screen that applies the saved app language before the base activity is created,
 * then sends each device button to its main screen. Three of the buttons share Main260Activity and
 * differ only by the "modeType" int in the bundle: 0, 1 or 2. Every button closes the picker after
 * launching, so Back does not return here.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.OnClick;

import com.mitezo.uti721.MainActivity;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti320.page.main.Main320Activity;

import java.util.Locale;

public class ChooseDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stays Chinese when the stored value is outside 0 to 7, because the default branch leaves
        // it unchanged.
        Locale locale = Locale.CHINA;
        // The stored int selects the locale: 0 follows the system language, 1 to 7 force Chinese,
        // English, German, French, Italian, Swedish or Spanish.
        switch (MyMMKV.getIntPreferences("local_language")) {
            case 0:
                // In the follow-system case only a Chinese system language gives Chinese; any
                // other system language, for example "fr", falls back to English rather than
                // French.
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
        // API 17 and up use setLocale; older releases only have the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // This runs before super.onCreate, so resource lookups made by the base class afterwards
        // already see the chosen locale.
        getResources().updateConfiguration(configuration, displayMetrics);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_device;
    }

    @Override
    public void initView() {

    }


    /**
     * uti260, uti256 and uti261 open the same Main260Activity with modeType 0, 1 and 2
     * respectively. uti120 and uti320 open their own activities with no extras.
     */
    @OnClick({R.id.bt_uti120_welcome_aty, R.id.bt_uti260_welcome_aty, R.id.bt_uti256_welcome_aty, R.id.bt_uti320_welcome_aty, R.id.bt_uti261_welcome_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_uti120_welcome_aty:
                toActivity(MainActivity.class);
                finish();
                break;
            case R.id.bt_uti260_welcome_aty:
                Bundle bundle_uti260 = new Bundle();
                bundle_uti260.putInt("modeType", 0);
                toActivity(Main260Activity.class, bundle_uti260);
                finish();
                break;
            case R.id.bt_uti256_welcome_aty:
                Bundle bundle_uti256 = new Bundle();
                bundle_uti256.putInt("modeType", 1);
                toActivity(Main260Activity.class, bundle_uti256);
                finish();
                break;
            case R.id.bt_uti261_welcome_aty:
                Bundle bundle_uti261 = new Bundle();
                bundle_uti261.putInt("modeType", 2);
                toActivity(Main260Activity.class, bundle_uti261);
                finish();
                break;
            case R.id.bt_uti320_welcome_aty:
                toActivity(Main320Activity.class);
                finish();
                break;
            default:
        }
    }
}
