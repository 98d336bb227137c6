/*
 * Drives the search screen shown inside ActivityWithFragment. A too-short query is refused, a real
 * query lists verses, the New Testament filter narrows the list and an unknown word empties it.
 * The earlier query then comes back as a suggestion, and tapping a result returns it to the
 * caller. Every step works on the same fragment, found by its class-name tag, so each one starts
 * from the filter and results the previous step left. SynchronousTasks keeps the searches on the
 * test thread, but the suggestion is saved on another thread, which is why that step polls.
 */
package com.garneria.lib.core.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.common.fragments.ActivityWithFragment;
import com.garneria.lib.core.dialogs.Analytics;
import com.garneria.lib.core.model.records.Bookmark2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    @Test
    public void searchesFiltersSuggestsAndOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWithFragment.class)
                .putExtra("Type", Analytics.DrawerItem.SEARCH_FRAGMENT);
        Activity activity = Robolectric.buildActivity(ActivityWithFragment.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment fragment = (SearchFragment) ((ActivityWithFragment) activity).getSupportFragmentManager()
                .findFragmentByTag(SearchFragment.class.getName());

        // The SearchView sends a SEARCH intent after each query; it must reach this open screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);

        // Two letters is below the three-letter minimum, so no search runs and only a toast
        // appears.
        fragment.onQueryTextSubmit("li");
        assertEquals("Atleast 3 letters required to Search", ShadowToast.getTextOfLatestToast());

        fragment.onQueryTextSubmit("light");
        // all is the unfiltered count, used below as the upper bound for the filtered list.
        int all = fragment.results.size();
        assertTrue(all > 1);
        assertTrue(fragment.messageView.getText().toString().startsWith("Found " + all + " results"));
        // A row shows the verse text under its book's header.
        Bookmark2 first = fragment.results.get(0);
        // Row 0 is built directly with no recycled view; header_text only has to end with the
        // verse text, so any book prefix before it is allowed.
        TextView row = (TextView) fragment.listView.getAdapter().getView(0, null, fragment.listView.getWrappedList())
                .findViewById(ViewIds.header_text);
        assertTrue(row.getText().toString().endsWith(first.verseText));

        // New Testament filter: books after old_book_count only.
        shadowOf(activity).clickMenuItem(ViewIds.colorpicker);
        ((RadioButton) ((RadioGroup) fragment.filterDialog.findViewById(ViewIds.radioGroup)).getChildAt(2)).setChecked(true);
        // Index 2 of the radio group's children is taken to be the New Testament choice, so
        // reordering the buttons changes what this test checks; ok applies the choice to the
        // current results.
        fragment.filterDialog.findViewById(ViewIds.ok).performClick();
        // old_book_count is a string resource parsed as an int; a result is kept only if its book
        // number is greater, so with a count of N, book N+1 is the first book kept.
        int oldBooks = Integer.parseInt(activity.getString(StringResources.old_book_count));
        assertTrue(fragment.results.size() > 0 && fragment.results.size() < all);
        for (Bookmark2 result : fragment.results) {
            assertTrue(result.bookNumber > oldBooks);
        }

        // A query that matches nothing must give zero results, with the filter still set.
        fragment.onQueryTextSubmit("zzqx");
        assertEquals(0, fragment.results.size());

        // The earlier query comes back as a suggestion (saved on a background thread).
        Uri uri = Uri.parse("content://" + activity.getString(StringResources.authority) + "/suggestions");
        boolean suggested = false;
        // Polls up to 50 times, 100 ms apart, about 5 seconds, for exactly one stored row for
        // light; a count of 2 would also fail, so repeated queries must not be stored twice.
        for (int i = 0; i < 50 && !suggested; i++) {
            Cursor cursor = activity.getContentResolver().query(uri, null, "query = ?", new String[]{"light"}, null);
            suggested = cursor.getCount() == 1;
            cursor.close();
            Thread.sleep(100);
        }
        assertTrue(suggested);

        // A tapped result goes back to the home screen and joins the history.
        fragment.onQueryTextSubmit("light");
        Bookmark2 tapped = fragment.results.get(0);
        // Taps position 0 with a null view, so the click handling must not need the row view.
        fragment.listView.getWrappedList().performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result has the form book_chapter_verse, so book 40, chapter 5, verse 14 gives
        // 40_5_14.
        assertEquals(tapped.bookNumber + "_" + tapped.chapter + "_" + tapped.verse,
                shadowOf(activity).getResultIntent().getStringExtra("result"));
        // The tap also records the verse in the history, which the test expects at index 0, newest
        // first.
        assertEquals(tapped.verse, BookmarkDatabase.getInstance(activity).getHistory().get(0).getVerseNum());
    }
}
