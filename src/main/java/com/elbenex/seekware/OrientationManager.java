/*
 * Tracks device orientation from the sensor listener, snaps it to the nearest quarter turn and
 * reports each accepted change, with a rotation delta, to one registered StateCallback. The
 * listener runs only between the owner's ON_START and ON_STOP. Each construction becomes the
 * instance returned by getInstance, and the display size it reads decides the landscape offset.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class OrientationManager implements LifecycleObserver {
    public static final String TAG = OrientationManager.class.getSimpleName();

    public static final int DEFAULT_ANIM_SPEED_IN_MILLIS = 100;

    private static OrientationManager instance;

    private final OrientationEventListener orientationListener;
    private final Point displaySize;
    private StateCallback stateCallback;
    private int orientation = 0;
    private int animSpeedInMillis = DEFAULT_ANIM_SPEED_IN_MILLIS;
    /**
     * Reading before rounding, including any landscape offset, so it can reach 449.
     */
    private int rawOrientation = 0;
    private long lastChangeTime = 0;

    public OrientationManager(Context context) {
        orientationListener = new OrientationEventListener(context.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int onOrientation) {
                if (onOrientation == ORIENTATION_UNKNOWN) return;
                // On a display wider than tall a quarter turn is added; the modulo below wraps
                // sums above 359.
                if(displaySize.x > displaySize.y) { //for images that are landscape
                    onOrientation+=90;
                }
                rawOrientation = onOrientation;
                // Adding 45 then truncating to a multiple of 90 rounds to the nearest quarter
                // turn: 130 becomes 175, then 90; 320 becomes 365, then 0.
                onOrientation += 45;
                onOrientation = (onOrientation / 90 * 90) % 360;

                // Needs a full quarter-turn difference and more than twice the animation time
                // since the last change, so one rotation animation finishes first.
                if (Math.abs(onOrientation - orientation) >= 90 && (System.currentTimeMillis() - lastChangeTime) > animSpeedInMillis*2) {
                    SeekLogger.debug(TAG, "Orientation changed from " + orientation + " to " + onOrientation);
                    // Using 360 for 0 makes 0 to 270 give delta 90 and 270 to 0 give -90, not
                    // ±270.
                    if(orientation == 0 && onOrientation == 270) { //0 - 270
                        orientation = 360;
                    }else if (orientation == 270 && onOrientation == 0) { //270 - 0
                        onOrientation = 360;
                    }
                    // Delta is old minus new, for example 90 to 180 gives -90.
                    int delta = orientation - onOrientation;
                    if(stateCallback != null)
                        stateCallback.onOrientationChanged(OrientationManager.this, onOrientation % 360, delta);
                    orientation = onOrientation % 360;
                    lastChangeTime = System.currentTimeMillis();
                }
            }
        };

        ((LifecycleOwner) context).getLifecycle().addObserver(this);
        instance = this;

        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displaySize = new Point();
        display.getSize(displaySize);
    }

    public static OrientationManager getInstance() {
        return instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        if (orientationListener.canDetectOrientation())
            orientationListener.enable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        orientationListener.disable();
    }

    public int getAnimSpeedInMillis() {
        return animSpeedInMillis;
    }
    public int getOrientation() {
        return orientation;
    }
    public int getRawOrientation() { return rawOrientation;}

    public void rotateView(View view, int total) {
        view.animate().rotationBy(total).setDuration(animSpeedInMillis).setInterpolator(new LinearInterpolator()).start();
    }
    public void setAnimSpeedInMillis(int speedInMillis) {
        this.animSpeedInMillis = speedInMillis;
    }
    public void setStateCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    public static interface StateCallback {
        public abstract void onOrientationChanged(OrientationManager manager, int orientation, int rotationDelta);
    }

}
