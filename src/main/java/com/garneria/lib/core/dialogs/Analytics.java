/*
 * Wraps Answers and Crashlytics reporting for activities, and holds small enums that other code
 * reads. Event names are built by joining the activity name, the text "_activity:" and the event
 * text, so each activity's events share a common prefix. DrawerItem pairs each drawer entry with
 * the fragment class to open, an icon resource and a title resource. ShareType gives a display
 * label to each share choice.
 */
package com.garneria.lib.core.dialogs;

import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.garneria.lib.core.MenuResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.bookmarks.BookmarksFragment;
import com.garneria.lib.core.e.ContactUsFragment;
import com.garneria.lib.core.search.SearchFragment;

public class Analytics {

    public static void logCustomEvent(String activityName, String event) {
        // For example, logCustomEvent("Home", "open") sends a custom event named
        // "Home_activity:open".
        Answers.getInstance().logCustom(new CustomEvent(activityName + "_activity:" + event));
    }
    public static void logException(String activityName, Exception e) {
        // A null exception is skipped, so nothing is reported for it.
        if (e != null) {

            // The event name holds the exception's cause, not its message. Any exception thrown
            // while reporting is caught here, so logging never reaches the caller.
            try {
                Answers.getInstance().logCustom(
                        new CustomEvent(activityName + "_activity:exception:" + e.getCause()));
                Crashlytics.logException(e);
            } catch (Exception e1) {

            }
        }
    }

    public enum DrawerItem {
        BOOKMARK_FRAGMENT(BookmarksFragment.class, MenuResources.menu_bookmark, StringResources.menu_bookmarks),
        SEARCH_FRAGMENT(SearchFragment.class, MenuResources.menu_search, StringResources.menu_search),
        CONTACT_US(ContactUsFragment.class, 0, StringResources.menu_contact);

        private Class<? extends Fragment> fragmentClass;
        private int menuIconRes;
        private int menuTitleRes;

        DrawerItem(Class<? extends Fragment> clazz, int iconResId, int titleResId) {
            fragmentClass = clazz;
            menuIconRes = iconResId;
            menuTitleRes = titleResId;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        public int getTitleRes() {
            return menuTitleRes;
        }
    }

    /**
     * Declares no methods.
     */
    public static interface Loggable {
    }

    public enum ShareType {
        NONE(""),
        SHARE_TYPE("Share"),
        COPY_TYPE("Copy");

        String label;
        ShareType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
