/*
 * Gates runtime permission requests for four Permission groups and tells registered StateCallback
 * listeners how each one ended. Static methods map a Permission to manifest strings, check grants
 * through ContextCompat and start requests through ActivityCompat. A static requestPending flag
 * allows only one request in flight at a time, and only onRequestPermissionsResult on the
 * singleton clears it. Default SharedPreferences, keyed by the Permission's toString(), record
 * whether the system dialog has already been shown once, which is how requestPermission tells a
 * first request from one the user has blocked.
 */
package com.elbenex.seekware;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashSet;

public class PermissionHandler {
    private static final String TAG = PermissionHandler.class.getSimpleName();
    /**
     * Set by the private constructor, so the first getInstance() call creates it;
     * requestPermission reads instance.listeners directly, so getInstance() must have run before
     * it.
     */
    private static PermissionHandler instance;
    /**
     * Static, so one pending request blocks both request methods across every activity until
     * onRequestPermissionsResult clears it.
     */
    private static boolean requestPending;
    private final HashSet<StateCallback> listeners = new HashSet<>();

    private PermissionHandler() {
        instance = this;
    }

    /**
     * Stores false under the Permission's name; requestPermission writes it just before showing
     * the system dialog, so false means the dialog was already shown once.
     */
    private static void setPermissionDisabled(Activity activity, Permission permission) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(permission.toString(), false).apply();
    }

    /**
     * Returns the strings passed to the system dialog; requestPermission uses element 0 for the
     * rationale check, which is WRITE_EXTERNAL_STORAGE for STORAGE and ACCESS_FINE_LOCATION for
     * LOCATION. From API 29 (Q) on, STORAGE also asks for ACCESS_MEDIA_LOCATION.
     */
    private static String[] getManifestPermissions(Permission permission) {
        switch (permission) {
            case CAMERA: {
                return new String[]{Manifest.permission.CAMERA};
            }
            case STORAGE: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION};
                else
                    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            case AUDIO: {
                return new String[]{Manifest.permission.RECORD_AUDIO};
            }
            case LOCATION: {
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }
            default:
                return null;
        }
    }

    /**
     * An absent key reads as true, so a permission that was never requested counts as enabled.
     */
    private static boolean isPermissionEnabled(Activity activity, Permission permission) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return mPrefs.getBoolean(permission.toString(), true);
    }

    /**
     * Skips both the rationale check and the stored flag, and does not mark the permission as
     * asked, so it can reopen the dialog after requestPermission has stopped showing it.
     */
    public static void forceRequestPermission(Activity activity, Permission permission) {
        if (!hasPermission(activity, permission) && !requestPending) {
            requestPending = true;
            ActivityCompat.requestPermissions(activity, getManifestPermissions(permission), permission.getCode());
        }
    }

    public static PermissionHandler getInstance() {
        return instance == null ? new PermissionHandler() : instance;
    }

    /**
     * Every manifest permission in a group must be granted: STORAGE checks READ and WRITE external
     * storage, plus ACCESS_MEDIA_LOCATION from Q on, and LOCATION needs both fine and coarse.
     */
    public static boolean hasPermission(Context context, Permission permission) {
        switch (permission) {
            case CAMERA: {
                return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            }
            case STORAGE: {
                boolean hasBase = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    return hasBase && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED);
                else
                    return hasBase;
            }
            case AUDIO: {
                return (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
            }
            case LOCATION: {
                return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            }
            default:
                return false;
        }
    }

    /**
     * Below API 23 (M) this does nothing. From M on, if the system wants a rationale for the first
     * manifest permission, listeners get onPermissionDenied. With no rationale and the stored flag
     * still true, the flag is cleared and the dialog is shown; once the flag is false, listeners
     * get onPermissionDisabled instead. Example: the first call for CAMERA shows the dialog; after
     * a deny with don't ask again, a later call sees no rationale and a false flag, and reports
     * disabled.
     */
    public static void requestPermission(Activity activity, Permission permission) {
        if (!hasPermission(activity, permission) && !requestPending) {
            String[] permissions = getManifestPermissions(permission);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.shouldShowRequestPermissionRationale(permissions[0])) {
                    for (StateCallback s : instance.listeners) {
                        s.onPermissionDenied(permission);
                    }
                } else {
                    if (isPermissionEnabled(activity, permission)) {
                        // Cleared before requesting, so a later call that gets no rationale lands
                        // in the disabled branch.
                        setPermissionDisabled(activity, permission);
                        requestPending = true;
                        ActivityCompat.requestPermissions(activity, permissions, permission.getCode());
                    } else {
                        for (StateCallback s : instance.listeners) {
                            s.onPermissionDisabled(permission);
                        }
                    }
                }
            }
        }
    }

    public void addListener(StateCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(StateCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Must be forwarded from the Activity result callback to reset requestPending. Any non-granted
     * entry logs and returns without notifying anyone. An empty grantResults array counts as
     * not granted.
     */
    public void onRequestPermissionsResult(int permissionCode, String[] permission, int[] grantResults) {
        requestPending = false;
        if (grantResults.length == 0) {
            SeekLogger.error(TAG, "Permission Denied " + permissionCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                SeekLogger.error(TAG, "Permission Denied " + permissionCode);
                return;
            }
        }
        // Permission.getPermission turns the request code from Permission.getCode() back into the
        // enum that listeners receive.
        for (StateCallback s : listeners) {
            s.onPermissionGranted(Permission.getPermission(permissionCode));
        }
    }

    public interface StateCallback {
        void onPermissionGranted(Permission permission);

        void onPermissionDisabled(Permission permission);

        void onPermissionDenied(Permission permission);
    }

    /**
     * No-op defaults, so callers override only the events they need.
     */
    public static abstract class StateCallbackAdapter implements StateCallback {
        @Override
        public void onPermissionDenied(Permission permission) { /* Optional */ }

        @Override
        public void onPermissionDisabled(Permission permission) { /* Optional */ }

        @Override
        public void onPermissionGranted(Permission permission) { /* Optional */ }
    }
}
