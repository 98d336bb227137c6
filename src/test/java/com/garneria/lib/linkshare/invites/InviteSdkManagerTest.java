/*
 * Exercises the invite scheme end to end on one simulated device, deviceB. The test builds a share
 * link and checks that the device's own link is refused. It accepts another device's link once,
 * crediting that device, then shows this device's credit count in the help dialog and turns the
 * app ad-free at the configured minimum. tearDown stops the Firebase listeners, clears
 * AppState.isUpdated, wipes the whole database and clears the init flag, so the next test's setUp
 * can initialise the manager afresh. Database writes reach listeners only when the main looper is
 * idled, so every write is followed by idle().
 */
package com.garneria.lib.linkshare.invites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.home.Homescreen;
import com.garneria.lib.linkshare.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InviteSdkManagerTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    private final InviteSdkManager invites = InviteSdkManager.INSTANCE;
    private Application app;
    private String appId;

    /** The manager keeps its state for the process; each test starts it again on this device. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Credits are stored under the package name with dots replaced by underscores, so
        // com.example.app becomes com_example_app, since Firebase database keys may not contain
        // dots.
        appId = app.getPackageName().replace('.', '_');
        // Fixes this device's Android id, which the manager puts into its own invite link; deviceA
        // below plays the inviting device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "deviceB");
        restart();
        invites.init(app);
    }

    @After
    public void tearDown() throws Exception {
        invites.unregisterFirebaseUpdates();
        AppState.isUpdated = false;
        // Setting the root to null removes every node, so counts and config changes don't carry
        // into the next test.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        restart();
    }

    @Test
    public void invitingAcceptingCreditsAndStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("Get ad-free version freely.", invites.getInviteText());

        invites.invite(activity);
        idle();
        // invite starts a chooser; its EXTRA_INTENT is the share intent that holds the message
        // text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(Utils.INSTANCE.getApplicationName(app)));
        Uri ownLink = Uri.parse(text.substring(text.indexOf("https://")));

        // The link carries this device's own id, so accepting it must be refused.
        invites.acceptInvitation(new Intent(Intent.ACTION_VIEW, ownLink), activity);
        idle();
        assertEquals("You cannot invite yourself.", ShadowToast.getTextOfLatestToast());

        // Builds a link in the same form as the manager's own, except that it wraps the store URL
        // with the encrypted appId@@deviceA, so the invitation comes from another device.
        Uri otherDeviceLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(app.getString(R.string.store_url_format, app.getPackageName(),
                        SecurityUtil.INSTANCE.encrypt(appId + "@@deviceA"))))
                .setDynamicLinkDomain("links.example")
                .buildShortDynamicLink().getResult().getShortLink();
        Intent opening = new Intent(Intent.ACTION_VIEW, otherDeviceLink);
        // The link must also resolve to Homescreen, so the manifest's intent filter is part of
        // what is checked.
        assertEquals(Homescreen.class.getName(), app.getPackageManager().resolveActivity(opening, 0).activityInfo.name);
        invites.acceptInvitation(opening, activity);
        idle();
        assertEquals("You Accepted Invitation !!", ShadowToast.getTextOfLatestToast());
        // Accepting adds one credit to the inviting device's count.
        assertEquals(1L, read(credits("deviceA")));
        ShadowToast.reset();
        // A second accept of the same link must neither show a toast nor add a credit, so the
        // count stays 1.
        invites.acceptInvitation(opening, activity);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1L, read(credits("deviceA")));

        Homescreen home = Robolectric.buildActivity(Homescreen.class).setup().get();
        idle();
        ((NavigationView) home.findViewById(ViewIds.nav_view)).getMenu().performIdentifierAction(ViewIds.help_friend, 0);
        // The help_friend menu action opens a dialog whose invite_status text follows this
        // device's credit count while the dialog is open.
        TextView status = ShadowDialog.getLatestDialog().findViewById(ViewIds.invite_status);
        // Writing 2 directly under deviceB stands for two friends accepting; the status text and
        // banner only change after the looper runs.
        credits("deviceB").setValue(2);
        idle();
        assertEquals("2 used your referrer link!", status.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.banner).getVisibility());
        // Reaching getMinCountForAdFree credits makes the app ad-free and hides the banner on the
        // home screen that is already open.
        credits("deviceB").setValue(invites.getFirebaseConfig().getMinCountForAdFree());
        idle();
        assertEquals("App is Ad-free now!", status.getText().toString());
        assertTrue(invites.isFreeApp());
        assertEquals(View.GONE, home.findViewById(ViewIds.banner).getVisibility());
        // Turning enableInvites off in the config node changes the invite text without restarting
        // the manager.
        FirebaseDatabase.getInstance().getReference("bible_apps_config")
                .setValue(Collections.singletonMap("enableInvites", false));
        idle();
        assertEquals("This feature is disabled.", invites.getInviteText());
    }

    private DatabaseReference credits(String androidId) {
        return FirebaseDatabase.getInstance().getReference("shares").child(appId).child("invites").child(androidId);
    }

    /**
     * Reads once through a listener; the value is only set after idle() runs the callback, and
     * onCancelled leaves it null.
     */
    private static Object read(DatabaseReference reference) {
        Object[] value = new Object[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    private static void restart() throws Exception {
        // The flag is private and static, so it is reset through reflection; renaming it breaks
        // both setUp and tearDown.
        java.lang.reflect.Field initialized = InviteSdkManager.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
