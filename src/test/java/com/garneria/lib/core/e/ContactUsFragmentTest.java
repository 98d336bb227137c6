/*
 * Opens ActivityWithFragment with the contact-us drawer item as its "Type" extra and taps the
 * address view. It expects a SENDTO intent with a mailto address whose body names the application
 * version.
 */
package com.garneria.lib.core.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.fragments.ActivityWithFragment;
import com.garneria.lib.core.dialogs.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    @Test
    public void linkStartsMailtoIntentWithVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWithFragment.class)
                .putExtra("Type", Analytics.DrawerItem.CONTACT_US);
        Activity activity = Robolectric.buildActivity(ActivityWithFragment.class, intent).setup().get();

        activity.findViewById(ViewIds.address_name).performClick();

        // Robolectric records the intent the activity tried to start instead of launching
        // anything, and this returns that intent.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // Only a substring of the body is checked, so the rest of the email text can change
        // without breaking the test.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Application Version : 1.0"));
    }
}
