// Stand-in for MobileAds (ads SDK start-up): logs the app id it is started with; no ad network is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialized for " + applicationCode + " (stand-in: no ad is ever delivered)");
    }
}
