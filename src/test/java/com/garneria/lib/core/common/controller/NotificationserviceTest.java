/*
 * Runs Notificationservice.onHandleIntent twice to check two things: the foreground flag that
 * AppState keys in default preferences decides whether the daily notification is posted, and a
 * posted notification carries today's chapter and opens Homescreen. Both runs read the same
 * preferences file. The first write sets the chapter and the flag together, so the second run only
 * needs the flag flipped to false.
 */
package com.garneria.lib.core.common.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garneria.lib.core.d.AppState;
import com.garneria.lib.core.home.Homescreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationserviceTest {

    @Test
    public void postsTodaysChapterOnlyWhileTheAppIsInTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The shadow records every notification posted through the manager, so the test can count
        // notifications and look one up by id without a device.
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        Notificationservice service = Robolectric.setupService(Notificationservice.class);
        // Page 1 is the second chapter of the sample database's first book.
        prefs.edit().putInt("selected_chapter", 1).putBoolean(AppState.isAppForegroundKey, true).commit();

        // The foreground flag is true here, so the service must post nothing and the count stays
        // zero.
        service.onHandleIntent(new Intent(app, Notificationservice.class));
        assertEquals(0, notifications.size());

        prefs.edit().putBoolean(AppState.isAppForegroundKey, false).commit();
        service.onHandleIntent(new Intent(app, Notificationservice.class));
        // The notification is looked up by id 100. If no notification was posted under that id,
        // this returns null and the title check below fails.
        Notification posted = notifications.getNotification(100);
        assertEquals("Today's Chapter", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Origins • 2 • In chapter two the river rose after a week of rain.",
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent. Its shadow exposes the Intent it wraps, so the
        // test can check which component the tap opens.
        assertEquals(Homescreen.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
