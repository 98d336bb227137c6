/*
 * Builds and posts the playback notification from two custom RemoteViews layouts, one used as the
 * normal content and one as the expanded content, showing the current book's title and either its
 * album name or the service's error text. update reads state from the service, fills in text and
 * visibility, wires the transport buttons to PendingIntents aimed at PlaybackService, and adds a
 * content intent that opens the audio screen above the home screen. The helper methods then apply
 * icons, background and text colors. Finally the notification goes to
 * updateNotifyModeAndPostNotification, unless stopped is set by then.
 */
package com.garneria.lib.core.audio.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.MipmapResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.audio.BibleAudioActivity;
import com.garneria.lib.core.audio.models.Song;
import com.garneria.lib.core.audio.service.PlaybackService;
import com.garneria.lib.core.home.Homescreen;

public class PlayingNotificationImpl extends PlayingNotification {

    /**
     * Each intent targets PlaybackService by component and carries only an action. With request
     * code 0 and no flags, intents that differ only in action still yield separate PendingIntents,
     * because the action takes part in intent matching. A repeat call with the same action returns
     * the existing one.
     */
    private PendingIntent buildPendingIntent(Context context, final String action, final ComponentName serviceName) {
        Intent intent = new Intent(action);

        intent.setComponent(serviceName);
        return PendingIntent.getService(context, 0, intent, 0);
    }

    /**
     * Renders the drawable into a new ARGB bitmap scaled by sizeMultiplier, truncating to int, so
     * a 24 by 24 drawable at 1.5 gives 36 by 36 pixels. A drawable without a positive intrinsic
     * size yields a zero or negative dimension, which Bitmap.createBitmap rejects with an
     * exception.
     */
    private static Bitmap createBitmap(Drawable drawable, float sizeMultiplier) {
        Bitmap bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * sizeMultiplier),
                (int) (drawable.getIntrinsicHeight() * sizeMultiplier), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Stretching the bounds over the whole canvas makes the drawable paint at the scaled size
        // rather than its intrinsic one.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    private void linkButtons(RemoteViews bigNotificationView, RemoteViews smallNotificationView) {

        PendingIntent pendingIntent;

        // One component name serves all four button intents, so every button reaches the same
        // service.
        final ComponentName serviceName = new ComponentName(service, PlaybackService.class);


        // Previous track
        pendingIntent = buildPendingIntent(service, PlaybackService.ACTION_PREVIOUS, serviceName);
        bigNotificationView.setOnClickPendingIntent(ViewIds.action_prev, pendingIntent);
        smallNotificationView.setOnClickPendingIntent(ViewIds.action_prev, pendingIntent);

        // Play and pause
        pendingIntent = buildPendingIntent(service, PlaybackService.ACTION_TOGGLE_PAUSE, serviceName);
        smallNotificationView.setOnClickPendingIntent(ViewIds.action_play_pause, pendingIntent);
        bigNotificationView.setOnClickPendingIntent(ViewIds.action_play_pause, pendingIntent);

        // Next track
        pendingIntent = buildPendingIntent(service, PlaybackService.ACTION_NEXT, serviceName);
        smallNotificationView.setOnClickPendingIntent(ViewIds.action_next, pendingIntent);
        bigNotificationView.setOnClickPendingIntent(ViewIds.action_next, pendingIntent);

