package com.garneria.lib.core.dialogs;

import android.app.Dialog;
import android.view.View;

import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.Bookmark2;

class BookmarkRemoveListener implements View.OnClickListener {
    final Dialog dialog;
    final Bookmark bookmark;
    final DialogUtils.ResponseCallback<Bookmark> callback;
    final Bookmark2 verse;

    BookmarkRemoveListener(Dialog dialog, Bookmark bookmark, DialogUtils.ResponseCallback<Bookmark> callback, Bookmark2 verse) {
        this.dialog = dialog;
        this.bookmark = bookmark;
        this.callback = callback;
        this.verse = verse;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, then reports. Nothing is reported when the verse had no bookmark. The
        // callback gets verse.bookmark as it is at click time.
        dialog.dismiss();
        if (bookmark != null) {
            callback.onResponse(verse.bookmark);
        }
    }
};
