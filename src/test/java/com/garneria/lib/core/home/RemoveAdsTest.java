/*
 * Starts a purchase from the drawer's sync item on Homescreen. The purchase fails with a
 * not-available toast, and the test checks that the user stays non-premium and no activity is
 * started.
 */
package com.garneria.lib.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.garneria.lib.core.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @Test
    public void purchaseFromTheDrawerLeavesTheUserUnpaid() {
        // Unlike ReadingTest.open, the activity is not made visible, because the drawer and the
        // dialog work without it.
        Homescreen home = Robolectric.buildActivity(Homescreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView drawer = home.findViewById(ViewIds.nav_view);

        home.selectMenuItem(drawer.getMenu().findItem(ViewIds.sync));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through appcompat's alertTitle view, which is where AlertDialog puts
        // it.
        assertEquals("Remove Ads", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Confirms the dialog. The purchase attempt is handled on the main looper, which is idled
        // next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("This item is not available for purchase.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isPremium());
        // Null means the failed purchase did not start any activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
