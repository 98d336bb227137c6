/*
 * Bottom-sheet callback that dismisses its SettingsSheet once the sheet reaches STATE_HIDDEN, so
 * swiping it away also ends the dialog fragment. Slide progress is ignored.
 */
package com.garneria.lib.core.bottomsheet;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class SettingsSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final SettingsSheet settingsSheet;

    SettingsSheetCallback(SettingsSheet sheet) {
        this.settingsSheet = sheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            settingsSheet.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
