/*
 * Seek bar listener that passes every progress value to ShareVerseActivity.applyTextSize, whether
 * the user or code made the change. The start and stop tracking callbacks do nothing.
 */
package com.garneria.lib.core.common.activities;

import android.widget.SeekBar;

class TextSizeListener implements SeekBar.OnSeekBarChangeListener {

    final ShareVerseActivity activity;

    TextSizeListener(ShareVerseActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.applyTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
