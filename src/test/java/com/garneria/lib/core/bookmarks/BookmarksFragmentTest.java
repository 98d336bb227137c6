/*
 * Drives BookmarksFragment inside ActivityWithFragment with a real BookmarkDatabase. It covers
 * listing, filtering by colour through the popup, deleting through the confirm dialog, and
 * returning a chosen verse. The SynchronousTasks rule makes database work finish on the calling
 * thread, so each click's effect is visible at the next assert, and it gives the test an empty
 * database. All steps share one activity and one database, so each assert depends on the ones
 * before it.
 */
package com.garneria.lib.core.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.fragments.ActivityWithFragment;
import com.garneria.lib.core.dialogs.Analytics;
import com.garneria.lib.core.model.records.Bookmark;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksFragmentTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    /**
     * Builds a chapter-1 bookmark in book 1 with the given verse, colour index and notes; the
     * verse text comes from the verse number, so verse 3 gives Sample verse 3.
     */
    private static Bookmark bookmark(int book, int verse, int color, String notes) {
        Bookmark b = new Bookmark();
        b.date = System.currentTimeMillis();
        b.book = book;
        b.chapter = 1;
        b.verse = verse;
        b.verseText = "Sample verse " + verse;
        b.version = "1";
        b.colorIndex = color;
        b.bookName = "Origins";
        b.notes = notes;
        return b;
    }

    /**
     * findViewHolderForAdapterPosition finds only holders that a layout pass has bound, so the
     * list is first measured and laid out at a fixed 480 by 800.
     */
    private static void layout(BookmarksFragment fragment) {
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 480, 800);
    }

    @Test
    public void listsFiltersDeletesAndOpens() {
        BookmarkDatabase database = BookmarkDatabase.getInstance(RuntimeEnvironment.getApplication());
        // There are two rows: verse 2 in colour 2 with no note, and then verse 3 in colour 6 with
        // a note. Because verse 3 is inserted second, it leads the list.
        database.insertBookmark(bookmark(1, 2, 2, ""));
        database.insertBookmark(bookmark(1, 3, 6, "my note"));

        // The Type extra picks which fragment the shared host activity shows; the test then finds
        // that fragment by its class name used as a tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWithFragment.class)
                .putExtra("Type", Analytics.DrawerItem.BOOKMARK_FRAGMENT);
        Activity activity = Robolectric.buildActivity(ActivityWithFragment.class, intent).setup().get();
        // Idling lets the fragment finish loading before the items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        BookmarksFragment fragment = (BookmarksFragment) ((ActivityWithFragment) activity).getSupportFragmentManager()
                .findFragmentByTag(BookmarksFragment.class.getName());

        // Newest first.
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(3, fragment.filteredBookmarks.get(0).verse);

        // The menu's colour item opens the popup. Colour 2 is the third button of the first group;
        // the last button of the second shows all.
        shadowOf(activity).clickMenuItem(ViewIds.colorpicker);
        assertTrue(fragment.colorPopup.isShowing());
        ((RadioButton) fragment.firstGroup.getChildAt(2)).performClick();
        assertFalse(fragment.colorPopup.isShowing());
        // Filtering to colour 2 leaves only verse 2.
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(2, fragment.filteredBookmarks.get(0).verse);
        ((RadioButton) fragment.secondGroup.getChildAt(4)).performClick();
        // Once all colours are shown again, both rows return and verse 3 is first again.
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());

        // The close icon asks first; YES removes the bookmark and tells the open chapter (key 5).
        layout(fragment);
        BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder = (BookmarksFragment.BookmarkAdapter.BookmarkViewHolder)
                fragment.recyclerView.findViewHolderForAdapterPosition(0);
        // Position 0 holds verse 3, whose note is shown with a NOTE: prefix.
        assertEquals("NOTE: my note", holder.notesView.getText().toString());
        holder.closeButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // BUTTON_POSITIVE is the YES answer; because the dialog is already showing, its buttons
        // can be fetched.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Verse 3 is gone from both the database and the list, which leaves verse 2.
        assertEquals(1, database.getAllBookmarks().size());
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the one from this delete.
        Intent broadcast = broadcasts.get(broadcasts.size() - 1);
        assertEquals(activity.getString(StringResources.receiver_key), broadcast.getAction());
        assertEquals(5, broadcast.getIntExtra("key", -1));

        // A tap returns book_chapter_verse to the home screen.
        layout(fragment);
        holder = (BookmarksFragment.BookmarkAdapter.BookmarkViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        holder.clickableView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result 1_1_2 is book 1, chapter 1, verse 2 joined with underscores; the activity
        // sets it with RESULT_OK and finishes.
        assertEquals("1_1_2", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertTrue(activity.isFinishing());
    }
}
