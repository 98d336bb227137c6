/*
 * Builds the playback notification with the standard builder instead of custom layouts. It shows
 * the current book's title, its album name or the service error, a large book image, and previous,
 * play/pause and next actions that send their intent actions to PlaybackService. On Lollipop and
 * later a MediaStyle shows all three actions in compact view. The content intent opens the audio
 * screen above the home screen. The result is posted through updateNotifyModeAndPostNotification
 * unless stopped is set by then.
 */
package com.garneria.lib.core.audio.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.MipmapResources;
import com.garneria.lib.core.audio.BibleAudioActivity;
import com.garneria.lib.core.audio.models.Song;
import com.garneria.lib.core.audio.service.PlaybackService;
import com.garneria.lib.core.home.Homescreen;

public class PlayingNotificationImpl24 extends PlayingNotification {
    /**
     * Every action uses request code 0, yet each yields its own PendingIntent because intents that
     * differ by action do not match.
     */
    private PendingIntent retrievePlaybackAction(final String action) {
        final ComponentName serviceName = new ComponentName(service, PlaybackService.class);
        Intent intent = new Intent(action);

        intent.setComponent(serviceName);
        return PendingIntent.getService(service, 0, intent, 0);
    }

    @Override
    public synchronized void update() {
        // Cleared on entry; the check before posting skips the post only if stopped is set again
        // during this call.
        stopped = false;

        final Song song = service.getCurrentBook();
        final boolean isPlaying = service.isPlaying();
        String text = song.albumName;

        // Pause is shown while playing and play otherwise; the toggle's label below follows the
        // same rule.
        int playButtonResId =
            isPlaying ? DrawableIds.audio_pause : DrawableIds.play_audio;

        Intent action = new Intent(service, BibleAudioActivity.class);
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The audio activity sits above Homescreen in the launched stack, and FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with this request code.
        PendingIntent clickIntent = PendingIntent.getActivities(service, 0, new Intent[]{
                new Intent(service, Homescreen.class),
                action
        }, PendingIntent.FLAG_CANCEL_CURRENT);

        final ComponentName serviceName = new ComponentName(service, PlaybackService.class);
        Intent intent = new Intent(PlaybackService.ACTION_NOTIFICATION_DELETED);
        intent.setComponent(serviceName);
        PendingIntent deleteIntent =  PendingIntent.getService(service, 0, intent, 0);

        service.getResources()
            .getDimensionPixelSize(DimensionResIds.notification_big_image_size);
        Bitmap bitmap = BitmapFactory.decodeResource(service.getResources(),
            DrawableIds.bible_with_books_med);
        NotificationCompat.Action previousAction = new NotificationCompat.Action(
                DrawableIds.left,
                "Previous",
                retrievePlaybackAction(PlaybackService.ACTION_PREVIOUS));
        NotificationCompat.Action toggleAction = new NotificationCompat.Action(
                playButtonResId,
                isPlaying ? "Pause" : "Play",
                retrievePlaybackAction(PlaybackService.ACTION_TOGGLE_PAUSE));

        NotificationCompat.Action nextAction = new NotificationCompat.Action(
                DrawableIds.right,
                "Next",
                retrievePlaybackAction(PlaybackService.ACTION_NEXT));


        // The notification stays ongoing only while playing and shows no timestamp; actions are
        // added in the order previous, toggle, next.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service,
                NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(MipmapResources.ic_notification)
                .setLargeIcon(bitmap)
                .setContentIntent(clickIntent)
                .setColorized(true)
                .setDeleteIntent(deleteIntent)
                .setContentTitle(song.title)
                .setContentText(TextUtils.isEmpty(service.mError) ? text : service.mError)
                .setOngoing(isPlaying)
                .setShowWhen(false)
                .addAction(previousAction)
                .addAction(toggleAction)
                .addAction(nextAction);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // Indexes 0, 1 and 2 refer to the actions in the order they were added, so all three
            // stay visible when collapsed.
            builder.setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(0, 1, 2))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // The accent color is set only from API 21 through API 26.
            if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.O) {
                builder.setColor(ContextCompat.getColor(service.getApplicationContext(), ColorIds.darkappcolor));
            }
        }

        if(stopped){
            return;
        }
        updateNotifyModeAndPostNotification(builder.build());
    }
}
