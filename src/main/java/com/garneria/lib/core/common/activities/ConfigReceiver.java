/*
 * Broadcast receiver tied to one BaseActivity: each broadcast it receives calls configAddView on
 * that activity, but only while AppState.isUpdated is true; otherwise it does nothing.
 */
package com.garneria.lib.core.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneria.lib.core.d.AppState;

class ConfigReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    ConfigReceiver(BaseActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppState.isUpdated) {
            activity.configAddView();
        }
    }
}
