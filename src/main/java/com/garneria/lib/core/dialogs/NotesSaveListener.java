/*
 * Saves the chapter note typed into the dialog onto the Passage, passes that Passage to the
 * callback and closes the dialog.
 */
package com.garneria.lib.core.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.garneria.lib.core.model.Passage;
import com.garneria.lib.core.home.service.BibleService;

class NotesSaveListener implements View.OnClickListener {
    private final EditText notesInput;
    private final Passage chapterNote;
    private final DialogUtils.ResponseCallback<Passage> callback;
    private final Dialog dialog;

    NotesSaveListener(EditText notesInput, Passage chapterNote, DialogUtils.ResponseCallback<Passage> callback, Dialog dialog) {
        this.notesInput = notesInput;
        this.chapterNote = chapterNote;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An empty field is stored as BibleService.NO_NOTE rather than as empty text. This keeps
        // the marker that showChapterNotesDialog checks for when it shows the note again.
        String note = notesInput.getText().toString().isEmpty() ?
                BibleService.NO_NOTE :
                notesInput.getText().toString();
        chapterNote.setNote(note);
        // The callback runs before dismiss, so it sees the dialog still open.
        callback.onResponse(chapterNote);
        dialog.dismiss();
    }
};
