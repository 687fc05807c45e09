package com.mitezo.uti721;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the UTi120 screens: the screen itself as {@link #the}, the application as
 * {@link #mApp}, and a progress dialog that may be shown or hidden from any thread.
 */
public class BaseActivity extends FragmentActivity {
    protected Activity the;
    protected MyApp mApp;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        the = this;
        mApp = (MyApp) getApplication();
    }

    /** Shows (with the message) or hides the progress dialog; runs on the UI thread. */
    public void showProgressDialog(final boolean show, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(BaseActivity.this);
                        progressDialog.setCancelable(false);
                    }
                    progressDialog.setMessage(msg);
                    progressDialog.show();
                } else if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
