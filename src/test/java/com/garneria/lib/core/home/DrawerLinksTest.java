/*
 * Selects drawer items on Homescreen and checks what each one launches. Share wraps a text intent
 * in a chooser. Rate-us and the versions item each show a toast when no market app can handle
 * their intent.
 */
package com.garneria.lib.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerLinksTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    @Test
    public void shareOpensAChooserAndTheMarketLinksToastWithoutAMarket() {
        Homescreen home = ReadingTest.open();
        NavigationView drawer = home.findViewById(ViewIds.nav_view);

        home.selectMenuItem(drawer.getMenu().findItem(ViewIds.share_app));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as EXTRA_INTENT, and its text must contain a
        // link with this package's id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // no installed activity resolves. This sends both market items into their failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.selectMenuItem(drawer.getMenu().findItem(ViewIds.rateus));
        assertEquals("Couldn't launch the market Application", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next assertion reads the toast from the versions
        // item, not the one just shown.
        ShadowToast.reset();
        home.selectMenuItem(drawer.getMenu().findItem(ViewIds.bibleversions));
        assertEquals("Couldn't launch the market Application", ShadowToast.getTextOfLatestToast());
    }
}
