// Stand-in for AdView (a banner ad): an empty view; a load never delivers an ad (no fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("Set the ad size and the ad unit id before loading an ad.");
        }
        // Only logs; the real view sends a request to the ad network and shows the ad it gets.
        Log.i("AdView", "no fill for " + adUnitId);
    }
}
