/*
 * Builds a new Bookmark from the verse and the dialog's current input when OK is pressed,
 * dismisses the dialog and hands the bookmark to the save callback.
 */
package com.garneria.lib.core.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.Bookmark2;

class BookmarkSaveListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Bookmark2 verse;
    private final RadioGroup radioGroup;
    private final EditText notesInput;
    private final DialogUtils.ResponseCallback<Bookmark> callback;

    BookmarkSaveListener(Dialog dialog, Bookmark2 verse, RadioGroup radioGroup, EditText notesInput, DialogUtils.ResponseCallback<Bookmark> callback) {
        this.dialog = dialog;
        this.verse = verse;
        this.radioGroup = radioGroup;
        this.notesInput = notesInput;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Bookmark bm = new Bookmark();
        bm.bookName = verse.bookName;
        bm.book = verse.bookNumber;
        bm.chapter = verse.chapter;
        bm.verseText = verse.verseText;
        bm.verse = verse.verse;
        // The version comes from the same default_version string that DatabaseExtractor uses to
        // pick its asset.
        bm.version = "" + view.getContext().getString(StringResources.default_version);
        // Stores the checked button's position among the group's children, not its view id.
        // showBookmarkDialog uses that position to check the same child when an existing bookmark
        // is reopened. For example, checking the third button saves 2. Reordering the layout's
        // buttons changes which color a saved index maps to.
        bm.colorIndex = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
        bm.notes = notesInput.getText().toString().isEmpty() ? "" : notesInput.getText().toString();
        callback.onResponse(bm);
    }
};
