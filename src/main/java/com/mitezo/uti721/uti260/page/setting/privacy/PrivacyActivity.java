/*
 * Shows one of two bundled PDF assets, chosen from the stored "local_language" preference, under a
 * header. The header's left button and the back key both go through myFinish, which closes the
 * activity with the custom closing animation. It reuses the help screen's view ids inside its own
 * layout, and unlike that screen it reads no intent extras.
 */
package com.mitezo.uti721.uti260.page.setting.privacy;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

import java.util.Locale;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.mh_header_help_aty)
    MyHeader myHeader;
    @BindView(R.id.pdf_pdf_main_help_aty)
    PDFView pdfMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press is taken over; every other key goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            // Skipping super keeps the default back handling from also closing the screen without
            // the animation.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    private void myFinish(){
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


            // The same rule as the help screen: 0 follows the system locale, 1 forces Chinese, and
            // any other value forces English. For example, a stored 2 on a device set to "zh"
            // still loads the English asset.
            int language = MyMMKV.getIntPreferences("local_language", 0);
            if (language == 0) {
                String language1 = Locale.getDefault().getLanguage();
                if ("zh".equals(language1)) {
                    pdfMain.fromAsset("user_chinese.pdf")
                            .load();
                } else {
                    pdfMain.fromAsset("user_english.pdf")
                            .load();
                }
            } else if (language == 1) {
                pdfMain.fromAsset("user_chinese.pdf")
                        .load();
            } else {
                pdfMain.fromAsset("user_english.pdf")
                        .load();
            }
        }


}
