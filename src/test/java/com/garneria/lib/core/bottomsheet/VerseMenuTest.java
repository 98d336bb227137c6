/*
 * Checks four things against a real BookmarkDatabase and the verse database: the verse menu, the
 * bookmark dialog, linking and removing cross-references, and the title of a chapter with one
 * verse. Before each test, openChapter puts a ChapterFragment for 1_1 into a bare
 * AppCompatActivity. menuOfVerse1 taps the first verse row and returns the menu fragment it opens,
 * while row and layout lay the list out so that view holders exist. The SynchronousTasks rule
 * keeps database work on the test thread, except where the second test turns it off to race two
 * deletes.
 */
package com.garneria.lib.core.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.home.ChapterFragment;
import com.garneria.lib.core.home.service.BibleService;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.model.records.BookmarkDetails;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drives the verse menu of chapter 1 of book 1 as a tap on a verse row does.
 */
@RunWith(RobolectricTestRunner.class)
public class VerseMenuTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    AppCompatActivity activity;
    ChapterFragment chapter;
    BookmarkDatabase db;

    @Before
    public void openChapter() {
        // A bare AppCompatActivity is enough as the host, since the fragment only needs the
        // content container.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        chapter = ChapterFragment.newInstance("1_1");
        // commitNow attaches the fragment at once, so its view exists for the idle and for the
        // first row lookup.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chapter).commitNow();
        idle();
        // The database is fetched after the rule has cleared the shared instance, so this test
        // gets a fresh one.
        db = BookmarkDatabase.getInstance(activity);
    }

    @Test
    public void highlightBookmarkAndCrossReference() {
        // Highlight on, then off again.
        menuOfVerse1().getDialog().findViewById(ViewIds.highlight_item).performClick();
        // The first tap on highlight_item stores a highlight that is looked up by verse 1 of book
        // 1, chapter 1.
        BookmarkDetails mark = db.getHighlights(1, 1).get(1);
        assertEquals(1, mark.startOffset);
        assertEquals(0, mark.endOffset);
        // Each call opens a new menu; a second tap on the same item removes the highlight, so the
        // lookup for verse 1 returns null.
        menuOfVerse1().getDialog().findViewById(ViewIds.highlight_item).performClick();
        assertNull(db.getHighlights(1, 1).get(1));

        // Bookmark in the second colour with a note, read back through attachBookmarksAndLinks.
        menuOfVerse1().getDialog().findViewById(ViewIds.bookmark_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(ViewIds.radioGroup)).getChildAt(1)).setChecked(true);
        ((EditText) dialog.findViewById(ViewIds.notes)).setText("Read again");
        // Child 1 of the radio group, the second button, is saved as colorIndex 1 together with
        // the note when ok is clicked.
        dialog.findViewById(ViewIds.ok).performClick();
        // A bare Bookmark2 with only verse 1 set is enough for attachBookmarksAndLinks to fill in
        // its bookmark from book 1, chapter 1.
        Bookmark2 verse = new Bookmark2();
        verse.verse = 1;
        ArrayList<Bookmark2> verses = new ArrayList<>();
        verses.add(verse);
        db.attachBookmarksAndLinks(verses, 1, 1);
        assertEquals(1, verse.bookmark.colorIndex);
        assertEquals("Read again", verse.bookmark.notes);

        // Linking a verse to itself is refused; to 1:2:3 it shows on both verses.
        menuOfVerse1();
        // The menu is opened just before this, so the choices that follow start from verse 1, and
        // 1_1_1 is that same verse.
        chapter.onBookChangeSelect("1_1_1");
        assertEquals("Same Verse cannot be Cross-referenced.", ShadowToast.getTextOfLatestToast());
        // 1_2_3 is book 1, chapter 2, verse 3. The link is stored for both ends, so each side's
        // lookup finds exactly one entry.
        chapter.onBookChangeSelect("1_2_3");
        idle();
        assertEquals(1, db.getCrossReferences(1, 1).get(1).size());
        assertEquals(1, db.getCrossReferences(1, 2).get(3).size());
        // The first row's button now shows the link count for verse 1.
        assertEquals("1 Cross-references", ((TextView) row(0).findViewById(ViewIds.cross_reference_button)).getText().toString());
    }

    @Test
    public void removingTwoCrossReferencesBeforeEitherDeleteAnswers() throws Exception {
        menuOfVerse1();
        // This creates three links from verse 1, to verses 1, 2 and 3 of chapter 2.
        for (String target : new String[]{"1_2_1", "1_2_2", "1_2_3"}) chapter.onBookChangeSelect(target);
        idle();
        row(0).findViewById(ViewIds.cross_reference_button).performClick();
        idle();
        CrossReferenceDialog sheet = null;
        // The sheet is found among the manager's fragments, and the last match wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CrossReferenceDialog) sheet = (CrossReferenceDialog) fragment;
        }
        // Laying out the sheet's list binds the holders for positions 0 and 1.
        RecyclerView list = layout(sheet.getDialog().findViewById(ViewIds.recycler_view));

        // Both taps come before the main thread hears of either delete.
        AsyncTasks.synchronous = false;
        // With synchronous off, both deletes go to background threads; the rule sets the flag back
        // after the test.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.remove).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.remove).performClick();
        // Polls up to 200 times, 10 ms apart, for about two seconds at most. Each pass idles so
        // that posted results run, and the loop stops once one reference is left.
        for (int i = 0; i < 200 && sheet.verse.crossReferences.size() > 1; i++) {
            Thread.sleep(10);
            idle();
        }
        // Positions 0 and 1 held the links to verses 1 and 2, so the link to verse 3 is the one
        // that stays, in the sheet and in the database.
        assertEquals(3, sheet.verse.crossReferences.get(0).toVerse);
        assertEquals(1, db.getCrossReferences(1, 1).get(1).size());
    }

    @Test
    public void oneVerseChapterGetsItsTitle() {
        // The file name is the default_version string plus .db, under the app's databases folder.
        String path = "/data/data/" + activity.getPackageName() + "/databases/"
                + activity.getString(StringResources.default_version) + ".db";
        // Reading one verse makes the service open its database, so the file exists before it is
        // opened directly here.
        BibleService.getInstance().getVerse(activity, 1, 1, 1);
        SQLiteDatabase bible = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Adds one row so that key 1_9 has a single verse for the sheet to show.
        bible.execSQL("INSERT INTO verses (bk, ch, vr, vr_text) VALUES (1, 9, 1, 'Only verse.')");
        bible.close();
        try {
            VersesSheet sheet = new VersesSheet();
            Bundle args = new Bundle();
            // info names the chapter to show, here 1_9.
            args.putString("info", "1_9");
            sheet.setArguments(args);
            sheet.show(activity.getSupportFragmentManager(), "verses");
            idle();
            // The expected title is the first book's name, a space and 9; the name is read from
            // the service so the check follows the sample data.
            String book = BibleService.getInstance().getBooks(activity).get(0).bookName;
            assertEquals(book + " 9", ((TextView) sheet.getDialog().findViewById(ViewIds.title)).getText().toString());
        } finally {
            // The next open extracts the sample database afresh.
            new File(path).delete();
        }
    }

    /**
     * The loop keeps the last OverlayMenuDialog listed, so after several taps it returns the
     * newest; it returns null if no menu opened.
     */
    private OverlayMenuDialog menuOfVerse1() {
        row(0).findViewById(ViewIds.cell_layout).performClick();
        idle();
        OverlayMenuDialog menu = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OverlayMenuDialog) {
                menu = (OverlayMenuDialog) fragment;
            }
        }
        return menu;
    }

    private View row(int position) {
        // The chapter list is laid out on every call, so a holder exists even after the list has
        // changed.
        return layout(chapter.getView().findViewById(ViewIds.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A fixed 1080 by 1920 size is used, because holders exist only after measure and layout.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as fragment commits and posted results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
