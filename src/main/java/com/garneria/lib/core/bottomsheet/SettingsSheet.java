/*
 * Bottom-sheet dialog that edits reading settings kept in the default SharedPreferences: text
 * size, night mode, paragraph style, keep-screen-on and auto-scroll speed. setupDialog inflates
 * the layout, sets side margins and a peek height on the sheet's container, and installs a
 * callback that dismisses the sheet once it is hidden. Each control is then loaded from its
 * preference and given a listener. Each switch writes its preference, tells the optional
 * SettingsListener and closes the sheet. Both seek bars store their progress as an offset from a
 * base value and hand their changes to separate listener classes.
 */
package com.garneria.lib.core.bottomsheet;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.common.fragments.AutoScrollFragment;
import com.garneria.lib.core.dialogs.Analytics;

public class SettingsSheet extends BottomSheetDialogFragment implements Analytics.Loggable {

    private String infoKey = "info";
    private BottomSheetBehavior behavior;
    /**
     * Used as the text-size bar's maximum progress, not as a size. The size shown is minTextSize
     * plus the progress, so the bar spans 15 to 60pt.
     */
    int maxTextSize = 45;
    /**
     * Base for the text-size bar. A stored size of 20 becomes progress 5.
     */
    int minTextSize = 15;
    int maxSpeed = 15;
    /**
     * Base for the speed bar. A missing preference yields progress 0.
     */
    int defaultSpeed = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is closed at once. The listener is a plain field that is not saved
        // in the bundle, so a recreated sheet would not have it.
        if (savedInstanceState != null) {
            dismiss();

        }
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View contentView = View.inflate(getContext(), LayoutResources.font_settings_layout, null);
        dialog.setContentView(contentView);

        Resources res = getResources();
        // The content's parent is the sheet container from BottomSheetDialog. Its
        // CoordinatorLayout params carry the BottomSheetBehavior, so the cast depends on that
        // container.
        View parent = (View) contentView.getParent();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        lp.setMargins(res.getDimensionPixelSize(DimensionResIds.padding_left_right), 0, res.getDimensionPixelSize(DimensionResIds.padding_left_right), 0);
        parent.setLayoutParams(lp);
        lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
        this.behavior = (BottomSheetBehavior) behavior;
        // The peek height sets how much of the sheet shows when it is collapsed.
        this.behavior.setPeekHeight(getActivity().getResources().getDimensionPixelSize(DimensionResIds.margin_340dp));
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        AppCompatSeekBar seekBar = contentView.findViewById(ViewIds.textsize_progress);
        seekBar.setMax(maxTextSize);
        // A missing "textsize" falls back to minTextSize, which gives progress 0.
        seekBar.setProgress(prefs.getInt("textsize", minTextSize) - minTextSize);

        TextView textView = contentView.findViewById(ViewIds.progress_text);
        // For example, progress 5 shows "20pt".
        textView.setText(minTextSize + seekBar.getProgress() + "pt");
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this, textView, prefs, seekBar));

        final SwitchCompat nightModeSwitch = contentView.findViewById(ViewIds.night_on_switch);
        nightModeSwitch.setChecked(prefs.getBoolean("background", false));
        // Each switch saves its value first, then notifies the listener, then dismisses the sheet,
        // so one toggle ends the sheet.
        nightModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("background", isChecked).apply();
            if (listener != null)
                listener.onNightModeChanged(isChecked);
            SettingsSheet.this.dismiss();
        });
        SwitchCompat paragraphSwitch = contentView.findViewById(ViewIds.paragraph_switch);
        paragraphSwitch.setChecked(prefs.getBoolean("readingstyle", false));
        paragraphSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("readingstyle", isChecked).apply();
            // The analytics event name depends on the switch state: paragraph when checked, list
            // when not.
            Analytics.logCustomEvent("home", isChecked?"bottomsheet_menu_paragraph_selected":"bottomsheet_menu_list_selected");
            if(listener!=null)
                listener.onParagraphStyleChanged(isChecked);
            SettingsSheet.this.dismiss();
        });
        SwitchCompat keepScreenSwitch = contentView.findViewById(ViewIds.keep_screen_on_switch);
        keepScreenSwitch.setChecked(prefs.getBoolean("screenon", false));
        keepScreenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.edit().putBoolean("screenon", isChecked).apply();
            if(listener!=null)
                listener.onScreenOnChanged(isChecked);
            SettingsSheet.this.dismiss();
        });
        ((AppCompatSeekBar)contentView.findViewById(ViewIds.speed_progress)).setMax(maxSpeed);
        ((AppCompatSeekBar)contentView.findViewById(ViewIds.speed_progress)).setProgress(prefs.getInt(AutoScrollFragment.AUTO_SCROLL_SPEED, defaultSpeed) -defaultSpeed);
        ((AppCompatSeekBar)contentView.findViewById(ViewIds.speed_progress)).setOnSeekBarChangeListener(new AutoScrollSeekListener(this, prefs, ((AppCompatSeekBar)contentView.findViewById(ViewIds.speed_progress))));

    }

    /**
     * Optional. When it is null, changes are only written to preferences.
     */
    SettingsListener listener;
    public void setListener(SettingsListener listener){
        this.listener = listener;
    }
    public interface SettingsListener{
        void onTextSizeChanged(int newSize);
        void onParagraphStyleChanged(boolean enter);
        void onNightModeChanged(boolean enter);
        void onScreenOnChanged(boolean enabled);
    }

    /**
     * Built while the field initializes, using this sheet, so it exists before setupDialog
     * attaches it.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new SettingsSheetCallback(this);
}
