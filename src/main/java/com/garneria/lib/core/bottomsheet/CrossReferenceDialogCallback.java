/*
 * Bottom-sheet listener kept by a CrossReferenceDialog. It holds that dialog so it can dismiss it
 * when the sheet's state changes.
 */
package com.garneria.lib.core.bottomsheet;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * Dismisses the owning CrossReferenceDialog only when the sheet reaches STATE_HIDDEN. Collapsing
 * or dragging alone leaves it open.
 */
class CrossReferenceDialogCallback extends BottomSheetBehavior.BottomSheetCallback {

    final CrossReferenceDialog dialog;

    CrossReferenceDialogCallback(CrossReferenceDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if( newState == BottomSheetBehavior.STATE_HIDDEN){
            dialog.dismiss();
        }
    }

    /**
     * Slide progress needs no handling; only the final hidden state matters.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
};
