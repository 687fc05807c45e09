/*
 * Shows a bundled PDF manual in a screen topped by a header, choosing the asset from the
 * "modeType" intent extra and the stored "local_language" preference. initView reads the extra,
 * makes the header's left button use the same exit path as the back key, and then loads exactly
 * one asset into the PDF view. myFinish closes the activity and applies the closing animation
 * pair, so both ways out animate the same.
 */
package com.mitezo.uti721.uti260.page.setting.help;

import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.MyHeader;

import java.util.Locale;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.mh_header_help_aty)
    MyHeader myHeader;
    @BindView(R.id.pdf_pdf_main_help_aty)
    PDFView pdfMain;
    /**
     * Stays 0 unless the launching intent supplies "modeType"; only the value 2 selects the other
     * manual.
     */
    private int modeType = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            // The super call is skipped, so the default back handling cannot also close the screen
            // without the custom animation.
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
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        // Without extras, modeType keeps its default of 0. Bundle.getInt also returns 0 when the
        // key is absent.
        if (getIntent().getExtras() != null) {
            modeType = getIntent().getExtras().getInt("modeType");
        }
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        if (modeType == 2) {
            pdfMain.fromAsset("UTi261M.pdf")
                    .load();
        } else {
            // A preference of 0 follows the system locale, 1 forces Chinese, and any other value
            // forces English. For example, a stored 0 on a device whose language is "fr" loads the
            // English asset.
            int language = MyMMKV.getIntPreferences("local_language", 0);
            if (language == 0) {
                String language1 = Locale.getDefault().getLanguage();
                if ("zh".equals(language1)) {
                    pdfMain.fromAsset("UTi260M_Chinese.pdf")
                            .load();
                } else {
                    pdfMain.fromAsset("UTi260M_English.pdf")
                            .load();
                }
            } else if (language == 1) {
                pdfMain.fromAsset("UTi260M_Chinese.pdf")
                        .load();
            } else {
                pdfMain.fromAsset("UTi260M_English.pdf")
                        .load();
            }
        }
    }
}