        // Close
        pendingIntent = buildPendingIntent(service, PlaybackService.ACTION_CLOSE, serviceName);
        // The close action is bound only on the view passed as smallNotificationView, which update
        // uses as the expanded layout.
        smallNotificationView.setOnClickPendingIntent(ViewIds.action_quit, pendingIntent);
    }

    private void setBackgroundColor(final RemoteViews smallNotification,
                                    final RemoteViews bigNotification,
                                    final int color) {
        // RemoteViews cannot call View methods directly, so setBackgroundColor is invoked by name
        // on the root view when the layout is inflated; the name must match a View method taking
        // an int.
        bigNotification.setInt(ViewIds.root, "setBackgroundColor", color);
        smallNotification.setInt(ViewIds.root, "setBackgroundColor", color);
    }

    private void setNotificationContent(final RemoteViews smallNotification,
                                        final RemoteViews bigNotification,
                                        boolean isPlaying){
        int primaryColor = ContextCompat.getColor(service, ColorIds.colorPrimary);
        final int secondaryColor = ContextCompat.getColor(service, ColorIds.colorPrimary);

        // The play/pause bitmap follows the playing state, showing pause while playing and play
        // otherwise; all three bitmaps are drawn at 1.5 times intrinsic size and shared by both
        // layouts.
        final Bitmap stateButton = createBitmap(ContextCompat.getDrawable(service,
                isPlaying ? DrawableIds.audio_pause : DrawableIds.play_audio), 1.5f);
        final Bitmap previousButton = createBitmap(ContextCompat.getDrawable(service,
                DrawableIds.left), 1.5f);
        final Bitmap forwardButton = createBitmap(ContextCompat.getDrawable(service,
                DrawableIds.right), 1.5f);

        bigNotification.setTextColor(ViewIds.title, primaryColor);
        bigNotification.setTextColor(ViewIds.text, secondaryColor);
        bigNotification.setImageViewBitmap(ViewIds.action_prev, previousButton);
        bigNotification.setImageViewBitmap(ViewIds.action_next, forwardButton);
        bigNotification.setImageViewBitmap(ViewIds.action_play_pause, stateButton);


        smallNotification.setTextColor(ViewIds.title, primaryColor);
        smallNotification.setTextColor(ViewIds.text, secondaryColor);
        smallNotification.setTextColor(ViewIds.text2, secondaryColor);
        smallNotification.setImageViewBitmap(ViewIds.action_prev, previousButton);
        smallNotification.setImageViewBitmap(ViewIds.action_next, forwardButton);
        smallNotification.setImageViewBitmap(ViewIds.action_play_pause, stateButton);

    }

    @Override
    public synchronized void update() {

        // Cleared on entry; the check before posting then skips the post only if stopped is set
        // again during this call.
        stopped = false;

        final Song song = service.getCurrentBook();
        final boolean isPlaying = service.isPlaying();


        // bigNotificationView holds the notification layout and becomes the collapsed content,
        // while smallNotificationView holds notification_big and becomes the expanded view.
        final RemoteViews bigNotificationView = new RemoteViews(service.getPackageName(),
            LayoutResources.notification);
        final RemoteViews smallNotificationView = new RemoteViews(service.getPackageName(),
            LayoutResources.notification_big);

        // The collapsed view hides its titles only when title and artist name are both empty,
        // whereas the expanded view's check below also needs an empty album name. Where titles
        // show, a non-empty service error replaces the album name as the second line.
        if(TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)){
            bigNotificationView.setViewVisibility(ViewIds.media_titles, View.INVISIBLE);
        } else {
            bigNotificationView.setViewVisibility(ViewIds.media_titles, View.VISIBLE);
            bigNotificationView.setTextViewText(ViewIds.title, song.title);
            bigNotificationView.setTextViewText(ViewIds.text, TextUtils.isEmpty(service.mError) ? song.albumName : service.mError  );

        }

        if(TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName) &&
                TextUtils.isEmpty(song.albumName)){
            smallNotificationView.setViewVisibility(ViewIds.media_titles, View.INVISIBLE);
        } else {
            smallNotificationView.setViewVisibility(ViewIds.media_titles, View.VISIBLE);
            smallNotificationView.setTextViewText(ViewIds.title, song.title);
            smallNotificationView.setTextViewText(ViewIds.text, TextUtils.isEmpty(service.mError) ? song.albumName : service.mError  );
        }

        linkButtons(bigNotificationView, smallNotificationView);

        // The audio activity is stacked on top of Homescreen, so going back from it after tapping
        // the notification lands on the home screen; FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with this request code.
        final Intent intent = new Intent(service, BibleAudioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final PendingIntent clickIntent = PendingIntent.getActivities(service, 0, new Intent[]{
            new Intent(service, Homescreen.class),
            intent
        }, PendingIntent.FLAG_CANCEL_CURRENT);

        // Sent to the playback service when the notification is dismissed
        final PendingIntent deleteIntent = buildPendingIntent(service,
            PlaybackService.ACTION_NOTIFICATION_DELETED, new ComponentName(service, PlaybackService.class));

        // The notification is ongoing only while playing, so a paused one can be swiped away,
        // which fires the delete intent to the service.
        final Notification notification = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(MipmapResources.ic_notification)
                .setContentIntent(clickIntent)
                .setDeleteIntent(deleteIntent)
                .setColorized(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContent(bigNotificationView)
                .setCustomBigContentView(smallNotificationView)
                .setOngoing(isPlaying).build();

        bigNotificationView.setImageViewResource(ViewIds.image, DrawableIds.bible_with_books_med);
        smallNotificationView.setImageViewResource(ViewIds.image, DrawableIds.bible_with_books_med);

        // The background is fixed to white, and the text colors come from the color resource read
        // in setNotificationContent.
        setBackgroundColor(smallNotificationView, bigNotificationView, Color.WHITE);
        setNotificationContent(smallNotificationView, bigNotificationView, isPlaying);

        if(stopped){
            return;
        }
        updateNotifyModeAndPostNotification(notification);
    }
}
