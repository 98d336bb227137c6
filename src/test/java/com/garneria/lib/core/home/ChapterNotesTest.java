/*
 * Checks the chapter note kept in the last row of the first page. A typed note replaces
 * BibleService.NO_NOTE and is still there when Homescreen is opened again. Saving empty text
 * brings NO_NOTE back. Notes are always written through the row's dialog, and each screen comes
 * from ReadingTest.open.
 */
package com.garneria.lib.core.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.home.service.BibleService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChapterNotesTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    /** The notes row is the list's last row. */
    private static TextView header(Homescreen home) {
        // Page 0 holds chapter one. The last adapter position is used because the notes row comes
        // after all the verses.
        RecyclerView list = home.findPage(0).getView().findViewById(ViewIds.recycler_view);
        return (TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1)
                .itemView.findViewById(ViewIds.header_text);
    }

    /**
     * Opens the note dialog from the header, types the text and confirms. Idling afterwards lets
     * the save and the list refresh run before the caller reads the header.
     */
    private static void writeNote(Homescreen home, String note) {
        header(home).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.notes)).setText(note);
        dialog.findViewById(ViewIds.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedNoteShowsAndComesBackAndAnEmptyOneClearsIt() {
        Homescreen home = ReadingTest.open();
        assertEquals(BibleService.NO_NOTE, header(home).getText().toString());

        writeNote(home, "Read with the family");
        assertEquals("Read with the family", header(home).getText().toString());
        home.finish();
        // A new activity has to read the note back from storage, which shows the note outlasted
        // the finished screen.
        Homescreen again = ReadingTest.open();
        assertEquals("Read with the family", header(again).getText().toString());

        // An empty note counts as no note: the header goes back to NO_NOTE instead of showing
        // blank text.
        writeNote(again, "");
        assertEquals(BibleService.NO_NOTE, header(again).getText().toString());
    }
}
