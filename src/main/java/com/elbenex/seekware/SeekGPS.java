/*
 * Supplies the device location, either once per request or continuously, and formats it as
 * degrees, minutes and seconds with an optional geocoded address. The provider is chosen once, at
 * construction. requestLocation subscribes this object to LocationManager; onLocationChanged and
 * onProviderEnabled update lastLocation, and getAddress and getLastLocation read it. Lifecycle
 * events of the owning context stop continuous updates and, on destroy, drop the permission
 * listener and end the GPSThread.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;
import java.util.List;

public class SeekGPS implements LocationListener, LifecycleObserver {
    private static final String TAG = SeekGPS.class.getSimpleName();

    /**
     * Its looper receives single-update callbacks; the thread runs from construction until
     * ON_DESTROY.
     */
    private final HandlerThread handlerThread;
    private final Handler handler;
    private final boolean continuous;

    private final Geocoder geocoder;
    private final LocationManager locationManager;
    /**
     * Cached fix; once it is non-null, getLastLocation returns it without asking LocationManager
     * again.
     */
    private Location lastLocation;
    private String provider;
    private boolean started = false;

    private StateCallback callback;
    private final PermissionHandler.StateCallback permissionListener;

    /**
     * The context must implement LifecycleOwner because it is cast to one. If no provider is
     * enabled, provider stays null, and getLastLocation and requestLocation then return early.
     */
    public SeekGPS(Context context, boolean continuous) {
        this.continuous = continuous;

        ((LifecycleOwner) context).getLifecycle().addObserver(this);

        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);

        handlerThread = new HandlerThread("GPSThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        SeekLogger.info(TAG, "Providers available: " + locationManager.getAllProviders().toString());

        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean passiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

        // Prefer network, then GPS, then passive
        if (networkEnabled) {
            SeekLogger.info(TAG, "Using Network Provider");
            provider = LocationManager.NETWORK_PROVIDER;
        }
        else if (gpsEnabled) {
            SeekLogger.info(TAG, "Using GPS Provider");
            provider = LocationManager.GPS_PROVIDER;
        }
        else if (passiveEnabled) {
            SeekLogger.info(TAG, "Using Passive Provider");
            provider = LocationManager.PASSIVE_PROVIDER;
        } else {
            SeekLogger.error(TAG, "No Location Providers Available");
        }

        // Requests a location once LOCATION is granted through PermissionHandler. The listener
        // stays registered on the shared handler until the owner is destroyed.
        permissionListener = new PermissionHandler.StateCallbackAdapter() {
            @Override
            public void onPermissionGranted(Permission permission) {
                if (permission == Permission.LOCATION) {
                    requestLocation();
                }
            }
        };
        PermissionHandler.getInstance().addListener(permissionListener);
    }

    /**
     * Location.convert with FORMAT_SECONDS gives colon-separated degrees, minutes and seconds of
     * the absolute value, and the sign becomes the hemisphere letter. Example: -33.5 gives degrees
     * 33, minutes 30, seconds 0 and S. Exactly 0 maps to S or W because the test is strictly
     * greater than zero. Latitude comes first, then a newline and the longitude.
     */
    public static String locationToDMSString(double latitude, double longitude) {
        String[] lat = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");
        String[] lon = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");

        String latSign = latitude > 0 ? "N" : "S";
        String lonSign = longitude > 0 ? "E" : "W";

        String latFormatted = lat[0] + "°" + lat[1] + "'" + lat[2] + "\" " + latSign;
        String lonFormatted = lon[0] + "°" + lon[1] + "'" + lon[2] + "\" " + lonSign;

        return latFormatted + '\n' + lonFormatted;
    }

    /**
     * Reads the field directly, so it returns Unknown until a fix, getLastLocation or
     * requestLocation has filled lastLocation; the Geocoder lookup blocks the calling thread.
     */
    public String getAddress() {
        if (lastLocation == null) {
            SeekLogger.info(TAG, "No location found");
            return "Unknown";
        }

        try {
            List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);

            if (addresses != null && addresses.size() > 0) {
                SeekLogger.verbose(TAG, "Address found");
                Address address = addresses.get(0);
                SeekLogger.info(TAG, address.toString());

                // Takes the highest-index address line of the first result and places it on a
                // third line, after the two coordinate lines.
                String addressName = address.getAddressLine(address.getMaxAddressLineIndex());
                return locationToDMSString(lastLocation.getLatitude(), lastLocation.getLongitude()) + '\n' + addressName;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached on a null or empty result or after an IOException, and gives coordinates only.
        return locationToDMSString(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    public Location getLastLocation() {
        if (provider == null) {
            SeekLogger.error(TAG, "No Providers Available");
            return null;
        }

        if (lastLocation == null)
            lastLocation = locationManager.getLastKnownLocation(provider);

        return lastLocation;
    }

    /**
     * A null location keeps the previous fix, but the callback still fires with that older value.
     */
    @Override
    public void onLocationChanged(Location location) {
        SeekLogger.info(TAG, "OnLocationChanged: " + location);
        if (location != null)
            this.lastLocation = location;
        if (callback != null)
            callback.onLocationChanged(this, lastLocation);
    }


    @Override
    public void onProviderDisabled(String provider) {
        SeekLogger.info(TAG, provider + " disabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        SeekLogger.info(TAG, provider + " enabled");
        // Replaces the cached fix with the newly enabled provider's last known location, which may
        // be null.
        lastLocation = locationManager.getLastKnownLocation(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Continuous mode subscribes without a Looper argument, so callbacks arrive on the calling
     * thread's looper; single mode uses the GPSThread looper. Either way, if no fix is cached yet
     * one is seeded from the last known location, so getAddress can answer before the first
     * callback.
     */
    public void requestLocation() {
        SeekLogger.info(TAG, "Requesting location...");

        if (provider == null) {
            SeekLogger.error(TAG, "No Providers Available");
            return;
        }

        if (locationManager != null) {
            if (continuous) {
                SeekLogger.info(TAG, "Continuous GPS Updates Requested");
                // registers a listener to receive continuous updates
                locationManager.requestLocationUpdates(provider, 30000, 10, this); // 30 seconds or 10 meters
            } else {
                SeekLogger.info(TAG, "Single GPS Update Requested");
                // requests a single update
                locationManager.requestSingleUpdate(provider, this, handler.getLooper());
            }

            if (lastLocation == null)
                lastLocation = locationManager.getLastKnownLocation(provider);
        } else {
            SeekLogger.error(TAG, "Location Manager unavailable");
        }
    }

    public void setStateCallback(StateCallback callback) {
        this.callback = callback;
    }

    /**
     * started becomes true only in continuous mode, and start does not subscribe by itself;
     * updates begin only when requestLocation runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        if (!started) {
            if (continuous) {
                started = true;
            }
        }
    }

    /**
     * removeUpdates runs only after a continuous start, so a single-update request is not removed
     * here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        if (started) {
            started = false;
            if (locationManager != null)
                locationManager.removeUpdates(this);
        }
    }

    /**
     * quitSafely lets messages already queued run before the GPSThread stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        PermissionHandler.getInstance().removeListener(permissionListener);
        handlerThread.quitSafely();
    }

    public interface StateCallback {
        void onLocationChanged(SeekGPS seekGps, Location location);
    }

    public static abstract class StateCallbackAdapter implements StateCallback {
        @Override
        public void onLocationChanged(SeekGPS seekGps, Location location) { /* Optional */ }
    }
}
