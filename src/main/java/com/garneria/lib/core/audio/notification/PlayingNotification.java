/*
 * Keeps one notification, ID 1, in step with a PlaybackService. init must run first: it stores the
 * service and the manager and, on Android 8 and later, creates a low-importance channel.
 * Subclasses build the Notification in update and hand it to updateNotifyModeAndPostNotification,
 * which chooses foreground or plain posting from service.isPlaying and remembers the mode it used.
 * stop drops foreground, cancels the notification and resets that mode.
 */
package com.garneria.lib.core.audio.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.garneria.lib.core.audio.service.PlaybackService;

/**
 * Posts the playback notification: in the foreground while playing, as a plain notification
 * otherwise, so a paused one can be swiped away.
 */
public abstract class PlayingNotification {
    private static final int NOTIFICATION_ID = 1;
    static final String NOTIFICATION_CHANNEL_ID = "playing_notification";

    private static final int NOTIFY_MODE_FOREGROUND = 1;
    private static final int NOTIFY_MODE_BACKGROUND = 0;

    /**
     * Holds the last mode posted; it starts as background, so the first post of a paused item
     * never calls stopForeground.
     */
    private int notifyMode = NOTIFY_MODE_BACKGROUND;
    private NotificationManager notificationManager;

    protected PlaybackService service;
    protected boolean stopped;

    public synchronized void init(PlaybackService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "Playing notification", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public abstract void update();

    public synchronized void stop() {
        stopped = true;
        service.stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        notifyMode = NOTIFY_MODE_BACKGROUND;
    }

    /**
     * Posting again under the same ID replaces the notification on screen rather than adding a
     * second one.
     */
    void updateNotifyModeAndPostNotification(Notification notification) {
        int newNotifyMode = service.isPlaying() ? NOTIFY_MODE_FOREGROUND : NOTIFY_MODE_BACKGROUND;

        if (newNotifyMode == NOTIFY_MODE_FOREGROUND) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            if (notifyMode == NOTIFY_MODE_FOREGROUND) {
                // Leaves the notification in place, only no longer tied to the service.
                service.stopForeground(false);
            }
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        notifyMode = newNotifyMode;
    }
}
