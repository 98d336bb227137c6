/*
 * Links a text-size seek bar to a label, the stored preferences and the settings sheet's listener.
 * Each progress change updates the label at once. Only releasing the bar saves the size under
 * "textsize" and reports it to the sheet's listener, if one is set.
 */
package com.garneria.lib.core.bottomsheet;

import android.content.SharedPreferences;
import android.support.v7.widget.AppCompatSeekBar;
import android.widget.SeekBar;
import android.widget.TextView;

class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsSheet settings;
    final TextView label;
    final SharedPreferences prefs;
    final AppCompatSeekBar seekBar;

    TextSizeSeekListener(SettingsSheet settings, TextView label, SharedPreferences prefs, AppCompatSeekBar seekBar) {
        this.settings = settings;
        this.label = label;
        this.prefs = prefs;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress counts up from minTextSize. For example, minTextSize 12 and progress 4 make the
        // label read "16pt".
        label.setText("" + (settings.minTextSize + i) + "pt");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The saved and reported values use the same offset as the label, so they match what the
        // user last saw.
        prefs.edit().putInt("textsize", settings.minTextSize + this.seekBar.getProgress()).apply();
        if (settings.listener != null) settings.listener.onTextSizeChanged(settings.minTextSize + this.seekBar.getProgress());
    }
}
