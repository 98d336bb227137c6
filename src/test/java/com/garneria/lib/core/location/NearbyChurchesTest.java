/*
 * Drives the nearby-churches screen under Robolectric with a faked network location fix. It checks
 * the list the screen builds, the location it stores and its empty-state text. Each test resets
 * the database singleton and grants location permissions in setUp. It then either plants a last
 * known location before the activity starts, through openAt, or feeds a fix in after start. The
 * lookup runs on the activity's own worker thread, so awaitWorker joins that thread and then
 * drains the main looper so that work the thread posted there runs; assertions are only valid
 * after that.
 */
package com.garneria.lib.core.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.garneria.lib.core.StubServers;
import com.garneria.lib.core.model.Church;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearbyChurchesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before every test, so ensureRunning must tolerate a server that is already
        // running from an earlier test.
        StubServers.ensureRunning();
        // Drops the cached database instance, so the next getInstance call builds one for this
        // test's application instead of reusing one tied to an earlier test.
        LocationDatabase.instance = null;
        // Granted before openAt or buildActivity runs, so the activity finds both permissions
        // already held when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private NeabyChurches openAt(double latitude, double longitude) throws Exception {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // The provider must be enabled and the fix planted before buildActivity, because setup()
        // runs the whole start-up of the activity at once.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        NeabyChurches activity = Robolectric.buildActivity(NeabyChurches.class).setup().get();
        awaitWorker(activity);
        return activity;
    }

    private static void awaitWorker(NeabyChurches activity) throws Exception {
        // Reaches the private worker field by reflection; renaming that field in NeabyChurches
        // makes every test here fail with NoSuchFieldException, and a null worker would fail on
        // the join.
        Field worker = NeabyChurches.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((Thread) worker.get(activity)).join(10000);
        // Idling after the join runs whatever the worker queued on the main thread. The join gives
        // up silently after 10000 ms, so a worker that is too slow shows up as a failed assertion
        // rather than as a timeout error.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void churchesNearTheLocationAreKeptAndListedNearestFirst() throws Exception {
        NeabyChurches activity = openAt(40.7128, -74.0060);

        List<String> names = new ArrayList<>();
        for (Church church : activity.churches) names.add(church.name);
        // The expected order is by distance from the given point, nearest first.
        assertEquals(Arrays.asList("Grace Chapel", "St. Andrew's Parish", "Riverside Fellowship", "Hillside Community Church"), names);
        assertEquals(4, LocationDatabase.getInstance(app).getAllChurches().size());
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        // The location is saved as latitude and longitude joined by a comma from the doubles'
        // string forms, so -74.0060 is stored as -74.006 because Double.toString drops the
        // trailing zero.
        assertEquals("40.7128,-74.006", PreferenceManager.getDefaultSharedPreferences(app).getString(NeabyChurches.locationKey, null));
    }

    @Test
    public void firstFixLoadsWhenNoneWasCached() throws Exception {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        NeabyChurches activity = Robolectric.buildActivity(NeabyChurches.class).setup().get();
        // With no last known location, idling only finishes start-up, and the screen shows the
        // failure text before any fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Request Failed ! \nMake sure Location is enabled on your device and try again after sometime!",
                ((TextView) activity.findViewById(android.R.id.empty)).getText().toString());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.7128);
        here.setLongitude(-74.0060);
        here.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the registered listeners, and that is what starts
        // the lookup here. The idle below lets the callback run and create the worker before
        // awaitWorker reads the field.
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        awaitWorker(activity);
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void nothingNearSaysNoPlacesFound() throws Exception {
        // A point with no church near it must give an empty list and the "No Places Found" text
        // rather than the failure text.
        NeabyChurches activity = openAt(10.0, 10.0);

        assertEquals(0, activity.churches.size());
        assertEquals("No Places Found", ((TextView) activity.findViewById(android.R.id.empty)).getText().toString());
    }
}
