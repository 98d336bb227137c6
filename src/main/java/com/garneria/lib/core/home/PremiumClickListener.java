package com.garneria.lib.core.home;

import android.view.View;

import com.garneria.lib.core.StringResources;

class PremiumClickListener implements View.OnClickListener {
    final DrawerMenuAction holder;

    PremiumClickListener(final DrawerMenuAction holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Homescreen homescreen = holder.homescreen;
        homescreen.billingHelper.launchPurchase(homescreen,
                homescreen.getString(StringResources.sku_premium));
    }

}
