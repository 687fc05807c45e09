/*
 * Shows a PDF manual from the app's assets in a viewer and picks the Chinese or English file from
 * a stored language setting. The back key and the header's left button both close the screen with
 * a custom exit animation. The PDF is loaded when initView runs, so the viewer field must already
 * be bound.
 */
package com.mitezo.uti721.uti320.page.setting.help;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

import java.util.Locale;

public class Help320Activity extends BaseActivity {
    @BindView(R.id.mh_header_help_aty)
    MyHeader myHeader;
    @BindView(R.id.pdf_pdf_main_help_aty)
    PDFView pdfMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's key-down is taken over; every other key goes on to the default
        // handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            myFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The animation is set right after finish so that it replaces the default close transition.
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

        // 0 = follow the system language, 1 = Chinese, otherwise English
        final int localLanguage = MyMMKV.getIntPreferences("local_language", 0);
        if (localLanguage == 0) {
            // Only the language code is compared, so Chinese in any region picks the Chinese file;
            // every other system language gets English.
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                pdfMain.fromAsset("UTi260M_Chinese.pdf").load();
            } else {
                pdfMain.fromAsset("UTi260M_English.pdf").load();
            }
        } else if (localLanguage == 1) {
            pdfMain.fromAsset("UTi260M_Chinese.pdf").load();
        } else {
            // Any stored value other than 0 or 1 falls through to the English file.
            pdfMain.fromAsset("UTi260M_English.pdf").load();
        }
    }
}
