// Stand-in for the in-app billing helper (store purchases): no purchase can be made here, so the user always stays unpaid; only a test's own call to setPremiumForTest may change that.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class BillingHelper {

    private static volatile boolean premium;

    public BillingHelper(Context context) {
    }

    public boolean isPremium() {
        return premium;
    }

    /** The store is not reachable: the purchase flow ends at once and nothing is bought. */
    public void launchPurchase(Activity activity, String sku) {
        Log.i("BillingHelper", "purchase of " + sku + " not available (stand-in)");
        Toast.makeText(activity, "This item is not available for purchase.", Toast.LENGTH_SHORT).show();
    }

    /** Tests only. */
    public static void setPremiumForTest(boolean paid) {
        premium = paid;
    }
}
