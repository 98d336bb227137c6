package com.garneria.lib.core.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garneria.lib.core.StubServers;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.audio.service.PlaybackService;
import com.garneria.lib.core.home.service.BibleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.os.Environment;
import android.app.NotificationManager;
import android.app.Notification;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioScratchTest {
    ServiceController<PlaybackService> controller;
    @Test
    public void run() throws Exception {
        StubServers.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        String folder = Environment.getExternalStorageDirectory() + "/" + app.getString(StringResources.default_location)
                + "/aud/" + app.getString(StringResources.audio_bible_id) + "/";
        for (String code : BibleService.getInstance().getChapterKeys(app)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + code.replace('_', '/') + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(125400, 0));
        }
        controller = Robolectric.buildService(PlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), controller.get().onBind(null));
        BibleAudioActivity a = Robolectric.buildActivity(BibleAudioActivity.class).setup().visible().get();
        settle(a, "opened");
        a.findViewById(ViewIds.play).performClick(); settle(a, "after play click (pause)");
        a.findViewById(ViewIds.play_next).performClick(); settle(a, "after next");
        a.findViewById(ViewIds.play_previous).performClick(); settle(a, "after previous");
        ((android.support.v7.widget.RecyclerView) a.findViewById(ViewIds.chapter_list)).findViewHolderForAdapterPosition(2).itemView.performClick(); settle(a, "tap row 3");
        a.findViewById(ViewIds.name_container).performClick(); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DIALOG " + a.getSupportFragmentManager().findFragmentByTag("select_fragment"));
        java.util.ArrayList<String> keys = BibleService.getInstance().getChapterKeys(app);
        keys.add("1_4");
        controller.get().play(keys.size() - 1); settle(a, "404");
        System.out.println("error_view shown=" + a.findViewById(ViewIds.error_view).isShown() + " desc=" + ((TextView) a.findViewById(ViewIds.error_desc)).getText());
        a.findViewById(ViewIds.retry).performClick(); settle(a, "after retry (still 404)");
        keys.remove("1_4");
        NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) System.out.println("NOTIF " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " ongoing=" + ((n.flags & Notification.FLAG_ONGOING_EVENT)!=0));
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/audio_screen.png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    void settle(BibleAudioActivity a, String label) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                controller.withIntent(started).startCommand(0, 1);
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("== " + label + " playing=" + controller.get().isPlaying() + " paused=" + controller.get().isPaused() + " pos=" + controller.get().getCurrentChapterPosition() + " err=" + controller.get().mError);
        print(a.getWindow().getDecorView());
    }
    static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof android.widget.ImageView && view.getId() != View.NO_ID && view.getId() == ViewIds.current_play_icon) System.out.println("  [icon]");
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
