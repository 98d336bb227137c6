/*
 * Dialog button handler that only cancels the dialog it belongs to, leaving the owner fragment
 * untouched.
 */
package com.garneria.lib.core.bookmarks;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final BookmarksFragment owner;

    CancelDialogListener(BookmarksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
