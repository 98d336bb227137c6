/*
 * Drawer menu listener that marks the tapped item checked, closes every drawer, then passes the
 * item to Homescreen.selectMenuItem. Returning true shows the item as selected.
 */
package com.garneria.lib.core.home;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    final Homescreen homescreen;

    NavigationListener(Homescreen homescreen) {
        this.homescreen = homescreen;
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        item.setChecked(true);
        homescreen.drawerLayout.closeDrawers();
        homescreen.selectMenuItem(item);
        return true;
    }
}
