/*
 * Launches the app the way the launcher does, through the package's launch intent, and checks that
 * the intro FirstActivity shows only once. Finishing the intro on its last page starts Homescreen.
 * The next launch forwards straight to Homescreen and finishes.
 */
package com.garneria.lib.core.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.codemybrainsout.onboarder.R;
import com.garneria.lib.core.home.Homescreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch activity is looked up from the manifest instead of being named, so the test
        // follows whichever activity is declared as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void introShowsOnceThenFinishOpensHomescreen() throws Exception {
        Activity intro = launch();
        assertTrue(intro instanceof FirstActivity);
        assertEquals("Unique Features", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());

        // The finish button finishes only on the last page.
        ViewPager pager = intro.findViewById(R.id.vp_pager);
        // Jumps to the last page, where the skip button must read "Get Started".
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Get Started", ((TextView) intro.findViewById(R.id.btn_skip)).getText().toString());
        // On the last page this click finishes the intro and starts Homescreen.
        intro.findViewById(R.id.btn_skip).performClick();
        assertEquals(Homescreen.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The second launch goes through the same launch intent. It must forward to Homescreen and
        // finish instead of showing the intro again.
        Activity again = launch();
        assertEquals(Homescreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
