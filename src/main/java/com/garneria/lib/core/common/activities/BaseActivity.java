/*
 * Shared activity behaviour. A receiver for the app's receiver_key action lives from onCreate to
 * onDestroy. The ad banner is rebuilt in onPostCreate and again whenever configAddView is called.
 * isConnected reads the active network from ConnectivityManager.
 */
package com.garneria.lib.core.common.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingHelper;
import com.garneria.lib.core.BooleanResIds;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.linkshare.invites.InviteSdkManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The base of most screens. It tells whether the network is up, and keeps the banner holder of the
 * screen in step with the paid or ad-free state; ConfigReceiver redoes that on a receiver_key
 * broadcast once AppState.isUpdated is set.
 */
public class BaseActivity extends AppCompatActivity {

    private ConfigReceiver configReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configReceiver = new ConfigReceiver(this);
        // Registered here and unregistered in onDestroy; the two must stay paired, or
        // unregisterReceiver throws.
        registerReceiver(configReceiver, new IntentFilter(getString(StringResources.receiver_key)));
    }

    /**
     * Subclasses set their layout in onCreate, so the banner holder can be found only after it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        configAddView();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(configReceiver);
        super.onDestroy();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and that counts as not
        // connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A screen without a banner holder (ViewIds.banner) is left alone. Paid users, an app made
     * free by invites and an ad-free build get no banner; other users get one.
     */
    public void configAddView() {
        ViewGroup banner = findViewById(ViewIds.banner);
        if (banner == null) return;
        // Clearing first lets the method run again, from the receiver, without stacking a second
        // AdView.
        banner.removeAllViews();
        // Any one of the three conditions makes the holder GONE, so the space it took is freed.
        if (new BillingHelper(this).isPremium() || InviteSdkManager.INSTANCE.isFreeApp()
                || getResources().getBoolean(BooleanResIds.is_ad_free)) {
            banner.setVisibility(View.GONE);
            return;
        }
        // The AdView is built in code with the adView ID and the footer unit. It is loaded only
        // after it is in the holder and the holder is visible.
        AdView adView = new AdView(this);
        adView.setId(ViewIds.adView);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(StringResources.banner_home_footer));
        banner.addView(adView);
        banner.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
