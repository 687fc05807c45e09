package com.mitezo.uti721.uti260.page.welcomefirst;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;

/**
 * The cover shown over the live screen when the app comes back from the background: the app's
 * name for a second, then back to the screen beneath.
 */
public class WelcomeCoverActivity extends BaseActivity {
    private static final long SHOW_MS = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_cover;
    }

    @Override
    public void initView() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SHOW_MS);
    }
}
