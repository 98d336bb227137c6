/*
 * Checks where TopicsActivity gets its topic list. A topics.json file in app storage is used
 * before any server call; without that file, the list comes from the server and is then written to
 * that file. Each test builds the activity and idles the main looper before reading the adapter.
 */
package com.garneria.lib.core.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garneria.lib.core.StubServers;
import com.garneria.lib.core.SynchronousTasks;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStreamWriter;

@RunWith(RobolectricTestRunner.class)
public class TopicsActivityTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    @Test
    public void cachedFileIsUsedBeforeTheServer() throws Exception {
        // Written before the activity is built so the file exists when loading starts; its one
        // topic is what the first assertion counts.
        try (OutputStreamWriter writer = new OutputStreamWriter(
                RuntimeEnvironment.getApplication().openFileOutput("topics.json", Context.MODE_PRIVATE))) {
            writer.write("[{\"topicId\": \"9\", \"topicTitle\": \"Kept\", \"verses\": [\"Origins 1:1 text\"]}]");
        }

        TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // One item proves the file was read rather than the server list, which the second test
        // expects to hold three.
        assertEquals(1, activity.getAdapter().getItemCount());
        assertEquals("Kept", activity.getAdapter().getItems().get(0).getTitle());
    }

    @Test
    public void loadsTopicsFromServerAndCachesThem() throws Exception {
        StubServers.ensureRunning();

        TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.getAdapter().getItemCount());
        Topic light = activity.getAdapter().getItems().get(0);
        assertEquals("1", light.getId());
        assertEquals("Light", light.getTitle());
        assertEquals(4, light.getVerses().size());
        // After a server load the file exists and holds the server's text, in the same topicTitle
        // key format that the first test writes by hand.
        assertTrue(activity.hasCachedFile());
        assertTrue(activity.readCachedFile().contains("\"topicTitle\": \"Patience\""));
    }
}
