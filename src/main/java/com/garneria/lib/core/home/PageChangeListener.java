/*
 * Reacts to the chapter pager settling on a page. It animates the title switchers in the direction
 * of travel, moves auto-scroll to the new page when that is enabled, saves the position and
 * updates the title. The title is set twice: first with only the chapter number, then with the
 * book once BibleService.loadBooks finishes in the background.
 */
package com.garneria.lib.core.home;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.garneria.lib.core.AnimResIds;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.common.fragments.AutoScrollFragment;
import com.garneria.lib.core.home.service.BibleService;
import com.garneria.lib.core.model.Book;
import com.garneria.lib.core.dialogs.DialogUtils;

import java.util.ArrayList;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Homescreen homescreen;

    PageChangeListener(final Homescreen homescreen) {
        this.homescreen = homescreen;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        DialogUtils.noOp("onPageSelected = " + position);
        // Compared with the previous page before selectedChapter is overwritten below. A higher
        // position animates with enter/exit; a lower or equal one uses the up-down pair.
        if (position > Homescreen.selectedChapter) {
            homescreen.bookNameSwitcher.setInAnimation(homescreen, AnimResIds.enter);
            homescreen.bookNameSwitcher.setOutAnimation(homescreen, AnimResIds.exit);
            homescreen.chapterNumSwitcher.setInAnimation(homescreen, AnimResIds.enter);
            homescreen.chapterNumSwitcher.setOutAnimation(homescreen, AnimResIds.exit);
        } else {
            homescreen.bookNameSwitcher.setInAnimation(homescreen, AnimResIds.up_down_enter);
            homescreen.bookNameSwitcher.setOutAnimation(homescreen, AnimResIds.up_to_down_exit);
            homescreen.chapterNumSwitcher.setInAnimation(homescreen, AnimResIds.up_down_enter);
            homescreen.chapterNumSwitcher.setOutAnimation(homescreen, AnimResIds.up_to_down_exit);

        }

        if (PreferenceManager.getDefaultSharedPreferences(homescreen)
                .getBoolean(AutoScrollFragment.AUTO_SCROLL_FLAG, false)) {


            // Stops the old page before starting the new one, both identified by pager position.
            homescreen.stopScrolling(Homescreen.selectedChapter);
            homescreen.startScrolling(position);

        }
        Homescreen.selectedChapter = position;
        // Persisted synchronously with commit under "selected_chapter".
        PreferenceManager.getDefaultSharedPreferences(homescreen)
                .edit().putInt("selected_chapter", Homescreen.selectedChapter).commit();
        // Page info has the form "book_chapter"; "2_10" gives book 2, chapter 10.
        final int bookNumber = Integer.parseInt(homescreen.chapterAdapter
                .getPageInfo(position).split("_")[0]);
        final int chapterNumber = Integer.parseInt(homescreen.chapterAdapter
                .getPageInfo(position).split("_")[1]);
        homescreen.updateTitle(true, null, chapterNumber);
        AsyncTasks.AsyncBuilder<ArrayList<Book>> loadTask =
                AsyncTasks.newBuilder(() -> BibleService.getInstance().loadBooks(homescreen));
        // Books are indexed from zero, so book 2 is books.get(1). On error the title keeps only
        // the chapter number.
        loadTask.setResponseListener(books -> homescreen.updateTitle(false,
                books.get(bookNumber - 1),
                chapterNumber));
        loadTask.setErrorListener(exception ->
                homescreen.updateTitle(false, null,
                        chapterNumber));
        loadTask.start();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }
}
