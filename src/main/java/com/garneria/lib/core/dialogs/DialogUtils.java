/*
 * Shows the app's alert dialogs, toasts, bookmark and chapter notes dialogs, and handles copying
 * or sharing a verse. The two custom dialogs inflate a layout and attach listener classes to its
 * buttons. Those listeners report results through ResponseCallback once the user confirms. Edits
 * go to the objects passed in, so a callback gets the updated Bookmark or Passage.
 */
package com.garneria.lib.core.dialogs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.StyleResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.activities.ShareVerseActivity;
import com.garneria.lib.core.model.Passage;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.Bookmark2;
import com.garneria.lib.core.home.service.BibleService;

public class DialogUtils {

    public interface ResponseCallback<DATA> {
        void onResponse(DATA data);
    }

    public static void noOp(String txt) {}

    public static void showMessageDialog(Context context, String message) {
        // An empty message shows no dialog. The message must not be null, because isEmpty is
        // called on it.
        if (message.isEmpty()) return;

        new AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, (dialog, which) -> dialog.dismiss())
            .show();
    }

    public static void showToast(Context context, String message) {
        // TextUtils.isEmpty treats both null and empty text as nothing to show.
        if (TextUtils.isEmpty(message)) return;

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * positiveListener is required and negativeListener may be null. The dialog cannot be cancelled,
     * so one of the buttons must close it.
     */
    public static void showConfirmDialog(Context context, String message, String positiveText,
                                         View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        ConfirmClickListener fullListener = new ConfirmClickListener(positiveListener, negativeListener);

        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveText, fullListener)
                .setCancelable(false)
                .setNegativeButton("Cancel", fullListener)
                .show();
    }

    public static void showTitledDialog(Context context, String title, String message, String positiveText, View.OnClickListener positiveListener) {
        // The positive button runs positiveListener, while CLOSE only dismisses.
        SingleClickListener fullListener = new SingleClickListener(positiveListener);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message)
                .setPositiveButton(positiveText, fullListener)
                .setNegativeButton("CLOSE", fullListener)
                .show();
    }

    /**
     * A non-null verse.bookmark means an existing bookmark is being edited. In that case its
     * color is preselected, the notes are filled in, and OK reads UPDATE. Otherwise Remove is
     * hidden and the first color is chosen.
     */
    public static void showBookmarkDialog(Context context, Bookmark2 verse, ResponseCallback<Bookmark> bookmarkSaveCallback, ResponseCallback<Bookmark> bookmarkRemoveCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.dialog_bookmark);

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(ViewIds.radioGroup);
        // The bookmark is read once when the dialog opens. The remove listener uses this value to
        // decide whether to report.
        Bookmark bookmark = verse.bookmark;
        ((TextView) dialog.findViewById(ViewIds.title)).setText(verse.bookName + " " +
                verse.chapter + ":" + verse.verse );
        final EditText notesInput = (EditText) dialog.findViewById(ViewIds.notes);

        Button removeButton = (Button) dialog.findViewById(ViewIds.remove);
        // Remove is wired even for a new bookmark, but it is hidden below in that case.
        removeButton.setOnClickListener(new BookmarkRemoveListener(dialog, bookmark, bookmarkRemoveCallback, verse));

        ((Button) dialog.findViewById(ViewIds.cancel)).setOnClickListener(new DismissClickListener(dialog));

        Button okButton = (Button) dialog.findViewById(ViewIds.ok);
        okButton.setOnClickListener(new BookmarkSaveListener(dialog, verse, radioGroup, notesInput, bookmarkSaveCallback));

        // One button is always checked before the dialog shows, so BookmarkSaveListener finds a
        // checked child. colorIndex has to be a valid child position or getChildAt returns null.
        if (bookmark == null) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) radioGroup.getChildAt(bookmark.colorIndex)).setChecked(true);
        }

        if (bookmark != null) {
            okButton.setText("UPDATE");
            notesInput.setText(bookmark.notes);
            // Moves the cursor to the end of the existing notes, which must not be null.
            notesInput.setSelection(bookmark.notes.length());
        } else {
            removeButton.setVisibility(View.GONE);
        }

        dialog.show();
    }

    public static void showChapterNotesDialog(Context context, Passage chapter, ResponseCallback<Passage> notesSaveCallback) {
        final Dialog dialog = new Dialog(context, StyleResources.ChapterNotesDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.dialog_headertext);

        TextView title = (TextView) dialog.findViewById(ViewIds.title);
        // For example, book "John" with chapter 3 gives "John 3".
        title.setText(String.format("%1$s %2$d", chapter.getBookName(), chapter.getChapter()));
        final EditText notesInput = (EditText) dialog.findViewById(ViewIds.notes);
        // A stored NO_NOTE shows as an empty field. NotesSaveListener turns empty text back into
        // NO_NOTE.
        notesInput.setText(TextUtils.equals(chapter.getNote(), BibleService.NO_NOTE) ? "" : chapter.getNote());
        notesInput.setSelection(notesInput.getText().length());

        Button okButton = (Button) dialog.findViewById(ViewIds.ok);
        okButton.setOnClickListener(new NotesSaveListener(notesInput, chapter, notesSaveCallback, dialog));

        ((Button) dialog.findViewById(ViewIds.cancel)).setOnClickListener(new CancelClickListener(dialog));

        dialog.show();
    }

    /**
     * Mode 0 copies the text to the clipboard and mode 1 opens ShareVerseActivity with it in the
     * "info" extra. Any other mode does nothing.
     */
    public static void shareVerse(Context context, int mode, String value) {

        switch (mode) {
            case 0 : {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", value);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, "Verse Copied!", Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                Intent intent = new Intent(context, ShareVerseActivity.class);
                intent.putExtra("info", value);
                context.startActivity(intent);
                break;
            }
        }


    }


}
