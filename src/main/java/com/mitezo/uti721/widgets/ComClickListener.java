package com.mitezo.uti721.widgets;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that tells single clicks from clicks coming within 500 ms of the previous one.
 */
public abstract class ComClickListener implements View.OnClickListener {
    private static final long FAST_CLICK_MS = 500;
    private long lastClickTime = -FAST_CLICK_MS;

    protected abstract void onSingleClick(View v);

    protected abstract void onFastClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        if (fast) {
            onFastClick(v);
        } else {
            onSingleClick(v);
        }
    }
}
