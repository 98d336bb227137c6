/*
 * Click listener that starts the premium purchase through the Homescreen's billing helper, reached
 * via the DrawerMenuAction, using the SKU in the sku_premium string resource.
 */
package com.garneria.lib.core.home;

import android.view.View;

import com.garneria.lib.core.StringResources;

class PremiumClickListener implements View.OnClickListener {
    final DrawerMenuAction menuAction;

    PremiumClickListener(final DrawerMenuAction menuAction) {
        this.menuAction = menuAction;
    }

    @Override
    public void onClick(View v) {
        Homescreen homescreen = menuAction.homescreen;
        homescreen.billingHelper.launchPurchase(homescreen,
                homescreen.getString(StringResources.sku_premium));
    }

}
