/*
 * Bottom-sheet callback that dismisses its VersesSheet when the sheet reaches STATE_HIDDEN, so
 * swiping it away closes the dialog fragment. Sliding has no effect.
 */
package com.garneria.lib.core.bottomsheet;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class VersesSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final VersesSheet sheet;

    VersesSheetCallback(VersesSheet versesSheet) {
        this.sheet = versesSheet;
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
