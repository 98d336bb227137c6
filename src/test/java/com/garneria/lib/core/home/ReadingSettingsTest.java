/*
 * Changes reading settings through the SettingsSheet on Homescreen and checks that each one
 * changes the shown chapter and is still set on the next launch. The settings are text size, night
 * colours, keep-screen-on and paragraph view. A separate test checks that auto scroll moves the
 * pager on. Every helper reopens the sheet from the font menu item and looks it up among the added
 * fragments, and idles after each change so the pages rebind.
 */
package com.garneria.lib.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.R;
import com.garneria.lib.core.bottomsheet.SettingsSheet;
import com.garneria.lib.core.customviews.SuperTextView;
import com.garneria.lib.core.d.AppState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReadingSettingsTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the decor view of the sheet's dialog so the switches and seek bar can be found in
     * it. It returns null if no sheet is added.
     */
    private static View openSheet(Homescreen home) {
        shadowOf(home).clickMenuItem(ViewIds.main_font);
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsSheet && fragment.isAdded()) {
                return ((SettingsSheet) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Inverts the switch's current state, so what the setting ends up as depends on its value
     * before the call.
     */
    private static void toggle(Homescreen home, int switchId) {
        SwitchCompat toggle = openSheet(home).findViewById(switchId);
        toggle.setChecked(!toggle.isChecked());
        idle();
    }

    private static TextView firstVerse(Homescreen home) {
        RecyclerView list = home.findPage(home.viewPager.getCurrentItem()).getView().findViewById(ViewIds.recycler_view);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.verse);
    }

    @Test
    public void textSizeNightParagraphAndKeepScreenOn() {
        Homescreen home = ReadingTest.open();
        AppCompatSeekBar size = openSheet(home).findViewById(ViewIds.textsize_progress);
        // The progress value is the text size minus 15, so progress 15 selects size 30.
        size.setProgress(30 - 15);
        // No real touch happens, so the stop-tracking callback is called directly. The assertion
        // below needs the size applied once it has run.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        idle();
        // The size is given in sp. Converting 30 sp with the screen's display metrics gives the
        // pixel size that getTextSize reports.
        float px30 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, home.getResources().getDisplayMetrics());
        assertEquals(px30, firstVerse(home).getTextSize(), 0.01);

        toggle(home, ViewIds.night_on_switch);
        // With night mode on, the pager background must use AppState's dark colour and the verse
        // text its white colour.
        assertEquals(AppState.darkColor, ((ColorDrawable) home.viewPager.getBackground()).getColor());
        assertEquals(AppState.whiteColor, firstVerse(home).getCurrentTextColor());

        toggle(home, ViewIds.keep_screen_on_switch);
        // Keep-screen-on shows up as the FLAG_KEEP_SCREEN_ON bit in the window's layout flags.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        toggle(home, ViewIds.paragraph_switch);
        ChapterFragment page = home.findPage(0);
        assertEquals(View.VISIBLE, page.getView().findViewById(ViewIds.paragraphcontainer).getVisibility());
        SuperTextView paragraph = page.getView().findViewById(ViewIds.supertext);
        // Paragraph view joins the verses into one SuperTextView, so the trimmed text of the
        // second verse must appear inside it.
        assertTrue(paragraph.getText().toString().contains(page.verses.get(1).verseText.trim()));
        Spanned text = (Spanned) paragraph.getText();
        // Each verseOffsets entry is a "start-end" string. The clickable span is taken at the end
        // offset of entry 2.
        ClickableSpan[] second = text.getSpans(Integer.parseInt(paragraph.verseOffsets.get(2).split("-")[1]),
                Integer.parseInt(paragraph.verseOffsets.get(2).split("-")[1]) + 1, ClickableSpan.class);
        // Clicking that span must open the info dialog with the title "1:2" after the book name.
        second[0].onClick(paragraph);
        idle();
        TextView title = page.infoDialog.getDialog().findViewById(ViewIds.bookmark_title);
        assertEquals(page.verses.get(1).bookName + " 1:2", title.getText().toString());

        // Kept for the next launch.
        Homescreen again = ReadingTest.open();
        // Opening a new screen reloads the static settings from storage: size 30 and both night
        // and paragraph style on.
        assertEquals(30, Homescreen.textSize);
        assertTrue(Homescreen.nightBackground && Homescreen.readingStyle);
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void autoScrollRunsOnToTheNextChapter() {
        Homescreen home = ReadingTest.open();
        shadowOf(home).clickMenuItem(R.id.main_auto_scroll);
        // Moves the main looper clock on by 30 seconds so the delayed auto-scroll steps run. The
        // test passes as long as the pager has left page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNotEquals(0, home.viewPager.getCurrentItem());
    }
}
