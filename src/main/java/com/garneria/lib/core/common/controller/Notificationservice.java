/*
 * Posts a notification showing the first verse of the currently selected chapter, but only when a
 * stored preference says the app is not in the foreground. onHandleIntent runs on the service's
 * worker thread and reads that flag. It then calls createNotification, which looks up the chapter
 * key by its stored index and fetches verse 1 through BibleService. The notification it builds
 * opens Homescreen when tapped.
 */
package com.garneria.lib.core.common.controller;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.MipmapResources;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.home.Homescreen;
import com.garneria.lib.core.home.service.BibleService;
import com.garneria.lib.core.d.AppState;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class Notificationservice extends IntentService {

    public Notificationservice() {
        super("Notificationservice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            // A missing flag reads as false, so the notification is posted unless the app has
            // recorded itself as being in the foreground. Any exception from the lookup or the
            // posting is caught here and only printed.
            boolean isAppForeGround = spref.getBoolean(AppState.isAppForegroundKey, false);
            if (!isAppForeGround) {
                createNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNotification() {

        // Index into the chapter key list. With no stored value this is 0, the first key.
        int selected_chapter =
                PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("selected_chapter", 0);
        String current_chapter =
                BibleService.getInstance().getChapterKeys(getApplicationContext()).get(selected_chapter);
        // Chapter keys hold two integers joined by "_". For "3_12" this fetches getVerse(this, 3,
        // 12, 1), and the text reads "<book name> • 12 • <verse text>".
        Bookmark2 firstVerse = BibleService.getInstance().getVerse(this, Integer.parseInt(current_chapter
                .split("_")[0]), Integer.parseInt(current_chapter.split("_")[1]), 1);
        String text = firstVerse.bookName.trim() + " • " + current_chapter.split("_")[1] + " • " + firstVerse
                .verseText.trim();
        Intent resultIntent = new Intent(this, Homescreen.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                0
        );
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder
                (this)
                .setContentTitle("Today's Chapter")
                .setContentText(text)
                .setSmallIcon(MipmapResources.ic_notification)
                .setContentIntent(resultPendingIntent);
        // DEFAULT_ALL turns on the system's default sound, vibration and lights for this
        // notification.
        notificationBuilder
                .setDefaults(Notification.DEFAULT_ALL);

        int color = getResources().getColor(ColorIds.darkappcolor);
        notificationBuilder.setColor(color);
        Notification notification = notificationBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Because the id is fixed, each new notification replaces the previous one instead of
        // stacking beside it.
        notificationManager.notify(100, notification);
    }
}
