/*
 * Exercises PlaybackService against the local audio server: it downloads a chapter file and plays
 * it, then pauses and resumes through start commands. It also skips to the next chapter and checks
 * that a failed download is reported. Robolectric's shadow media player does no decoding, so each
 * expected file path is registered with a duration first. The SynchronousTasks rule runs the
 * service's AsyncTasks work on the test thread.
 */
package com.garneria.lib.core.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.StubServers;
import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.audio.service.PlaybackService;
import com.garneria.lib.core.home.service.BibleService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    @Test
    public void downloadsPlaysPausesAndMovesToTheNextChapter() throws Exception {
        // The service downloads from the local servers, so they must be up before play is called.
        StubServers.ensureRunning();
        Context context = RuntimeEnvironment.getApplication();
        // Files land under external storage, in the default_location folder, then aud, then the
        // audio_bible_id, and the path ends with a slash.
        String folder = Environment.getExternalStorageDirectory() + "/" + context.getString(StringResources.default_location)
                + "/aud/" + context.getString(StringResources.audio_bible_id) + "/";
        // The decoder is the device's part: the shadow player gets each chapter file's duration.
        ArrayList<String> chapters = BibleService.getInstance().getChapterKeys(context);
        for (String code : chapters) {
            // Each key becomes a path by turning underscores into slashes, so 1_2 gives folder +
            // 1/2.mp3. MediaInfo(65000, 0) gives a 65000 ms duration with no preparation delay,
            // and getDuration reports that duration later.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + code.replace('_', '/') + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
        PlaybackService service = controller.get();

        service.play(0);
        // Idling runs what the download and prepare steps posted to the main thread before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // A nonzero file size shows that the download finished before playback began.
        assertTrue(new File(folder + "1/1.mp3").length() > 0);
        assertTrue(service.isPlaying());
        assertEquals(65000, service.getDuration());
        assertEquals("Origins 1", service.getCurrentBook().title);

        // Each startCommand uses a new start id, as separate deliveries would; the same action
        // sent again toggles the pause off.
        controller.withIntent(new Intent(PlaybackService.ACTION_TOGGLE_PAUSE)).startCommand(0, 1);
        assertTrue(service.isPaused());
        controller.withIntent(new Intent(PlaybackService.ACTION_TOGGLE_PAUSE)).startCommand(0, 2);
        assertTrue(service.isPlaying());

        // ACTION_NEXT moves from position 0 to 1, so chapter key 1_2 is fetched and played.
        controller.withIntent(new Intent(PlaybackService.ACTION_NEXT)).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getCurrentChapterPosition());
        assertTrue(new File(folder + "1/2.mp3").length() > 0);
        assertTrue(service.isPlaying());
        assertNull(service.mError);

        // A chapter the audio server has no recording of answers 404.
        chapters.add("1_4");
        try {
            // The appended key sits at the last index. finally removes it even if play throws, so
            // the list is back as it was.
            service.play(chapters.size() - 1);
        } finally {
            chapters.remove("1_4");
        }
        // The failed fetch leaves mError set and playback stopped.
        assertNotNull(service.mError);
        assertFalse(service.isPlaying());
    }
}
