/*
 * Exercises BibleService against the bundled sample database. It covers chapter keys in
 * book_chapter form, the map from page index to key, reading a passage and its note from default
 * preferences, and search with and without a book-range filter. The extracted database is deleted
 * first, so the service has to unpack the asset again and the first call also tests extraction.
 */
package com.garneria.lib.core.home.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.model.Passage;
import com.garneria.lib.core.model.records.Bookmark2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BibleServiceTest {

    @Test
    public void readsChaptersPassagesAndSearchesTheBundledDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        BibleService service = BibleService.getInstance();
        // Starts without the extracted file, so the asset is unzipped on first use.
        new File("/data/data/" + context.getPackageName() + "/databases/"
                + context.getString(StringResources.default_version) + ".db").delete();

        // There are twelve keys across five books, and their order is the order of the pages.
        assertEquals(Arrays.asList("1_1", "1_2", "1_3", "2_1", "2_2", "3_1", "3_2", "4_1", "4_2", "4_3", "5_1", "5_2"),
                service.getChapterKeys(context));
        // The map is keyed by page index, so index 8 gives the ninth key, "4_2".
        assertEquals("4_2", service.getChapterMap(context).get(8));

        Passage passage = service.getPassage(context, 2, 1);
        assertEquals("Journeys", passage.getBookName());
        assertEquals(BibleService.NO_NOTE, passage.getNote());
        assertEquals(4, passage.verses.size());
        assertEquals("The caravan left the harbour before sunrise.", passage.verses.get(0).verseText);
        assertEquals("Journeys", passage.verses.get(0).bookName);
        // Notes are stored in default preferences under the chapter key. Writing "2_1" there
        // changes the note that getPassage returns for book 2, chapter 1.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("2_1", "Road notes").commit();
        assertEquals("Road notes", service.getPassage(context, 2, 1).getNote());

        // The selection as SearchFragment builds it: quoted LIKE pattern, then the book filter.
        ArrayList<Bookmark2> all = service.search(context, "light", "'%light%'");
        // Books numbered old_book_count + 1 up to all_book_count form the second testament. The
        // clause is appended to the quoted LIKE pattern.
        String newTestament = " AND bk >= " + (Integer.valueOf(context.getString(StringResources.old_book_count)) + 1)
                + " AND bk <= " + context.getString(StringResources.all_book_count);
        ArrayList<Bookmark2> nt = service.search(context, "light", "'%light%'" + newTestament);
        // There are eight matches in all, and the first and last come from books 1 and 5. Four of
        // them are in books 4 and above, and each of those must contain "light".
        assertEquals(8, all.size());
        assertEquals(1, all.get(0).bookNumber);
        assertEquals(5, all.get(all.size() - 1).bookNumber);
        assertEquals(4, nt.size());
        for (Bookmark2 verse : nt) {
            assertTrue(verse.bookNumber >= 4 && verse.verseText.contains("light"));
        }
    }
}
