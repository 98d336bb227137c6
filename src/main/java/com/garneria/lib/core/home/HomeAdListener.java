/*
 * Handles ad callbacks for the home screen's interstitial, and only closing does anything: a fresh
 * request is loaded into the same interstitial, and any menu item held in
 * homescreen.pendingMenuItem is selected again.
 */
package com.garneria.lib.core.home;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class HomeAdListener extends AdListener {
    final Homescreen homescreen;

    HomeAdListener(Homescreen homescreen) {
        this.homescreen = homescreen;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
        // Preload the next interstitial, then continue with the menu action that was waiting on the ad
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("F0710FA7C97BF5A6FA7BC3EA8D3CCF83")
                .build();
        homescreen.interstitialAd.loadAd(adRequest);
        // The pending item is read from Homescreen when the ad closes; if there is none, closing
        // only reloads the ad.
        if(homescreen.pendingMenuItem != null){
            homescreen.selectMenuItem(homescreen.pendingMenuItem);
        }
    }
}
