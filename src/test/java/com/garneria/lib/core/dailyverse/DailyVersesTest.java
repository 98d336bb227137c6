/*
 * Walks one saved verse through DailyVersesActivity. The verse is written straight into
 * DailyVerseDatabase, then the list shows it with its date, reference and text. It is copied
 * through the row's menu and finally deleted until only the empty view is left. The main looper is
 * idled after setup and after deletion, so posted work has run before each group of assertions.
 */
package com.garneria.lib.core.dailyverse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyVersesTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    @Test
    public void savedVerseIsListedCopiedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        // The device clock that DateUtils reads starts at Robolectric's epoch; set it to the wall clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The database singleton is a static field that outlives a single test in the same
        // process. Clearing it makes getInstance open a fresh instance for this application.
        DailyVerseDatabase.instance = null;
        // The stored string joins reference and text with " - ". The row is expected to split it
        // into the title "Origins 1:1" and the verse text.
        DailyVerseDatabase.getInstance(app).saveVerse("Origins 1:1 - The first sample verse");

        DailyVersesActivity activity = Robolectric.buildActivity(DailyVersesActivity.class).setup().get();
        // Lets the list load and bind its rows before row 0 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        DailyVersesActivity.DailyVerseViewHolder row = (DailyVersesActivity.DailyVerseViewHolder) list.findViewHolderForAdapterPosition(0);
        // "Today" holds only because the device clock was moved to the wall clock above, on the
        // same day the verse was saved.
        assertEquals("Today", ((TextView) row.itemView.findViewById(ViewIds.daily_date)).getText().toString());
        assertEquals("Origins 1:1", ((TextView) row.itemView.findViewById(ViewIds.daily_title)).getText().toString());
        assertEquals("The first sample verse", ((TextView) row.itemView.findViewById(ViewIds.daily_verse)).getText().toString());

        row.itemView.performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the dialog the row opens is the copy action. The clipboard must then hold the
        // whole stored string, not the split title and text.
        menu.getListView().performItemClick(null, 0, 0);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("Origins 1:1 - The first sample verse", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.getDeleteButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Once the last row is gone, the activity's error view must show its empty-list message.
        assertEquals("No Items", ((TextView) activity.findViewById(ViewIds.errorView)).getText().toString());
    }
}
