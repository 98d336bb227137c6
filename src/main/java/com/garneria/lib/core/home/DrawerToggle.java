/*
 * Drawer toggle for Homescreen that rebuilds the options menu whenever a drawer settles open or
 * closed. On opening it also refreshes the navigation menu: the topics item's visibility comes
 * from the topic_visible resource, and the sync item's title depends on whether the user is
 * premium.
 */
package com.garneria.lib.core.home;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.garneria.lib.core.BooleanResIds;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;

class DrawerToggle extends ActionBarDrawerToggle {
    final Homescreen homescreen;
    final NavigationView navigationView;

    DrawerToggle(final Homescreen homescreen,
                 final Activity activity,
                 final DrawerLayout drawerLayout,
                 @StringRes int openDrawerContentDescRes,
                 @StringRes int closeDrawerContentDescRes,
                 NavigationView navigationView) {
        // The superclass drives the drawer indicator and its two content descriptions.
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.homescreen = homescreen;
        this.navigationView = navigationView;
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     */
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        homescreen.invalidateOptionsMenu();
    }

    /**
     * Called when a drawer has settled in a completely open state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        navigationView.getMenu().findItem(ViewIds.bibleTopics).setVisible(homescreen
                .getResources().getBoolean(BooleanResIds.topic_visible));
        // Premium users see the sync title; other users see remove_ads on the same item.
        if(homescreen.isPremium()) {
            navigationView.getMenu().findItem(ViewIds.sync)
                    .setTitle(StringResources.sync);
        } else {
            navigationView.getMenu().findItem(ViewIds.sync)
                    .setTitle(StringResources.remove_ads);
        }

        // Invalidating after editing the menu lets the options menu be rebuilt for the open
        // drawer.
        homescreen.invalidateOptionsMenu();
    }
}
