/*
 * Bottom-sheet listener that holds the OverlayMenuDialog it belongs to and dismisses it from
 * onStateChanged.
 */
package com.garneria.lib.core.bottomsheet;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Closes an OverlayMenuDialog when its bottom sheet reaches STATE_HIDDEN, so a swipe-away also
 * removes the dialog.
 */
class OverlayMenuDialogCallback extends BottomSheetBehavior.BottomSheetCallback {
    final OverlayMenuDialog sheet;

    OverlayMenuDialogCallback(OverlayMenuDialog overlayMenuDialog) {
        this.sheet = overlayMenuDialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.dismiss();
        }
    }

    /**
     * Nothing to do while the sheet moves; dismissal waits for the hidden state.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
