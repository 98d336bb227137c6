/*
 * Seek bar listener that sends every progress value, whether from the user or from code, to
 * ShareVerseActivity.applyTransparency as the backing alpha. Touch start and stop are ignored.
 */
package com.garneria.lib.core.common.activities;

import android.widget.SeekBar;

class TransparencyListener implements SeekBar.OnSeekBarChangeListener {

    final ShareVerseActivity activity;

    TransparencyListener(ShareVerseActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.applyTransparency(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
