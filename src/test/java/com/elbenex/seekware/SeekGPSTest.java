/*
 * Checks that a location permission grant delivered through the shared PermissionHandler registers
 * location updates only for the SeekGPS built on the live screen, not for one built on a screen
 * already destroyed.
 */
package com.elbenex.seekware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SeekGPSTest {

    @Test
    public void aGrantAfterTheScreenIsRecreatedRequestsOnlyForTheNewScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).grantPermissions(location);
        LocationManager locationManager = app.getSystemService(LocationManager.class);

        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        new SeekGPS(first.get(), false);
        // Destroying the first screen leaves its SeekGPS stale before the permission result
        // arrives.
        first.destroy();
        SeekGPS current = new SeekGPS(Robolectric.buildActivity(FragmentActivity.class).setup().get(), false);

        PermissionHandler.getInstance().onRequestPermissionsResult(Permission.LOCATION.getCode(), location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The listener list must hold exactly one entry, the newer SeekGPS; a registration by the
        // stale one would make it two long.
        assertEquals(Collections.singletonList(current), shadowOf(locationManager).getLocationUpdateListeners());
    }
}
