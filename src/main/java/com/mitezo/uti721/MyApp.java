package com.mitezo.uti721;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mitezo.uti721.beans.ConfigBean;
import com.tencent.mmkv.MMKV;

/**
 * The application: opens MMKV before any screen reads a setting, and follows the activities to
 * know the one in front and whether the app has been in the background.
 */
public class MyApp extends Application {
    private static MyApp instance;

    /** Unit flag of the range labels: true for Celsius. */
    public boolean ifC = true;
    /** Number format of the range labels: 0 one decimal, 1 whole degrees. */
    public int showType = 0;

    private Activity currentActivity;
    private int startedActivities;
    private boolean hadBackground;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities == 0) {
                    hadBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /** The settings the UTi120 screens and LangHelp read, as they are stored now. */
    public ConfigBean getmConfigBean() {
        return ConfigBean.load();
    }

    /**
     * True once after the app came back from the background; the call clears it.
     */
    public boolean isHadBackground() {
        boolean had = hadBackground;
        hadBackground = false;
        return had;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
