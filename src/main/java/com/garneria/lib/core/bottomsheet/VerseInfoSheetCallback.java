/*
 * Bottom-sheet callback that dismisses its VerseInfoSheet when the sheet reaches STATE_HIDDEN, so
 * swiping it away ends the dialog fragment. onSlide does nothing.
 */
package com.garneria.lib.core.bottomsheet;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class VerseInfoSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final VerseInfoSheet sheet;

    VerseInfoSheetCallback(VerseInfoSheet verseInfoSheet) {
        this.sheet = verseInfoSheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
