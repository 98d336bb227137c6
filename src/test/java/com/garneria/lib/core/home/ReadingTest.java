/*
 * Holds open and text, the shared helpers the other home tests use to build a visible Homescreen
 * and read its switcher titles. Its own tests check paging: the first page shows book one, chapter
 * one, with its verses plus a notes row, and paging updates the chapter title. A new screen
 * resumes on the last page shown. Another test detaches and reattaches a page and checks that its
 * rebuilt view shows the chapter again.
 */
package com.garneria.lib.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.home.service.BibleService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    static Homescreen open() {
        // Runs the activity through create, start, resume and visible.
        Homescreen home = Robolectric.buildActivity(Homescreen.class).setup().visible().get();
        // Idling here lets the chapter loading posted during setup run before callers make their
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Robolectric's ViewAnimator shadow keeps its own displayed index, so under it
     * TextSwitcher.setText always writes the second child, which holds the latest title.
     */
    static String text(TextSwitcher switcher) {
        return ((TextView) switcher.getChildAt(1)).getText().toString();
    }

    @Test
    public void pagesThroughChaptersAndOpensTheLastPageAgain() {
        Homescreen home = open();
        // The expected title comes from BibleService itself, trimmed, so the check does not fix a
        // particular book name.
        String firstBook = BibleService.getInstance().getBooks(home).get(0).bookName.trim();
        assertEquals(firstBook, text(home.bookNameSwitcher));
        assertEquals("1", text(home.chapterNumSwitcher));
        ChapterFragment page = home.findPage(0);
        RecyclerView list = page.getView().findViewById(ViewIds.recycler_view);
        // The verses of chapter 1 plus the notes row.
        assertEquals(BibleService.getInstance().getPassage(home, 1, 1).verses.size() + 1,
                list.getAdapter().getItemCount());

        home.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(home.chapterNumSwitcher));

        // A second screen must reopen on page 1 and show chapter 2, the page that was showing when
        // the first screen was left.
        Homescreen again = open();
        assertEquals(1, again.viewPager.getCurrentItem());
        assertEquals("2", text(again.chapterNumSwitcher));
    }

    @Test
    public void aPageWhoseViewIsMadeAgainShowsItsChapterAgain() {
        Homescreen home = open();
        ChapterFragment page = home.findPage(0);
        // Detaching destroys the page's view and attaching builds it again. commitNow runs both
        // right away, so the idle that follows only covers the reload.
        home.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getView().findViewById(ViewIds.contentHolder).getVisibility());
        // Once the chapter is rebound, the content must be visible and the loading view gone.
        assertEquals(View.GONE, page.getView().findViewById(ViewIds.loading).getVisibility());
        RecyclerView list = page.getView().findViewById(ViewIds.recycler_view);
        assertEquals(BibleService.getInstance().getPassage(home, 1, 1).verses.size() + 1,
                list.getAdapter().getItemCount());
    }
}
