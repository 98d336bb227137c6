/*
 * Covers the ways Homescreen moves to a verse: the book, chapter and verse picker, a history
 * entry, a cross reference handed over by a chapter page, and a direct onBookChangeSelect key. The
 * picker and history flows run in one activity, so the history sheet sees the visit the picker
 * made. The helpers click a row or menu item and then idle the main looper, so fragment
 * transactions and list binding finish before the next lookup.
 */
package com.garneria.lib.core.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.bookselect.SelectDialogFragment;
import com.garneria.lib.core.bottomsheet.HistoryBottomSheet;
import com.garneria.lib.core.model.records.HistoryInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GoToVerseTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Finds the history sheet among the added fragments instead of by tag. It returns null if no
     * sheet is added, and the caller then fails on its first use.
     */
    private static HistoryBottomSheet openHistory(Homescreen home) {
        shadowOf(home).clickMenuItem(ViewIds.main_history);
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryBottomSheet && fragment.isAdded()) {
                return (HistoryBottomSheet) fragment;
            }
        }
        return null;
    }

    @Test
    public void pickerOpensTheVerseAndHistoryKeepsIt() {
        Homescreen home = ReadingTest.open();
        home.findViewById(ViewIds.main_linearlayout_title).performClick();
        idle();
        // The picker is looked up by the "select_fragment" tag it is shown under.
        SelectDialogFragment picker = (SelectDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("select_fragment");
        View dialog = picker.getView();
        // Book 2, chapter 2, verse 3.
        tap((RecyclerView) dialog.findViewById(ViewIds.bookslist), 1);
        // Child fragment 1 is the chapter grid and child fragment 2 is the verse grid. Each is
        // read only after the previous tap has moved the picker on.
        RecyclerView chapters = picker.getChildFragmentManager().getFragments().get(1)
                .getView().findViewById(ViewIds.numbergrid);
        // Book 2 has two chapters, which matches the 2_1 and 2_2 keys in the bundled data.
        assertEquals(2, chapters.getAdapter().getItemCount());
        tap(chapters, 1);
        RecyclerView verses = picker.getChildFragmentManager().getFragments().get(2)
                .getView().findViewById(ViewIds.numbergrid);
        assertEquals(4, verses.getAdapter().getItemCount());
        tap(verses, 2);
        dialog.findViewById(ViewIds.action_done).performClick();
        idle();

        // Chapters 1_1, 1_2, 1_3, 2_1 come before 2_2; the page took the verse to scroll to.
        assertEquals(4, home.viewPager.getCurrentItem());
        assertEquals("2", ReadingTest.text(home.chapterNumSwitcher));
        assertEquals("1_1_1", Homescreen.selectedChapterKey);

        // Moving to page 0 first means the later tap on the history row has to move the pager back
        // to page 4.
        home.viewPager.setCurrentItem(0, false);
        idle();
        HistoryBottomSheet history = openHistory(home);
        RecyclerView rows = history.getDialog().findViewById(ViewIds.recycler_view);
        // One picker visit leaves exactly one history entry.
        assertEquals(1, history.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Journeys - 2 : 3",
                ((TextView) row.findViewById(ViewIds.history_title)).getText().toString());
        // A visit to the same verse at another time is the same entry, in a set too.
        HistoryInfo kept = history.getAdapter().getItems().get(0);
        // This entry differs from the kept one only in its date. The set must still hold one
        // element, so equals and hashCode ignore the date.
        HistoryInfo later = new HistoryInfo(kept.getDate() + 1, 2, 2, 3, kept.getVerse(), kept.getBookName());
        assertEquals(1, new HashSet<>(Arrays.asList(kept, later)).size());
        // Tapping the entry must bring the pager back to the picked chapter on page 4.
        row.performClick();
        idle();
        assertEquals(4, home.viewPager.getCurrentItem());

        // The sheet is looked up again after the row tap before its only entry is deleted. With
        // that entry gone, the sheet must show its empty view.
        history = openHistory(home);
        rows = history.getDialog().findViewById(ViewIds.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.history_delete).performClick();
        idle();
        assertEquals(View.VISIBLE, history.getDialog().findViewById(ViewIds.emptyView).getVisibility());
    }

    @Test
    public void openedCrossReferenceGoesToItsVerse() {
        Homescreen home = ReadingTest.open();
        // As CrossReferenceDialog's row does: the chapter hands the target to the home screen.
        home.findPage(0).onCrossReferenceOpened("1_2_3");
        idle();
        // In the key "1_2_3", book 1 and chapter 2 give the second chapter key, so the pager lands
        // on page 1.
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    /** Real text measuring, so that large text makes the chapter longer than the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVerseOfTheShownChapterIsScrolledIntoView() {
        // At text size 45 the first chapter is taller than the screen, so scrolling within the
        // page becomes visible in the item positions.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("textsize", 45).commit();
        Homescreen home = ReadingTest.open();
        LinearLayoutManager list = (LinearLayoutManager) ((RecyclerView) home.findPage(0).getView()
                .findViewById(ViewIds.recycler_view)).getLayoutManager();
        // Before any selection, the list starts at its top.
        assertEquals(0, list.findFirstCompletelyVisibleItemPosition());

        // The key names a verse in the chapter already shown, so the page scrolls instead of
        // changing. The fourth verse, at position 3, must be fully visible at the bottom.
        home.onBookChangeSelect("1_1_4");
        idle();
        assertEquals(3, list.findLastCompletelyVisibleItemPosition());
        // Selecting verse 1 again must scroll back so that the first row is fully visible.
        home.onBookChangeSelect("1_1_1");
        idle();
        assertEquals(0, list.findFirstCompletelyVisibleItemPosition());
    }
}
