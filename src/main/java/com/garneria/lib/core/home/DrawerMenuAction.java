/*
 * Handles a tap on a navigation drawer entry: run reads the tapped item's id, logs an analytics
 * event under "home" and then opens the matching screen, a store page or a share chooser, or shows
 * a dialog or toast. Each branch returns as soon as it has acted. Every target is started from the
 * Homescreen passed in, which also supplies connectivity, permission, premium and billing state
 * for the sync and churches entries.
 */
package com.garneria.lib.core.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import com.garneria.lib.core.BooleanResIds;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.audio.BibleAudioActivity;
import com.garneria.lib.core.common.activities.Settings;
import com.garneria.lib.core.common.fragments.ActivityWithFragment;
import com.garneria.lib.core.dialogs.Analytics;
import com.garneria.lib.core.dialogs.DialogUtils;
import com.garneria.lib.core.location.NeabyChurches;
import com.garneria.lib.core.premium.Login;
import com.garneria.lib.core.topics.TopicsActivity;

/**
 * The item is captured when the action is built, and nothing happens until run is called.
 */
class DrawerMenuAction implements Runnable {
    final Homescreen homescreen;
    final MenuItem item;

    DrawerMenuAction(Homescreen homescreen, MenuItem item) {
        this.homescreen = homescreen;
        this.item = item;
    }

    @Override
    public void run() {
        // Ids are compared one by one in an if/else chain, and an id that matches no branch falls
        // through so that run does nothing.
        int id = item.getItemId();
        if (id == ViewIds.bibleversions) {
            Analytics.logCustomEvent("home", "drawer_more_bibles");
            // The market: scheme is handled only by an installed store app; without one,
            // startActivity throws ActivityNotFoundException, which is caught below and turned
            // into a toast.
            final Uri marketUri = Uri.parse("market://search?q=pub:ExamplePublisher");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                homescreen.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        homescreen,
                        "Couldn't launch the market Application",
                        Toast.LENGTH_LONG).show();
            }

            return;
        } else if (id == ViewIds.bookmarks) {
            Analytics.logCustomEvent("home", "drawer_bookmarks");
            Intent intent = new Intent(homescreen, ActivityWithFragment.class);
            intent.putExtra("Type", Analytics.DrawerItem.BOOKMARK_FRAGMENT);
            // Search uses the same request code 100, so the home screen cannot tell these two
            // results apart by request code alone.
            homescreen.startActivityForResult(intent, 100);
            return;
        } else if (id == ViewIds.share_app) {
            Analytics.logCustomEvent("home", "drawer_tell_a_friend");
            try {
                // ACTION_SEND with text/plain plus a chooser lets the user pick any app that
                // accepts plain text.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, homescreen.getString(StringResources.app_name));
                // The text ends with this app's own package name, so the store link points at
                // whichever build is installed.
                intent.putExtra(Intent.EXTRA_TEXT,
                        "\nLet me recommend you this application\n\n"
                                + "https://play.google.com/store/apps/details?id="
                                + homescreen.getApplicationContext().getPackageName()
                                + "\n\n");
                // Any exception from building or starting the chooser is swallowed, and the tap
                // then has no visible effect.
                homescreen.startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
            }
            return;

        } else if (id == ViewIds.audio_bible) {
            Analytics.logCustomEvent("home", "drawer_audio_bible");
            Intent audioIntent = new Intent(homescreen, BibleAudioActivity.class);
            homescreen.startActivity(audioIntent);
            return;
        } else if (id == ViewIds.contactus) {
            Analytics.logCustomEvent("home", "drawer_contact_us");
            Intent contactUsIntent = new Intent(homescreen, ActivityWithFragment.class);
            contactUsIntent.putExtra("Type", Analytics.DrawerItem.CONTACT_US);
            homescreen.startActivity(contactUsIntent);
            return;
        } else if (id == ViewIds.bibleTopics) {
            Analytics.logCustomEvent("home", "drawer_bible_topics");
            Intent bibleTopicsIntent = new Intent(homescreen, TopicsActivity.class);
            homescreen.startActivity(bibleTopicsIntent);
            return;
        } else if (id == ViewIds.search) {
            Analytics.logCustomEvent("home", "drawer_search");
            Intent intent = new Intent(homescreen, ActivityWithFragment.class);
            intent.putExtra("Type", Analytics.DrawerItem.SEARCH_FRAGMENT);
            homescreen.startActivityForResult(intent, 100);
            return;
        } else if (id == ViewIds.sync) {
            // Connectivity is checked before any event is logged, so an offline tap on this entry
            // records nothing.
            if (!homescreen.isConnected()) {
                DialogUtils.showMessageDialog(
                        homescreen,
                        "Unable to establish Network Connection. Check your internet Connection.");
                return;
            }
            // A null billingHelper means purchases cannot be offered, and the user sees only the
            // toast.
            if (homescreen.billingHelper != null) {
                if (!homescreen.isPremium()) {
                    Analytics.logCustomEvent("home", "drawer_purchase_clicked");
                    String title = homescreen.getString(StringResources.remove_ads);
                    // The is_ad_free boolean resource picks the message: ad-free builds ask for a
                    // contribution, and other builds list ad removal first.
                    String message = homescreen.getResources().getBoolean(BooleanResIds.is_ad_free) ?
                            "Support this Ad-Free application with your contribution.\n\nAlso, get free space on server to backup your bookmarks, highlights and cross references."
                            :
                            "1. Remove Advertising. \n2. Get free space on server to backup your bookmarks, highlights and cross references.";
                    DialogUtils.showTitledDialog(
                            homescreen, title,
                            message,
                            "CONTINUE", new PremiumClickListener(this));
                } else {
                    Analytics.logCustomEvent("home", "drawer_backup");
                    // Premium users skip the purchase dialog and go directly to Login for the
                    // server backup.
                    Intent login = new Intent(homescreen, Login.class);
                    homescreen.startActivity(login);
                }
            } else {
                Toast.makeText(
                        homescreen,
                        "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16",
                        Toast.LENGTH_SHORT).show();

            }
            return;
        }
        else if (id == ViewIds.settings) {
            Analytics.logCustomEvent("home", "drawer_settings");
            homescreen.startActivity(new Intent(homescreen, Settings.class));
            return;
        } else if (id == ViewIds.churches) {
            // Unlike sync, this entry logs its event before the connectivity check, so offline
            // taps are counted too.
            Analytics.logCustomEvent("home", "drawer_nearby_churches");
            if (!homescreen.isConnected()) {
                DialogUtils.showMessageDialog(
                        homescreen,
                        "Unable to establish Network Connection. Check your internet Connection.");
                return;
            }
            // With fine location granted, the churches screen opens at once. Otherwise a request
            // is made with code 301, and the outcome arrives through the home screen's permission
            // callback rather than here.
            if (homescreen.hasPermission(Manifest.permission
                    .ACCESS_FINE_LOCATION)) {
                homescreen.startActivity(new Intent(
                        homescreen,
                        NeabyChurches.class));
            } else {
                homescreen.requestPermissionWithRationale(
                        Manifest.permission
                                .ACCESS_FINE_LOCATION,
                        301,
                        "Application needs your Location Access to display Churches Near by.");
            }
            return;

        } else if (id == ViewIds.rateus) {
            Analytics.logCustomEvent("home", "drawer_rate_us");
            // The details page is built from this app's package name, so it opens the app's own
            // store listing.
            final Uri marketUri = Uri.parse("market://details?id="
                    + homescreen.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                homescreen.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        homescreen,
                        "Couldn't launch the market Application",
                        Toast.LENGTH_LONG).show();
            }

            return;
        }
    }
}
