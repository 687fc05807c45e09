package com.mitezo.uti721.uti260.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held: between start and stop the listener gets the device's rotation in
 * degrees (0..359, clockwise from upright), or a negative value while it lies flat.
 */
public class ScreenSwitchUtils {
    private final OrientationEventListener orientationEventListener;
    private OrientationListener mOrientationListener;

    public static ScreenSwitchUtils init(Context context) {
        return new ScreenSwitchUtils(context);
    }

    private ScreenSwitchUtils(Context context) {
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mOrientationListener != null) {
                    mOrientationListener.onOrientationChanged(orientation);
                }
            }
        };
    }

    public void setmOrientationListener(OrientationListener listener) {
        mOrientationListener = listener;
    }

    public void start() {
        orientationEventListener.enable();
    }

    public void stop() {
        orientationEventListener.disable();
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }
}
