/*
 * Broadcast receiver that hands every intent it gets to Homescreen.handleInviteIntent and leaves
 * all handling to the activity.
 */
package com.garneria.lib.core.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomescreenReceiver extends BroadcastReceiver {
    final Homescreen homescreen;

    HomescreenReceiver(Homescreen homescreen) {
        this.homescreen = homescreen;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        homescreen.handleInviteIntent(intent);
    }
}
