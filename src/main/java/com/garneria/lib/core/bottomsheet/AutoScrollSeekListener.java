/*
 * Saves the auto-scroll speed chosen on a seek bar. Nothing happens while the bar moves; only
 * releasing it stores a value under the AutoScrollFragment speed key.
 */
package com.garneria.lib.core.bottomsheet;

import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.SeekBar;

import com.garneria.lib.core.common.fragments.AutoScrollFragment;

class AutoScrollSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsSheet settings;
    final SharedPreferences prefs;
    final AppCompatSeekBar seekBar;

    AutoScrollSeekListener(SettingsSheet settings, SharedPreferences prefs, AppCompatSeekBar seekBar) {
        this.settings = settings;
        this.prefs = prefs;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is an offset from the sheet's defaultSpeed. For example, defaultSpeed 10 and
        // progress 5 store 15. The value is read from the bar given to the constructor.
        prefs.edit().putInt(AutoScrollFragment.AUTO_SCROLL_SPEED, settings.defaultSpeed + this.seekBar.getProgress()).apply();
    }
}
